/*
 * Sets up each self-service test in its new application. Before each test the server settings are
 * re-read and the preference helpers' kept instances are dropped. login() signs in through the
 * login presenter and only then builds the host activity. started() and toasts() read back which
 * screens started and what controllers showed.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the self-service (selfhelp) and HR job tests share: the login through the app's own login presenter (the jobs read
 * LoginInfo), and a plain host activity for the module's display, whose started screens are read back as intents.
 */
public abstract class SelfServiceJobTest extends AppTestSupport {
    /**
     * Null until login() builds it, so tests that host fragments must log in first.
     */
    protected AppCompatActivity host;

    /**
     * Each test runs in a new application, but a few holders live for the whole process: ServerConfig keeps the server
     * settings read when it was first made (each test's stand-in listens on a new port, so they are read again as after
     * saving them on the settings screen), and the preference helpers keep the first application's preference file
     * (dropped, so the next use opens this application's, where the login is stored).
     */
    @Before
    public void readServerSettings() throws Exception {
        ServerConfig.buildInstance().obtain(RuntimeEnvironment.getApplication());
        // Both helper classes are cleared the same way, through their static field named instance.
        for (Class<?> helper : new Class<?>[]{PreferenceHelper.class, com.welvitix.selfhelp.utils.PreferenceHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Saved after the reset, so it goes to this application's preferences rather than the
        // first one's.
        PreferenceHelper.getInstance().savePrivacyStatus(true);
    }

    protected void login() {
        LoginViewRecorder view = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        presenter.login(ACCOUNT, PASSWORD);
        // The login answers later; its first recorded event is the outcome, and that outcome must
        // be success.
        waitFor(() -> !view.events.isEmpty());
        assertEquals("success", view.last());
        // Built only after the login succeeds; setup() takes the activity through create, start
        // and resume.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The screen the display started last (null if none). */
    protected Intent started() {
        // Each call removes the intent it returns, so a second call gives the one after it, or
        // null.
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    /** The messages a controller showed its screen as toasts. */
    protected static List<String> toasts(UiRecorder<?, ?> screen) {
        List<String> shown = new ArrayList<>();
        // Locked on the list the recorder itself locks while adding, as a controller may record
        // from another thread. call[0] is the method name and call[1] its first argument.
        synchronized (screen.calls) {
            for (Object[] call : screen.calls) if ("showToast".equals(call[0])) shown.add(String.valueOf(call[1]));
        }
        return shown;
    }
}
