/*
 * Wraps the generated EquipCard DAO in a shared instance whose session and DAO are fetched again
 * on every getInstance call, so callers go through getInstance first. Single reads, raw WHERE
 * queries and deletes pass straight to the DAO. The batch upsert keeps the stored checked and
 * expanded flags of cards that already exist, and the pruning method deletes every card whose id
 * is missing from a comma-separated list; each of these two runs in one transaction.
 */
package com.welvitix.assetsinventory.database.service;

import android.content.Context;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.EquipCard;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.assetsinventory.database.dao.EquipCardDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作EquipCardDao类，增删改查
 */
public class EquipCardService {
    private static EquipCardService instance;
    private DaoSession mDaoSession;
    private EquipCardDao equipCardDao;

    private EquipCardService() {
    }

    /**
     * Each call rebinds the session and DAO from the given context, so the shared instance uses
     * whatever session the application returns at that moment.
     */
    public static EquipCardService getInstance(Context context) {
        if (instance == null) {
            instance = new EquipCardService();
        }
        instance.mDaoSession = AssetsApplication.getDaoSession(context);
        instance.equipCardDao = instance.mDaoSession.getEquipCardDao();
        return instance;
    }

    /**
     * 根据id查询
     *
     * @param id id
     */
    public EquipCard load(long id) {
        return equipCardDao.load(id);
    }

    /**
     * 查询所有
     */
    public List<EquipCard> loadAll() {
        return equipCardDao.loadAll();
    }

    /**
     * 使用原生查询
     *
     * @param where WHERE 子句
     * @param args  占位符
     */
    public List<EquipCard> query(String where, String... args) {
        return equipCardDao.queryRaw(where, args);
    }

    public long save(EquipCard equipCard) {
        return equipCardDao.insertOrReplace(equipCard);
    }

    /**
     * 删除全部数据
     */
    public void deleteAll() {
        equipCardDao.deleteAll();
    }

    /**
     * 根据id删除
     *
     * @param id id
     */
    public void delete(long id) {
        equipCardDao.deleteByKey(id);
    }

    /**
     * 删除实体类
     *
     * @param equipCard
     */
    public void delete(EquipCard equipCard) {
        equipCardDao.delete(equipCard);
    }

    /**
     * 保存操作
     *
     * @param equipCardList
     */
    public void insertOrUpdate(final ArrayList<EquipCard> equipCardList) {
        equipCardDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (EquipCard equipCard : equipCardList) {
                    // Looks up the stored card by the same primary key; when one exists its flags
                    // replace the incoming ones, so re-saving a fetched card keeps the local check
                    // and expand state.
                    EquipCard local = equipCardDao.load(equipCard.getId());
                    if (local != null) {
                        //保留勾选状态
                        equipCard.setIsChecked(local.getIsChecked());
                        equipCard.setExpanded(local.isExpanded());
                    }
                    equipCardDao.insertOrReplace(equipCard);
                }
            }
        });
    }

    /**
     * 删除id不在idsString中的数据
     *
     * @param idsString
     */
    public void clearHasDeleted(final String idsString) {
        equipCardDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // A null string binds a single null, and since NOT IN against a list holding NULL
                // is never true, no row is deleted in that case.
                String[] ids = idsString == null ? new String[]{null} : idsString.split(",");
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] != null) {
                        ids[i] = ids[i].trim();
                    }
                    // One placeholder per id, e.g. "3, 5" gives ids {"3","5"} after trimming and
                    // the list "?,?".
                    placeholders.append(i == 0 ? "?" : ",?");
                }
                String sql = "delete from EQUIP_CARD where " + EquipCardDao.Properties.Id.columnName + " not in (" + placeholders + ")";
                equipCardDao.getDatabase().execSQL(sql, ids);
            }
        });
    }
}
