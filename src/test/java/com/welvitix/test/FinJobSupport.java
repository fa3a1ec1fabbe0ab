/*
 * Base for the finance and related job tests: before each test it resets static singletons that
 * would otherwise point at an earlier test's application, and it offers a real login plus helpers
 * for reading requests and live data. Each test gets a fresh application, while the preference
 * helpers and the finance database session cache their objects in static fields. Nulling them
 * before each test makes the app reopen them against the current application.
 */
package com.welvitix.test;

import androidx.lifecycle.MutableLiveData;

import com.welvitix.base.framework.hilt.AppBaseModule;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.network.ApiService;
import com.welvitix.base.framework.network.Resource;
import com.welvitix.base.framework.network.Status;
import com.welvitix.base.framework.repository.BaseRepository;
import com.welvitix.base.framework.vm.BaseVM;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/** The finance, contract, quote and performance job tests: logged in through the app's login presenter first. */
public abstract class FinJobSupport extends AppTestSupport {

    /**
     * The preference helpers keep the preferences of the first test's application in static fields; each test's
     * application gets its own, so both helpers open the current one again (on a device there is one application).
     */
    @Before
    public void reopenPreferences() {
        // an exception that escapes an app thread is reported instead of ending the test JVM (the app's crash handler exits)
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // Only prints; the test goes on and fails on its own assertions or timeouts.
            System.err.println("uncaught in app thread " + t.getName() + ": " + e);
            e.printStackTrace();
        });
        // Nulling the cached instance makes the next getInstance open this application's
        // preferences.
        ReflectionHelpers.setStaticField(com.welvitix.base.framework.utils.PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(com.welvitix.finance.utils.PreferenceHelper.class, "instance", null);
        // The reopened preferences start empty, so the privacy status is stored as true again for
        // each test.
        com.welvitix.base.framework.utils.PreferenceHelper.getInstance().savePrivacyStatus(true);
        // The finance greenDAO session is kept in static fields too: open this test's database.
        com.welvitix.finance.database.dao.DaoMaster old =
                ReflectionHelpers.getStaticField(com.welvitix.finance.FinanceApplication.class, "daoMaster");
        // The old database is closed before its master is dropped, so its handle is not left open.
        if (old != null) old.getDatabase().close();
        ReflectionHelpers.setStaticField(com.welvitix.finance.FinanceApplication.class, "daoSession", null);
        ReflectionHelpers.setStaticField(com.welvitix.finance.FinanceApplication.class, "daoMaster", null);
    }

    protected void login() {
        login(ACCOUNT, PASSWORD);
    }

    protected void login(String account, String password) {
        LoginViewRecorder view = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(view, new Login2Model());
        presenter.attach(view);
        presenter.login(account, password);
        waitFor(() -> !view.events.isEmpty());
        // The login waits for the first event only; anything but "success" fails the test with
        // that event.
        if (!"success".equals(view.last())) throw new AssertionError(view.last());
    }

    /** The data a request carried (form fields with `data` merged in) for the n-th call of the op. */
    protected Object sent(String op, int n, String field) {
        // n counts calls from 0, so sent(op, 0, f) reads the first request.
        return server.received(op).get(n).get(field);
    }

    /** BaseVM as Hilt builds it for the pane and the detail screen (AppBaseModule's Retrofit on the logged-in server). */
    protected static BaseVM signingModel() {
        AppBaseModule module = new AppBaseModule();
        // The same provider chain as the Hilt module: client, then Retrofit, then the API service.
        ApiService api = module.provideApiService(module.provideRetrofit(module.provideOkHttpClient()));
        return new BaseVM(new BaseRepository(api));
    }

    /** The live data's value once it is no longer loading. */
    protected static Resource<?> done(MutableLiveData<Resource<Object>> live) {
        // Returns the first value that is neither null nor LOADING, so the caller sees the settled
        // value: success or error.
        waitFor(() -> live.getValue() != null && live.getValue().getStatus() != Status.LOADING);
        return live.getValue();
    }
}
