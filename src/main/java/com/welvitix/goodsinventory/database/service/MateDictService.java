/*
 * Loads, saves and deletes MateDict rows through one lazily created shared instance, each method
 * forwarding to the DAO taken from the application's DaoSession.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.MateDictDao;

import java.util.List;

public class MateDictService
{
    private static MateDictService instance;
    private DaoSession mDaoSession;
    private MateDictDao mateDictDao;

    public static MateDictService getInstance(Context context)
    {
        if (instance == null) {
            instance = new MateDictService();
        }
        // Session and DAO are re-read on every call, so the shared instance follows whatever
        // session the application currently returns.
        instance.mDaoSession = GoodsApplication.getDaoSession();
        instance.mateDictDao = instance.mDaoSession.getMateDictDao();
        return instance;
    }

    private MateDictService()
    {
    }

    //根据Id查询实体
    public MateDict load(long id){
        return mateDictDao.load(id);
    }

    //查询MateDict表内所有数据
    public List<MateDict> loadAll(){
        return mateDictDao.loadAll();
    }

    //根据查询条件查询MateDict表数据
    public List<MateDict> query(String where, String ... params){
        // Callers pass the whole clause including "where", since the DAO appends it to its own
        // select, and each ? binds the next params value.
        return mateDictDao.queryRaw(where, params);
    }

    //添加或更新MateDict表数据
    public long save(MateDict mateDict){
        // insertOrReplace overwrites any row with the same key, and the value returned is the row
        // id.
        return mateDictDao.insertOrReplace(mateDict);
    }

    //删除MateDict表所有数据
    public void deleteAll(){
        mateDictDao.deleteAll();
    }
    //根据Id删除MateDict表内一条数据
    public void delete(long id){
        mateDictDao.deleteByKey(id);
    }
    //删除MateDict表内一条数据
    public void delete(MateDict mateDict){
        mateDictDao.delete(mateDict);
    }

}
