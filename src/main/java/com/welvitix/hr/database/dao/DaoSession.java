/*
 * A greenDAO session over one database that owns the UsualPersonalInfoDao. The constructor takes
 * DaoMaster's shared config map, clones the entry for this DAO and gives the clone its own
 * identity scope. clear empties that scope, and getUsualPersonalInfoDao is how callers reach the
 * DAO.
 */
package com.welvitix.hr.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.welvitix.hr.bean.UsualPersonalInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own copy of the config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig usualPersonalInfoDaoConfig;

    private final UsualPersonalInfoDao usualPersonalInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope separate. Two sessions from one DaoMaster
        // therefore never share cached entities.
        usualPersonalInfoDaoConfig = daoConfigMap.get(UsualPersonalInfoDao.class).clone();
        usualPersonalInfoDaoConfig.initIdentityScope(type);

        // The DAO receives this session so the base class can reach it.
        usualPersonalInfoDao = new UsualPersonalInfoDao(usualPersonalInfoDaoConfig, this);

        registerDao(UsualPersonalInfo.class, usualPersonalInfoDao);
    }

    /**
     * Drops the cached entities, so the next queries read fresh rows from the database instead of
     * returning earlier instances.
     */
    public void clear() {
        usualPersonalInfoDaoConfig.getIdentityScope().clear();
    }

    public UsualPersonalInfoDao getUsualPersonalInfoDao() {
        return usualPersonalInfoDao;
    }

}
