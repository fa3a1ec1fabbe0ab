/*
 * Loads, saves and deletes storeLocation rows through one lazily created shared instance whose DAO
 * comes from the application's DaoSession, each method being a direct call on that DAO.
 */
package com.welvitix.goodsinventory.database.service;

import android.content.Context;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.StoreLocation;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.dao.StoreLocationDao;

import java.util.List;

/**
 * Title: 用于提供storeLocation表的增删改查操作
 */

public class StoreLocationService {
    private static StoreLocationService instance;
    /**
     * Assigned only in getInstance, since the private constructor leaves it null, so the methods
     * below work only on an instance obtained through getInstance.
     */
    private StoreLocationDao storeLocationDao;
    private DaoSession mDaoSession;

    public static StoreLocationService getInstance(Context context) {
        if (instance == null) {
            instance = new StoreLocationService();
        }
        // Taken again on every getInstance call, not just the first, so the instance tracks the
        // session the application currently hands out.
        instance.mDaoSession = GoodsApplication.getDaoSession();
        instance.storeLocationDao =instance.mDaoSession.getStoreLocationDao();
        return instance;
    }

    private StoreLocationService(){
    }

    //根据Id查询实体
    public StoreLocation load(long id){
        return storeLocationDao.load(id);
    }

    //查询storeLocation表内所有数据
    public List<StoreLocation> loadAll(){
        return storeLocationDao.loadAll();
    }

    //根据查询条件查询storeLocation表数据
    public List<StoreLocation> query(String where, String ... params){
        // The where string is appended to the DAO's select, so it must carry its own "where", and
        // each ? takes the next params value.
        return storeLocationDao.queryRaw(where, params);
    }

    //添加或更新storeLocation表数据
    public long save(StoreLocation storeLocation){
        return storeLocationDao.insertOrReplace(storeLocation);
    }

    //删除storeLocation表所有数据
    public void deleteAll(){
        storeLocationDao.deleteAll();
    }
    //根据Id删除storeLocation表内一条数据
    public void delete(long id){
        storeLocationDao.deleteByKey(id);
    }
    //删除storeLocation表内一条数据
    public void delete(StoreLocation storeLocation){
        storeLocationDao.delete(storeLocation);
    }
}
