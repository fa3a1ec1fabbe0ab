/*
 * Declares the presenter and view roles for the main screen. The view extends IView with callbacks
 * for loading, showing or failing the pending-items list, plus showMustMergePwd.
 */
package com.welvitix.ft_main;

import com.welvitix.base.framework.bean.PendingEntity;
import com.welvitix.base.framework.mvp.IView;

import java.util.List;

public interface MainNewContract {

    public interface IMainNewPresenter {

    }

    public interface IMainNewView extends IView {

        void loadNeedDoingFail(String s);

        void needDoingResult(List<PendingEntity> items);

        void showNeedDoingLoading();

        void hideNeedDoingLoading();

        void showMustMergePwd();

    }

}
