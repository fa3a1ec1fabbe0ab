/*
 * Answers role questions about the logged-in user from the duty list on the current login info.
 * The login info is read fresh on each query, and the keys are uppercased so that matching ignores
 * case. The duty constants are distinct bit flags.
 */
package com.welvitix.failureport.util;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

import java.util.ArrayList;
import java.util.List;

public class UserDutyUtil {
    /**
     * 工程师
     */
    public static final int DUTY_ENGINEER = 1;
    /**
     * 组长
     */
    public static final int DUTY_GROUPER = 1 << 1;
    /**
     * 科长
     */
    public static final int DUTY_MANAGER = 1 << 2;
    /**
     * 报修人
     */
    public static final int DUTY_SUBMITER = 1 << 3;

    public static boolean isHeader() {
        return getDutyKeysWithUpperCase().contains("head".toUpperCase());
    }
    public static boolean isEngineer() {
        return getDutyKeysWithUpperCase().contains("engineer".toUpperCase());
    }

    private static List<String> getDutyKeysWithUpperCase() {
        // Every call rebuilds the list from the login service; nothing is cached between queries.
        List<LoginInfo.Duty> userDuty = LoginServiceImp.Companion.getInstance().getLoginInfo().userDuty;
        List<String> objects = new ArrayList<>();
        for (LoginInfo.Duty duty : userDuty) {
            objects.add(duty.key.toUpperCase());
        }
        return objects;
    }
}
