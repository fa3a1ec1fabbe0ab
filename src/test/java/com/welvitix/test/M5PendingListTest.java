/*
 * Renders the home presenter's pending list in PendingDetailAdapter and checks both the rows and
 * where a tap leads. pending logs in, loads the grid's menus and runs loadNeedDoing, then returns
 * the items sorted by type. rows hosts the items in a RecyclerView that is laid out by hand. A tap
 * is judged by the next activity Robolectric records as started, and that record is cleared just
 * before each tap. Third-party to-do items are added by splicing a 140301 menu, whose desc carries
 * a Base64 configuration, plus its source's replies into the base seed.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.welvitix.ft_main.MainNewContract;
import com.welvitix.ft_main.MainNewModel;
import com.welvitix.ft_main.MainNewPresenter;
import com.welvitix.ft_main.PendingDetailAdapter;
import com.welvitix.ft_main.R;
import com.welvitix.ft_main.apiservice.INetWorkServiceKt;
import com.welvitix.ft_main.repository.FtMainRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * M5: all pending items (PendingDetailActivity, opened from the home tab with the home presenter's list). Its
 * PendingDetailAdapter shows one row per item with the text of its type; tapping a row asks the module grid (the hospital
 * tab, subscribed to the event) to open that item's module.
 */
@RunWith(RobolectricTestRunner.class)
public class M5PendingListTest extends AppTestSupport {

    /**
     * The base seed has one pick and two failure bills, granted as 110101 and 120302 with the
     * manage duty. That gives three rows, with the pick in row 0 once the list is sorted by type.
     */
    private static final String SEED = "{\"accounts\":[{\"account\":\"home\",\"password\":\"home123\","
            + "\"loginInfo\":{\"userId\":\"8\",\"compCode\":\"01\",\"copyCode\":\"001\",\"platformType\":1,"
            + "\"interfaceVersion\":\"6.0.0\",\"forceUpdatePassword\":\"false\",\"appRedirect\":\"0\","
            + "\"userDuty\":[{\"key\":\"manage\",\"value\":\"维修受理\"}]},"
            + "\"menus\":[{\"keys\":\"110101\",\"value\":\"领料\"},{\"keys\":\"120302\",\"value\":\"维修受理\"}]}],"
            + "\"ops\":{\"matePick\":[{\"pickNo\":\"P-1\",\"outDeptName\":\"中心库\",\"makeDate\":\"2026-12-01\",\"makeUser\":\"王五\"}],"
            + "\"equiOpen_equiFindEquiFailureBillByWaitBO_bo\":[{\"failureBillId\":\"F-1\",\"equipName\":\"监护仪\","
            + "\"equipCode\":\"E-1\",\"findTime\":\"2026-12-02\",\"findPsn\":\"李四\"},{\"failureBillId\":\"F-2\","
            + "\"equipName\":\"呼吸机\",\"equipCode\":\"E-2\",\"findTime\":\"2026-12-03\",\"findPsn\":\"赵六\"}]}}";

    @Before
    public void busAndRouter() throws Exception {
        // On a device Retrofit answers on the main thread, where the loaders post their badge counts to the event bus;
        // on the JVM it answers on OkHttp's threads, so the bus is let accept posts from any thread for this test.
        Field bus = BaseApplication.class.getDeclaredField("mEventBus");
        bus.setAccessible(true);
        bus.set(null, new Bus(ThreadEnforcer.ANY));
        // a device process has one Application, which the router keeps from its start; a test run makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void plainBus() throws Exception {
        Field bus = BaseApplication.class.getDeclaredField("mEventBus");
        bus.setAccessible(true);
        // Only the bus is reset. The router's context is overwritten again by the next Before.
        bus.set(null, null);
    }

