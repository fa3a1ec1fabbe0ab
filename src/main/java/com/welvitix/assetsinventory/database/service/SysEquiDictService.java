/*
 * Gives DAO access to the SYS_EQUI_DICT table through one shared instance: load, query, save and
 * delete. There is no bulk merge or pruning here, unlike the other table services.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.SysEquiDictDao;

import java.util.List;

/**
 * 固定资产目录
 */
@SuppressWarnings("unused")
public class SysEquiDictService {
    private static SysEquiDictService instance;
    private DaoSession mDaoSession;
    private SysEquiDictDao sysEquiDictDao;

    private SysEquiDictService() {
    }

    /**
     * Created once but rebound to the session from the given context on every call.
     */
    public static SysEquiDictService getInstance(Context context) {
        if (instance == null) {
            instance = new SysEquiDictService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.sysEquiDictDao = instance.mDaoSession.getSysEquiDictDao();
        return instance;
    }

    public SysEquiDict load(long id) {
        return sysEquiDictDao.load(id);
    }

    public List<SysEquiDict> loadAll() {
        return sysEquiDictDao.loadAll();
    }

    /**
     * The where argument is a raw SQL fragment beginning with "where"; params fill its ?
     * placeholders in order.
     */
    public List<SysEquiDict> query(String where, String... params) {
        return sysEquiDictDao.queryRaw(where, params);
    }

    public long save(SysEquiDict entity) {
        return sysEquiDictDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        sysEquiDictDao.deleteAll();
    }

    public void delete(long id) {
        sysEquiDictDao.deleteByKey(id);
    }

    public void delete(SysEquiDict entity){
        sysEquiDictDao.delete(entity);
    }
}
