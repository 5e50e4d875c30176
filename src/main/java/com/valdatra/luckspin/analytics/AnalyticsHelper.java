/*
 * Owns the SQLite database luckspin.db. onCreate makes tbl_spin the first time the file is opened,
 * and each logEvent call inserts one row. Every column is TEXT, including the coin amount.
 */
package com.valdatra.luckspin.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the log of wins and bonuses in tbl_spin, which the history screen lists.
 */
public class AnalyticsHelper extends SQLiteOpenHelper {

    public AnalyticsHelper(Context context) {
        // Version 1 with an empty onUpgrade, so raising the number later would leave the existing
        // table as it is.
        super(context, "luckspin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids grow with each insert, so reading in id order gives insert order.
        db.execSQL("CREATE TABLE tbl_spin (id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, coin TEXT, date TEXT, time TEXT, other TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void logEvent(String description, String coin, String date, String time, String other) {
        ContentValues values = new ContentValues();
        values.put("description", description);
        values.put("coin", coin);
        values.put("date", date);
        values.put("time", time);
        values.put("other", other);
        // getWritableDatabase opens or creates the file on first use; the row id that insert
        // returns is not kept.
        getWritableDatabase().insert("tbl_spin", null, values);
    }
}
