package com.welvitix.ft_contacts;

import com.welvitix.base.framework.bean.PersonalInfo;
import com.welvitix.base.framework.mvp.IView;

import java.util.List;

/**
 * Contract for receiving the sorted device contacts, with one entry per phone number.
 */
public interface IPhoneContactsView extends IView {
    void updateView(List<PersonalInfo> personalInfoList);
}
