/*
 * Reads and writes the SYS_COPY table through one shared instance whose DAO is re-read from the
 * application's DaoSession on each getInstance call. Besides single-row forwarding, insertOrUpdate
 * stores a received batch in one transaction and clearHasDeleted deletes every row whose id is not
 * in a comma-separated list. SyncService calls this pair to make the table match what it received.
 * getSelectedItem returns the first row flagged as selected.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.SysCopy;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.SysCopyDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 用于提供SYS_COPY表的增删改查操作
 */
public class SysCopyService {

    private static SysCopyService instance;
    private DaoSession mDaoSession;
    private SysCopyDao sysCopyDao;

    public static SysCopyService getInstance(Context context) {
        if (instance == null) {
            instance = new SysCopyService();
        }
        // Refreshed on every call, so the shared instance uses the session current at the latest
        // getInstance.
        instance.mDaoSession = GoodsApplication.getDaoSession();
        instance.sysCopyDao =instance.mDaoSession.getSysCopyDao();
        return instance;
    }

    private SysCopyService(){
    }

    //根据Id查询实体
    public SysCopy load(long id){
        return sysCopyDao.load(id);
    }

    //查询SysCopy表内所有数据
    public List<SysCopy> loadAll(){
        return sysCopyDao.loadAll();
    }

    //根据查询条件查询SysCopy表数据
    public List<SysCopy> query(String where, String ... params){
        return sysCopyDao.queryRaw(where, params);
    }

    //添加或更新SysCopy表数据
    public long save(SysCopy sysCopy){
        return sysCopyDao.insertOrReplace(sysCopy);
    }

    //删除SysCopy表所有数据
    public void deleteAll(){
        sysCopyDao.deleteAll();
    }
    //根据Id删除SysCopy表内一条数据
    public void delete(long id){
        sysCopyDao.deleteByKey(id);
    }
    //删除SysCopy表内一条数据
    public void delete(SysCopy sysCopy){
        sysCopyDao.delete(sysCopy);
    }
    public int insertOrUpdate(ArrayList<SysCopy> sysCopyList) {
        // All replaces run in one runInTx transaction, so a failure part way rolls back the whole
        // batch. The count is the list size, not the rows changed.
        sysCopyDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysCopy sysCopy : sysCopyList) {
                    sysCopyDao.insertOrReplace(sysCopy);
                }
            }
        });
        return sysCopyList.size();
    }

    public void clearHasDeleted(String ids) {
        // Example: "5,8" gives ["5","8"] and "?,?", deleting every SYS_COPY row whose id is
        // neither 5 nor 8. Trimming lets "5, 8" bind the same values.
        String[] idArray = ids.isEmpty() ? new String[0] : ids.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = idArray[i].trim();
            placeholders.append(i == 0 ? "?" : ",?");
        }
        String sql = "delete from SYS_COPY where " + SysCopyDao.Properties.Id.columnName
                + " not in (" + placeholders + ")";
        sysCopyDao.getDatabase().execSQL(sql, idArray);
    }
    public SysCopy getSelectedItem() {
        // Selection means the column equals 1. With no match, or a null result, the method returns
        // null.
        String sql = String.format("where %s = 1", SysCopyDao.Properties.IsSelected.columnName);
        List<SysCopy> list = query(sql);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else return null;
    }
}
