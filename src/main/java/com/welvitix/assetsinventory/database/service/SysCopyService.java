/*
 * Wraps the SYS_COPY table in one shared instance: generic DAO access, a transactional bulk write,
 * deletion of every row whose id is not in a given list, and lookup of the row flagged as
 * selected.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysCopy;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.SysCopyDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 账套
 */
public class SysCopyService {
    private static SysCopyService instance;
    private DaoSession mDaoSession;
    private SysCopyDao sysCopyDao;

    private SysCopyService() {
    }

    /**
     * The instance is created once but rebound to the session from the given context on every
     * call.
     */
    public static SysCopyService getInstance(Context context) {
        if (instance == null) {
            instance = new SysCopyService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.sysCopyDao = instance.mDaoSession.getSysCopyDao();
        return instance;
    }

    public SysCopy load(long id) {
        return sysCopyDao.load(id);
    }

    public List<SysCopy> loadAll() {
        return sysCopyDao.loadAll();
    }

    public List<SysCopy> query(String where, String... params) {
        return sysCopyDao.queryRaw(where, params);
    }

    public long save(SysCopy entity) {
        return sysCopyDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        sysCopyDao.deleteAll();
    }

    public void delete(long id) {
        sysCopyDao.deleteByKey(id);
    }

    public void delete(SysCopy entity){
        sysCopyDao.delete(entity);
    }

    /**
     * Writes the list in one transaction and skips null entries. The returned size still counts
     * those nulls, and it is returned only after the transaction ends.
     */
    public int insertOrUpdate(final ArrayList<SysCopy> sysCopyList) {
        sysCopyDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysCopy sysCopy: sysCopyList) {
                    if (sysCopy == null) {
                        continue;
                    }
                    sysCopyDao.insertOrReplace(sysCopy);
                }
            }
        });
        return sysCopyList.size();
    }

    /**
     * The id string goes unchanged into the NOT IN list, with no locally-created filter, so "2,5"
     * deletes every row except ids 2 and 5.
     */
    public void clearHasDeleted(String deleteIds) {
        String sql = "delete from SYS_COPY where " + SysCopyDao.Properties.Id.columnName + " not in (" + deleteIds + ")";
        sysCopyDao.getDatabase().execSQL(sql);
    }

    /**
     * Returns the first row with IsSelected 1 in query order, or null when none is flagged.
     */
    public SysCopy getSelectedItem(){
        List<SysCopy> list = query(
                String.format("where %s = 1", SysCopyDao.Properties.IsSelected.columnName));
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }
}
