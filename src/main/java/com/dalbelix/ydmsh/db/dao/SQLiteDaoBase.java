/*
 * Gives each DAO its own helper for data.db, built from the context passed in; the file is not
 * opened until a method asks for a database.
 */
package com.dalbelix.ydmsh.db.dao;

import android.content.Context;

import com.dalbelix.ydmsh.db.DBOpenHelper;

public class SQLiteDaoBase {
    protected DBOpenHelper dbHelper;
    public SQLiteDaoBase(Context context){
        this.dbHelper=new DBOpenHelper(context);
    }
}
