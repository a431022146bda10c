/*
 * Names the local SQLite file and creates its four tables the first time the database is opened.
 * Each table starts with an autoincrement _id primary key, followed by text columns. The DAO
 * classes read columns by index, so the column order here must stay in step with their getString
 * positions.
 */
package com.dalbelix.ydmsh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper. onCreate runs only when the file does not yet exist, and
     * onUpgrade has an empty body, so raising this number alone adds no tables to an existing
     * database.
     */
    public final static int DB_VERSION=1;
    public final static String DB_NAME="data.db";
    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite gives VARCHAR2(100) text affinity and does not enforce the length, so longer
        // values are stored whole.
        String sql1="CREATE TABLE standardBanner(_id integer primary key autoincrement," +
        		"id VARCHAR2(100),pictureUrl VARCHAR2(100),typeid VARCHAR2(100))";
        
        String sql2="CREATE TABLE homeBanner(_id integer primary key autoincrement," +
                "id VARCHAR2(100),pictureUrl VARCHAR2(100),typeid VARCHAR2(100))";
        
        String sql3="CREATE TABLE searchHistory(_id integer primary key autoincrement," +
                "name VARCHAR2(100))";
        
        String sql4="CREATE TABLE shop(_id integer primary key autoincrement," +
                "ID VARCHAR2(100),NAME VARCHAR2(100),FULL_NAME VARCHAR2(100)," +
                "HEAD_URL VARCHAR2(100),MERCHANT_TYPE VARCHAR2(100))";
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
        db.execSQL(sql4);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
