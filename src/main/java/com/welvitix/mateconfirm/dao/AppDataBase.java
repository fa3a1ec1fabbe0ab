/*
 * Room database base class exposing the single DAO for UnSubmitInfo rows.
 */
package com.welvitix.mateconfirm.dao;

import androidx.room.RoomDatabase;

public abstract class AppDataBase extends RoomDatabase {
    public abstract UnSubmitInfoDao unSubmitInfoDao();
}
