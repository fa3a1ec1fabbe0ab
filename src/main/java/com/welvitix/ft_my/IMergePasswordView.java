/*
 * View callbacks for messages, progress display, leaving the screen, and reporting a failed
 * password change.
 */
package com.welvitix.ft_my;

import com.welvitix.base.framework.mvp.IView;

public interface IMergePasswordView extends IView {

    void showToast(String message);

    void showProgress(String message);

    void hideProgress();

    void goback();

    void changPwdFailure(String password);
}
