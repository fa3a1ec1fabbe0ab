/*
 * Wraps the SYS_LOC_INDEX table in one shared instance: DAO access, a transactional bulk write of
 * location entries, and deletion of entries whose ids are not in a given list.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysLocIndex;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.SysLocIndexDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置
 */
public class SysLocIndexService {
    private static SysLocIndexService instance;
    private DaoSession mDaoSession;
    private SysLocIndexDao sysLocIndexDao;

    private SysLocIndexService() {
    }

    /**
     * Created once but rebound on every call; the DAO comes from the session's getLocIndexDao.
     */
    public static SysLocIndexService getInstance(Context context) {
        if (instance == null) {
            instance = new SysLocIndexService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.sysLocIndexDao = instance.mDaoSession.getLocIndexDao();
        return instance;
    }

    public SysLocIndex load(long id) {
        return sysLocIndexDao.load(id);
    }

    public List<SysLocIndex> loadAll() {
        return sysLocIndexDao.loadAll();
    }

    public List<SysLocIndex> query(String where, String... params) {
        return sysLocIndexDao.queryRaw(where, params);
    }

    public long save(SysLocIndex entity) {
        return sysLocIndexDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        sysLocIndexDao.deleteAll();
    }

    public void delete(long id) {
        sysLocIndexDao.deleteByKey(id);
    }

    public void delete(SysLocIndex entity){
        sysLocIndexDao.delete(entity);
    }

    /**
     * One transaction; null entries are skipped, and rows with matching ids are overwritten. The
     * return value counts every element, nulls included.
     */
    public int insertOrUpdate(final ArrayList<SysLocIndex> sysStoreList) {
        sysLocIndexDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysLocIndex sysItem: sysStoreList) {
                    if (sysItem == null) {
                        continue;
                    }

                    SysLocIndex temp = sysLocIndexDao.load(sysItem.getId());

                    sysLocIndexDao.insertOrReplace(sysItem);
                }
            }
        });
        return sysStoreList.size();
    }

    /**
     * Every location entry whose id is outside the comma-separated list is deleted; for example,
     * "1,2" keeps only ids 1 and 2.
     */
    public void clearHasDeleted(String deleteIds) {
        String sql = "delete from SYS_LOC_INDEX where " + SysLocIndexDao.Properties.Id.columnName + " not in (" + deleteIds + ")";
        sysLocIndexDao.getDatabase().execSQL(sql);
    }
}
