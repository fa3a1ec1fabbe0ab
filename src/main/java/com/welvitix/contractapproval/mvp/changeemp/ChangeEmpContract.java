/*
 * Pairs the view callbacks and presenter actions for loading and searching the list of selectable
 * employees.
 */
package com.welvitix.contractapproval.mvp.changeemp;

import com.welvitix.base.framework.bean.ChangeDeptEmpBean;
import com.welvitix.base.framework.mvp.IView;

import java.util.List;

public class ChangeEmpContract {
    public interface View extends IView {
        void loadChangeEmpListResult(List<ChangeDeptEmpBean> list);

        /**
         * Receives the server message or the transport error message.
         */
        void loadChangeEmpListResultFail(String msg);

        void searchResult(List<ChangeDeptEmpBean> list);
    }

    public interface Presenter {
        void loadChangeEmpList();

        void search(String content);
    }
}
