package com.welvitix.ft_contacts.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The contacts module's local database: the steps counted per day and the contacts each account
 * called.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ft_contacts.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_PEDOMETER = "pedometer";
    public static final String TABLE_USUAL_PERSONAL_INFO = "usual_personal_info";

    public ContactsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PEDOMETER + " (date TEXT PRIMARY KEY, pedometer INTEGER NOT NULL)");
        // One row per colleague and account: a new call replaces the earlier row.
        db.execSQL("CREATE TABLE " + TABLE_USUAL_PERSONAL_INFO + " (account TEXT, empId INTEGER NOT NULL,"
                + " empName TEXT, deptName TEXT, empImg TEXT, phone TEXT, email TEXT, time INTEGER NOT NULL,"
                + " UNIQUE (account, empId) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
