/*
 * Plays the login screen for Login2Presenter: each outcome it is told is recorded as a short
 * string in events, and loading calls are ignored. isNetOk always returns true, so the presenter
 * always goes on to the server. The lifecycle is resumed from construction, so lifecycle-bound
 * work is not held back.
 */
package com.welvitix.test;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.welvitix.base.framework.mvp.login2.ILogin2View;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

import java.util.ArrayList;
import java.util.List;

/** The login screen's side of Login2Presenter, as the tests see it: what the presenter told the screen. */
public class LoginViewRecorder implements ILogin2View {
    /**
     * Tests poll this list with waitFor, and last() reads its newest entry.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * createUnsafe skips the main-thread checks, so the registry can be built and moved on the
     * test's thread.
     */
    private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

    public LoginViewRecorder() {
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override public void loginSuccess() { events.add("success"); }
    @Override public void loginFailure(String msg) { events.add("failure:" + msg); }
    /**
     * Only the message is recorded; the hospital name is dropped.
     */
    @Override public void loginFailureByMultiHospital(String hospitalName, String msg) { events.add("failure-dialog:" + msg); }
    @Override public void loginFailureByNameInvalid() { events.add("name-invalid"); }
    @Override public void loginFailureByPasswordInvalid() { events.add("password-invalid"); }
    @Override public void loginFailureByNoAuth() { events.add("no-auth"); }
    @Override public void forceUpdatePwd() { events.add("force-update-password"); }
    @Override public void hasMultiItem(List<CloudHospitalEntity> list) { events.add("choose-hospital"); }
    @Override public void showLoading() { }
    @Override public void hideLoading() { }
    @Override public boolean isNetOk() { return true; }
    @Override public void netUnavailable() { events.add("net-unavailable"); }
    @Override public void showLoading(boolean cancelable, @NonNull String message) { }

    /**
     * Returns null before any event.
     */
    public String last() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }
}
