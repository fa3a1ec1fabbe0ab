/*
 * Drives the approval to-do list controller and the approval detail controller against a seeded
 * fake server. UiRecorder objects take the place of the screens: the controller is attached to a
 * recorder's ui, each call it makes there is kept with its arguments for count and last to read,
 * the answers map supplies what the controller asks the screen for, and callback is what the
 * controller attached. The first test follows one bill from the list, through its detail and an
 * agree decision, back to a shorter list. The second edits a leave's end date and checks the
 * recomputed days both in the controller's data and in the real detail fragment. Every controller
 * is taken from getInstance, given an AndroidDisplay over the host, initialised and then attached,
 * in that order.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.selfhelp.ApproveApproveDetailActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ApproveAdapter;
import com.welvitix.selfhelp.adapter.ApproveFlowAdapter;
import com.welvitix.selfhelp.bean.ApproveDetailBean;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.bean.DetailInfoAttr;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController.ApproveDetailCallback;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController.ApproveDetailUi;
import com.welvitix.selfhelp.controller.ApproveController;
import com.welvitix.selfhelp.controller.ApproveController.ApproveCallBack;
import com.welvitix.selfhelp.controller.ApproveController.ApproveUI;
import com.welvitix.selfhelp.controller.ApproveController.ApproveUndoUI;
import com.welvitix.selfhelp.fragment.ApproveApproveDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * SH3: approving staff applications (/selfhelp/approve): the to-do list from the server (a row as the list shows it), one
 * opened, its detail shown (a row of its approval flow) and agreed with the detail's button; the server gets the decision
 * and the bill leaves the to-do list. Through the controllers of the approval list and the approval detail screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SH3ApproveApplicationsTest extends SelfServiceJobTest {

    /**
     * The bills collection holds two pending bills (B1 and B2, state 0) and one already decided
     * (B3, state 1), so agreeing to B1 must shrink the to-do list from two bills to one.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void agreesToAPendingApplication() {
        // queryBills answers from the bills collection filtered on the request's state. getDetail
        // always answers with an own-node detail that has no tables. check writes state 1 into the
        // bill named by billId, and this is what shortens the second refresh.
        server.seed("{\"ops\":{\"dmSSBase_dmSSAppBO_bo.queryBills\":{\"from\":\"bills\",\"match\":[\"state\"],\"result\":{\"list\":\"$records\"}},"
                + "\"dmSSBase_DmSSDetailBO_bo.getDetail\":{\"result\":{\"isSelfNode\":true,\"detailInfos\":[]}},"
                + "\"dmSSBase_dmSSAppBO_bo.check\":{\"into\":\"bills\",\"key\":\"billId\",\"set\":{\"state\":\"1\"}}},"
                + "\"collections\":{\"bills\":[{\"billId\":\"B1\",\"billTypeCode\":\"atte_vacation\",\"mod\":\"hr\",\"applyName\":\"李四\",\"eventCode\":\"QJ\",\"state\":\"0\",\"stateCode\":\"10\",\"deptName\":\"内科\","
                + "\"workFlow\":[{\"NAME\":\"提交申请\",\"REMARK\":\"\"},{\"NAME\":\"科主任审批\",\"REMARK\":\"\"}]},"
                + "{\"billId\":\"B2\",\"billTypeCode\":\"atte_overtime\",\"mod\":\"hr\",\"applyName\":\"王五\",\"eventCode\":\"JB\",\"state\":\"0\"},"
                + "{\"billId\":\"B3\",\"billTypeCode\":\"atte_trip\",\"mod\":\"hr\",\"applyName\":\"赵六\",\"state\":\"1\"}]}}");
        login();
        // The recorder is created for ApproveUndoUI but attached as ApproveUI, and its callback
        // serves as the list's ApproveCallBack.
        UiRecorder<ApproveUndoUI, Object> todo = new UiRecorder<>(ApproveUndoUI.class);
        ApproveController list = ApproveController.getInstance();
        list.setDisplay(new AndroidDisplay(host));
        list.init();
        list.attach((ApproveUI) todo.ui);
        ApproveCallBack listClick = (ApproveCallBack) todo.callback;
        // The list arrives asynchronously as a refresh call on the recorded ui, hence the wait.
        listClick.refresh("");
        waitFor(() -> (todo.count("refresh") > 0));
        List<ApproveListItem> pending = (List<ApproveListItem>) todo.last("refresh")[0];
        // Two, because only B1 and B2 carry state 0.
        assertEquals(2, pending.size());
        // Binds the first pending bill (B1) through the list's own adapter, so the checks see the
        // row text as the list renders it, including the label before the applicant's name.
        View row = row(new ApproveAdapter(host, false), pending, 0);
        assertEquals("申请人：李四", ((TextView) row.findViewById(R.id.item_applier)).getText().toString());
        assertEquals("内科", ((TextView) row.findViewById(R.id.item_apply_dept)).getText().toString());
        assertEquals("待审批", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // A click on position 0 starts the detail activity, and started() reports the intent the
        // host started last.
        listClick.onItemClickListener(null, 0);
        assertEquals(ApproveApproveDetailActivity.class.getName(), started().getComponent().getClassName());

        // Its getParamBean answer is the bill the list hands on, so the detail controller loads
        // B1.
        UiRecorder<ApproveDetailUi, Object> detail = new UiRecorder<>(ApproveDetailUi.class);
        detail.answers.put("getParamBean", pending.get(0));
        ApproveApproveDetailController controller = ApproveApproveDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(detail.ui);
        // Attaching sends the getDetail request; showTplDetail then receives the bill as argument
        // 0 and the parsed detail as argument 1.
        waitFor(() -> (detail.count("showTplDetail") > 0));
        assertTrue(((ApproveDetailBean) detail.last("showTplDetail")[1]).isSelfNode);
        // Position 1 of B1's workFlow is its second step; the flow adapter puts three spaces
        // before the name, and this step's sign image is hidden.
        View step = row(new ApproveFlowAdapter(host), ((ApproveListItem) detail.last("showTplDetail")[0]).workFlow, 1);
        assertEquals("   科主任审批", ((TextView) step.findViewById(R.id.tv_item_flow_username)).getText().toString());
        assertEquals(View.GONE, step.findViewById(R.id.iv_sign).getVisibility());
        // The detail request carries the billId of the bill that getParamBean returned.
        assertEquals("B1", server.received("dmSSBase_DmSSDetailBO_bo.getDetail").get(0).get("billId"));

        // the detail's agree button hands over the path of a signature made here (none: the sign screen approves itself)
        String signature = null;
        ((ApproveDetailCallback) detail.callback).clickAgree(signature, "");
        // The toast confirms the decision, and after it the host activity is finishing.
        waitFor(() -> toasts(detail).contains("操作成功"));
        assertTrue(host.isFinishing());
        // The check request carries YES as the decision, the bill's id and the empty remark passed
        // to clickAgree.
        Map<String, Object> sent = server.received("dmSSBase_dmSSAppBO_bo.check").get(0);
        assertEquals("YES", sent.get("checkState"));
        assertEquals("B1", sent.get("billId"));
        assertEquals("", sent.get("checkRemark"));

        // Clearing the recorded calls resets count("refresh") to zero; without it the wait below
        // would pass on the earlier refresh and read the old two-bill list.
        todo.calls.clear();
        listClick.refresh("");
        waitFor(() -> (todo.count("refresh") > 0));
        // One bill, because check set B1's state to 1 and only B2 still matches state 0.
        assertEquals(1, ((List<ApproveListItem>) todo.last("refresh")[0]).size());
        controller.suspend();
        list.suspend();
    }

    /** On the cancel-leave node the approver sets the leave to one day (start and end on one date): its days are written and
     * shown with the business data (a yes/no field the bill left unset among them). */
    @Test
    public void aOneDayLeaveGetsItsDaysWrittenAndShown() {
        // One leave table with six attributes at fixed indices: start date 0, start half 1, end
        // date 2, end half 3, days 4 (seeded 3.0 for 12-01 to 12-03) and an unvalued comboBox 5.
        // The test addresses them by these indices.
        server.seed("{\"ops\":{\"dmSSBase_DmSSDetailBO_bo.getDetail\":{\"result\":{\"isSelfNode\":true,\"detailInfos\":["
                + "{\"tableName\":\"HR_VACATION_B\",\"attrs\":[{\"keys\":\"开始日期\",\"value\":\"2026-12-01\"},"
                + "{\"keys\":\"开始半天\",\"value\":\"上午\"},{\"keys\":\"结束日期\",\"value\":\"2026-12-03\"},"
                + "{\"keys\":\"结束半天\",\"value\":\"下午\"},{\"keys\":\"休假天数\",\"value\":\"3.0\"},"
                + "{\"keys\":\"是否病假\",\"type\":\"comboBox\"}]}]}}}}");
        login();
        UiRecorder<ApproveDetailUi, Object> detail = new UiRecorder<>(ApproveDetailUi.class);
        // The bill is built with Gson rather than taken from the list, and its workflow ends at
        // the cancel-leave node.
        detail.answers.put("getParamBean", new Gson().fromJson("{\"billId\":\"B1\",\"billTypeCode\":\"atte_vacation\",\"mod\":\"hr\","
                + "\"workFlow\":[{\"NAME\":\"提交申请\",\"REMARK\":\"\"},{\"NAME\":\"销假\",\"REMARK\":\"\"}]}", ApproveListItem.class));
        // getType answers 0, the same type the fragment below receives in its arguments.
        detail.answers.put("getType", "0");
        ApproveApproveDetailController controller = ApproveApproveDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(detail.ui);
        waitFor(() -> (detail.count("showTplDetail") > 0));
        // These are the attribute objects the controller holds; the edits below change them in
        // place, so this list shows the new values.
        List<DetailInfoAttr> leave = ((ApproveDetailBean) detail.last("showTplDetail")[1]).detailInfos.get(0).attrs;

        ApproveDetailCallback edit = (ApproveDetailCallback) detail.callback;
        // Sets attribute 2 of table 0, the end date, to 12-01, the same day as the start.
        edit.changeDataValue2("2026-12-01", 2, 0);
        // Recomputes the days from table 0: 12-01 morning to 12-01 afternoon gives 1.0, which is
        // written into attribute 4 and into the static sNeedCommitDataMap under days.
        edit.calculateDays2(2, 0);
        assertEquals("2026-12-01", leave.get(2).value);
        assertEquals("1.0", leave.get(4).value);
        assertEquals("1.0", ApproveApproveDetailController.sNeedCommitDataMap.get("days"));

        // The real detail fragment, given the same type 0, is added with commitNow so that its
        // view exists before showTplDetail is called on it with the recorded arguments.
        ApproveApproveDetailFragment page = new ApproveApproveDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", "0");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.showTplDetail((ApproveListItem) detail.last("showTplDetail")[0], (ApproveDetailBean) detail.last("showTplDetail")[1]);
        // A ListView creates its child rows only during layout, so it is measured and laid out
        // before its first row, table 0, is read.
        ListView tables = host.findViewById(R.id.detail_info);
        tables.measure(0, 0);
        tables.layout(0, 0, 480, 1600);
        ListView rows = tables.getChildAt(0).findViewById(R.id.detail_info_attrs);
        // Row 4 of the inner attribute list is the days attribute, and it shows the recomputed
        // 1.0.
        assertEquals("1.0", ((TextView) rows.getChildAt(4).findViewById(R.id.detail_attr_value)).getText().toString());
        controller.suspend();
    }

    /** A row of a list adapter as its RecyclerView makes and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View row(BaseClickableAdapter adapter, List<?> data, int position) {
        // The data is set before the holder is made. createViewHolder and bindViewHolder are
        // RecyclerView.Adapter's public entry points and call the adapter's own create and bind,
        // here with view type 0 and a FrameLayout as parent.
        adapter.setData(data);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
