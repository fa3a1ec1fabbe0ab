/*
 * Adds the cloud CA servers to the job tests' setup. Before each test it starts the servers for
 * one project and app and creates one account with a valid certificate and PIN. It then writes the
 * servers' address, port, project and app keys into the preferences the SDK reads, and after each
 * test it stops them. JUnit runs the superclass's @Before methods first, so the hospital server is
 * ready before these start. cloudLogin drives the CA screen's view model over a real Retrofit
 * client and returns its login result once it is no longer loading.
 */
package com.welvitix.test;

import android.preference.PreferenceManager;

import com.welvitix.base.framework.hilt.AppBaseModule;
import com.welvitix.base.framework.network.Resource;
import com.welvitix.base.framework.network.Status;
import com.welvitix.ft_bottomtabbar.ApiService;
import com.welvitix.ft_bottomtabbar.Repository;
import com.welvitix.ft_bottomtabbar.bhrdca.BHRDCAViewModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import standin.server.BhrdCloudServer;

/**
 * M3 and CA3's cloud signing: the stand-in cloud CA servers with the seeded user zhangsan (password pw, a valid
 * certificate, PIN 123456), and the app's settings of the soft-certificate SDK (BHRDConfig) pointed at them.
 */
public abstract class BhrdCloudSupport extends FinJobSupport {
    protected static final String CLOUD_USER = "zhangsan";
    protected static final String CLOUD_PASSWORD = "pw";
    protected BhrdCloudServer cloud;

    @Before
    public void startCloud() throws IOException {
        // The project id, app id and app key passed here are the same values written into the
        // preferences below.
        cloud = BhrdCloudServer.start("PRJ-01", "APP-01", "app-key-01");
        // The PIN given to the account is the same 123456 that cloudLogin always sends.
        cloud.account(CLOUD_USER, CLOUD_PASSWORD, BhrdCloudServer.VALID_CERT, "123456");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_bhrd_server_ip", "127.0.0.1")
                .putString("pref_bhrd_server_port", String.valueOf(cloud.softPort()))
                .putString("pref_bhrd_project_id", "PRJ-01")
                .putString("pref_bhrd_project_key", "prj-key-01")
                .putString("pref_bhrd_platform_url", cloud.platformUrl())
                .putString("pref_bhrd_app_id", "APP-01")
                .putString("pref_bhrd_app_key", "app-key-01")
                .commit();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** The cloud login of the CA screen (BHRDCAActivity hands the entered user, password and PIN to its view model). */
    protected static Resource<?> cloudLogin(String user, String password) {
        // Builds the OkHttp client and Retrofit instance directly from the module, outside
        // dependency injection, so the view model's requests go to the configured servers.
        ApiService api = new AppBaseModule().provideRetrofit(new AppBaseModule().provideOkHttpClient()).create(ApiService.class);
        BHRDCAViewModel vm = new BHRDCAViewModel(new Repository(api));
        vm.bhrdYunLogin(user, password, "123456");
        // Polls until the status leaves LOADING, so the returned resource is a finished result, or
        // fails after waitFor's twenty seconds.
        waitFor(() -> vm.getResourceBHRDYunLogin().getValue().getStatus() != Status.LOADING);
        return vm.getResourceBHRDYunLogin().getValue();
    }
}
