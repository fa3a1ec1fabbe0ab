/*
 * Defines schema version 26 of the SQLite database and the ten DAOs that live in it, with static
 * helpers that create or drop all their tables in one fixed order. OpenHelper and DevOpenHelper
 * plug those helpers into Android's SQLiteOpenHelper life cycle: onCreate builds every table, and
 * DevOpenHelper's onUpgrade throws all tables away and rebuilds them. The constructor registers
 * each DAO class with greenDAO on an open database, and newSession turns those registrations into
 * a DaoSession holding ready DAO instances.
 */
package com.welvitix.goodsinventory.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 26): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on databases stored
     * under a lower version, e.g. from 25 to 26.
     */
    public static final int SCHEMA_VERSION = 26;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EquipCheckDao.createTable(db, ifNotExists);
        EquipCheckDetailDao.createTable(db, ifNotExists);
        EquipCardDao.createTable(db, ifNotExists);
        SysDeptDao.createTable(db, ifNotExists);
        SysStoreDao.createTable(db, ifNotExists);
        MateDictDao.createTable(db, ifNotExists);
        SysCopyDao.createTable(db, ifNotExists);
        EquipGsDao.createTable(db, ifNotExists);
        EquipGsPermissionDao.createTable(db, ifNotExists);
        StoreLocationDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        EquipCheckDao.dropTable(db, ifExists);
        EquipCheckDetailDao.dropTable(db, ifExists);
        EquipCardDao.dropTable(db, ifExists);
        SysDeptDao.dropTable(db, ifExists);
        SysStoreDao.dropTable(db, ifExists);
        MateDictDao.dropTable(db, ifExists);
        SysCopyDao.dropTable(db, ifExists);
        EquipGsDao.dropTable(db, ifExists);
        EquipGsPermissionDao.dropTable(db, ifExists);
        StoreLocationDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade unimplemented, so each concrete subclass must decide how an older database
     * is migrated.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because onCreate runs only when the database is first created, where none
            // of these tables exist; a leftover table makes CREATE throw instead of being silently
            // kept.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row of all ten tables is lost here; true lets the drop pass over any table an
            // older schema never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    /**
     * Each registration builds a DaoConfig for that DAO class in daoConfigMap, which DaoSession
     * later looks up by class, so a DAO left out here makes session creation fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EquipCheckDao.class);
        registerDaoClass(EquipCheckDetailDao.class);
        registerDaoClass(EquipCardDao.class);
        registerDaoClass(SysDeptDao.class);
        registerDaoClass(SysStoreDao.class);
        registerDaoClass(MateDictDao.class);
        registerDaoClass(SysCopyDao.class);
        registerDaoClass(EquipGsDao.class);
        registerDaoClass(EquipGsPermissionDao.class);
        registerDaoClass(StoreLocationDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope makes repeated loads of the same key within one session return the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
