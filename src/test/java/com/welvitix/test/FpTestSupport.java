/*
 * Prepares each repair-module test and cleans up after it. Before the test, it installs a handler
 * for uncaught exceptions and clears the preference helpers' instances. It then rereads the server
 * settings, logs in through Login2Presenter (requiring success) and builds a host activity wrapped
 * in the module's display. After the test, it idles the main looper for a fixed time, then
 * suspends every tracked controller, last started first. join wires a recorded Ui into a
 * ModuleController in the order setDisplay, init, track, attach. The screen helpers read the
 * activities the module started from the host.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ModuleController;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the repair-module (failureport) tests share: logged in as the seeded account, a plain host activity for the
 * module's display (its screens end at the signature check), and a controller joined to a recorded Ui as the module's
 * fragments join them (setDisplay, init, attach).
 */
public abstract class FpTestSupport extends AppTestSupport {
    /**
     * A new host and display are built before every test, so no test sees another's started
     * activities.
     */
    protected AppCompatActivity host;
    protected AndroidDisplay display;

    @Before
    public void loginAndHost() {
        // an exception that escapes an app thread is reported instead of ending the test JVM (the app's crash handler exits);
        // threads left over from earlier tests end here too, so it is not pinned on this test
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("uncaught in app thread " + t.getName() + ": " + e);
        });
        // the preference helpers keep the handle of the application they first saw; each test has an application of its own
        resetStatic(com.welvitix.base.framework.utils.PreferenceHelper.class, "instance");
        resetStatic(com.welvitix.failureport.util.PreferenceHelper.class, "instance");
        com.welvitix.base.framework.utils.PreferenceHelper.getInstance().savePrivacyStatus(true);
        // the server settings are read again as the app does when they change (ServerConfig.onConfigChanged):
        // each test's stand-in listens on a port of its own
        ServerConfig.buildInstance().obtain(RuntimeEnvironment.getApplication());
        LoginViewRecorder view = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        presenter.login(ACCOUNT, PASSWORD);
        // The login reply arrives on another thread, so the test waits for the first view event
        // and then requires the last one to be success.
        waitFor(() -> !view.events.isEmpty());
        assertEquals("success", view.last());
        // The host is built after login, so the display wraps an activity of a logged-in session.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        display = new AndroidDisplay(host);
    }

    /** Controllers the test set up: suspended after it, as their screens do when they go, so no bus keeps them. */
    private final List<Controller<?, ?, ?>> started = new ArrayList<>();

    /**
     * Sets a static field to null by reflection so the next getInstance builds anew; a missing
     * field fails the test as an AssertionError.
     */
    private static void resetStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            // The target is null because the field is static.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void suspendControllers() {
        // replies still on their way are handled while their screens are there, for a fixed time: nothing tells which are left
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Going backwards suspends the last-started controller first; one that throws a
        // RuntimeException is skipped so the rest are still suspended.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).suspend();
            } catch (RuntimeException e) {
                // already gone with its screen
            }
        }
    }

    /** Keeps a controller the test initialised itself, to be suspended after the test. */
    protected void track(Controller<?, ?, ?> controller) {
        started.add(controller);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <T> T join(ModuleController controller, FpUiRecorder ui, Class<T> uiType, Class<?>... more) {
        // The recorder's proxy implements uiType and any further interfaces, and the proxy is cast
        // to MUi for the raw attach call.
        T view = ui.as(uiType, more);
        controller.setDisplay(display);
        controller.init();
        // Tracking comes before attach, so a controller is still suspended after the test if
        // attach throws.
        track(controller);
        controller.attach((ModuleController.MUi) view);
        return view;
    }

    /** Seeds the stand-in server; the JSON may use ' for ". */
    protected void seed(String json) {
        // Every single quote becomes a double quote, so seeded JSON cannot hold a literal ' in its
        // text.
        server.seed(json.replace('\'', '"'));
    }

    /** The class name of the next screen the module opened from the host, or null. */
    protected String nextScreen() {
        Intent intent = nextIntent();
        // Null both when no activity was started and when the intent names no component.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The next screen the module opened from the host (its intent), or null. */
    protected Intent nextIntent() {
        // The shadow hands each started intent out once, so a later call gives the next one or
        // null.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Waits until the module opens a screen from the host and gives its intent. */
    protected Intent awaitScreen() {
        Intent[] seen = new Intent[1];
        // The intent is kept inside the condition because a second nextIntent call would move past
        // the one the wait saw.
        waitFor(() -> (seen[0] = nextIntent()) != null);
        return seen[0];
    }
}
