/*
 * Robolectric tests of EquipGsController. Each test seeds an HRP account with platformType 2 and a
 * getEquiGS answer that takes the given records, then logs in as that account directly through
 * Login2Presenter. It builds the controller on a fresh activity and attaches a recorded EquipGsUi.
 * With two records, the list is shown, and tapping the second one stores its code and name and
 * finishes the screen. With none, showNoGsPermission is called and the screen stays open.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.bean.EquipGs;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.controller.EquipGsController;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * M10: setting the asset ownership (/framework/equipGsSetting, HRP servers). FragmentEquipGs hands its work to
 * EquipGsController: the ownerships the server grants are listed; the tapped one is kept and the screen closes; a server
 * that demands a choice but grants none is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class M10AssetOwnershipTest extends AppTestSupport {

    /**
     * A recorder proxy for the UI, made anew for each test because JUnit creates a new instance
     * per test.
     */
    private final ViewRecorder ui = new ViewRecorder();
    private AppCompatActivity host;

    /**
     * records is a JSON array of ownership rows, inserted as the op's records.
     */
    private void open(String records) {
        server.seed("{\"accounts\":[{\"account\":\"hrp\",\"password\":\"hrp123\",\"loginInfo\":{\"userId\":\"5\","
                + "\"compCode\":\"01\",\"copyCode\":\"001\",\"platformType\":2,\"forceUpdatePassword\":\"false\"}}],"
                + "\"ops\":{\"getEquiGS\":{\"template\":{\"status\":0,\"message\":\"\",\"power\":1,\"result\":\"$records\"},"
                + "\"records\":" + records + "}}}");
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(login, new Login2Model());
        presenter.attach(login);
        presenter.login("hrp", "hrp123");
        waitFor(() -> !login.events.isEmpty());
        assertEquals("success", login.last());

        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EquipGsController controller = EquipGsController.getInstance(host);
        controller.setDisplay(new BaseDisplay(host));
        controller.init();
        // ui.of builds an EquipGsUi whose calls and arguments are recorded by name.
        controller.attach(ui.of(EquipGsController.EquipGsUi.class));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theTappedOwnershipIsKept() {
        open("[{\"id\":1,\"attCode\":\"A01\",\"attName\":\"设备科\"},{\"id\":2,\"attCode\":\"A02\",\"attName\":\"后勤\"}]");
        waitFor(() -> ui.last("update") != null);
        assertEquals(2, ((List<EquipGs>) ui.last("update")[0]).size());
        // The ownership request carries the logged-in account.
        assertEquals("hrp", server.received("getEquiGS").get(0).get("account"));

        ((EquipGsController.EquipGsCallBack) ui.last("setCallback")[0]).onItemClickListener(null, 1);
        // The callback handed to the screen through setCallback was tapped at position 1, so the
        // second record, A02 后勤, is stored.
        assertEquals("A02", PreferenceHelper.getInstance().getAttCode());
        assertEquals("后勤", PreferenceHelper.getInstance().getAttName());
        assertEquals(true, host.isFinishing());
    }

    @Test
    public void aRequiredChoiceWithNothingGrantedIsToldToTheUser() {
        open("[]");
        waitFor(() -> ui.last("showNoGsPermission") != null);
        // The list is never updated when nothing is granted.
        assertEquals(null, ui.last("update"));
        assertFalse(host.isFinishing());
    }
}
