/*
 * Reads and writes the EQUIP_GS table through one shared instance whose DAO is taken again from
 * the application's DaoSession on every getInstance call. The single-row methods forward to that
 * DAO. insertOrUpdate writes a whole batch in one transaction, and clearHasDeleted then deletes
 * every row whose id is missing from a comma-separated list. SyncService calls this pair to make
 * the table match a received list.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.EquipGsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 用于提供EQUIP_GS表的增删改查操作
 */
public class EquipGsService {
    private static EquipGsService instance;
    private DaoSession mDaoSession;
    private EquipGsDao equipGsDao;

    public static EquipGsService getInstance(Context context) {
        if (instance == null) {
            instance = new EquipGsService();
        }
        // Refreshed on each call, so the instance always holds the session current at the latest
        // getInstance.
        instance.mDaoSession = GoodsApplication.getDaoSession();
        instance.equipGsDao =instance.mDaoSession.getEquipGsDao();
        return instance;
    }

    private EquipGsService(){
    }

    //根据Id查询实体
    public EquipGs load(long id){
        return equipGsDao.load(id);
    }

    //查询EquipGs表内所有数据
    public List<EquipGs> loadAll(){
        return equipGsDao.loadAll();
    }

    //根据查询条件查询EquipGs表数据
    public List<EquipGs> query(String where, String ... params){
        return equipGsDao.queryRaw(where, params);
    }

    //添加或更新EquipGs表数据
    public long save(EquipGs equipGs){
        return equipGsDao.insertOrReplace(equipGs);
    }

    //删除EquipGs表所有数据
    public void deleteAll(){
        equipGsDao.deleteAll();
    }
    //根据Id删除EquipGs表内一条数据
    public void delete(long id){
        equipGsDao.deleteByKey(id);
    }
    //删除EquipGs表内一条数据
    public void delete(EquipGs equipGs){
        equipGsDao.delete(equipGs);
    }
    //获取当前选定的一条数据
    public EquipGs getSelectedItem(){
        // A row counts as selected when that column equals 1. No parameters are bound, and the
        // first match or null is returned.
        String sql = String.format("where %s = 1",  EquipGsDao.Properties.IsSelected.columnName);
        List<EquipGs> equipGsList = query(sql);
        if (equipGsList != null && equipGsList.size() > 0){
            return equipGsList.get(0);
        }
        return null;
    }

    public int insertOrUpdate(ArrayList<EquipGs> equipGsList) {
        // Every insertOrReplace runs inside one runInTx transaction, so an exception part way
        // through rolls back the rows already written in this batch. The returned count is the
        // list size, not the number of rows changed.
        equipGsDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (EquipGs Gs : equipGsList) {

                    equipGsDao.insertOrReplace(Gs);

                }
            }
        });
        return equipGsList.size();
    }

    public void clearHasDeleted(String ids) {
        // Example: "4, 9" splits and trims to ["4","9"] and builds "?,?", so every row whose id is
        // neither 4 nor 9 is deleted. An empty string binds nothing and leaves "not in ()".
        String[] idArray = ids.isEmpty() ? new String[0] : ids.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = idArray[i].trim();
            placeholders.append(i == 0 ? "?" : ",?");
        }
        String sql = "delete from EQUIP_GS where " + EquipGsDao.Properties.Id.columnName
                + " not in (" + placeholders + ")";
        equipGsDao.getDatabase().execSQL(sql, idArray);
    }
}
