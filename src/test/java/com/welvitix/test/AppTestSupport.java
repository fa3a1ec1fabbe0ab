/*
 * Forms the base of the job tests. Before each test it starts one shared HTTP server from the seed
 * file, or resets the already running one to that seed. It then writes the server's address, port
 * and login settings into the default preferences, so every test starts from the same data. After
 * each test it keeps idling the main looper for a fixed half second. The static waitFor is the
 * polling loop the tests use for anything the app finishes on its own threads.
 */
package com.welvitix.test;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvitix.base.framework.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/**
 * What the job tests share: the stand-in hospital server started with the seed of the start (plus a test's own records), and
 * the app's server settings pointed at it as the network settings screen saves them.
 * The screens on AppBaseActivity run its signature check first, which ends an unsigned build (as this host is); the tests
 * begin behind that check, with the presenters, controllers and view models that those screens hand their work to, and open
 * the screens that have no check (README) themselves.
 */
public abstract class AppTestSupport {
    protected static final String ACCOUNT = "demo";
    protected static final String PASSWORD = "demo123";

    /** One server for all tests of the run: the app keeps its server address in static state, as it does between logins. */
    private static StandinServer shared;
    /**
     * The per-test handle on the shared server, through which subclasses call put, seed, received
     * and records.
     */
    protected StandinServer server;

    @Before
    public void startServer() throws Exception {
        // The seed path is resolved from the working directory, so the tests must run from the
        // module folder. A missing file fails every test in setup.
        File seed = new File(System.getProperty("user.dir"), "../stubs/standin/server/seed.json");
        String seedJson = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        if (shared == null) {
            // Port 0 lets the server take any free port; the chosen port is read back through
            // port() for the preferences below.
            shared = StandinServer.start(0, seedJson);
        } else {
            shared.reset(seedJson);
        }
        server = shared;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the settings are in place before the test's first
        // request reads them.
        pref.edit()
                .putString("pref_server_ip_handwork_set", "127.0.0.1")
                .putString("pref_server_port_handwork_set", String.valueOf(server.port()))
                .putString("pref_server_root_handwork_set", "")
                .putString("schema_type", "0")
                .putString("login_type", "0")
                .putBoolean("encrypt_config", false)
                .commit();
        // Stores a privacy status of true before every test, alongside the server settings.
        PreferenceHelper.getInstance().savePrivacyStatus(true);
    }

    /**
     * Replies to this test's requests that arrive after it ended are handled now, not in the next test; a reply that reaches a
     * screen the test already closed may throw there, which belongs to the finished test. The wait is fixed: nothing tells which
     * replies are still on their way.
     */
    @After
    public void settleLateReplies() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            try {
                // Idling runs every task queued on the main looper, including callbacks of late
                // replies. A throw from one is caught so the loop keeps draining until the half
                // second is over.
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException lateReplyToAClosedScreen) {
                // the finished test's screen is gone
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the condition holds, letting the app's network threads answer in between. */
    public static void waitFor(BooleanSupplier condition) {
        // Twenty seconds is the limit; a condition that never holds fails the test with an
        // AssertionError instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass runs the tasks already queued on the main thread, then sleeps 20 ms so
            // network threads can post their results.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs the tasks queued by the step that made the condition true, such as a
        // toast or a refresh posted right after it.
        ShadowLooper.idleMainLooper();
    }
}
