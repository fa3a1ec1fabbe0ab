/*
 * Gives each of four entity DAOs its own configuration and registers them, so one session serves
 * all four tables over the same database. For each DAO, the constructor takes its DaoConfig from
 * the shared map and clones it. It then gives the clone an identity scope of the requested type,
 * builds the DAO from that clone and registers the DAO under its entity class. clear() empties
 * those four identity scopes, so later loads build fresh objects from the rows instead of
 * returning cached ones.
 */
package com.welvitix.inspect.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.TaskPoint;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myTaskDaoConfig;
    private final DaoConfig taskPointDaoConfig;
    private final DaoConfig checkItemDaoConfig;
    private final DaoConfig mediaFileDaoConfig;

    private final MyTaskDao myTaskDao;
    private final TaskPointDao taskPointDao;
    private final CheckItemDao checkItemDao;
    private final MediaFileDao mediaFileDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity scope made on the next line private to this session; the
        // map's own config is left untouched for other sessions. A DAO class missing from the map
        // gives null here and the constructor throws.
        myTaskDaoConfig = daoConfigMap.get(MyTaskDao.class).clone();
        myTaskDaoConfig.initIdentityScope(type);

        taskPointDaoConfig = daoConfigMap.get(TaskPointDao.class).clone();
        taskPointDaoConfig.initIdentityScope(type);

        checkItemDaoConfig = daoConfigMap.get(CheckItemDao.class).clone();
        checkItemDaoConfig.initIdentityScope(type);

        mediaFileDaoConfig = daoConfigMap.get(MediaFileDao.class).clone();
        mediaFileDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, which is how its entities can reach the session that
        // loaded them.
        myTaskDao = new MyTaskDao(myTaskDaoConfig, this);
        taskPointDao = new TaskPointDao(taskPointDaoConfig, this);
        checkItemDao = new CheckItemDao(checkItemDaoConfig, this);
        mediaFileDao = new MediaFileDao(mediaFileDaoConfig, this);

        // Registering by entity class lets the base session's generic calls taking a plain entity
        // object find the matching DAO.
        registerDao(MyTask.class, myTaskDao);
        registerDao(TaskPoint.class, taskPointDao);
        registerDao(CheckItem.class, checkItemDao);
        registerDao(MediaFile.class, mediaFileDao);
    }
    
    public void clear() {
        // Only cached objects are dropped here; no rows are deleted.
        myTaskDaoConfig.getIdentityScope().clear();
        taskPointDaoConfig.getIdentityScope().clear();
        checkItemDaoConfig.getIdentityScope().clear();
        mediaFileDaoConfig.getIdentityScope().clear();
    }

    public MyTaskDao getMyTaskDao() {
        return myTaskDao;
    }

    public TaskPointDao getTaskPointDao() {
        return taskPointDao;
    }

    public CheckItemDao getCheckItemDao() {
        return checkItemDao;
    }

    public MediaFileDao getMediaFileDao() {
        return mediaFileDao;
    }

}
