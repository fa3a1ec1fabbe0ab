/*
 * Declares what the login module provides: reading and setting the logged-in user, listing and
 * saving server configurations, and opening the screen that lists them. LoginServiceImp forwards
 * these calls to whichever implementation ARouter finds.
 */
package com.welvitix.base.framework.componentservice.ft_login;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.NetConfigBean;

import java.util.List;

/**
 * ARouter provider contract of the login module: the logged-in user and the saved server
 * configurations.
 */
public interface LoginService extends IProvider {
    LoginInfo getLoginInfo();

    void setLoginInfo(LoginInfo loginInfo);

    List<NetConfigBean> getAllNetConfig();

    void saveNetConfig(NetConfigBean bean);

    void startNetConfigListActivity(Context context);
}
