/*
 * Holds the one Room database file oes_picknote2 and exposes its two DAOs; the instance is built
 * when the class loads, so the application context must already exist by then.
 */
package com.welvitix.oes.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welvitix.base.framework.BaseApplication;

public abstract class Picknote2Database extends RoomDatabase {

    private static final Picknote2Database sDatabase;

    static {
        sDatabase = Room.databaseBuilder(BaseApplication.getAppContext(), Picknote2Database.class, "oes_picknote2")
                .allowMainThreadQueries().build();
    }

    public static Picknote2Database getDatabase() {
        return sDatabase;
    }

    public abstract Picknote2Dao getPicknote2Dao();

    public abstract PickDetail2Dao getPickDetail2Dao();


}
