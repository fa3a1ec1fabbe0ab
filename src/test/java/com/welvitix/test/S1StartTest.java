/*
 * Builds SplashActivity with Robolectric and checks that creating it asks for a process exit with
 * status 0, finishes the activity, starts nothing and leaves the privacy consent unset. Before
 * each test a temporary SecurityManager turns System.exit into an ExitCalled exception that
 * carries the status, and the previous manager is put back after the test.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welvitix.base.framework.SplashActivity;
import com.welvitix.base.framework.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

/**
 * S1: the start. Every screen first checks the app's signing certificate (AppBaseActivity -> SignTool.checkSign); a build
 * that is not signed with the app's key, as in this host, is finished and the process ends before the privacy dialog.
 * The test turns the process end into an exception so that it can watch it.
 */
@RunWith(RobolectricTestRunner.class)
public class S1StartTest {
    /**
     * The manager in place before the test, put back by restore so later tests run with it.
     */
    private SecurityManager previous;

    /**
     * Thrown in place of the exit; it extends SecurityException, the exception checkExit is
     * declared to throw.
     */
    static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Before
    @SuppressWarnings("removal")
    public void catchExit() {
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Every exit attempt raises ExitCalled, so controller.create() unwinds to the test
                // instead of ending the JVM.
                throw new ExitCalled(status);
            }

            // Both checkPermission overrides allow everything, so only exit is affected.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void restore() {
        System.setSecurityManager(previous);
    }

    @Test
    public void anUnsignedBuildEndsAtTheSignatureCheckBeforeTheConsent() {
        // Consent is cleared first, so the last assertion shows it was not granted during the
        // start.
        PreferenceHelper.getInstance().savePrivacyStatus(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        ExitCalled exit = null;
        try {
            controller.create();
        } catch (ExitCalled e) {
            exit = e;
        }
        // Checked before exit.status is read, so a missing exit fails with this message and not
        // with a NullPointerException.
        assertTrue("the process end was requested", exit != null);
        assertEquals(0, exit.status);
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(!PreferenceHelper.getInstance().getPrivacyStatus());
    }
}
