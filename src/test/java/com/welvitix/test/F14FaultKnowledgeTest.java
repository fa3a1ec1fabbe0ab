/*
 * Robolectric tests of the fault-knowledge and service-engineer presenters. Each presenter is
 * attached to a dynamic proxy of its contract's View interface that records calls in an
 * FpUiRecorder. The attach helper finds that nested type by name, answers getLifecycle with the
 * host's lifecycle, and hands the proxy to presenter.attach. Tests seed fake server operations,
 * call a presenter method and wait for its success or failure callback, then check the callback
 * arguments and the requests sent. The last test calls the adapter's package-private update
 * through reflection.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.ServiceEng;
import com.welvitix.failureport.mvp.ServiceEngListContract;
import com.welvitix.failureport.mvp.fqaadd.FQATagAddAdapter;
import com.welvitix.failureport.mvp.fqaadd.FQATagAddContract;
import com.welvitix.failureport.mvp.fqasearch.FQATagSearchContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * F14: fault knowledge (FQA) tags and the service-engineer list (FQATagAddActivity, FQATagSearchActivity,
 * ServiceEngListActivity): their presenters with a recorded view (the contracts' views are the activities).
 */
@RunWith(RobolectricTestRunner.class)
public class F14FaultKnowledgeTest extends FpTestSupport {

    /** The presenter attached to a recorded view of the contract's (package-private) View type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <P extends BasePresenter> P attach(P presenter, Class<?> contract, FpUiRecorder ui) throws Exception {
        // The nested View type is package-private, so it is loaded by its binary name with "$View"
        // instead of being referenced here.
        Class<?> view = Class.forName(contract.getName() + "$View");
        // A getLifecycle call on the proxy then returns the host's lifecycle.
        ui.answers.put("getLifecycle", host.getLifecycle());
        // The proxy implements only the View interface, so the cast to IView holds only if that
        // interface extends IView.
        presenter.attach((com.welvitix.base.framework.mvp.IView) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, ui));
        return presenter;
    }

    @Test
    public void tagsOfTheOrderAndTheKnowledgeSearch() throws Exception {
        // The JSON is written with single quotes. Order 901 has two titles and 902 has one; two
        // knowledge entries carry the keyword 黑屏.
        seed("{'ops':{'equiOpen_equiWoTitleBO_bo':[{'woHId':'901','problemTitle':'开机黑屏'},{'woHId':'901','problemTitle':'电池不充电'},"
                + "{'woHId':'902','problemTitle':'漏气'}],"
                + "'equiWomgr_FaqKnowledgeQueryBO_bo':[{'keyWords':'黑屏','problemTitle':'开机黑屏','problemSolution':'更换电源板'},"
                + "{'keyWords':'黑屏','problemTitle':'屏幕闪烁','problemSolution':'更换屏线'},{'keyWords':'漏气','problemTitle':'管路漏气'}]}}");
        FpUiRecorder add = new FpUiRecorder();
        attach(new FQATagAddContract.Presenter(), FQATagAddContract.class, add).getFQAList("901");
        waitFor(() -> add.called("getFQAListSuccess"));
        @SuppressWarnings("unchecked")
        List<FQABean> tags = (List<FQABean>) add.arg("getFQAListSuccess");
        // Only the two titles of order 901 come back; 902's title is left out.
        assertEquals(2, tags.size());

        FpUiRecorder search = new FpUiRecorder();
        attach(new FQATagSearchContract.Presenter(), FQATagSearchContract.class, search).searchFQA(1, "黑屏", "901", false);
        waitFor(() -> search.called("searchFQASuccess"));
        @SuppressWarnings("unchecked")
        List<FQABean> found = (List<FQABean>) search.last("searchFQASuccess")[1];
        assertEquals(2, found.size());
        assertEquals("更换电源板", found.get(0).problemSolution);
        Map<String, Object> asked = server.received("equiWomgr_FaqKnowledgeQueryBO_bo").get(0);
        // The search asked for page size 5, along with the login's company code 01.
        assertEquals("5", String.valueOf(asked.get("pageSize")));
        assertEquals("01", asked.get("compCode"));
    }

    @Test
    public void serviceEngineersAreListedAndAServerRefusalIsShown() throws Exception {
        seed("{'ops':{'getEngineerList':[{'serviceEng':'李工','serviceEngCode':'eng1','deptName':'设备科'},"
                + "{'serviceEng':'周工','serviceEngCode':'eng2','deptName':'设备科'}]}}");
        FpUiRecorder ui = new FpUiRecorder();
        attach(new ServiceEngListContract.Presenter(), ServiceEngListContract.class, ui).getEngineerList();
        waitFor(() -> ui.called("getEngineerListSuccess"));
        @SuppressWarnings("unchecked")
        List<ServiceEng> engineers = (List<ServiceEng>) ui.arg("getEngineerListSuccess");
        assertEquals("周工", engineers.get(1).serviceEng);
        assertEquals("001", server.received("getEngineerList").get(0).get("copyCode"));

        // Reseeding replaces the operation with a status 1 answer, and a fresh presenter reports
        // its message through the failure callback.
        seed("{'ops':{'getEngineerList':{'template':{'status':1,'message':'无权查看工程师'}}}}");
        attach(new ServiceEngListContract.Presenter(), ServiceEngListContract.class, ui).getEngineerList();
        waitFor(() -> ui.called("getEngineerListFailure"));
        assertEquals("无权查看工程师", ui.arg("getEngineerListFailure"));
    }

    @Test
    public void pullToRefreshShowsTheTagsTheServerNowHas() throws Exception {
        FQABean dark = new FQABean();
        dark.problemTitle = "开机黑屏";
        FQABean battery = new FQABean();
        battery.problemTitle = "电池不充电";
        FQATagAddAdapter adapter = new FQATagAddAdapter(new ArrayList<>(), null);
        Method update = FQATagAddAdapter.class.getDeclaredMethod("update", List.class);   // package-private, the screen's call
        update.setAccessible(true);
        update.invoke(adapter, new ArrayList<>(Arrays.asList(dark)));
        update.invoke(adapter, new ArrayList<>(Arrays.asList(dark, battery)));
        // Two items and not three, so update replaces the list rather than appending to it.
        assertEquals(2, adapter.getItemCount());
    }
}
