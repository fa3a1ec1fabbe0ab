/*
 * Wraps the SYS_STORE table in one shared instance: DAO access, a transactional bulk write of a
 * store list, and deletion of stores whose ids are not in a given list.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysStore;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.SysStoreDao;

import java.util.ArrayList;
import java.util.List;

public class SysStoreService {
    private static SysStoreService instance;
    private DaoSession mDaoSession;
    private SysStoreDao sysStoreDao;

    private SysStoreService() {
    }

    /**
     * Created once but rebound to the session from the given context on every call.
     */
    public static SysStoreService getInstance(Context context) {
        if (instance == null) {
            instance = new SysStoreService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.sysStoreDao = instance.mDaoSession.getSysStoreDao();
        return instance;
    }

    public SysStore load(long id) {
        return sysStoreDao.load(id);
    }

    public List<SysStore> loadAll() {
        return sysStoreDao.loadAll();
    }

    public List<SysStore> query(String where, String... params) {
        return sysStoreDao.queryRaw(where, params);
    }

    public long save(SysStore entity) {
        return sysStoreDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        sysStoreDao.deleteAll();
    }

    public void delete(long id) {
        sysStoreDao.deleteByKey(id);
    }

    public void delete(SysStore entity){
        sysStoreDao.delete(entity);
    }

    /**
     * One transaction; null entries are skipped, and rows with matching ids are replaced. The
     * return value is the list size, nulls included.
     */
    public int insertOrUpdate(final ArrayList<SysStore> sysStoreList) {
        sysStoreDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysStore sysStore: sysStoreList) {
                    if (sysStore == null) {
                        continue;
                    }

                    SysStore temp = sysStoreDao.load(sysStore.getId());

                    sysStoreDao.insertOrReplace(sysStore);
                }
            }
        });
        return sysStoreList.size();
    }

    /**
     * Every store whose id is not in the comma-separated list is deleted; for example, "6" keeps
     * only id 6.
     */
    public void clearHasDeleted(String deleteIds) {
        String sql = "delete from SYS_STORE where " + SysStoreDao.Properties.Id.columnName + " not in (" + deleteIds + ")";
        sysStoreDao.getDatabase().execSQL(sql);
    }
}
