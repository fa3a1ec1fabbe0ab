/*
 * A Robolectric test of AppSettingsPresenter against a logged-in session. The session date is read
 * first, and "无" is shown while none is set. setSessionTime sends the date for the account, and
 * the confirmation toast is checked. The recorder is then cleared and the date read again, which
 * must now be the one just set.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.ft_my.AppSettingsModel;
import com.welvitix.ft_my.AppSettingsPresenter;
import com.welvitix.ft_my.IAppSettingsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M11: the app settings screen's session date. AppSettingsActivity hands it to AppSettingsPresenter: the date the user picks
 * is set on the server for the logged-in account, and the screen shows what the server's session holds.
 */
@RunWith(RobolectricTestRunner.class)
public class M11AppSettingsTest extends AppTestSupport {

    @Test
    public void theSessionDateIsSetOnTheServerAndReadBack() {
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter loginPresenter = new Login2Presenter(login, new Login2Model());
        loginPresenter.attach(login);
        loginPresenter.login(ACCOUNT, PASSWORD);
        waitFor(() -> !login.events.isEmpty());
        assertEquals("success", login.last());

        ViewRecorder screen = new ViewRecorder();
        // screen.of gives an IAppSettingsView that records each call by name.
        AppSettingsPresenter presenter = new AppSettingsPresenter(screen.of(IAppSettingsView.class), new AppSettingsModel());
        presenter.getSessionDate();
        waitFor(() -> screen.last("updateSessionDate") != null);
        assertEquals("无", screen.last("updateSessionDate")[0]);

        presenter.setSessionTime("2026-12-01");
        waitFor(() -> screen.last("showToast") != null);
        assertEquals("设置成功", screen.last("showToast")[0]);
        // The date is stored against the logged-in account, which is what the second read depends
        // on.
        assertEquals(ACCOUNT, server.received("common/commondc/commonService!setUserLoginDate.action").get(0).get("account"));

        // Both events and arguments are cleared, so the waits below see only the second read and
        // not the first "无".
        screen.events.clear();
        screen.args.clear();
        presenter.getSessionDate();
        waitFor(() -> screen.last("updateSessionDate") != null);
        assertEquals("2026-12-01", screen.last("updateSessionDate")[0]);
    }
}
