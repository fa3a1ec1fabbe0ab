package com.welvitix.base.framework.componentservice.ft_hopital;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.welvitix.base.framework.bean.MenuItem;

import java.util.List;

/**
 * ARouter provider contract of the hospital module.
 */
public interface HospitalService extends IProvider {
    /**
     * The locally configured menus, in their stored order.
     */
    List<MenuItem> getMockMenus();
}
