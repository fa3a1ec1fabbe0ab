/*
 * Opens the phone dialer for a number and records contacted people as UsualPersonalInfo entries,
 * each stamped with the current time. Entries are saved through
 * UsualPersonalInfoService.saveOrReplaceInfo.
 */
package com.welvitix.hr.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.hr.database.service.UsualPersonalInfoService;

import java.util.Date;

public class CallPhoneUtil {

    public static void callPhone(Context mContext, String mobile) {
        // ACTION_DIAL only fills in the dialer and leaves the user to place the call, so it needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        mContext.startActivity(intent);
    }

    /**
     * Copies six contact fields from the PersonalInfo, stamps the current epoch milliseconds and
     * tags the record with the account from the stored login info.
     */
    public static void saveCallInfo(Context context, PersonalInfo info) {
        UsualPersonalInfo usualPersonalInfo = new UsualPersonalInfo();
        usualPersonalInfo.setEmpId(info.empId);
        usualPersonalInfo.setDeptName(info.deptName);
        usualPersonalInfo.setEmpImg(info.empImg);
        usualPersonalInfo.setEmpName(info.empName);
        usualPersonalInfo.setPhone(info.phone);
        usualPersonalInfo.setEmail(info.email);
        usualPersonalInfo.setTime(new Date().getTime());
        usualPersonalInfo.setAccount(PreferenceHelper.getInstance(context).getLoginInfo().account);
        UsualPersonalInfoService.getInstance(context).saveOrReplaceInfo(usualPersonalInfo);
    }

    /**
     * Changes the passed object in place, overwriting its time with now before saving it.
     */
    public static void saveCallInfo(Context context, UsualPersonalInfo info) {
        info.setTime(new Date().getTime());
        UsualPersonalInfoService.getInstance(context).saveOrReplaceInfo(info);
    }
}
