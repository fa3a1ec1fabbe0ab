/*
 * Tests choosing an account set: log in through Login2Presenter against the seeded test server,
 * then drive ChooseCompCopyController through a recording view and check what PreferenceHelper
 * stores and which requests the server received. The menus given to the seed decide the permission
 * check: one menu entry lets the chosen set through, while an empty array gets it refused. The
 * account starts on set 01, so each test chooses the second set, 02, and checks whether the login
 * moved to it.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.controller.ChooseCompCopyController;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.base.framework.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * M9: choosing the unit / account set (/framework/compCopy). ChooseCompCopyFragment hands its work to
 * ChooseCompCopyController: it lists the sets the server offers; a chosen set is first checked for permissions on the
 * server, then kept in the login, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class M9AccountSetTest extends AppTestSupport {

    /**
     * One account with two units, each having one copy. menus is spliced in as raw JSON, so the
     * caller passes array text.
     */
    private static String seed(String menus) {
        return "{\"accounts\":[{\"account\":\"sets\",\"password\":\"sets123\","
                + "\"loginInfo\":{\"userId\":\"9\",\"platformType\":1,\"deptName\":\"设备科\",\"forceUpdatePassword\":\"false\"},"
                + "\"compCopys\":[{\"compCode\":\"01\",\"compName\":\"一院\",\"copys\":[{\"copyCode\":\"001\",\"copyName\":\"2025\"}]},"
                + "{\"compCode\":\"02\",\"compName\":\"二院\",\"copys\":[{\"copyCode\":\"002\",\"copyName\":\"2026\"}]}],"
                + "\"menus\":" + menus + "}]}";
    }

    /**
     * Records every call made on the view by method name, including the callback handed over
     * through setCallback.
     */
    private final ViewRecorder ui = new ViewRecorder();
    private AppCompatActivity host;
    private Controller controller;

    /**
     * Order matters: seed, log in and wait for success, and only then attach to the controller,
     * which lists the sets as soon as it is attached.
     */
    @SuppressWarnings("unchecked")
    private List<CompCopy> openSets(String menus) {
        server.seed(seed(menus));
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter presenter = new Login2Presenter(login, new Login2Model());
        presenter.attach(login);
        presenter.login("sets", "sets123");
        // Waits for any login event, then requires that the latest one is "success".
        waitFor(() -> !login.events.isEmpty());
        assertEquals("success", login.last());

        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        controller = ChooseCompCopyController.getInstance();
        controller.setDisplay(new BaseDisplay(host));
        controller.init();
        controller.attach(ui.of(ChooseCompCopyController.ChooseCompCopyUi.class));
        waitFor(() -> ui.last("refresh") != null);
        return (List<CompCopy>) ui.last("refresh")[0];
    }

    private void choose(CompCopy set) {
        ChooseCompCopyController.ChooseCompCopyCallBack callback =
                (ChooseCompCopyController.ChooseCompCopyCallBack) ui.last("setCallback")[0];
        callback.onCompCopySelected(set);
    }

    @Test
    public void aPermittedSetIsKeptAndTheScreenCloses() {
        List<CompCopy> sets = openSets("[{\"keys\":\"120301\",\"value\":\"报修\"}]");
        assertEquals(2, sets.size());
        assertEquals("二院", sets.get(1).getCompName());

        choose(sets.get(1));
        // The screen closes by finishing the host activity.
        waitFor(host::isFinishing);
        LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
        assertEquals("02", info.compCode);
        assertEquals("002", info.copyCode);
        // The stored copy bean moves to the new set as well, not just the login info.
        assertEquals("002", PreferenceHelper.getInstance().getCopyBean().getCopyCode());
        assertEquals("设置成功", ui.last("showToast")[0]);
        List<Map<String, Object>> switched = server.received("common/commondc/commonService!setUserLoginInfo.action");
        // The last setUserLoginInfo request carried the chosen unit, 02.
        assertEquals("02", switched.get(switched.size() - 1).get("compCode"));
    }

    @Test
    public void aSetWithoutPermissionsIsRefusedAndTheServerPutBack() {
        List<CompCopy> sets = openSets("[]");
        choose(sets.get(1));
        waitFor(() -> ui.last("showNoPermissionDialog") != null);
        // The refused set is not stored; the login keeps 01.
        assertEquals("01", PreferenceHelper.getInstance().getLoginInfo().compCode);
        // the server was first moved to the chosen set for the check, then put back on the stored one
        waitFor(() -> "01".equals(last(server.received("common/commondc/commonService!setUserLoginInfo.action"))));
        assertTrue(!host.isFinishing());
    }

    @Test
    public void leavingWhileTheSetIsCheckedKeepsTheStoredSet() throws InterruptedException {
        List<CompCopy> sets = openSets("[{\"keys\":\"120301\",\"value\":\"报修\"}]");
        // getMenus requests counted before choosing, so that the check for the chosen set shows up
        // as one more request.
        int asked = server.received("orgAuthor_AppAfterLoginBo_bo.getMenus").size();
        choose(sets.get(1));
        // the user leaves while the permission check is on its way back
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds until the check request has reached the server.
        while (server.received("orgAuthor_AppAfterLoginBo_bo.getMenus").size() == asked && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        controller.suspend();
        // Waits one more second so that a late answer would have had time to arrive and be
        // handled.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("01", PreferenceHelper.getInstance().getLoginInfo().compCode);
    }

    /**
     * compCode of the most recent request; the list must not be empty.
     */
    private static Object last(List<Map<String, Object>> requests) {
        return requests.get(requests.size() - 1).get("compCode");
    }
}
