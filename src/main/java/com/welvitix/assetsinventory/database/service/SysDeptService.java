/*
 * Wraps the SYS_DEPT table in one shared instance: DAO access, a transactional bulk write of a
 * department list, and deletion of departments whose ids are not in a given list.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysDept;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.SysDeptDao;

import java.util.ArrayList;
import java.util.List;

public class SysDeptService {
    private static SysDeptService instance;
    private DaoSession mDaoSession;
    private SysDeptDao sysDeptDao;

    private SysDeptService() {
    }

    /**
     * Created once but rebound to the session from the given context on every call.
     */
    public static SysDeptService getInstance(Context context) {
        if (instance == null) {
            instance = new SysDeptService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.sysDeptDao = instance.mDaoSession.getSysDeptDao();
        return instance;
    }

    public SysDept load(long id) {
        return sysDeptDao.load(id);
    }

    public List<SysDept> loadAll() {
        return sysDeptDao.loadAll();
    }

    public List<SysDept> query(String where, String... params) {
        return sysDeptDao.queryRaw(where, params);
    }

    public long save(SysDept entity) {
        return sysDeptDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        sysDeptDao.deleteAll();
    }

    public void delete(long id) {
        sysDeptDao.deleteByKey(id);
    }

    public void delete(SysDept entity){
        sysDeptDao.delete(entity);
    }

    /**
     * One transaction; null entries are skipped, and rows with matching ids are overwritten. The
     * return value is the list size, nulls included.
     */
    public int insertOrUpdate(final ArrayList<SysDept> sysDeptList) {
        sysDeptDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysDept sysDept: sysDeptList) {
                    if (sysDept == null) {
                        continue;
                    }

                    SysDept temp = sysDeptDao.load(sysDept.getId());

                    sysDeptDao.insertOrReplace(sysDept);
                }
            }
        });
        return sysDeptList.size();
    }

    /**
     * Every department whose id is outside the comma-separated list is removed, whoever created
     * it; for example, "4,9" keeps only ids 4 and 9.
     */
    public void clearHasDeleted(String deleteIds) {
        String sql = "delete from SYS_DEPT where " + SysDeptDao.Properties.Id.columnName + " not in (" + deleteIds + ")";
        sysDeptDao.getDatabase().execSQL(sql);
    }
}
