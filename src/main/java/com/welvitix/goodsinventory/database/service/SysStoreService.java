/*
 * Reads and writes the SYS_STORE table through one lazily created shared instance whose DAO is
 * fetched again from the application's DaoSession on every getInstance call. Single-row methods
 * forward to that DAO. insertOrUpdate writes a received batch inside one transaction, and
 * clearHasDeleted then deletes every row whose id is missing from a comma-separated list.
 * SyncService chains these two so the table ends up matching the list it received.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.SysStore;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.SysStoreDao;

import java.util.ArrayList;
import java.util.List;

public class SysStoreService {
    private static SysStoreService instance;
    private DaoSession mDaoSession;
    private SysStoreDao sysStoreDao;

    public static SysStoreService getInstance(Context context) {
        if (instance == null) {
            instance = new SysStoreService();
        }
        // Taken again on every call, not only at creation, so the instance uses the session
        // current at the latest getInstance.
        instance.mDaoSession = GoodsApplication.getDaoSession();
        instance.sysStoreDao =instance.mDaoSession.getSysStoreDao();
        return instance;
    }

    private SysStoreService(){
    }

    //根据Id查询实体
    public SysStore load(long id){
        return sysStoreDao.load(id);
    }

    //查询SysStore表内所有数据
    public List<SysStore> loadAll(){
        return sysStoreDao.loadAll();
    }

    //根据查询条件查询SysStore表数据
    public List<SysStore> query(String where, String ... params){
        return sysStoreDao.queryRaw(where, params);
    }

    //添加或更新SysStore表数据
    public long save(SysStore SysStore){
        return sysStoreDao.insertOrReplace(SysStore);
    }

    //删除SysStore表所有数据
    public void deleteAll(){
        sysStoreDao.deleteAll();
    }
    //根据Id删除SysStore表内一条数据
    public void delete(long id){
        sysStoreDao.deleteByKey(id);
    }
    //删除SysStore表内一条数据
    public void delete(SysStore SysStore){
        sysStoreDao.delete(SysStore);
    }

    public int insertOrUpdate(ArrayList<SysStore> sysStoreList) {
        // runInTx wraps all replaces in one transaction, so a failing row rolls back the rows
        // written before it. The value returned is the input size, not a count of rows changed.
        sysStoreDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysStore sysStore : sysStoreList) {
                    SysStore sysStoreFromDb = sysStoreDao.load(sysStore.getId());
                    sysStoreDao.insertOrReplace(sysStore);
                }
            }
        });
        return sysStoreList.size();
    }

    public void clearHasDeleted(String ids) {
        // Example: "1,4,7" becomes three bound values and "?,?,?", so every SYS_STORE row whose id
        // is not 1, 4 or 7 is deleted. An empty string binds nothing.
        String[] idArray = ids.isEmpty() ? new String[0] : ids.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = idArray[i].trim();
            placeholders.append(i == 0 ? "?" : ",?");
        }
        String sql = "delete from SYS_STORE where " + SysStoreDao.Properties.Id.columnName
                + " not in (" + placeholders + ")";
        sysStoreDao.getDatabase().execSQL(sql, idArray);
    }
}
