/*
 * Both checkpoints share one contract: returning false lets the login go on to its next step,
 * while returning true leaves the rest of the login to the interceptor.
 */
package com.welvitix.base.framework.interceptors.login;

import com.welvitix.base.framework.controller.LoginController;

/**
 * A module's hook into the login of LoginController: it runs before the request is sent and after
 * a successful login, and returning true stops the login there.
 */
public interface LoginInterceptor {
    /**
     * Runs before the login request; true means the interceptor took over and nothing is sent.
     */
    boolean interceptBefore(ServerConfigState state);

    /**
     * Runs after the server accepted the login; true means the interceptor took over and the main
     * screen is not shown.
     */
    boolean interceptAfter(boolean isLoginOk);

    /**
     * The login under way, as an interceptor sees it.
     */
    interface ServerConfigState {
        /**
         * The controller running this login, through which an interceptor can act on it.
         */
        LoginController ctrl();

        /**
         * True when account, password, login type or server differ from the last login.
         */
        boolean isChanged();
    }
}
