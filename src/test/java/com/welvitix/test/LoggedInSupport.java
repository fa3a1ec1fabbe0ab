/*
 * A base class for tests that need a logged-in session. Before each test, it resets the static
 * SharedPreferences holders of the preference helpers and lets fastjson use setAccessible again.
 * It then starts the server through AppTestSupport, reloads ServerConfig, and runs the main looper
 * for 300 ms to drain answers left by earlier tests. login() goes through Login2Presenter and then
 * points the REST clients at the configured root. host() and platformType() give the tests a bare
 * activity and a switchable platform type.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.util.TypeUtils;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.utils.ServerConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** AppTestSupport for jobs that need LoginInfo: logs in through the login presenter as S3LoginTest does. */
public abstract class LoggedInSupport extends AppTestSupport {

    /**
     * The preference helpers keep the SharedPreferences of the first Application they met in static fields, as one app
     * process does; each test has a new Application, so they are let go and meet the test's own preferences again.
     */
    private static final String[] PREFERENCE_HELPERS = {
            "com.welvitix.base.framework.utils.PreferenceHelper",
            "com.welvitix.goodsinventory.utils.PreferenceHelper",
            "com.welvitix.assetsinventory.utils.PreferenceHelper",
            "com.welvitix.hightrack.utils.PreferenceHelper",
            "com.welvitix.mateconfirm.utils.PreferenceHelper",
            "com.welvitix.materialrecycling.utils.PreferenceHelper",
            "com.welvitix.highvaluerecycling.utils.PreferenceHelper"};

    /**
     * The preference holders are reset before super.startServer, so that anything created from
     * here on meets this test's Application.
     */
    @Before
    @Override
    public void startServer() throws Exception {
        for (String name : PREFERENCE_HELPERS) {
            Class<?> helper = Class.forName(name);
            for (Field f : helper.getDeclaredFields()) {
                // Only static, non-final fields are cleared, and only those holding
                // SharedPreferences or an instance of the helper itself.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType() == SharedPreferences.class || f.getType() == helper)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // fastjson stops using setAccessible for the rest of the process once the JVM refuses it on a java.lang member
        // (Android has no such refusal); the app's requests serialise non-public classes, so it is let try again
        Field accessible = TypeUtils.class.getDeclaredField("setAccessibleEnable");
        accessible.setAccessible(true);
        accessible.set(null, true);
        super.startServer();
        // the server settings as the settings screen reads them again after saving (ServerConfig holds them for the process)
        ServerConfig.buildInstance().obtain(RuntimeEnvironment.getApplication());
        // answers to requests that an earlier test left running reach the main looper of this one; they belong to that
        // test's screens and are let run out before this test starts, for a fixed time: nothing tells which are still on their way
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            try {
                // Runs whatever is queued on the main looper; anything one of those tasks throws
                // is swallowed.
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException leftover) {
                // a callback of an earlier test's screen
            }
            // The pause gives network threads time to post their answers before the next drain.
            Thread.sleep(20);
        }
    }

    /**
     * Logs in as ACCOUNT/PASSWORD and fails the test unless the first event recorded is "success".
     */
    protected static void login() {
        LoginViewRecorder view = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        presenter.login(ACCOUNT, PASSWORD);
        waitFor(() -> !view.events.isEmpty());
        assertEquals("success", view.last());
        // as the network settings screen does on save, for the Retrofit clients of the server's REST paths
        Urls.setOesHrpHostBaseUrl(ServerConfig.buildInstance().getFullRootUrl2());
        // Clearing the cached Retrofit makes the next client be built on the base URL set just
        // above.
        RetrofitManager.clearOesHrpRetrofit();
    }

    /** Switches the logged-in platform type (1: OES common service, other: ERP paths), as a login to such a server leaves it. */
    protected static void platformType(int type) {
        // The changed LoginInfo is written back through setLoginInfo, so later reads of the login
        // service see the new platform type.
        LoginInfo info = LoginServiceImp.Companion.getInstance().getLoginInfo();
        info.platformType = type;
        LoginServiceImp.Companion.getInstance().setLoginInfo(info);
    }

    /** A plain screen (no signature check) that a controller's display can be built on. */
    protected static AppCompatActivity host() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }
}
