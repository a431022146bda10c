/*
 * Stores home banner entries in homeBanner and reads them back in insertion order. Each method
 * gets a database from the helper, runs one statement and closes it, so no connection is shared
 * between calls. Failures in add and find are printed and swallowed, leaving a missing row or a
 * shorter list. deleteAll has no such handling, so its exceptions reach the caller.
 */
package com.dalbelix.ydmsh.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbelix.ydmsh.bean.HomeBanner;

import java.util.ArrayList;

public class HomeBannerDao extends SQLiteDaoBase{

    public HomeBannerDao(Context context) {
        super(context);
    }
    
    public void add(HomeBanner pictures){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        String sql="INSERT INTO homeBanner(id,pictureUrl,typeid)values(?,?,?)";
        // Values are bound as ? parameters, so quotes in the text are stored literally, and a null
        // getter result becomes a NULL column.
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
    
    public ArrayList<HomeBanner> find(){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        HomeBanner pic;
        ArrayList<HomeBanner> list=new ArrayList<HomeBanner>();
        try {
            String sql="select * from homeBanner ORDER BY _id ASC";
            String args[]=new String[]{};
            Cursor c=db.rawQuery(sql, args);
            // Indexes 1 to 3 skip _id at index 0 and depend on the column order in the CREATE
            // TABLE for homeBanner.
            while(c.moveToNext()){
                pic=new HomeBanner();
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
        // Empty when the table has no rows or when the query throws before any row is read.
        return list;
    }
    
    public void deleteAll(){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        String sql="delete from homeBanner";
        Object args[]=new Object[]{};
        db.execSQL(sql, args);
        db.close();
    }
}
