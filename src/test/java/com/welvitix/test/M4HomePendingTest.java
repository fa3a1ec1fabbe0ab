/*
 * Checks the home tab's aggregated pending list end to end. pendingKeys seeds the server, logs in
 * through Login2Presenter, and loads the grid's menu groups through CustomHospitalPresenter. It
 * then feeds those groups to MainNewPresenter.loadNeedDoing, and each step waits on its view
 * recorder before the next one starts. The tests compare the sorted item keys and inspect which
 * requests the server received. A Before/After pair replaces the application's static event bus
 * with one that accepts any thread and clears it afterwards.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.PendingEntity;
import com.welvitix.base.framework.hilt.AppBaseModule;
import com.welvitix.base.framework.mvp.login2.Login2Model;
import com.welvitix.base.framework.mvp.login2.Login2Presenter;
import com.welvitix.ft_hospital.CustomHospitalPresenter;
import com.welvitix.ft_hospital.ICustomHospitalView;
import com.welvitix.ft_main.apiservice.INetWorkServiceKt;
import com.welvitix.ft_main.MainNewContract;
import com.welvitix.ft_main.MainNewModel;
import com.welvitix.ft_main.MainNewPresenter;
import com.welvitix.ft_main.repository.FtMainRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * M4: the home tab's aggregated pending list. The grid's menu groups (CustomHospitalPresenter, as the home fragment receives
 * them) go to MainNewPresenter.loadNeedDoing, which asks the server once per granted and duty-permitted code and hands the
 * view one list when every request has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class M4HomePendingTest extends AppTestSupport {

    /**
     * The account is granted 110101, 120302 and 120303 but holds only the manage duty. The seeded
     * replies give two items for the pick operation and three for the failure-bill operation,
     * which makes the five keys of the first test.
     */
    private static final String SEED = "{\"accounts\":[{\"account\":\"home\",\"password\":\"home123\","
            + "\"loginInfo\":{\"userId\":\"8\",\"compCode\":\"01\",\"copyCode\":\"001\",\"platformType\":1,"
            + "\"interfaceVersion\":\"6.0.0\",\"forceUpdatePassword\":\"false\",\"appRedirect\":\"0\","
            + "\"userDuty\":[{\"key\":\"manage\",\"value\":\"维修受理\"}]},"
            + "\"menus\":[{\"keys\":\"110101\",\"value\":\"领料\"},{\"keys\":\"120302\",\"value\":\"维修受理\"},"
            + "{\"keys\":\"120303\",\"value\":\"工单处理\"}]}],"
            + "\"ops\":{\"matePick\":[{\"pickNo\":\"P-1\"},{\"pickNo\":\"P-2\"}],"
            + "\"equiOpen_equiFindEquiFailureBillByWaitBO_bo\":[{\"failureBillId\":\"F-1\"},{\"failureBillId\":\"F-2\"},"
            + "{\"failureBillId\":\"F-3\"}]}}";
    /** An HRP account (platform type other than 1) granted the goods stock-take (110301), with two open stock-takes. */
    private static final String HRP_SEED = "{\"accounts\":[{\"account\":\"hrphome\",\"password\":\"hrp123\","
            + "\"loginInfo\":{\"userId\":\"9\",\"compCode\":\"01\",\"copyCode\":\"001\",\"platformType\":2,"
            + "\"interfaceVersion\":\"6.0.0\",\"forceUpdatePassword\":\"false\",\"appRedirect\":\"0\"},"
            + "\"menus\":[{\"keys\":\"110301\",\"value\":\"物资盘点\"}]}],"
            + "\"ops\":{\"getIsNotCheck\":[{\"checkId\":1,\"checkCode\":\"PD1\"},{\"checkId\":2,\"checkCode\":\"PD2\"}]}}";

    /**
     * On a device Retrofit answers on the main thread, where the loaders post their badge counts to the event bus; on the
     * JVM it answers on OkHttp's threads, so the bus is let accept posts from any thread for these tests.
     */
    @Before
    public void busOnAnyThread() throws Exception {
        // mEventBus is static, so set takes a null receiver.
        bus().set(null, new Bus(ThreadEnforcer.ANY));
    }

    @After
    public void dropBus() throws Exception {
        // The static bus is reset to null so a later test never inherits this thread-agnostic bus.
        bus().set(null, null);
    }

    private static Field bus() throws Exception {
        // The field is looked up by name, so renaming it in BaseApplication fails here with
        // NoSuchFieldException.
        Field bus = BaseApplication.class.getDeclaredField("mEventBus");
        bus.setAccessible(true);
        return bus;
    }

    @Test
    public void pendingItemsOfPermittedCodesComeInOneList() {
        assertEquals("[110101, 110101, 120302, 120302, 120302]", pendingKeys(SEED, "home", "home123"));
        // The first matePick request must carry the logged-in account as pickEmp, which shows the
        // loader fills its parameters from the login.
        assertEquals("home", server.received("matePick").get(0).get("pickEmp"));
        assertEquals("home", server.received("equiOpen_equiFindEquiFailureBillByWaitBO_bo").get(0).get("account"));
        // 120303 needs the engineer duty, which this user lacks: no request for it
        assertTrue(server.received("equiOpen_equiQueryWoByEngBO_bo").isEmpty());
    }

    @Test
    public void anHrpAccountSeesItsOpenStockTakes() {
        assertEquals("[110301, 110301]", pendingKeys(HRP_SEED, "hrphome", "hrp123"));
        // The single granted code 110301 is asked exactly once, and both stock-takes come back in
        // that one reply as two 110301 items.
        assertEquals(1, server.received("getIsNotCheck").size());
    }

    /** The keys of the pending list the home tab gets for the account, sorted. */
    @SuppressWarnings("unchecked")
    private String pendingKeys(String seed, String account, String password) {
        server.seed(seed);
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter loginPresenter = new Login2Presenter(login, new Login2Model());
        loginPresenter.attach(login);
        loginPresenter.login(account, password);
        // The login answers asynchronously. Waiting for any recorded event keeps the grid load
        // from running before the login has finished.
        waitFor(() -> !login.events.isEmpty());

        ViewRecorder grid = new ViewRecorder();
        CustomHospitalPresenter gridPresenter = new CustomHospitalPresenter();
        gridPresenter.attach(grid.of(ICustomHospitalView.class));
        gridPresenter.loadPermission();
        // Only the last refreshMenuList call is read, and its first argument is the grouped list
        // passed on to loadNeedDoing.
        waitFor(() -> grid.last("refreshMenuList") != null);
        List<MenuGroup> groups = (List<MenuGroup>) grid.last("refreshMenuList")[0];

        ViewRecorder home = new ViewRecorder();
        MainNewContract.IMainNewView view = home.of(MainNewContract.IMainNewView.class);
        // The network service is built from AppBaseModule's own providers, so requests go through
        // the same Retrofit and OkHttp setup as the app.
        INetWorkServiceKt service = new AppBaseModule().provideRetrofit(new AppBaseModule().provideOkHttpClient())
                .create(INetWorkServiceKt.class);
        MainNewPresenter presenter = new MainNewPresenter(view, new MainNewModel(), new FtMainRepository(service));
        presenter.attach(view);
        presenter.loadNeedDoing(groups);
        // needDoingResult is awaited as the point where the presenter hands over the combined
        // list; its first argument is read as the whole list.
        waitFor(() -> home.last("needDoingResult") != null);

        List<String> keys = new ArrayList<>();
        for (PendingEntity p : (List<PendingEntity>) home.last("needDoingResult")[0]) {
            keys.add(p.getKey());
        }
        // Replies come on OkHttp threads in any order, so the keys are sorted naturally before the
        // string comparison.
        keys.sort(null);
        return keys.toString();
    }
}
