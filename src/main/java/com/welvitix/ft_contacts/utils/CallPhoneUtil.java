/*
 * Helpers for contacting a person: one opens the system dialer with the number filled in, and the
 * others record the contacted person with the current time through UsualPersonalInfoService.
 */
package com.welvitix.ft_contacts.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvitix.base.framework.bean.PersonalInfo;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.hr.database.service.UsualPersonalInfoService;

import java.util.Date;

public class CallPhoneUtil {

    /**
     * 跳转到系统的拨号界面，并自动补全电话号码。
     */
    public static void callPhone(Context context, String phoneNum) {
        // 1.跳转到系统的拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // 2.开启打电话的界面
        context.startActivity(intent);
    }

    /**
     * Copies the six contact fields from PersonalInfo into a new UsualPersonalInfo and stamps it
     * with the current epoch milliseconds before storing it.
     */
    public static void saveCallInfo(Context context, PersonalInfo personalInfo) {
        UsualPersonalInfo info = new UsualPersonalInfo();
        info.setEmpId(personalInfo.empId);
        info.setDeptName(personalInfo.deptName);
        info.setEmpImg(personalInfo.empImg);
        info.setEmpName(personalInfo.empName);
        info.setPhone(personalInfo.phone);
        info.setEmail(personalInfo.email);
        info.setTime(new Date().getTime());
        UsualPersonalInfoService.getInstance(context).saveOrReplaceInfo(info);
    }

    /**
     * Stamps the caller's own object, so its time field changes for the caller too.
     */
    public static void saveCallInfo(Context context, UsualPersonalInfo info) {
        info.setTime(new Date().getTime());
        UsualPersonalInfoService.getInstance(context).saveOrReplaceInfo(info);
    }
}
