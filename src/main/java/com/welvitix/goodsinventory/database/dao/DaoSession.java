/*
 * Holds one instance of each of the ten DAOs, all bound to the same database and sharing one
 * identity-scope type chosen when the session is built. The constructor copies each DAO's
 * DaoConfig from the map DaoMaster filled, gives each copy its own identity scope, then builds the
 * DAO on that config and registers it under its entity class so the generic entity methods of
 * AbstractDaoSession can find it. clear empties those per-DAO scopes, and the getters hand out the
 * DAO instances fixed at construction.
 */
package com.welvitix.goodsinventory.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.welvitix.goodsinventory.bean.EquipCard;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.bean.EquipGsPermission;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.bean.StoreLocation;
import com.welvitix.goodsinventory.bean.SysCopy;
import com.welvitix.goodsinventory.bean.SysDept;
import com.welvitix.goodsinventory.bean.SysStore;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each owns the identity scope that clear() empties,
     * which is why they are kept as fields after the DAOs are built.
     */
    private final DaoConfig equipCheckDaoConfig;
    private final DaoConfig equipCheckDetailDaoConfig;
    private final DaoConfig equipCardDaoConfig;
    private final DaoConfig sysDeptDaoConfig;
    private final DaoConfig sysStoreDaoConfig;
    private final DaoConfig mateDictDaoConfig;
    private final DaoConfig sysCopyDaoConfig;
    private final DaoConfig equipGsDaoConfig;
    private final DaoConfig equipGsPermissionDaoConfig;
    private final DaoConfig storeLocationDaoConfig;

    /**
     * Built once in the constructor; each getter returns the same instance for the life of the
     * session.
     */
    private final EquipCheckDao equipCheckDao;
    private final EquipCheckDetailDao equipCheckDetailDao;
    private final EquipCardDao equipCardDao;
    private final SysDeptDao sysDeptDao;
    private final SysStoreDao sysStoreDao;
    private final MateDictDao mateDictDao;
    private final SysCopyDao sysCopyDao;
    private final EquipGsDao equipGsDao;
    private final EquipGsPermissionDao equipGsPermissionDao;
    private final StoreLocationDao storeLocationDao;

    /**
     * daoConfigMap must hold an entry for all ten DAO classes, as the DaoMaster constructor
     * registers them; a missing key yields null and the clone call throws.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line on this session's copy, not on
        // the config shared by every session from the same DaoMaster.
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

        mateDictDaoConfig = daoConfigMap.get(MateDictDao.class).clone();
        mateDictDaoConfig.initIdentityScope(type);

        sysCopyDaoConfig = daoConfigMap.get(SysCopyDao.class).clone();
        sysCopyDaoConfig.initIdentityScope(type);

        equipGsDaoConfig = daoConfigMap.get(EquipGsDao.class).clone();
        equipGsDaoConfig.initIdentityScope(type);

        equipGsPermissionDaoConfig = daoConfigMap.get(EquipGsPermissionDao.class).clone();
        equipGsPermissionDaoConfig.initIdentityScope(type);

        storeLocationDaoConfig = daoConfigMap.get(StoreLocationDao.class).clone();
        storeLocationDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its identity scope, so the DAO is handed
        // this session's scope.
        equipCheckDao = new EquipCheckDao(equipCheckDaoConfig, this);
        equipCheckDetailDao = new EquipCheckDetailDao(equipCheckDetailDaoConfig, this);
        equipCardDao = new EquipCardDao(equipCardDaoConfig, this);
        sysDeptDao = new SysDeptDao(sysDeptDaoConfig, this);
        sysStoreDao = new SysStoreDao(sysStoreDaoConfig, this);
        mateDictDao = new MateDictDao(mateDictDaoConfig, this);
        sysCopyDao = new SysCopyDao(sysCopyDaoConfig, this);
        equipGsDao = new EquipGsDao(equipGsDaoConfig, this);
        equipGsPermissionDao = new EquipGsPermissionDao(equipGsPermissionDaoConfig, this);
        storeLocationDao = new StoreLocationDao(storeLocationDaoConfig, this);

        // Keys are entity classes, so calls such as insert(entity) or load(EquipCard.class, key)
        // on the session reach the matching DAO; each entity class maps to exactly one DAO here.
        registerDao(EquipCheck.class, equipCheckDao);
        registerDao(EquipCheckDetail.class, equipCheckDetailDao);
        registerDao(EquipCard.class, equipCardDao);
        registerDao(SysDept.class, sysDeptDao);
        registerDao(SysStore.class, sysStoreDao);
        registerDao(MateDict.class, mateDictDao);
        registerDao(SysCopy.class, sysCopyDao);
        registerDao(EquipGs.class, equipGsDao);
        registerDao(EquipGsPermission.class, equipGsPermissionDao);
        registerDao(StoreLocation.class, storeLocationDao);
    }
    
    /**
     * Empties the identity scope of every DAO in this session, so later queries build fresh
     * objects from the database instead of returning ones cached earlier; objects already handed
     * out are left as they are.
     */
    public void clear() {
        equipCheckDaoConfig.getIdentityScope().clear();
        equipCheckDetailDaoConfig.getIdentityScope().clear();
        equipCardDaoConfig.getIdentityScope().clear();
        sysDeptDaoConfig.getIdentityScope().clear();
        sysStoreDaoConfig.getIdentityScope().clear();
        mateDictDaoConfig.getIdentityScope().clear();
        sysCopyDaoConfig.getIdentityScope().clear();
        equipGsDaoConfig.getIdentityScope().clear();
        equipGsPermissionDaoConfig.getIdentityScope().clear();
        storeLocationDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO built in the constructor, whose config carries this session's identity
     * scope.
     */
    public EquipCheckDao getEquipCheckDao() {
        return equipCheckDao;
    }

    public EquipCheckDetailDao getEquipCheckDetailDao() {
        return equipCheckDetailDao;
    }

    public EquipCardDao getEquipCardDao() {
        return equipCardDao;
    }

    public SysDeptDao getSysDeptDao() {
        return sysDeptDao;
    }

    public SysStoreDao getSysStoreDao() {
        return sysStoreDao;
    }

    public MateDictDao getMateDictDao() {
        return mateDictDao;
    }

    public SysCopyDao getSysCopyDao() {
        return sysCopyDao;
    }

    public EquipGsDao getEquipGsDao() {
        return equipGsDao;
    }

    public EquipGsPermissionDao getEquipGsPermissionDao() {
        return equipGsPermissionDao;
    }

    /**
     * Like the other getters it never returns null once the constructor has finished, since each
     * field is assigned a new instance there.
     */
    public StoreLocationDao getStoreLocationDao() {
        return storeLocationDao;
    }

}
