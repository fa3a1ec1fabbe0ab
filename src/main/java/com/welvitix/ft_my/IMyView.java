/*
 * A view contract whose single callback receives a MeBean of person data.
 */
package com.welvitix.ft_my;

import com.welvitix.base.framework.mvp.IView;
import com.welvitix.ft_my.bean.MeBean;

public interface IMyView extends IView {

	void setPersonData(MeBean meBean);
}
