/*
 * Sets up the greenDAO schema at version 33 for eight entity tables. It gives static helpers that
 * create or drop every table in a fixed order. The open helpers pass the schema version to
 * SQLiteOpenHelper, build all tables on a new database, and in DevOpenHelper rebuild them from
 * empty on any upgrade. The constructor registers each DAO class so that newSession can hand the
 * shared config map to a DaoSession.
 */
package com.welvitix.assetsinventory.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; with
     * DevOpenHelper, that deletes every stored row.
     */
    public static final int SCHEMA_VERSION = 33;

    /**
     * Drops underlying database tables using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        EquipCheckDao.dropTable(db, ifExists);
        EquipCheckDetailDao.dropTable(db, ifExists);
        EquipCardDao.dropTable(db, ifExists);
        SysDeptDao.dropTable(db, ifExists);
        SysStoreDao.dropTable(db, ifExists);
        SysLocIndexDao.dropTable(db, ifExists);
        SysEquiDictDao.dropTable(db, ifExists);
        SysCopyDao.dropTable(db, ifExists);
    }

    /**
     * Creates underlying database tables using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EquipCheckDao.createTable(db, ifNotExists);
        EquipCheckDetailDao.createTable(db,ifNotExists);
        EquipCardDao.createTable(db, ifNotExists);
        SysDeptDao.createTable(db, ifNotExists);
        SysStoreDao.createTable(db, ifNotExists);
        SysLocIndexDao.createTable(db, ifNotExists);
        SysEquiDictDao.createTable(db, ifNotExists);
        SysCopyDao.createTable(db, ifNotExists);
    }

    /**
     * WARNING: drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS is used so that tables missing from the old schema do not stop the drop;
            // onCreate then builds the current tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Creates underlying database tables using DAOs.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Without IF NOT EXISTS, creation fails if a table is already there; SQLiteOpenHelper
            // only calls onCreate for a new database.
            createAllTables(db, false);
        }
    }

    /**
     * DaoSession looks up a config for each of these classes, so a DAO added there must also be
     * registered here.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EquipCheckDao.class);
        registerDaoClass(EquipCheckDetailDao.class);
        registerDaoClass(EquipCardDao.class);
        registerDaoClass(SysDeptDao.class);
        registerDaoClass(SysStoreDao.class);
        registerDaoClass(SysLocIndexDao.class);
        registerDaoClass(SysEquiDictDao.class);
        registerDaoClass(SysCopyDao.class);
    }

    public DaoSession newSession() {
        // The default session uses Session identity scope, so repeated loads of the same key
        // within one session return the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
