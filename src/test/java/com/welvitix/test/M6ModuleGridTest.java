/*
 * Logs in an account with its own menu codes and drives CustomHospitalPresenter directly, with a
 * recorder in place of the view. loadGrid seeds the server and waits for a successful login. It
 * then points the router's static context at this test's Application, loads the grid, and waits
 * for refreshMenuList. The tests read the grouped tiles from the recorder and call clickEntrance
 * with single codes. They check either the started activity and its extras or the message passed
 * to loadPermissionFail.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.failureport.FailureBillInputActivity;
import com.welvitix.ft_hospital.CustomHospitalPresenter;
import com.welvitix.ft_hospital.ICustomHospitalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * M6: the module grid of the "my hospital" tab. CustomHospitalFragment hands its work to CustomHospitalPresenter: the menu codes
 * granted to the account come from the server (getMenus), are grouped by their first two digits, and a tapped tile
 * (clickEntrance) opens the route its code names, gated on the user's duties.
 */
@RunWith(RobolectricTestRunner.class)
public class M6ModuleGridTest extends AppTestSupport {

    /** An account with its own menus: codes of three groups, a header, a hidden code, an H5 page and a code without route. */
    private static final String SEED = "{\"accounts\":[{\"account\":\"grid\",\"password\":\"grid123\","
            + "\"loginInfo\":{\"userId\":\"7\",\"compCode\":\"01\",\"copyCode\":\"001\",\"platformType\":1,"
            + "\"interfaceVersion\":\"6.0.0\",\"forceUpdatePassword\":\"false\",\"appRedirect\":\"0\","
            + "\"userDuty\":[{\"key\":\"manage\",\"value\":\"维修受理\"}]},"
            + "\"menus\":[{\"keys\":\"120000\",\"value\":\"设备\"},{\"keys\":\"120301\",\"value\":\"报修\",\"desc\":\"order=3\"},"
            + "{\"keys\":\"120303\",\"value\":\"工单处理\"},{\"keys\":\"120201\",\"value\":\"资产盘点\"},"
            + "{\"keys\":\"130202\",\"value\":\"通讯录\"},{\"keys\":\"130107\",\"value\":\"规章制度\"},"
            + "{\"keys\":\"140202\",\"value\":\"智能报销\",\"url\":\"${base}/h5/expense.html\"},"
            + "{\"keys\":\"199999\",\"value\":\"未配置\"}]}]}";

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh recorder and recorded
     * calls never carry over.
     */
    private final ViewRecorder recorder = new ViewRecorder();

    private CustomHospitalPresenter loadGrid() throws Exception {
        server.seed(SEED);
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter loginPresenter = new Login2Presenter(login, new Login2Model());
        loginPresenter.attach(login);
        loginPresenter.login("grid", "grid123");
        waitFor(() -> !login.events.isEmpty());
        // A failed login stops here instead of showing up later as a wrong or empty grid.
        assertEquals("success", login.last());

        // a device process has one Application, which the router keeps from its start; a test run makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so it is set with a null receiver. Without this, the router would
        // start activities from a context other than this test's Application.
        context.set(null, RuntimeEnvironment.getApplication());

        CustomHospitalPresenter presenter = new CustomHospitalPresenter();
        presenter.attach(recorder.of(ICustomHospitalView.class));
        presenter.loadPermission();
        // loadPermission answers asynchronously, and the grid is ready once refreshMenuList has
        // been recorded.
        waitFor(() -> recorder.last("refreshMenuList") != null);
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void grantedCodesAreGroupedAndATileOpensItsModule() throws Exception {
        CustomHospitalPresenter presenter = loadGrid();
        // The menus request carries the logged-in account, so the codes shown are the ones granted
        // to this account.
        assertEquals("grid", server.received("orgAuthor_AppAfterLoginBo_bo.getMenus").get(0).get("account"));

        List<MenuGroup> groups = (List<MenuGroup>) recorder.last("refreshMenuList")[0];
        List<String> shown = new ArrayList<>();
        for (MenuGroup g : groups) {
            // Every group is flattened into groupName:keys in display order, so one string
            // comparison checks grouping and order together.
            for (MenuItem item : g.list) {
                shown.add(g.groupName + ":" + item.keys);
            }
        }
        // the header 120000 and the HR address book 130202 are not tiles; 120201 belongs to the assets group
        assertEquals("[设备管理:120301, 设备管理:120303, 资产管理:120201, 人力资源:130107, 费用管理:140202, 预算管理:199999]",
                shown.toString());

        // Tapping 120301 starts its activity, and the intent carries the menu's desc and the whole
        // MenuItem.
        presenter.clickEntrance("120301");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FailureBillInputActivity.class.getName(), intent.getComponent().getClassName());
        // order=3 comes from the seed's desc for 120301, unchanged.
        assertEquals("order=3", intent.getStringExtra("desc"));
        assertEquals("120301", ((MenuItem) intent.getSerializableExtra("menu_item")).keys);
    }

    @Test
    public void dutyGatedAndUnmappedCodesTellTheUserInsteadOfOpening() throws Exception {
        CustomHospitalPresenter presenter = loadGrid();
        presenter.clickEntrance("120303");
        // 120303 is granted but gated on a duty the user lacks, so the view gets the duty message
        // instead. No wait precedes this assertion, so the check runs synchronously in
        // clickEntrance.
        assertEquals("请联系管理员，配置用户职责权限！", recorder.last("loadPermissionFail")[0]);
        presenter.clickEntrance("199999");
        // 199999 has no route for its code and gets a message different from the duty one.
        assertEquals("请联系管理员，配置URL", recorder.last("loadPermissionFail")[0]);

        presenter.clickEntrance("140202");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An H5 code with a url starts a page keyed by page_key with the MenuItem attached.
        assertEquals("140202", intent.getStringExtra("page_key"));
        MenuItem item = (MenuItem) intent.getSerializableExtra("menu_item");
        assertNotNull(item);
        // Only the path suffix is checked, so the assertion holds whatever the ${base} prefix
        // becomes.
        assertTrue(item.url.endsWith("/h5/expense.html"));
    }
}
