/*
 * Gives the app access to equipment permission rows through one shared instance that forwards each
 * call to a greenDAO DAO. Every getInstance call refreshes that DAO from the application's
 * DaoSession. getItemByAccount builds on query to find the row for one login account.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipGsPermission;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.EquipGsPermissionDao;

import java.util.List;

public class EquipGsPermissionService
{
    private static EquipGsPermissionService instance;
    private DaoSession mDaoSession;
    private EquipGsPermissionDao equipGsPermissionDao;

    public static EquipGsPermissionService getInstance(Context context)
    {
        if (instance == null) {
            instance = new EquipGsPermissionService();
        }
        // The session and DAO are re-read on every call, not only on creation, so the shared
        // instance uses whatever session the application returns at the time of the latest call.
        instance.mDaoSession = GoodsApplication.getDaoSession();
        instance.equipGsPermissionDao = instance.mDaoSession.getEquipGsPermissionDao();
        return instance;
    }

    private EquipGsPermissionService()
    {
    }

    //根据Id查询实体
    public EquipGsPermission load(long id){
        return equipGsPermissionDao.load(id);
    }

    //查询EquipGsPermission表内所有数据
    public List<EquipGsPermission> loadAll(){
        return equipGsPermissionDao.loadAll();
    }

    //根据查询条件查询EquipGsPermission表数据
    public List<EquipGsPermission> query(String where, String ... params){
        // The DAO appends the where text to its own select, so callers write the "where" keyword
        // themselves, and each ? is bound in order from params.
        return equipGsPermissionDao.queryRaw(where, params);
    }

    //添加或更新EquipGsPermission表数据
    public long save(EquipGsPermission equipGs){
        return equipGsPermissionDao.insertOrReplace(equipGs);
    }

    //删除EquipGsPermission表所有数据
    public void deleteAll(){
        equipGsPermissionDao.deleteAll();
    }
    //根据Id删除EquipGsPermission表内一条数据
    public void delete(long id){
        equipGsPermissionDao.deleteByKey(id);
    }
    //删除EquipGsPermission表内一条数据
    public void delete(EquipGsPermission equipGs){
        equipGsPermissionDao.delete(equipGs);
    }
    //根据登录账号获取一条数据
    public EquipGsPermission getItemByAccount(String account){
        // The account is bound as a parameter rather than joined into the SQL. When several rows
        // match, the first one the query yields is returned; with no match the result is null.
        String where = " where " + EquipGsPermissionDao.Properties.Account.columnName + " = ? ";
        List<EquipGsPermission> list = query(where, account);
        if(list.size() > 0){
            return list.get(0);
        }else {
            return null;
        }
    }

}
