/*
 * Stores and reads rows of a "user" table with name, sex and age columns through the database
 * handle from DBHelper. add inserts one row and reports whether SQLite accepted it, and queryAll
 * reads every row back into a map keyed by _id, logging each row as it goes.
 */
package com.talretia.game.mpsdk.c.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ADDao {
    /**
     * Fetched from DBHelper when each instance is built, so every call in this class runs against
     * that one handle.
     */
    private SQLiteDatabase db = DBHelper.getDatabase();

    private static final String TABLENAME = "user";
    private static final String ID = "_id";
    private static final String NAME = "name";
    private static final String SEX = "sex";
    private static final String AGE = "age";

    public boolean add(String name, String sex, int age) {
        ContentValues values = new ContentValues();
        values.put(NAME, name);
        values.put(SEX, sex);
        values.put(AGE, age);
        long result = db.insert(TABLENAME, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so any other row id counts as success.
        return (result != -1);
    }

    public Map<String, Object> queryAll() {
        Map<String, Object> map = new HashMap<String, Object>();
        String sql = "select * from " + TABLENAME;
        Cursor cursor = db.rawQuery(sql, null, null);
        if (cursor == null)
            return map;
        // Each row is kept under its _id as a map of its four columns; an empty table gives an
        // empty map.
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(ID));
            String name = cursor.getString(cursor.getColumnIndex(NAME));
            String sex = cursor.getString(cursor.getColumnIndex(SEX));
            int age = cursor.getInt(cursor.getColumnIndex(AGE));
            Map<String, Object> row = new HashMap<String, Object>();
            row.put(ID, id);
            row.put(NAME, name);
            row.put(SEX, sex);
            row.put(AGE, age);
            // The outer map's keys are the _id strings, so a row's values are found again by its
            // id.
            map.put(id, row);
            Log.i("ADDao", "id=" + id + " , name=" + name + " , sex=" + sex + " , age=" + age);
        }
        cursor.close();
        return map;
    }
}
