/*
 * Tests the account authorisation flow through AuthPresenter against the local hospital server and
 * a cloud server started on port 8080. The presenter is built from freshly read server settings
 * and attached to a recording view. auth must finish, with authSuccess recorded, before
 * bindingAliasName is called, because the binding step works on the checked account and the picked
 * hospital. Each step answers asynchronously, so the test polls the recorder with waitFor before
 * reading what either server received or what was saved in preferences.
 */
package com.welvitix.base.framework.mvp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.network.entity.AuthEntity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.test.AppTestSupport;
import com.welvitix.test.ViewRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/**
 * S8: authorising a hospital account for the cloud (账号授权). AuthActivity's steps hand their input to AuthPresenter
 * (attached by Base2Activity): step 3 checks the account at the picked hospital, step 5 binds the alias in the cloud
 * (the manifest's cloud_server_url, http://127.0.0.1:8080/) and logs in. In this package because AuthActivity calls
 * the presenter's package-private steps.
 */
@RunWith(RobolectricTestRunner.class)
public class S8AccountAuthorisationTest extends AppTestSupport {
    private final ViewRecorder screen = new ViewRecorder();

    private AuthPresenter presenter() {
        // the server settings the app read at start
        ServerConfig.buildInstance().obtain(RuntimeEnvironment.getApplication());
        // The same recorder is given to the constructor and to attach, so callbacks land in one
        // record whichever reference the presenter uses.
        AuthPresenter presenter = new AuthPresenter(screen.of(IAuthView.class), new AuthModel());
        presenter.attach(screen.of(IAuthView.class));
        return presenter;
    }

    private CloudHospitalEntity pickedHospital() {
        CloudHospitalEntity hospital = new CloudHospitalEntity();
        hospital.setId("H-02");
        hospital.setName("示例市第一人民医院");
        // The hospital's address is the local test server, so the account check reaches it and its
        // login request can be inspected.
        hospital.setIpAddress(server.baseUrl());
        return hospital;
    }

    private static AuthEntity entered(String name, String password) {
        AuthEntity entity = new AuthEntity();
        entity.setName(name);
        entity.setPassword(password);
        entity.setUserType(0);
        return entity;
    }

    @Test
    public void theCheckedAccountIsBoundUnderItsAliasAndLoggedIn() throws Exception {
        // Two bindings, with userIds 501 and 502, are already stored. authenticationInfo appends
        // its request to authorizedInfo keyed by userId and answers with the new id, so the test
        // expects the new binding to get 503 and the saved login info to carry it.
        StandinServer cloud = startCloud("{\"ops\":{\"authenticationInfo\":{\"into\":\"authorizedInfo\",\"key\":\"userId\","
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"userId\":\"$id\"}}},"
                + "\"authorizedInfo\":["
                + "{\"userId\":\"501\",\"userName\":\"lisi\",\"account\":\"李四手机\",\"id\":\"H-01\"},"
                + "{\"userId\":\"502\",\"userName\":\"wangwu\",\"account\":\"王五\",\"id\":\"H-02\"}]}}");
        try {
            AuthPresenter presenter = presenter();
            presenter.auth(pickedHospital(), entered(ACCOUNT, PASSWORD));
            waitFor(() -> screen.last("authSuccess") != null);
            // The entered password reaches the hospital login request unchanged.
            assertEquals(PASSWORD, server.received("webservices/login").get(0).get("password"));

            presenter.bindingAliasName("张三的手机");
            waitFor(() -> screen.last("loginSuccess") != null);
            Map<String, Object> bound = cloud.received("authenticationInfo").get(0);
            assertEquals("H-02", bound.get("id"));
            assertEquals(ACCOUNT, bound.get("userName"));
            List<Map<String, Object>> bindings = cloud.records("authorizedInfo");
            // Two seeded rows plus the new one, so index 2 is the appended binding that carries
            // the alias.
            assertEquals(3, bindings.size());
            assertEquals("张三的手机", bindings.get(2).get("account"));
            LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
            assertEquals("张三的手机", info.serverAliasName);
            assertEquals("503", info.cloudUserId);
            assertEquals("示例市第一人民医院", info.hospitalName);
        } finally {
            // Stopping in finally frees port 8080 for the next test even when an assertion fails.
            cloud.stop();
        }
    }

    @Test
    public void noHospitalOrAWrongPasswordIsNotAuthorised() {
        AuthPresenter presenter = presenter();
        // A null hospital is refused before any request: the fail message is already recorded when
        // auth returns, so no wait is needed, and the login endpoint stays empty.
        presenter.auth(null, entered(ACCOUNT, PASSWORD));
        assertEquals("请先选择医院", screen.last("authFail")[0]);
        assertTrue(server.received("webservices/login").isEmpty());

        presenter.auth(pickedHospital(), entered(ACCOUNT, "not-the-password"));
        // A wrong password does reach the server; the test only waits for authFail and then checks
        // that authSuccess never came.
        waitFor(() -> screen.events.contains("authFail"));
        assertEquals(null, screen.last("authSuccess"));
    }

    /** The cloud answers on the manifest's port; another run may hold it for a moment. */
    private static StandinServer startCloud(String seed) throws Exception {
        // Retries every 200 ms; the 51st failed bind (i == 50), after roughly ten seconds of
        // waiting, rethrows the BindException.
        for (int i = 0; ; i++) {
            try {
                return StandinServer.start(8080, seed);
            } catch (java.net.BindException e) {
                if (i == 50) throw e;
                Thread.sleep(200);
            }
        }
    }
}
