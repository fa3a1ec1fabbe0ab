/*
 * Holds one database file, oes_net_configs, built from the application context when the class
 * first loads and returned by getDatabase. Queries may run on the main thread.
 */
package com.welvitix.ft_login.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welvitix.base.framework.BaseApplication;

public abstract class NetConfigDatabase extends RoomDatabase {

    public abstract NetConfigDao getNetConfigDao();

    private static final NetConfigDatabase sDatabase = Room.databaseBuilder(BaseApplication.getAppContext(),NetConfigDatabase.class,"oes_net_configs").allowMainThreadQueries().build();

    public static NetConfigDatabase getDatabase() {
        return sDatabase;
    }

}
