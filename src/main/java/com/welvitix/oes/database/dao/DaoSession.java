/*
 * Builds one DAO per pick-note table for a session. Each DaoConfig from the master's map is cloned
 * so that this session's identity scope is its own; the DAO is then made from that clone and
 * registered under its entity class. The getters hand out these same three DAO objects for the
 * session's whole life.
 */
package com.welvitix.oes.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickDetailBatch;
import com.welvitix.oes.bean.Picknote;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig picknoteDaoConfig;
    private final DaoConfig pickDetailDaoConfig;
    private final DaoConfig pickDetailBatchDaoConfig;

    private final PicknoteDao picknoteDao;
    private final PickDetailDao pickDetailDao;
    private final PickDetailBatchDao pickDetailBatchDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, so sessions opened with different
        // scope types never share cached entities.
        picknoteDaoConfig = daoConfigMap.get(PicknoteDao.class).clone();
        picknoteDaoConfig.initIdentityScope(type);

        pickDetailDaoConfig = daoConfigMap.get(PickDetailDao.class).clone();
        pickDetailDaoConfig.initIdentityScope(type);

        pickDetailBatchDaoConfig = daoConfigMap.get(PickDetailBatchDao.class).clone();
        pickDetailBatchDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, so the entities it loads belong to this session's
        // identity scope.
        picknoteDao = new PicknoteDao(picknoteDaoConfig, this);
        pickDetailDao = new PickDetailDao(pickDetailDaoConfig, this);
        pickDetailBatchDao = new PickDetailBatchDao(pickDetailBatchDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls find the right DAO.
        registerDao(Picknote.class, picknoteDao);
        registerDao(PickDetail.class, pickDetailDao);
        registerDao(PickDetailBatch.class, pickDetailBatchDao);
    }
    
    /**
     * Drops cached entity instances so that later loads read from the database again; stored rows
     * are not changed.
     */
    public void clear() {
        picknoteDaoConfig.getIdentityScope().clear();
        pickDetailDaoConfig.getIdentityScope().clear();
        pickDetailBatchDaoConfig.getIdentityScope().clear();
    }

    public PicknoteDao getPicknoteDao() {
        return picknoteDao;
    }

    public PickDetailDao getPickDetailDao() {
        return pickDetailDao;
    }

    public PickDetailBatchDao getPickDetailBatchDao() {
        return pickDetailBatchDao;
    }

}
