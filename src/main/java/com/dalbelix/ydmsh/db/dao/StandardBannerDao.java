/*
 * Mirrors the home banner DAO for the standardBanner table, mapping rows to Pictures objects with
 * the same id, pictureUrl and typeid fields. Every method gets a database from the helper and
 * closes it in the same call. add and find print and swallow exceptions, while deleteAll lets them
 * reach the caller.
 */
package com.dalbelix.ydmsh.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbelix.ydmsh.bean.Pictures;

import java.util.ArrayList;

public class StandardBannerDao extends SQLiteDaoBase{

    public StandardBannerDao(Context context) {
        super(context);
    }
    
    public void add(Pictures pictures){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        String sql="INSERT INTO standardBanner(id,pictureUrl,typeid)values(?,?,?)";
        // Bound as parameters in id, pictureUrl, typeid order, matching the column list in the
        // INSERT.
        Object args[]=new Object[]{pictures.getId(),
                pictures.getPictureUrl(),pictures.getTypeid()};
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            db.close();
        }
    }
    
    public ArrayList<Pictures> find(){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        Pictures pic;
        ArrayList<Pictures> list=new ArrayList<Pictures>();
        try {
            String sql="select * from standardBanner ORDER BY _id ASC";
            String args[]=new String[]{};
            Cursor c=db.rawQuery(sql, args);
            // Reads columns 1 to 3 by position after _id; a change to the standardBanner column
            // order in DBOpenHelper would shift these values.
            while(c.moveToNext()){
                pic=new Pictures();
                pic.setId(c.getString(1));
                pic.setPictureUrl(c.getString(2));
                pic.setTypeid(c.getString(3));
                list.add(pic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            db.close();
        }
        // Rows come back in ascending _id order, which is the order add was called; the list is
        // empty if the table is empty or the query fails.
        return list;
    }
    
    /**
     * Clears all stored standard banners; no try block, so a failure here throws before close
     * runs.
     */
    public void deleteAll(){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        String sql="delete from standardBanner";
        Object args[]=new Object[]{};
        db.execSQL(sql, args);
        db.close();
    }
}
