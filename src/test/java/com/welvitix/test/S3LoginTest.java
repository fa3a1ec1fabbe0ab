/*
 * Tests the password login through Login2Presenter and Login2Model, wired to a LoginViewRecorder
 * that records each view callback as a string event. Each test checks the last event and what the
 * server received.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * S3: logging in with account and password against the hospital server (the stand-in), through the login screen's presenter
 * and model as LoginActivity joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class S3LoginTest extends AppTestSupport {

    /** The presenter as LoginActivity makes and attaches it. */
    private static Login2Presenter presenter(LoginViewRecorder view) {
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        return presenter;
    }

    /**
     * Logs in and waits for the first view event, since the result arrives asynchronously.
     */
    private LoginViewRecorder login(String account, String password) {
        LoginViewRecorder view = new LoginViewRecorder();
        presenter(view).login(account, password);
        waitFor(() -> !view.events.isEmpty());
        return view;
    }

    @Test
    public void seededAccountLogsInAndKeepsTheLoginInfo() {
        LoginViewRecorder view = login(ACCOUNT, PASSWORD);
        assertEquals("success", view.last());
        // The account field of the first login request matches what was typed.
        assertEquals(ACCOUNT, server.received("webservices/login").get(0).get("account"));
        LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
        assertEquals(ACCOUNT, info.account);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageInTheFailureDialog() {
        LoginViewRecorder view = login(ACCOUNT, "wrong-password");
        // The failure event carries the server's message text after the colon.
        assertEquals("failure-dialog:用户名或密码错误", view.last());
    }

    @Test
    public void emptyPasswordIsRejectedBeforeAnyRequest() {
        LoginViewRecorder view = new LoginViewRecorder();
        // There is no wait here: the last event is read straight after login, so an empty password
        // must be rejected synchronously, and the server must have seen no request.
        presenter(view).login(ACCOUNT, "");
        assertEquals("password-invalid", view.last());
        assertTrue(server.received("webservices/login").isEmpty());
    }
}
