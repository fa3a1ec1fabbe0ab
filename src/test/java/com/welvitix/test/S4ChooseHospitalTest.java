/*
 * Covers the multi-hospital login. With the hand-set server IP cleared, a login first asks a
 * second server for the account's hospitals; that server is started on port 8080 with a seeded
 * authorizedInfo answer. The presenter answers with choose-hospital and hands the list to Screen.
 * The test renders that list in a real RecyclerView with ChooseLoginHospitalAdapter, clicks a row,
 * and passes the picked entry to loginOesHrp, which must log in at that entry's ipAddress. The
 * finally block stops the cloud server and restores the hand-set IP, so other tests keep logging
 * in directly.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.login2.ChooseLoginHospitalAdapter;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandinServer;

/**
 * S4: an account authorised at several hospitals. Without a hand-set server the login asks the cloud (the manifest's
 * cloud_server_url, http://127.0.0.1:8080/) which hospitals the account may use; with more than one the login screen
 * offers the picker (ChooseLoginHospitalAdapter rows), and the picked hospital's server is logged in to.
 */
@RunWith(RobolectricTestRunner.class)
public class S4ChooseHospitalTest extends AppTestSupport {

    /** The login screen: keeps the hospitals the presenter offers, as LoginActivity.hasMultiItem does. */
    static class Screen extends LoginViewRecorder {
        /**
         * Filled by hasMultiItem on the presenter's side and read by the test only after waitFor
         * has seen the event.
         */
        List<CloudHospitalEntity> hospitals;

        @Override
        public void hasMultiItem(List<CloudHospitalEntity> list) {
            hospitals = list;
            super.hasMultiItem(list);
        }
    }

    @Test
    public void severalHospitalsAreOfferedAndThePickedOneIsLoggedIn() throws Exception {
        // Three entries: two for userName demo, the second of which points at the test server, and
        // one for another user; the list is expected to show two rows.
        String hospitals = "{\"ops\":{\"authorizedInfo\":["
                + "{\"userName\":\"demo\",\"userType\":\"0\",\"name\":\"示例一院/demo\",\"account\":\"h1\",\"userId\":\"c1\","
                + "\"ipAddress\":\"http://127.0.0.1:9/\"},"
                + "{\"userName\":\"demo\",\"userType\":\"0\",\"name\":\"示例二院/demo\",\"account\":\"h2\",\"userId\":\"c2\","
                + "\"ipAddress\":\"" + server.baseUrl() + "/\"},"
                + "{\"userName\":\"other\",\"userType\":\"0\",\"name\":\"示例三院/other\",\"ipAddress\":\"http://127.0.0.1:9/\"}]}}";
        StandinServer cloud = startCloud(hospitals);
        try {
            // An empty hand-set IP is what sends the login to the cloud lookup instead of a fixed
            // server.
            handSetServer("");
            Screen screen = new Screen();
            Login2Presenter presenter = new Login2Presenter(screen, new Login2Model());
            presenter.attach(screen);
            presenter.login(ACCOUNT, PASSWORD);
            waitFor(() -> !screen.events.isEmpty());
            assertEquals("choose-hospital", screen.last());
            // The cloud request carries userName demo.
            assertEquals("demo", cloud.received("authorizedInfo").get(0).get("userName"));

            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            List<CloudHospitalEntity> picked = new ArrayList<>();
            list.setAdapter(new ChooseLoginHospitalAdapter(screen.hospitals, picked::add));
            host.setContentView(list);
            // measure and layout are run by hand so the RecyclerView binds its rows without a real
            // frame pass; 1000 by 2000 pixels is room enough for both rows.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            assertEquals(2, list.getChildCount());
            TextView second = list.getChildAt(1).findViewById(R.id.tv_text1);
            // The row text is the part of name before the slash, then 用户编号, then the userName.
            assertEquals("示例二院/用户编号demo", second.getText().toString());

            // Clicking the row puts the entry into picked through the adapter's callback, and
            // loginOesHrp is then called with it by hand.
            second.performClick();
            presenter.loginOesHrp(picked.get(0));
            // The second event is the login outcome, coming after choose-hospital.
            waitFor(() -> screen.events.size() > 1);
            assertEquals("success", screen.last());
            // The login at the picked hospital uses its userName, demo, and stores the hospital
            // name without the /demo suffix.
            assertEquals("demo", server.received("webservices/login").get(0).get("account"));
            assertEquals("示例二院", PreferenceHelper.getInstance().getLoginInfo().hospitalName);
            // No login request may reach the cloud server.
            assertTrue(cloud.received("webservices/login").isEmpty());
        } finally {
            cloud.stop();
            handSetServer("127.0.0.1");
        }
    }

    /** The server settings as the settings screen saves them (FtLoginRepository): the preference, then reread. */
    private static void handSetServer(String ip) {
        // commit, not apply, writes synchronously, so ServerConfig rereads the new value at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_server_ip_handwork_set", ip).commit();
        ServerConfig.buildInstance().obtain(RuntimeEnvironment.getApplication());
    }

    /** The cloud lookup answers on the manifest's port; another run may hold it for a moment. */
    static StandinServer startCloud(String seed) throws Exception {
        // Tries to bind port 8080 up to 51 times, 200 ms apart, about ten seconds in all, and
        // rethrows the last BindException.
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
