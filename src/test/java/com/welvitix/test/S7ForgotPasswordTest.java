/*
 * Walks the forgot-password flow one presenter at a time, each built by its fragment's
 * createPresenter, against a fake server seeded with each account's reset settings. The @Before
 * step points the hospital base URL in Urls at the configured server and turns on
 * BaseApplication's LAN flag, keeping the old value so @After can restore it. Each presenter
 * reports to a ViewRecorder proxy of its contract's view. Every step answers asynchronously, so
 * the tests wait on a named recorder event before going on. The SMS code is read back from the
 * fake server, which records what it sent to each phone.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdDoingContract;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdDoingFragment;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdDoingPresenter;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdInputAccountContract;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdInputAccountFragment;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdInputAccountPresenter;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdResetContract;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdResetFragment;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdResetPresenter;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.utils.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * S7: forgot password on a hand-set (LAN) server. ForgetPwdActivity's steps hand their work to the presenters their
 * fragments create: the account's reset ways, a code sent to the phone, the code checked, the new password set.
 */
@RunWith(RobolectricTestRunner.class)
public class S7ForgotPasswordTest extends AppTestSupport {
    /**
     * Phone seeded for the account that resets by SMS; the fake server files the code it sends
     * under this number.
     */
    private static final String PHONE = "13800000000";
    /**
     * Operation that returns an account's reset settings, matched on the account name.
     */
    private static final String CONFIG = "common/commondc/commonService!getSysPasswordChangeConfig.action";

    /**
     * Held in fields so that codeSentTo and the test body read the same recorded events.
     */
    private final ViewRecorder doing = new ViewRecorder();
    private final ViewRecorder reset = new ViewRecorder();
    /**
     * The LAN flag as it was before the test, put back by leaveLanFlow.
     */
    private boolean lanEnv;

    @Before
    public void openOnTheHandSetServer() {
        // The nophone account carries the literal text null as its phone; this is the case where
        // the presenter must report that a phone is missing.
        server.seed("{\"ops\":{\"" + CONFIG + "\":{\"single\":true,\"match\":[\"account\"],\"records\":["
                + "{\"account\":\"demo\",\"canPswChange\":true,\"mobilePhone\":\"" + PHONE + "\",\"mail\":\"\","
                + "\"pswChangeWay\":[\"sms\"]},"
                + "{\"account\":\"nophone\",\"canPswChange\":true,\"mobilePhone\":\"null\",\"mail\":\"\","
                + "\"pswChangeWay\":[\"sms\"]}]}}}");
        // the server as the network settings screen saved it; ForgetPwdActivity then marks the LAN flow
        ServerConfig.buildInstance().obtain(RuntimeEnvironment.getApplication());
        // Set only after ServerConfig is loaded, because getFullRootUrl2 reads the loaded
        // settings.
        Urls.setOesHrpHostBaseUrl(ServerConfig.buildInstance().getFullRootUrl2());
        lanEnv = BaseApplication.isLanEnv();
        BaseApplication.setLanEnv(true);
    }

    @After
    public void leaveLanFlow() {
        BaseApplication.setLanEnv(lanEnv);
    }

    /**
     * Returns the config handed to getSysPasswordChangeConfigSuccess, or null when no such event
     * was recorded, for example when the failure callback fired instead.
     */
    private SysPasswordChangeConfig configOf(String name, ViewRecorder screen) {
        ForgetPwdInputAccountPresenter p = new ForgetPwdInputAccountFragment().createPresenter();
        p.attach(screen.of(ForgetPwdInputAccountContract.IView.class));
        p.getSysPasswordChangeConfig(name);
        // The wait is for any event, not only success, so failure paths return here too.
        waitFor(() -> !screen.events.isEmpty());
        Object[] ok = screen.last("getSysPasswordChangeConfigSuccess");
        return ok == null ? null : (SysPasswordChangeConfig) ok[0];
    }

