package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.failureport.bean.WorknoteTotal;
import com.welvitix.failureport.controller.WorknoteTotalController;
import com.welvitix.failureport.controller.WorknoteTotalController.WorknoteTotalCallback;
import com.welvitix.failureport.controller.WorknoteTotalController.WorknoteTotalUi;
import com.welvitix.failureport.controller.WorknoteTotalLastThirtyController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * F17: work-order statistics (/failureport/total, 120310; WorknoteTotalActivity, WorknoteTotalSelectDept,
 * WorknoteTotalLastThirty): all units first, then the unit chosen, and the departments' repair counts.
 */
@RunWith(RobolectricTestRunner.class)
public class F17StatisticsTest extends FpTestSupport {

    @Test
    public void totalsForAllUnitsThenTheChosenUnitAndItsDepartments() {
        seed("{'ops':{'equiInInterface_equiAppWorkStatisticsBO_bo':{'single':true,'records':["
                + "{'compCode':'9999','equiFaultTotalCount':'42','maintenancing':'7','waitingAllocation':'3'},"
                + "{'compCode':'01','equiFaultTotalCount':'30','maintenancing':'5','waitingAllocation':'1'}]},"
                + "'equiInInterface_equiAppWorkFaultEquiTopBO_bo':[{'compCode':'01','deptName':'ICU'},{'compCode':'01','deptName':'急诊'},"
                + "{'compCode':'02','deptName':'分院ICU'}]}}");
        FpUiRecorder ui = new FpUiRecorder();
        join(WorknoteTotalController.getInstance(), ui, WorknoteTotalUi.class);
        waitFor(() -> ui.called("updateUi"));
        assertEquals("42", ((WorknoteTotal) ui.arg("updateUi")).equiFaultTotalCount);
        assertEquals("全部单位", ((CompCopy) ui.last("updateUi")[1]).getCompName());

        CompCopy unit = new CompCopy();
        unit.setCompCode("01");
        unit.setCompName("示例市第一人民医院");
        ui.calls.clear();
        ((WorknoteTotalCallback) ui.callback()).handleResult(0x01, Activity.RESULT_OK, new Intent().putExtra("comp_copy", unit));
        waitFor(() -> ui.called("updateUi"));
        WorknoteTotal total = (WorknoteTotal) ui.arg("updateUi");
        assertEquals("30", total.equiFaultTotalCount);
        assertEquals("5", total.maintenancing);
        assertEquals("01", server.received("equiInInterface_equiAppWorkStatisticsBO_bo").get(1).get("compCode"));

        FpUiRecorder depts = new FpUiRecorder();
        depts.answers.put("getCompCodeParam", "01");
        join(WorknoteTotalLastThirtyController.getInstance(), depts, WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyUi.class);
        waitFor(() -> depts.called("updateData"));
        assertEquals(2, ((List<?>) depts.arg("updateData")).size());
    }
}
