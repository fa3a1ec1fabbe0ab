/*
 * Reads and writes the SYS_DEPT table through a shared instance whose DAO is taken from the
 * application's DaoSession again on each getInstance call. The plain methods forward to the DAO.
 * insertOrUpdate and clearHasDeleted form the pair SyncService uses: the batch is stored in one
 * transaction, then every row whose id is outside the given comma list is deleted.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.SysDept;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.SysDeptDao;

import java.util.ArrayList;
import java.util.List;

public class SysDeptService {
    private static SysDeptService instance;
    private DaoSession mDaoSession;
    private SysDeptDao sysDeptDao;

    public static SysDeptService getInstance(Context context) {
        if (instance == null) {
            instance = new SysDeptService();
        }
        // Re-read on each call rather than once, so this instance follows the session the
        // application currently returns.
        instance.mDaoSession = GoodsApplication.getDaoSession();
        instance.sysDeptDao =instance.mDaoSession.getSysDeptDao();
        return instance;
    }

    private SysDeptService(){
    }

    //根据Id查询实体
    public SysDept load(long id){
        return sysDeptDao.load(id);
    }

    //查询SysDept表内所有数据
    public List<SysDept> loadAll(){
        return sysDeptDao.loadAll();
    }

    //根据查询条件查询SysDept表数据
    public List<SysDept> query(String where, String ... params){
        return sysDeptDao.queryRaw(where, params);
    }

    //添加或更新SysDept表数据
    public long save(SysDept SysDept){
        return sysDeptDao.insertOrReplace(SysDept);
    }

    //删除SysDept表所有数据
    public void deleteAll(){
        sysDeptDao.deleteAll();
    }
    //根据Id删除SysDept表内一条数据
    public void delete(long id){
        sysDeptDao.deleteByKey(id);
    }
    //删除SysDept表内一条数据
    public void delete(SysDept SysDept){
        sysDeptDao.delete(SysDept);
    }

    public int insertOrUpdate(ArrayList<SysDept> sysDeptList) {
        // The whole loop runs inside runInTx, so its writes commit together or, if one throws, are
        // rolled back together. The result is always the size of the list passed in.
        sysDeptDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SysDept sysDept : sysDeptList) {
                    SysDept sysDeptFromDb = sysDeptDao.load(sysDept.getId());
                    sysDeptDao.insertOrReplace(sysDept);
                }
            }
        });
        return sysDeptList.size();
    }

    public void clearHasDeleted(String ids) {
        // Example: " 2,6" splits to [" 2","6"], trims to ["2","6"] and yields "?,?", so every
        // SYS_DEPT row whose id is not 2 or 6 is deleted. An empty string gives no placeholders
        // and no arguments.
        String[] idArray = ids.isEmpty() ? new String[0] : ids.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = idArray[i].trim();
            placeholders.append(i == 0 ? "?" : ",?");
        }
        String sql = "delete from SYS_DEPT where " + SysDeptDao.Properties.Id.columnName
                + " not in (" + placeholders + ")";
        sysDeptDao.getDatabase().execSQL(sql, idArray);
    }
}
