/*
 * Drives Lanxin single sign-on through Login2Presenter against the fake server from
 * AppTestSupport. Each test seeds the gateway operation, builds a presenter around a
 * LoginViewRecorder, passes a code to lanxinLogin and waits for the first view event. The gateway
 * matches on loginCode alone, so a seeded code names exactly one user. The login info, login user
 * and company and copy settings in PreferenceHelper are then checked against that user's record.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * S6: started by another app (Lanxin) with a one-time login code in the launch extras: SplashActivity hands the code
 * on to LoginActivity, which gives it to Login2Presenter.lanxinLogin; the hospital server's Lanxin gateway names the
 * user, who is logged in without account or password.
 */
@RunWith(RobolectricTestRunner.class)
public class S6LanxinSsoLoginTest extends AppTestSupport {
    /**
     * Relative path of the gateway operation, used both to seed the fake server and to read back
     * the parameters the client sent to it.
     */
    private static final String GATEWAY = "lanxinAPI/lanxin/app/login.vh";

    private LoginViewRecorder start(String code) {
        // ServerConfig is loaded from the application before the presenter exists, so the request
        // goes to the server the test environment configured.
        ServerConfig.buildInstance().obtain(RuntimeEnvironment.getApplication());
        LoginViewRecorder view = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        presenter.lanxinLogin(code);
        // lanxinLogin answers asynchronously, so the wait ends at the first recorded event and
        // last() then gives the outcome.
        waitFor(() -> !view.events.isEmpty());
        return view;
    }

    /** The gateway knows two codes; an unknown one is refused. */
    private void seedGateway() {
        // single makes the operation answer one matching record rather than a list; a loginCode
        // matching no record gets the notFound text as its failure message.
        server.seed("{\"ops\":{\"" + GATEWAY + "\":{\"single\":true,\"match\":[\"loginCode\"],\"notFound\":\"登录码无效\",\"records\":["
                + "{\"loginCode\":\"LX-7731\",\"account\":\"wangwu\",\"userId\":\"3003\",\"platformType\":2,"
                + "\"compCode\":\"02\",\"copyCode\":\"007\"},"
                + "{\"loginCode\":\"LX-9040\",\"account\":\"zhaoliu\",\"userId\":\"3004\",\"platformType\":2,"
                + "\"compCode\":\"03\",\"copyCode\":\"001\"}]}}}");
    }

    @Test
    public void theCodesUserIsLoggedInWithTheirAccountSet() {
        seedGateway();

        LoginViewRecorder view = start("LX-9040");
        assertEquals("success", view.last());
        // The first request the gateway received must carry the code exactly as passed to
        // lanxinLogin.
        Map<String, Object> sent = server.received(GATEWAY).get(0);
        assertEquals("LX-9040", sent.get("loginCode"));
        LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
        assertEquals("zhaoliu", info.account);
        assertEquals("zhaoliu", PreferenceHelper.getInstance().getLoginUser());
        // Company code 03 and copy code 001 belong to the LX-9040 record, so they show the
        // settings came from the matched user and not from the other seeded one.
        assertEquals("03", PreferenceHelper.getInstance().getCompCopy().getCompCode());
        assertEquals("001", PreferenceHelper.getInstance().getCompCopy().getCopys().get(0).getCopyCode());
    }

    @Test
    public void anUnknownCodeIsAFailedLogin() {
        seedGateway();
        // LX-0000 matches neither record, so the outcome is the word failure followed by the
        // seeded notFound text.
        assertEquals("failure:登录码无效", start("LX-0000").last());
    }
}
