/*
 * Keeps recent search terms in searchHistory and returns the five newest. A repeated term moves to
 * the newest position instead of appearing twice. Exceptions are printed and swallowed, and the
 * database is closed after each call.
 */
package com.dalbelix.ydmsh.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SearchHistoryDao extends SQLiteDaoBase {

    public SearchHistoryDao(Context context) {
        super(context);
    }

    public void add(String name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deleting any row with the same name before inserting gives the term a new, higher _id.
        // Example: a, b, c hold _ids 1, 2, 3; adding a again deletes id 1 and inserts a as 4, so
        // find returns a, c, b.
        String sql1 = "delete from searchHistory where name=?";
        String sql = "INSERT INTO searchHistory(name)values(?)";
        Object args1[] = new Object[] { name };
        Object args[] = new Object[] { name };
        try {
            // The delete and the insert are not wrapped in a transaction, so if the insert fails
            // the old entry is already gone.
            db.execSQL(sql1, args1);
            db.execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public ArrayList<String> find() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<String> list = new ArrayList<String>();
        try {
            // Newest first, at most five rows; older rows stay in the table and are never trimmed
            // here.
            String sql = "select * from searchHistory ORDER BY _id desc limit 0,5";
            String args[] = new String[] {};
            Cursor c = db.rawQuery(sql, args);
            while (c.moveToNext()) {
                // Index 1 is the name column, after _id at index 0.
                list.add(c.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }
}
