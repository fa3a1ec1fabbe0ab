/*
 * Tests the self-help "my applications" screens through their singleton controllers. UiRecorder
 * proxies stand in for the UI interfaces and hold the callback each controller hands back. The
 * list test seeds a collection that the fake server lists and deletes from, then drives deleteItem
 * through that callback and checks both the list shown again and the records the server kept. The
 * row test builds a real ApproveMyApplyFragment in a Robolectric activity to check its swipe menu
 * and the recycling of its rows. The retract test opens the detail controller once per bill and
 * checks which bills make it ask the server.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveDetailController;
import com.welvitix.selfhelp.controller.ApproveDetailController.ApproveDetailCallback;
import com.welvitix.selfhelp.controller.ApproveDetailController.ApproveDetailUi;
import com.welvitix.selfhelp.controller.ApproveMyApplyController;
import com.welvitix.selfhelp.controller.ApproveMyApplyController.MyApplyCallBack;
import com.welvitix.selfhelp.controller.ApproveMyApplyController.MyApplyUI;
import com.welvitix.selfhelp.fragment.ApproveMyApplyFragment;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SH1: my applications (/selfhelp/myapply): the list the server holds for me, and deleting one of them, through the
 * controller that ApproveMyApplyFragment attaches to; then when an application's detail offers to retract it.
 */
@RunWith(RobolectricTestRunner.class)
public class SH1MyApplicationsTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsMyApplicationsAndDeletesOne() {
        // queryApplyDetail answers with every record in the applies collection. deleteWorkflowAPP
        // removes the record whose billId matches the request and answers with the given template.
        server.seed("{\"collections\":{\"applies\":["
                + "{\"billCode\":\"QJ001\",\"billId\":\"QJ001\",\"billTypeCode\":\"atte_vacation\",\"type\":\"atte_vacation\",\"itemName\":\"年假\",\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-03\"},"
                + "{\"billCode\":\"JB002\",\"billId\":\"JB002\",\"billTypeCode\":\"atte_overtime\",\"type\":\"atte_overtime\",\"itemName\":\"加班\",\"beginTime\":\"2026-12-05\",\"endTime\":\"2026-12-05\"}]},"
                + "\"ops\":{\"api_attend_HrAttendBO_bo.queryApplyDetail\":{\"from\":\"applies\",\"result\":{\"list\":\"$records\"}},"
                + "\"api_HrAppBo_bo.deleteWorkflowAPP\":{\"into\":\"applies\",\"key\":\"billId\",\"delete\":true,"
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"list\":[]}}}}}");
        // Login comes from SelfServiceJobTest and must come before the controller sends any
        // request.
        login();
        UiRecorder<MyApplyUI, Object> screen = new UiRecorder<>(MyApplyUI.class);
        ApproveMyApplyController controller = ApproveMyApplyController.getInstance();
        // The controller is a shared singleton, so it is initialised and attached here and
        // suspended at the end, leaving nothing attached for later tests.
        controller.init();
        controller.attach(screen.ui);
        waitFor(() -> (screen.count("setListData") > 0));
        List<AttendanceBean> shown = (List<AttendanceBean>) screen.last("setListData")[0];
        assertEquals(2, shown.size());
        assertEquals("年假", shown.get(0).itemName);