    /**
     * The home tab's pending list, as MainNewFragment hands it to PendingDetailActivity.launch, sorted by type, once it holds
     * the expected items (on the JVM the replies come on OkHttp's threads, not one after another on the main thread).
     */
    @SuppressWarnings("unchecked")
    private List<PendingEntity> pending(String seed, int expected) {
        server.seed(seed);
        LoginViewRecorder login = new LoginViewRecorder();
        Login2Presenter loginPresenter = new Login2Presenter(login, new Login2Model());
        loginPresenter.attach(login);
        loginPresenter.login("home", "home123");
        waitFor(() -> !login.events.isEmpty());

        // the home tab's list, as MainNewFragment hands it to PendingDetailActivity.launch
        ViewRecorder grid = new ViewRecorder();
        CustomHospitalPresenter gridPresenter = new CustomHospitalPresenter();
        gridPresenter.attach(grid.of(ICustomHospitalView.class));
        gridPresenter.loadPermission();
        waitFor(() -> grid.last("refreshMenuList") != null);
        ViewRecorder home = new ViewRecorder();
        MainNewContract.IMainNewView view = home.of(MainNewContract.IMainNewView.class);
        INetWorkServiceKt service = new AppBaseModule().provideRetrofit(new AppBaseModule().provideOkHttpClient())
                .create(INetWorkServiceKt.class);
        MainNewPresenter presenter = new MainNewPresenter(view, new MainNewModel(), new FtMainRepository(service));
        presenter.attach(view);
        presenter.loadNeedDoing((List<MenuGroup>) grid.last("refreshMenuList")[0]);
        // Both conditions are needed. The expected count is 3 for the base seed and 5 or 4 with
        // the to-do source, and it keeps the returned list from being a partial one.
        waitFor(() -> home.last("needDoingResult") != null && presenter.getResult().size() == expected);
        // The result is copied, so sorting does not reorder the presenter's own list.
        List<PendingEntity> items = new ArrayList<>(presenter.getResult());
        // The items are sorted ascending by type. List.sort is stable, so items of equal type keep
        // the order they arrived in.
        items.sort((a, b) -> a.getType() - b.getType());
        return items;
    }

    private static RecyclerView rows(List<PendingEntity> items) {
        // The activity, set up to its resumed state, only supplies a themed context and a window
        // for the list.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, RecyclerView.VERTICAL, false));
        host.setContentView(list);
        list.setAdapter(new PendingDetailAdapter(items));
        // No layout pass happens on its own here. The list is measured and laid out to a fixed
        // 1080 by 1920 area, and only after that does getChildCount reflect the bound rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void rowsShowEachItemAndATapOpensItsModule() {
        // Three items are expected: one pick and two failure bills from the base seed.
        List<PendingEntity> items = pending(SEED, 3);

        // the hospital tab of the main screen, which opens a module when the pending list asks
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The hospital tab is obtained through its router path and attached before the tap,
        // because the tap's request to open a module is handled by this fragment.
        Fragment hospital = (Fragment) ARouter.getInstance().build("/ft_hospital/MainActivity").navigation();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hospital).commitNow();
        RecyclerView menus = hospital.requireView().findViewById(com.welvitix.ft_hospital.R.id.menu_list);
        waitFor(() -> menus.getAdapter().getItemCount() > 0);   // the tab's menus in place

        RecyclerView list = rows(items);
        // All three rows fit the 1920-pixel height, so each item has a child view.
        assertEquals(3, list.getChildCount());
        assertEquals("[拣货]中心库", text(list, 0, R.id.tv_content_2));
        assertEquals("P-1", text(list, 0, R.id.tv_content_3));
        assertEquals("[故障分派]监护仪", text(list, 1, R.id.tv_content_2));
        // Row 2 is the second failure bill, and tv_person shows its findPsn.
        assertEquals("赵六", text(list, 2, R.id.tv_person));

