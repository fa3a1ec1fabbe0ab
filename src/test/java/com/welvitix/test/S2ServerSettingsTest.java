/*
 * Saves a server configuration through NetSettingsViewModel and FtLoginRepository, then logs in
 * with Login2Presenter to show that the login follows it. An older configuration pointing at port
 * 9 is saved first. The test then checks that saving a new one leaves only the new one checked,
 * adds exactly one row, and sends the login to the test server instead of the old port.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvitix.base.framework.bean.NetConfigBean;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.ft_login.netsettings.NetSettingsViewModel;
import com.welvitix.ft_login.repository.FtLoginRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * S2: configuring the hospital server. The settings screen (NetSettingsActivity) hands its form to NetSettingsViewModel,
 * which stores the configuration in the Room list (oes_net_configs) as the only checked one and points the login at it.
 */
@RunWith(RobolectricTestRunner.class)
public class S2ServerSettingsTest extends AppTestSupport {

    @Test
    public void aSavedConfigurationBecomesTheCheckedOneAndTheLoginUsesIt() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        FtLoginRepository repository = new FtLoginRepository(pref);
        NetConfigBean old = new NetConfigBean();
        old.setName("旧配置");
        old.setIp("127.0.0.1");
        old.setPort("9");
        // Saving also writes the port to the pref_server_port_handwork_set preference, as the
        // assertion checks.
        repository.saveNetConfig(old);
        assertEquals("9", pref.getString("pref_server_port_handwork_set", null));
        // The list may already hold rows, so the row count and the default name are worked out
        // from this starting size.
        int before = repository.loadNetConfigList().size();

        NetSettingsViewModel form = new NetSettingsViewModel(repository);
        // An empty Intent makes the form create a new configuration; its default name is 配置
        // followed by the next row number, so 配置2 when one row exists.
        form.initIntent(new Intent());
        waitFor(() -> form.getNetConfigBean().getValue() != null);
        NetConfigBean bean = form.getNetConfigBean().getValue();
        assertEquals("配置" + (before + 1), bean.getName());
        bean.setIp("127.0.0.1");
        // Points the new configuration at the test server's port, with encryption off.
        bean.setPort(String.valueOf(server.port()));
        bean.setEncryptConfig(false);
        form.saveNetConfig();
        assertEquals("保存成功", form.getResource().getValue().getMessage());

        // Collects the names of the checked rows; exactly one, the new configuration, must remain.
        List<String> checked = new ArrayList<>();
        for (NetConfigBean b : repository.loadNetConfigList()) {
            if (b.getChecked()) checked.add(b.getName());
        }
        assertEquals("[配置" + (before + 1) + "]", checked.toString());
        assertEquals(before + 1, repository.loadNetConfigList().size());

        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(login, new Login2Model());
        presenter.attach(login);
        presenter.login(ACCOUNT, PASSWORD);
        // The presenter reports asynchronously, and the first recorded event is the outcome.
        waitFor(() -> !login.events.isEmpty());
        assertEquals("success", login.last());
        // The login request must have reached the server that the saved configuration names.
        assertTrue(!server.received("webservices/login").isEmpty());
    }
}
