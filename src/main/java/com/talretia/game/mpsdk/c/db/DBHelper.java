/*
 * Opens the SDK's SQLite database and hands out one shared writable connection, creating a user
 * table when the file is first created. getDatabase is synchronized and reopens the database if
 * the cached connection has been closed.
 */
package com.talretia.game.mpsdk.c.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talretia.game.mpsdk.utils.AppUtil;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mpsdk.db";
    private static final int DB_VERSION = 1;
    /**
     * Shared connection, replaced whenever it is found closed.
     */
    private static SQLiteDatabase sDatabase;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            // Uses AppUtil's current context, so the Activity or Application current at open time
            // backs the helper.
            sDatabase = new DBHelper(AppUtil.getCurContext()).getWritableDatabase();
        }
        return sDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sex TEXT, age INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
