/*
 * Declares the Room database holding the mock_menus table and keeps a single instance of it. The
 * instance is built from the application context when the class loads, with main-thread queries
 * allowed, so DAO calls may run on the UI thread.
 */
package com.welvitix.ft_hospital.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.ft_hospital.bean.MockMenuBean;

@Database(entities = {MockMenuBean.class}, version = 1, exportSchema = false)
public abstract class MockMenuDatabase extends RoomDatabase {

    public abstract MockMenuDao getMockMenuDao();

    private static final MockMenuDatabase sDatabase = Room.databaseBuilder(BaseApplication.getAppContext(), MockMenuDatabase.class, "oes_mock_menus").allowMainThreadQueries().build();

    public static MockMenuDatabase getDatabase() {
        return sDatabase;
    }

}
