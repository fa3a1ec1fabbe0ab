/*
 * Exercises MergePasswordPresenter after a real login through Login2Presenter, with a ViewRecorder
 * proxy standing in for IMergePasswordView. With a matching old password, the changePassword
 * request must go out, the stored password must be updated, and only the new password must work at
 * the next login. With a wrong old password, the test expects a toast, no change request and the
 * stored password left as it was.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_my.IMergePasswordView;
import com.welvitix.ft_my.MergePasswordModel;
import com.welvitix.ft_my.MergePasswordPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * S9: changing the password (settings, or forced after login). MergePasswordActivity hands it to MergePasswordPresenter:
 * a fresh session, the old password proven by the platform's sign-in, then the change sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class S9PasswordChangeTest extends AppTestSupport {

    private final ViewRecorder screen = new ViewRecorder();

    /**
     * Returns the recorder's final outcome, such as success or failure-dialog followed by the
     * message. It is static and shared by loggedIn and by the re-login checks.
     */
    private static String login(String password) {
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(login, new Login2Model());
        presenter.attach(login);
        presenter.login(ACCOUNT, password);
        waitFor(() -> !login.events.isEmpty());
        return login.last();
    }

    private MergePasswordPresenter loggedIn() {
        assertEquals("success", login(PASSWORD));
        // The presenter is given ACCOUNT, the same account that has just logged in.
        return new MergePasswordPresenter(new MergePasswordModel(), screen.of(IMergePasswordView.class), ACCOUNT);
    }

    @Test
    public void theOldPasswordIsProvenThenTheNewOneSent() {
        loggedIn().mergePassword(PASSWORD, "New@2026pwd", "New@2026pwd");
        // The test waits for goback and only then reads the last toast recorded.
        waitFor(() -> screen.last("goback") != null);
        assertEquals("修改成功", screen.last("showToast")[0]);
        Map<String, Object> sent = server.received("sysPlatform/orgAuthor/operatedPassword!changePassword.action").get(0);
        // param1 carries the new password and param the old one, each Base64-encoded; decode
        // reverses that.
        assertEquals("New@2026pwd", decode(sent.get("param1")));
        assertEquals(PASSWORD, decode(sent.get("param")));
        assertEquals("New@2026pwd", PreferenceHelper.getInstance().getPassword());
        assertEquals("success", login("New@2026pwd"));
        // After the change, the old password gets the failure-dialog outcome with the server's
        // message.
        assertEquals("failure-dialog:用户名或密码错误", login(PASSWORD));
    }

    @Test
    public void aWrongOldPasswordStopsBeforeTheChange() {
        loggedIn().mergePassword("not-the-password", "New@2026pwd", "New@2026pwd");
        waitFor(() -> screen.last("showToast") != null);
        assertEquals("用户名或密码错误", screen.last("showToast")[0]);
        assertTrue(server.received("sysPlatform/orgAuthor/operatedPassword!changePassword.action").isEmpty());
        // A failed change leaves the saved password as it was.
        assertEquals(PASSWORD, PreferenceHelper.getInstance().getPassword());
    }

    private static String decode(Object base64) {
        // The MIME decoder ignores line separators inside the value, and trim removes surrounding
        // whitespace, so a wrapped Base64 string still decodes. The bytes are read as UTF-8.
        return new String(Base64.getMimeDecoder().decode(String.valueOf(base64).trim()), StandardCharsets.UTF_8);
    }
}
