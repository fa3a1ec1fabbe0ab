/*
 * Reads progress aggregates: callers alias their count columns as total and progress, and
 * readProgress runs the SQL without bind arguments, copies the first row's two values into a new
 * GeneralProgress and closes the cursor in finally. With no row the fresh object comes back
 * unchanged.
 */
package com.welvitix.inspect.database.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvitix.inspect.bean.GeneralProgress;

public class GeneralProgressService {
    public static final String COLU_TOTAL = "total";
    public static final String COLU_PROGRESS = "progress";

    public static GeneralProgress readProgress(SQLiteDatabase db, String sql) {
        Cursor cursor = null;
        GeneralProgress progress = new GeneralProgress();

        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                progress.max = cursor.getInt(cursor.getColumnIndex(COLU_TOTAL));
                progress.progress = cursor.getInt(cursor.getColumnIndex(COLU_PROGRESS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }
}