        // The record is cleared so that the activity checked after the tap is the one the tap
        // started, not one left over from the fragment setup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.getChildAt(2).findViewById(R.id.ll_item_root).performClick();
        // The start is not immediate, so the test polls until Robolectric records an activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A failure-bill row opens the activity of the 120302 module.
        assertEquals("com.welvitix.failureport.ManageCenterListActivity", opened.getComponent().getClassName());
    }

    @Test
    public void aThirdPartyItemOpensItsPageSignedOnWithTheKeyOfItsSource() throws Exception {
        String desc = thirdPartyToDoSourceDesc();
        // The splice puts a 140301 menu carrying the source config first and adds its replies.
        // These are two to-do documents whose appUrl and keyUrl start with ${base}, plus a key
        // endpoint returning a pubKey. Five items are expected: the base three plus the two
        // documents.
        List<PendingEntity> items = pending(SEED.replace("\"menus\":[", "\"menus\":[{\"keys\":\"140301\",\"value\":\"OA待办\","
                + "\"desc\":\"" + desc + "\"},") .replace("\"ops\":{", "\"ops\":{\"thirdparty/todo\":["
                + "{\"docNo\":\"D-1\",\"title\":\"差旅报销\",\"applicant\":\"孙七\",\"appUrl\":\"${base}/h5/bill.html\",\"keyUrl\":\"${base}/sso/keys\"},"
                + "{\"docNo\":\"D-2\",\"title\":\"采购申请\",\"applicant\":\"周八\",\"appUrl\":\"${base}/h5/bill.html\",\"keyUrl\":\"${base}/sso/keys\"}],"
                + "\"sso/keys\":{\"template\":{\"code\":0,\"data\":{\"pubKey\":\"PUBKEY-1\"}}},"), 5);
        // No hospital tab is attached in this test, yet the item's page still opens.
        RecyclerView list = rows(items);
        // Row 3 is the first to-do document, after the three base items. Its text fields come from
        // the docNo, title and applicant fields named in the config.
        assertEquals("[OA待办]差旅报销", text(list, 3, R.id.tv_content_2));
        assertEquals("D-1", text(list, 3, R.id.tv_content_3));
        assertEquals("孙七", text(list, 3, R.id.tv_person));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.getChildAt(3).findViewById(R.id.ll_item_root).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The test server listens on the loopback address, so ${base} in the seed becomes this
        // address.
        String base = "http://127.0.0.1:" + server.port();
        // Each query value is the Base64 of its text, URL-encoded because Base64 may hold '+', '/'
        // and '='. billId is b64("") since the config maps no reply field to it.
        assertEquals(base + "/h5/bill.html?username=" + b64("home") + "&pubKey=" + b64("PUBKEY-1") + "&billType=" + b64("差旅报销")
                + "&billCode=" + b64("D-1") + "&billId=" + b64(""), page.getStringExtra("normal_mode_url"));
        // The key endpoint is asked exactly once across loading and the single tap.
        assertEquals(1, server.received("sso/keys").size());
    }

    @Test
    public void aThirdPartyItemWithoutItsOwnPageOpensItsModuleOnce() throws Exception {
        String desc = thirdPartyToDoSourceDesc();
        // Here the menu has its own url and the document carries no appUrl or keyUrl. Four items
        // are expected: the base three plus one document.
        List<PendingEntity> items = pending(SEED.replace("\"menus\":[", "\"menus\":[{\"keys\":\"140301\",\"value\":\"OA待办\","
                + "\"url\":\"h5/oa.html\",\"desc\":\"" + desc + "\"},").replace("\"ops\":{", "\"ops\":{\"thirdparty/todo\":["
                + "{\"docNo\":\"D-1\",\"title\":\"差旅报销\",\"applicant\":\"孙七\"}],"), 4);

        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment hospital = (Fragment) ARouter.getInstance().build("/ft_hospital/MainActivity").navigation();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hospital).commitNow();
        RecyclerView menus = hospital.requireView().findViewById(com.welvitix.ft_hospital.R.id.menu_list);
        waitFor(() -> menus.getAdapter().getItemCount() > 0);

        RecyclerView list = rows(items);
        assertEquals("[OA待办]差旅报销", text(list, 3, R.id.tv_content_2));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.getChildAt(3).findViewById(R.id.ll_item_root).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.welvitix.finance.TodoMainWebActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A second recorded start would mean the tap opened the module twice, so the queue must be
        // empty after the first.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A to-do source configured on the menu's desc: its address and method, and which of its fields are the title, number... */
    private static String thirdPartyToDoSourceDesc() throws Exception {
        // The config names the source address and method. Under retrunParse it names which reply
        // field fills each row field: docNo for content and billCode, title for title, and
        // applicant for person.
        String config = "{\"url\":\"thirdparty/todo\",\"params\":{\"data\":{},\"method\":\"todoList\"},"
                + "\"retrunParse\":{\"content\":\"docNo\",\"title\":\"title\",\"person\":\"applicant\",\"billCode\":\"docNo\"}}";
        while (config.length() % 3 != 0) config += " ";
        // The desc entry is a key=value pair whose value is the standard Base64 of the UTF-8 JSON
        // config.
        return "toBeProcessedMethodConfig=" + java.util.Base64.getEncoder().encodeToString(config.getBytes("UTF-8"));
    }

    private static String b64(String s) throws Exception {
        // This builds values the same way as the expected page URL: standard Base64 of the UTF-8
        // text, then form URL-encoding. An empty string gives an empty result.
        return URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(s.getBytes("UTF-8")), "UTF-8");
    }

    private static String text(RecyclerView list, int row, int id) {
        // This reads a view from the row's child, which exists only after rows has laid the list
        // out.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
