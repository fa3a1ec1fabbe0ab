package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.selfhelp.ApproveApproveDetailActivity;
import com.welvitix.selfhelp.bean.ApproveDetailBean;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController.ApproveDetailCallback;
import com.welvitix.selfhelp.controller.ApproveApproveDetailController.ApproveDetailUi;
import com.welvitix.selfhelp.controller.ApproveController;
import com.welvitix.selfhelp.controller.ApproveController.ApproveCallBack;
import com.welvitix.selfhelp.controller.ApproveController.ApproveUI;
import com.welvitix.selfhelp.controller.ApproveController.ApproveUndoUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * SH3: approving staff applications (/selfhelp/approve): the to-do list from the server, one opened, its detail shown and
 * agreed; the server gets the decision and the bill leaves the to-do list. Through the controllers of the approval list
 * and the approval detail screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SH3ApproveApplicationsTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void agreesToAPendingApplication() {
        server.seed("{\"ops\":{\"dmSSBase_dmSSAppBO_bo.queryBills\":{\"from\":\"bills\",\"match\":[\"state\"],\"result\":{\"list\":\"$records\"}},"
                + "\"dmSSBase_DmSSDetailBO_bo.getDetail\":{\"result\":{\"isSelfNode\":true,\"detailInfos\":[]}},"
                + "\"dmSSBase_dmSSAppBO_bo.check\":{\"into\":\"bills\",\"key\":\"billId\",\"set\":{\"state\":\"1\"}}},"
                + "\"collections\":{\"bills\":[{\"billId\":\"B1\",\"billTypeCode\":\"atte_vacation\",\"mod\":\"hr\",\"applyName\":\"李四\",\"eventCode\":\"QJ\",\"state\":\"0\","
                + "\"workFlow\":[{\"NAME\":\"提交申请\",\"REMARK\":\"\"},{\"NAME\":\"科主任审批\",\"REMARK\":\"\"}]},"
                + "{\"billId\":\"B2\",\"billTypeCode\":\"atte_overtime\",\"mod\":\"hr\",\"applyName\":\"王五\",\"eventCode\":\"JB\",\"state\":\"0\"},"
                + "{\"billId\":\"B3\",\"billTypeCode\":\"atte_trip\",\"mod\":\"hr\",\"applyName\":\"赵六\",\"state\":\"1\"}]}}");
        login();
        UiRecorder<ApproveUndoUI, Object> todo = new UiRecorder<>(ApproveUndoUI.class);
        ApproveController list = ApproveController.getInstance();
        list.setDisplay(new AndroidDisplay(host));
        list.init();
        list.attach((ApproveUI) todo.ui);
        ApproveCallBack listClick = (ApproveCallBack) todo.callback;
        listClick.refresh("");
        waitFor(() -> (todo.count("refresh") > 0));
        List<ApproveListItem> pending = (List<ApproveListItem>) todo.last("refresh")[0];
        assertEquals(2, pending.size());
        assertEquals("李四", pending.get(0).applyName);
        listClick.onItemClickListener(null, 0);
        assertEquals(ApproveApproveDetailActivity.class.getName(), started().getComponent().getClassName());

        UiRecorder<ApproveDetailUi, Object> detail = new UiRecorder<>(ApproveDetailUi.class);
        detail.answers.put("getParamBean", pending.get(0));
        ApproveApproveDetailController controller = ApproveApproveDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(detail.ui);
        waitFor(() -> (detail.count("showTplDetail") > 0));
        assertTrue(((ApproveDetailBean) detail.last("showTplDetail")[1]).isSelfNode);
        assertEquals("B1", server.received("dmSSBase_DmSSDetailBO_bo.getDetail").get(0).get("billId"));

        ((ApproveDetailCallback) detail.callback).clickAgree("同意", "");
        waitFor(() -> toasts(detail).contains("操作成功"));
        assertTrue(host.isFinishing());
        Map<String, Object> sent = server.received("dmSSBase_dmSSAppBO_bo.check").get(0);
        assertEquals("YES", sent.get("checkState"));
        assertEquals("B1", sent.get("billId"));

        todo.calls.clear();
        listClick.refresh("");
        waitFor(() -> (todo.count("refresh") > 0));
        assertEquals(1, ((List<ApproveListItem>) todo.last("refresh")[0]).size());
        controller.suspend();
        list.suspend();
    }
}
