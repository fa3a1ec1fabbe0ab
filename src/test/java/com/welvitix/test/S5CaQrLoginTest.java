/*
 * Walks through the CA QR login in steps the test drives itself. It seeds the server with a
 * CA-only account and a yzbConfig answer, and logs in once with the password account so the loader
 * knows which server to ask. It then loads the config, creates a QR code on the CA server named by
 * the config's base URL and IDs, and polls once before and once after the scan. Last, it logs in
 * with the decoded token. Every callback appends a label to events, and each step waits for its
 * own index, so the steps run strictly in order.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.mvp.login2.ca.CaQrLoginHelper;
import com.welvitix.base.framework.mvp.login2.ca.YzbConfig;
import com.welvitix.base.framework.mvp.login2.ca.YzbConfigLoader;
import com.welvitix.base.framework.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.CaCloudKeyServer;

/**
 * S5: logging in by CA QR code. The login screen reads the hospital's yzbConfig (which turns the button on and names
 * the CA project); the QR dialog hands its work to CaQrLoginHelper (code created, status polled); the CA phone app's
 * scan is fed to the CA stand-in; the confirmed user's token is decoded and logged in without a password, as
 * LoginActivity.loginWithCaUserToken does.
 */
@RunWith(RobolectricTestRunner.class)
public class S5CaQrLoginTest extends AppTestSupport {

    /** What the helper's callbacks delivered, in order. */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Waits until the event at index exists and returns it: index 0 is the config, 1 the QR code,
     * 2 the first poll and 3 the second.
     */
    private String waitForEvent(int index) {
        waitFor(() -> events.size() > index);
        return events.get(index);
    }

    @Test
    public void theScannedUserIsLoggedInWithoutAPassword() throws Exception {
        // Port 0 lets the CA server take a free port, and its base URL goes into the seeded
        // config; P-01 and APP-01 must match the projectID and applicationID in that config.
        CaCloudKeyServer ca = CaCloudKeyServer.start(0, "P-01", "APP-01");
        try {
            // The seed holds the CA user causer with its loginInfo, plus a templated yzbConfig
            // answer that turns the scan on and names the CA server.
            server.seed("{\"accounts\":[{\"account\":\"causer\",\"password\":\"ca-only\",\"loginInfo\":{\"userId\":\"2002\","
                    + "\"platformType\":2,\"forceUpdatePassword\":\"false\"}}],"
                    + "\"ops\":{\"static/h5/yzbConfig.json\":{\"template\":{\"status\":0,\"result\":{\"openCaScan\":true,"
                    + "\"caBaseUrl\":\"" + ca.baseUrl() + "\",\"projectID\":\"P-01\",\"applicationID\":\"APP-01\"}}}}}");
            // the login screen asks the server of the last login on this device for its yzbConfig
            LoginViewRecorder earlier = new LoginViewRecorder();
            Login2Presenter first = new Login2Presenter(earlier, new Login2Model());
            first.attach(earlier);
            first.login(ACCOUNT, PASSWORD);
            waitFor(() -> !earlier.events.isEmpty());
            // One-element arrays carry results out of the anonymous callbacks, which can capture
            // only effectively final locals.
            YzbConfig[] config = new YzbConfig[1];
            new YzbConfigLoader().load(new YzbConfigLoader.LoadCallback() {
                @Override public void onResult(YzbConfig c) { config[0] = c; events.add("config"); }
                @Override public void onError(String error) { events.add("config-error:" + error); }
            });
            assertEquals("config", waitForEvent(0));
            assertTrue(config[0].isOpenCaScan());
            // The loaded config was also kept in preferences and must parse back.
            assertNotNull(YzbConfigLoader.parseConfig(PreferenceHelper.getInstance().getYzbConfig()));

            CaQrLoginHelper helper = new CaQrLoginHelper(config[0].getCaBaseUrl(), config[0].getProjectID(),
                    config[0].getApplicationID());
            String[] identity = new String[1];
            helper.createQrCode(new CaQrLoginHelper.QrCreateCallback() {
                @Override public void onSuccess(Bitmap qr, String id, int expire) { identity[0] = id; events.add("qr:" + expire); }
                @Override public void onError(String message) { events.add("qr-error:" + message); }
            });
            // The QR callback must report an expiry of 120.
            assertEquals("qr:120", waitForEvent(1));

            String[] token = new String[1];
            CaQrLoginHelper.QrPollCallback poll = new CaQrLoginHelper.QrPollCallback() {
                @Override public void onPending() { events.add("pending"); }
                @Override public void onSuccess(String userUid) { token[0] = userUid; events.add("scanned"); }
                @Override public void onError(String message) { events.add("poll-error:" + message); }
            };
            // Before the scan, the status is pending.
            helper.pollStatus(identity[0], poll);
            assertEquals("pending", waitForEvent(2));
            // scan must report success for the identity just created, tying it to causer.
            assertTrue(ca.scan(identity[0], "causer"));
            helper.pollStatus(identity[0], poll);
            assertEquals("scanned", waitForEvent(3));

            LoginViewRecorder view = new LoginViewRecorder();
            Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
            presenter.attach(view);
            // The user UID from the poll is Base64 text; its UTF-8 decoding is passed as the
            // account to the login without a platform ID.
            presenter.loginOesWithOutPlanformId(new String(Base64.decode(token[0], Base64.DEFAULT), StandardCharsets.UTF_8));
            waitFor(() -> !view.events.isEmpty());
            assertEquals("success", view.last());
            // The decoded account reached loginWithOutPlatformID as causer, and the stored
            // loginInfo is the seeded one, with userId 2002.
            assertEquals("causer", server.received("webservices/loginWithOutPlatformID").get(0).get("account"));
            assertEquals("2002", PreferenceHelper.getInstance().getLoginInfo().userId);
        } finally {
            // Stopped in finally so that a failed step does not leave the CA server running.
            ca.stop();
        }
    }
}
