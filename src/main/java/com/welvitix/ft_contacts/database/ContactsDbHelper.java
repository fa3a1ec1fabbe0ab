/*
 * Opens or creates the module's SQLite file. On first creation it builds one table keyed by date
 * text, with a non-null step count per row.
 */
package com.welvitix.ft_contacts.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The contacts module's local database: the steps counted per day.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ft_contacts.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_PEDOMETER = "pedometer";

    public ContactsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // date is the primary key, so each day has at most one row; a plain insert of a second row
        // for the same date fails.
        db.execSQL("CREATE TABLE " + TABLE_PEDOMETER + " (date TEXT PRIMARY KEY, pedometer INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
