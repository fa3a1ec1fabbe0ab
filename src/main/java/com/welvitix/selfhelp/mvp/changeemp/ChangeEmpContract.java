/*
 * Declares both sides of the employee search: the presenter takes a search condition, and the view
 * receives either a list or a failure message.
 */
package com.welvitix.selfhelp.mvp.changeemp;

import com.welvitix.base.framework.bean.ChangesEmpBean;
import com.welvitix.base.framework.mvp.IView;

import java.util.List;

public class ChangeEmpContract {

    public interface View extends IView {
        void loadChangeEmpListResult(List<ChangesEmpBean> result);
        void loadChangeEmpListResultFail(String result);

    }

    public interface Presenter {
        void loadChangeEmpList(String condition);
    }

}
