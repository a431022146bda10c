/*
 * Caches shop records in the shop table and returns them in the order they were added. Each call
 * gets a database from the helper and closes it before returning. add and find print and swallow
 * exceptions, so a failed insert loses that shop silently and a failed query yields an empty or
 * partial list. deleteAll lets its exceptions propagate.
 */
package com.dalbelix.ydmsh.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbelix.ydmsh.bean.OtherShop;

import java.util.ArrayList;

public class ShopDao extends SQLiteDaoBase {

    public ShopDao(Context context) {
        super(context);
    }

    public void add(OtherShop shop) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Column order here and the argument array below must match pair by pair; a swapped getter
        // would store a value under the wrong column without any error.
        String sql = "INSERT INTO shop(ID,NAME,FULL_NAME,HEAD_URL,MERCHANT_TYPE)values(?,?,?,?,?)";
        Object args[] = new Object[] { shop.getID(), shop.getNAME(),
                shop.getFULL_NAME(), shop.getHEAD_URL(), shop.getMERCHANT_TYPE() };
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public ArrayList<OtherShop> find() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        OtherShop shop;
        ArrayList<OtherShop> list = new ArrayList<OtherShop>();
        try {
            String sql = "select * from shop ORDER BY _id ASC";
            String args[] = new String[] {};
            Cursor c = db.rawQuery(sql, args);
            // Positions 1 to 5 follow ID, NAME, FULL_NAME, HEAD_URL and MERCHANT_TYPE after _id at
            // 0, as defined in the CREATE TABLE for shop.
            while (c.moveToNext()) {
                shop = new OtherShop();
                shop.setID(c.getString(1));
                shop.setNAME(c.getString(2));
                shop.setFULL_NAME(c.getString(3));
                shop.setHEAD_URL(c.getString(4));
                shop.setMERCHANT_TYPE(c.getString(5));
                list.add(shop);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // A new list on each call; callers own it, and an empty list means either no rows or a
        // failed query.
        return list;
    }

    /**
     * Removes every row but keeps the table, and the autoincrement counter carries on from its
     * last value.
     */
    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from shop";
        Object args[] = new Object[] {};
        db.execSQL(sql, args);
        db.close();
    }
}
