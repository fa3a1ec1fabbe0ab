/*
 * Callbacks the presenter uses to drive the hospital home screen: full or single-item menu
 * refresh, results of saving the copy code, permission load failure, opening a URL, and a dialog
 * for a missing copy code.
 */
package com.welvitix.ft_hospital;

import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.mvp.IView;

import java.util.List;

public interface ICustomHospitalView extends IView {

    void refreshMenuList(List<MenuGroup> menuList);

    void refreshSingleMenu(MenuItem menuItem);

    void saveCopyCodeSuccess();

    void saveCopyCodeFail();

    void loadPermissionFail(String msg);

    void startBrowser(String url);

    void showNoCopyCodeDialog();
}