        // The callback the controller gave the UI; deleteItem takes a list position, and position
        // 0 is QJ001.
        MyApplyCallBack click = (MyApplyCallBack) screen.callback;
        click.deleteItem(0);
        // The success toast means the delete has been answered; the list checked next is the last
        // one sent after it.
        waitFor(() -> toasts(screen).contains("删除成功"));
        shown = (List<AttendanceBean>) screen.last("setListData")[0];
        assertEquals(1, shown.size());
        assertEquals("JB002", shown.get(0).billCode);
        // The request names the deleted bill by billId, which is taken from the row at position 0.
        assertEquals("QJ001", server.received("api_HrAppBo_bo.deleteWorkflowAPP").get(0).get("billId"));
        // The fake server's collection also lost the record, so the deletion is not only on
        // screen.
        assertEquals(1, server.records("applies").size());
        assertTrue(server.records("applies").get(0).get("billId").equals("JB002"));
        controller.suspend();
    }

    /** A row swipes open a delete menu whose tap deletes that application; a reset-leave row shows no end time, also on a
     * row reused from an application that showed one. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRowOpensADeleteMenuAndAResetLeaveShowsNoEndTime() {
        // A plain AppCompatActivity hosts the fragment; commitNow attaches it synchronously, so
        // its views exist before setCallback and setListData.
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ApproveMyApplyFragment myApply = new ApproveMyApplyFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, myApply).commitNow();
        UiRecorder<MyApplyCallBack, Object> click = new UiRecorder<>(MyApplyCallBack.class);
        myApply.setCallback(click.ui);
        AttendanceBean leave = new AttendanceBean();
        leave.type = "atte_vacation";
        leave.endTime = "2026-12-03";
        AttendanceBean reset = new AttendanceBean();
        reset.type = "atte_reset_vacation";
        // The reset-leave row has no end time set, while the leave row before it has one.
        myApply.setListData(new ArrayList<>(Arrays.asList(leave, reset)));
        SwipeRecyclerView list = page.findViewById(R.id.approve_fragment_recycler);
        // The RecyclerView creates no view holders without a measure and layout pass; 480 by 1600
        // pixels is room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        // Position 1 is the reset-leave row. Its item view is the SwipeMenuLayout that
        // SwipeRecyclerView wraps around each row.
        SwipeMenuLayout row = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.hasRightMenu());
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(0).performClick();
        // The click on the first item of the right menu must report the row's own position, 1, to
        // deleteItem.
        assertEquals(1, click.last("deleteItem")[0]);

        // Binding position 1 into the holder that showed position 0, a row with a visible end
        // time, shows the adapter hides tv_endTime itself and does not rely on a freshly inflated
        // view.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.tv_endTime).getVisibility());
    }

    /**
     * Answers getAttendanceBean with the given bill, as the opened application. Displaying through
     * AndroidDisplay on host lets a retract finish that activity.
     */
    private UiRecorder<?, Object> detail(AttendanceBean bill) {
        UiRecorder<ApproveDetailUi, Object> screen = new UiRecorder<>(ApproveDetailUi.class);
        screen.answers.put("getAttendanceBean", bill);
        ApproveDetailController controller = ApproveDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        return screen;
    }

    /**
     * Builds a leave bill; its applyId is what the server receives as busKey and later BusKey.
     */
    private static AttendanceBean bill(String applyId, String billState) {
        AttendanceBean b = new AttendanceBean();
        b.applyId = applyId;
        b.billTypeCode = "atte_vacation";
        b.type = "atte_vacation";
        b.billState = billState;
        return b;
    }

    /** Retracting: a finished bill (state 80) offers none; an open one asks the server, and a retract closes the detail. */
    @Test
    public void retractIsOfferedAsTheServerAllowsAndSent() {
        // The check is matched on busKey and answers the matched record itself: A1 allows
        // retracting and A2 does not. A retract is stored in a retracts collection and answered
        // with ok.
        server.seed("{\"ops\":{\"api_empSelfHelp_HrDmSSBO_bo.checFlowkIfEdit\":{\"match\":[\"busKey\"],\"records\":["
                + "{\"busKey\":\"A1\",\"showFlag\":true},{\"busKey\":\"A2\",\"showFlag\":false}],"
                + "\"result\":\"$record\"},"
                + "\"api_empSelfHelp_HrDmSSBO_bo.retractWorkflow\":{\"into\":\"retracts\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"ok\"}}}}");
        login();
        // With state 80, showRevert(false) is recorded at once and no check request is sent, so no
        // wait is needed.
        UiRecorder<?, Object> finished = detail(bill("A0", "80"));
        assertEquals(false, finished.last("showRevert")[0]);
        assertTrue(server.received("api_empSelfHelp_HrDmSSBO_bo.checFlowkIfEdit").isEmpty());

        // An open bill asks the server, whose answer arrives asynchronously; hence the wait before
        // reading showRevert.
        UiRecorder<?, Object> locked = detail(bill("A2", "20"));
        waitFor(() -> (locked.count("showRevert") > 0));
        assertEquals(false, locked.last("showRevert")[0]);
        UiRecorder<?, Object> open = detail(bill("A1", "20"));
        waitFor(() -> (open.count("showRevert") > 0));
        assertEquals(true, open.last("showRevert")[0]);

        ((ApproveDetailCallback) open.callback).retractWorkflow();
        waitFor(() -> toasts(open).contains("撤回成功"));
        // A successful retract finishes the detail's host activity.
        assertTrue(host.isFinishing());
        // The retract request names the bill under BusKey with a capital B, unlike the busKey of
        // the check.
        assertEquals("A1", server.received("api_empSelfHelp_HrDmSSBO_bo.retractWorkflow").get(0).get("BusKey"));
    }
}
