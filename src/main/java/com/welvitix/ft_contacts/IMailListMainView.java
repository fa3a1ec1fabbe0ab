package com.welvitix.ft_contacts;

import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.base.framework.mvp.IView;

import java.util.List;

/**
 * Contract for the frequent-contacts screen, which the presenter calls on the main thread with the
 * loaded records.
 */
public interface IMailListMainView extends IView {
    /**
     * 数据源发生改变的时候刷新界面显示
     */
    void refreshListView(List<UsualPersonalInfo> personalInfoList);
}
