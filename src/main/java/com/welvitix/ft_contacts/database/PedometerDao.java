/*
 * Reads and writes one step count per date string in the pedometer table of ContactsDbHelper's
 * database. getCurrentDayPedometer and savePedometer each ask the helper for a database handle.
 * closeDB closes the helper, so it belongs after the last call on the instance.
 */
package com.welvitix.ft_contacts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvitix.base.framework.bean.PedometerEntity;

/**
 * Steps per day; each instance opens the database and closeDB closes it again.
 */
public class PedometerDao {
    private final ContactsDbHelper mHelper;

    public PedometerDao(Context context) {
        mHelper = new ContactsDbHelper(context);
    }

    /**
     * The row of the given day (yyyy-MM-dd), or null when that day has none.
     */
    public PedometerEntity getCurrentDayPedometer(String date) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        try (Cursor cursor = db.query(ContactsDbHelper.TABLE_PEDOMETER, new String[]{"date", "pedometer"},
                "date = ?", new String[]{date}, null, null, null)) {
            // An empty cursor means that date has no row; when several rows match, only the first
            // is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            PedometerEntity entity = new PedometerEntity();
            entity.setDate(cursor.getString(0));
            entity.setPedometer(cursor.getInt(1));
            return entity;
        }
    }

    /**
     * Stores the day's count, replacing the one stored earlier that day.
     */
    public void savePedometer(PedometerEntity entity) {
        ContentValues values = new ContentValues();
        values.put("date", entity.getDate());
        values.put("pedometer", entity.getPedometer());
        // CONFLICT_REPLACE deletes any row the new values clash with on a unique constraint and
        // then inserts, so a conflicting insert does not fail.
        mHelper.getWritableDatabase().insertWithOnConflict(ContactsDbHelper.TABLE_PEDOMETER, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void closeDB() {
        mHelper.close();
    }
}
