/*
 * Keeps each account's frequent contacts in the UsualPersonalInfo table through the DAO of
 * HrApplication's DaoSession. Callers get the single service object from getInstance, which also
 * refreshes its DAO. loadTopTenData reads one account's newest rows. saveOrReplaceInfo first looks
 * up an existing row for the same account and employee, then writes.
 */
package com.welvitix.hr.database.service;

import android.content.Context;

import com.welvitix.hr.HrApplication;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.hr.database.dao.UsualPersonalInfoDao;

import java.util.List;

/**
 * 常用联系人: the contacts an account called, newest first.
 */
public class UsualPersonalInfoService {
    /**
     * How many frequent contacts the address book shows.
     */
    private static final int TOP_COUNT = 10;

    /**
     * Created on the first getInstance call. The Context argument is not used.
     */
    private static UsualPersonalInfoService instance;
    private UsualPersonalInfoDao usualPersonalInfoDao;

    private UsualPersonalInfoService() {
    }

    public static UsualPersonalInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new UsualPersonalInfoService();
        }
        // Reassigned on every call, so the service always works through the current session's DAO
        // rather than one captured on first use.
        instance.usualPersonalInfoDao = HrApplication.getDaoSession().getUsualPersonalInfoDao();
        return instance;
    }

    /**
     * The ten contacts the account called last, newest first.
     */
    public List<UsualPersonalInfo> loadTopTenData(String account) {
        // For example, an account with 15 stored contacts gets the 10 with the largest time
        // values. Rows of other accounts never appear.
        return usualPersonalInfoDao.queryBuilder()
                .where(UsualPersonalInfoDao.Properties.Account.eq(account))
                .orderDesc(UsualPersonalInfoDao.Properties.Time)
                .limit(TOP_COUNT)
                .list();
    }

    /**
     * Stores the contact for its account. A contact the account already has (same employee)
     * is replaced, so each colleague appears once, with the latest call time.
     */
    public void saveOrReplaceInfo(UsualPersonalInfo info) {
        // An entity that already has an id skips the lookup and is written under that id.
        if (info.getId() == null) {
            // For example, if account "a" already has empId 42 stored as row 7, a new entity for
            // "a" and 42 takes id 7. The write then overwrites row 7 instead of adding a second
            // row.
            UsualPersonalInfo saved = usualPersonalInfoDao.queryBuilder()
                    .where(UsualPersonalInfoDao.Properties.Account.eq(info.getAccount()),
                            UsualPersonalInfoDao.Properties.EmpId.eq(info.getEmpId()))
                    .limit(1)
                    .unique();
            if (saved != null) {
                info.setId(saved.getId());
            }
        }
        // When no match was found the id is still null. The row is then inserted, and
        // updateKeyAfterInsert fills in its new id.
        usualPersonalInfoDao.insertOrReplace(info);
    }
}
