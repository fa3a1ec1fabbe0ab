/*
 * Results that AuthPresenter reports back to the screen: authorisation, alias binding and login,
 * each as success or failure.
 */
package com.welvitix.base.framework.mvp.auth;

import com.welvitix.base.framework.mvp.IView;

/**
 * The authorisation screen as AuthPresenter drives it.
 */
public interface IAuthView extends IView {
    void authSuccess();

    void authFail();

    void authFail(String msg);

    void bindingAliasSuccess();

    void bindingAliasFail(String msg);

    void loginSuccess();

    void loginFailure();
}
