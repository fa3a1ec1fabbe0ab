/*
 * Builds one greenDAO session over a database. For every entity it copies that entity's DaoConfig
 * from the master map, gives the copy an identity scope of the requested type, builds the matching
 * DAO bound to this session, and maps the entity class to that DAO. The per-session configs hold
 * the identity caches, which clear() empties together. The getters return the DAOs made in the
 * constructor, one DAO per session.
 */
package com.welvitix.assetsinventory.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.welvitix.assetsinventory.bean.EquipCard;
import com.welvitix.assetsinventory.bean.SysCopy;
import com.welvitix.assetsinventory.bean.SysDept;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.bean.SysLocIndex;
import com.welvitix.assetsinventory.bean.SysStore;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig equipCheckDaoConfig;
    private final DaoConfig equipCheckDetailDaoConfig;
    private final DaoConfig equipCardDaoConfig;
    private final DaoConfig sysDeptDaoConfig;
    private final DaoConfig sysStoreDaoConfig;
    private final DaoConfig sysLocIndexDaoConfig;
    private final DaoConfig sysEquiDictDaoConfig;
    private final DaoConfig sysCopyDaoConfig;
    private final EquipCheckDao equipCheckDao;
    private final EquipCheckDetailDao equipCheckDetailDao;
    private final EquipCardDao equipCardDao;
    private final SysDeptDao sysDeptDao;
    private final SysStoreDao sysStoreDao;
    private final SysLocIndexDao locIndexDao;
    private final SysEquiDictDao sysEquiDictDao;
    private final SysCopyDao sysCopyDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used here; otherwise get returns null
     * and the clone call throws.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is not shared with the master
        // map or with other sessions.
        equipCheckDaoConfig = daoConfigMap.get(EquipCheckDao.class).clone();
        equipCheckDaoConfig.initIdentityScope(type);

        equipCheckDetailDaoConfig = daoConfigMap.get(EquipCheckDetailDao.class).clone();
        equipCheckDetailDaoConfig.initIdentityScope(type);

        equipCardDaoConfig = daoConfigMap.get(EquipCardDao.class).clone();
        equipCardDaoConfig.initIdentityScope(type);

        sysDeptDaoConfig = daoConfigMap.get(SysDeptDao.class).clone();
        sysDeptDaoConfig.initIdentityScope(type);

        sysStoreDaoConfig = daoConfigMap.get(SysStoreDao.class).clone();
        sysStoreDaoConfig.initIdentityScope(type);

        sysLocIndexDaoConfig = daoConfigMap.get(SysLocIndexDao.class).clone();
        sysLocIndexDaoConfig.initIdentityScope(type);

        sysEquiDictDaoConfig = daoConfigMap.get(SysEquiDictDao.class).clone();
        sysEquiDictDaoConfig.initIdentityScope(type);

        sysCopyDaoConfig = daoConfigMap.get(SysCopyDao.class).clone();
        sysCopyDaoConfig.initIdentityScope(type);

        // Each DAO is built from the config that was given its scope above, so the scope must be
        // set up before this point.
        equipCheckDao = new EquipCheckDao(equipCheckDaoConfig, this);
        equipCheckDetailDao = new EquipCheckDetailDao(equipCheckDetailDaoConfig, this);
        equipCardDao = new EquipCardDao(equipCardDaoConfig, this);
        sysDeptDao = new SysDeptDao(sysDeptDaoConfig, this);
        sysStoreDao = new SysStoreDao(sysStoreDaoConfig, this);
        locIndexDao = new SysLocIndexDao(sysLocIndexDaoConfig, this);
        sysEquiDictDao = new SysEquiDictDao(sysEquiDictDaoConfig, this);
        sysCopyDao = new SysCopyDao(sysCopyDaoConfig, this);

        // Registering by entity class lets the generic session methods find the right DAO from an
        // entity or its class.
        registerDao(EquipCheck.class, equipCheckDao);
        registerDao(EquipCheckDetail.class, equipCheckDetailDao);
        registerDao(EquipCard.class, equipCardDao);
        registerDao(SysDept.class, sysDeptDao);
        registerDao(SysStore.class, sysStoreDao);
        registerDao(SysLocIndex.class, locIndexDao);
        registerDao(SysEquiDict.class, sysEquiDictDao);
        registerDao(SysCopy.class, sysCopyDao);
    }

    /**
     * Only the identity caches are emptied; later loads read the rows again from the database, and
     * the tables are left untouched.
     */
    public void clear() {
        equipCheckDaoConfig.getIdentityScope().clear();
        equipCheckDetailDaoConfig.getIdentityScope().clear();
        equipCardDaoConfig.getIdentityScope().clear();
        sysDeptDaoConfig.getIdentityScope().clear();
        sysStoreDaoConfig.getIdentityScope().clear();
        sysLocIndexDaoConfig.getIdentityScope().clear();
        sysEquiDictDaoConfig.getIdentityScope().clear();
        sysCopyDaoConfig.getIdentityScope().clear();
    }

    public EquipCheckDao getEquipCheckDao() {
        return equipCheckDao;
    }

    public EquipCheckDetailDao getEquipCheckDetailDao(){
        return equipCheckDetailDao;
    }

    public EquipCardDao getEquipCardDao(){
        return equipCardDao;
    }

    public SysDeptDao getSysDeptDao() {
        return sysDeptDao;
    }

    public SysStoreDao getSysStoreDao() {
        return sysStoreDao;
    }

    public SysLocIndexDao getLocIndexDao() {
        return locIndexDao;
    }

    public SysEquiDictDao getSysEquiDictDao() {
        return sysEquiDictDao;
    }

    public SysCopyDao getSysCopyDao() {
        return sysCopyDao;
    }
}
