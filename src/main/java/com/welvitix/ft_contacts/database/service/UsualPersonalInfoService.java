package com.welvitix.ft_contacts.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvitix.base.framework.bean.UsualPersonalInfo;
import com.welvitix.ft_contacts.database.ContactsDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人: the contacts an account called, newest first.
 */
public class UsualPersonalInfoService {
    /**
     * How many frequent contacts the address book shows.
     */
    private static final String TOP_COUNT = "10";

    private static UsualPersonalInfoService instance;
    private final ContactsDbHelper mHelper;

    private UsualPersonalInfoService(Context context) {
        mHelper = new ContactsDbHelper(context.getApplicationContext());
    }

    public static synchronized UsualPersonalInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new UsualPersonalInfoService(context);
        }
        return instance;
    }

    /**
     * The ten contacts the account called last, newest first.
     */
    public List<UsualPersonalInfo> loadTopTenData(String account) {
        List<UsualPersonalInfo> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(ContactsDbHelper.TABLE_USUAL_PERSONAL_INFO,
                new String[]{"account", "empId", "empName", "deptName", "empImg", "phone", "email", "time"},
                "account = ?", new String[]{account == null ? "" : account}, null, null, "time DESC", TOP_COUNT)) {
            while (cursor.moveToNext()) {
                UsualPersonalInfo info = new UsualPersonalInfo();
                info.setAccount(cursor.getString(0));
                info.setEmpId(cursor.getLong(1));
                info.setEmpName(cursor.getString(2));
                info.setDeptName(cursor.getString(3));
                info.setEmpImg(cursor.getString(4));
                info.setPhone(cursor.getString(5));
                info.setEmail(cursor.getString(6));
                info.setTime(cursor.getLong(7));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Stores the contact for its account. A contact the account already has (same employee) is
     * replaced, so each colleague appears once, with the latest call time.
     */
    public void saveOrReplaceInfo(UsualPersonalInfo info) {
        ContentValues values = new ContentValues();
        values.put("account", info.getAccount() == null ? "" : info.getAccount());
        values.put("empId", info.getEmpId());
        values.put("empName", info.getEmpName());
        values.put("deptName", info.getDeptName());
        values.put("empImg", info.getEmpImg());
        values.put("phone", info.getPhone());
        values.put("email", info.getEmail());
        values.put("time", info.getTime());
        mHelper.getWritableDatabase().insert(ContactsDbHelper.TABLE_USUAL_PERSONAL_INFO, null, values);
    }
}