    private ForgetPwdDoingPresenter codeSentTo(SysPasswordChangeConfig config) {
        ForgetPwdDoingPresenter p = new ForgetPwdDoingFragment().createPresenter();
        p.attach(doing.of(ForgetPwdDoingContract.IView.class));
        // Asks for a code to be sent by SMS to the phone the config reported for ACCOUNT.
        p.sendCheckCode(ACCOUNT, "sms", config.getMobilePhone());
        // The wait is for the send-success event in particular, not just any event on the
        // recorder.
        waitFor(() -> doing.last("sendCheckCodeSuccess") != null);
        return p;
    }

    @Test
    public void theCodeSentToThePhoneLetsANewPasswordBeSet() {
        SysPasswordChangeConfig config = configOf(ACCOUNT, new ViewRecorder());
        assertEquals(PHONE, config.getMobilePhone());
        ForgetPwdDoingPresenter code = codeSentTo(config);
        // The request parameter name verifyTpye is read exactly as it appears in the sent request;
        // its value must be the chosen way, sms.
        assertEquals("sms", server.received("common/commondc/commonService!getverify.action").get(0).get("verifyTpye"));

        // The code the server sent is used twice: for the check, and as the third argument of
        // resetPassword.
        String sms = server.sentCode(PHONE);
        code.checkCodeVerify(ACCOUNT, sms);
        waitFor(() -> doing.last("checkCodeVerifySuccess") != null);

        ForgetPwdResetPresenter p = new ForgetPwdResetFragment().createPresenter();
        p.attach(reset.of(ForgetPwdResetContract.IView.class));
        p.resetPassword(ACCOUNT, "Reset2026ok", sms);
        waitFor(() -> !reset.events.isEmpty());
        assertEquals("resetPasswordSuccess", reset.events.get(0));

        // Logging in with the new password through Login2Presenter shows the server now holds it.
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(login, new Login2Model());
        presenter.attach(login);
        presenter.login(ACCOUNT, "Reset2026ok");
        waitFor(() -> !login.events.isEmpty());
        assertEquals("success", login.last());
    }

    @Test
    public void aWrongCodeIsRefusedAndAnAccountWithoutPhoneIsToldToAddOne() {
        ForgetPwdDoingPresenter code = codeSentTo(configOf(ACCOUNT, new ViewRecorder()));
        // Picks a code that always differs from the one sent: if the server sent 000000 the test
        // uses 000001, and otherwise it uses 000000.
        String wrong = "000000".equals(server.sentCode(PHONE)) ? "000001" : "000000";
        code.checkCodeVerify(ACCOUNT, wrong);
        waitFor(() -> doing.last("checkCodeVerifyFail") != null);
        assertEquals("验证码错误", doing.last("checkCodeVerifyFail")[0]);
        // A failed check must not be followed by a changePassword request.
        assertTrue(server.received("common/commondc/commonService!changePassword.action").isEmpty());

        ViewRecorder noPhone = new ViewRecorder();
        // For nophone, configOf returns null, and the failure event carries its message as the
        // second argument.
        assertEquals(null, configOf("nophone", noPhone));
        assertEquals("请补全手机号信息后重试", noPhone.last("getSysPasswordChangeConfigFail")[1]);
    }

    @Test
    public void theSecurityCodeKeepsALeadingZero() {
        ForgetPwdResetPresenter p = new ForgetPwdResetFragment().createPresenter();
        p.attach(reset.of(ForgetPwdResetContract.IView.class));
        // the MD5 of account, this password and the salt begins with a 0: all 32 digits go out
        p.resetPassword(ACCOUNT, "Reset2026ok10", "000000");
        waitFor(() -> !reset.events.isEmpty());
        // The change request carries its payload Base64-encoded in the data parameter; decoding it
        // gives the JSON text that holds securitycode.
        String data = String.valueOf(server.received("common/commondc/commonService!changePassword.action").get(0).get("data"));
        String sent = new String(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
        // Passing the decoded payload as the assertion message shows the whole payload if the
        // check fails.
        assertTrue(sent, sent.contains("\"securitycode\":\"0a88da970cf003d5c3084715283d4aaf\""));
    }
}
