/*
 * Puts the real statistics fragment in the host and joins it to its controller by hand, so the
 * counts are read from the fragment's own views rather than from a recorder. The first load covers
 * all units. A unit returned from the selection screen triggers a second load for that unit. The
 * departments screen's controller is then checked separately, with a recorder and the unit's code.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.failureport.R;
import com.welvitix.failureport.controller.WorknoteTotalController;
import com.welvitix.failureport.controller.WorknoteTotalLastThirtyController;
import com.welvitix.failureport.fragment.WorknoteTotalFragment;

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
        // The first statistics reply carries the total 42 and one engineer; the second, for unit
        // 01, carries the total 30. Two of the three top-department rows are for unit 01.
        seed("{'ops':{'equiInInterface_equiAppWorkStatisticsBO_bo':{'single':true,'records':["
                + "{'compCode':'9999','equiFaultTotalCount':'42','maintenancing':'7','waitingAllocation':'3','waitingReceive':'2',"
                + "'waitingClosing':'1','engInfo':[{'endName':'张工','engWaitingReceive':'2','engMaintenancing':'4','engWaitingClose':'1'}]},"
                + "{'compCode':'01','equiFaultTotalCount':'30','maintenancing':'5','waitingAllocation':'1','waitingReceive':'0',"
                + "'waitingClosing':'0','engInfo':[]}]},"
                + "'equiInInterface_equiAppWorkFaultEquiTopBO_bo':[{'compCode':'01','deptName':'ICU'},{'compCode':'01','deptName':'急诊'},"
                + "{'compCode':'02','deptName':'分院ICU'}]}}");
        // the screen's fragment in a plain host, joined to its controller as WorknoteTotalActivity joins them
        WorknoteTotalFragment screen = new WorknoteTotalFragment();
        // commitNow creates the fragment's view at once, so its views exist before the controller
        // attaches and writes to them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        WorknoteTotalController controller = WorknoteTotalController.getInstance();
        // setDisplay and init must run before attach, the order in which the controller is
        // prepared before it gets its screen.
        controller.setDisplay(display);
        controller.init();
        track(controller);
        controller.attach(screen);
        TextView failures = screen.getView().findViewById(R.id.tv_failure_device_num);
        // The total is written only after the reply arrives, so the test waits on the text view
        // itself.
        waitFor(() -> "42".contentEquals(failures.getText()));
        assertEquals("全部单位", ((TextView) screen.getView().findViewById(R.id.tv_dept)).getText().toString());
        RecyclerView table = screen.getView().findViewById(R.id.table_workers);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at a
        // fixed 1000 by 2000 before any row is read.
        table.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1000, 2000);
        // Row 0 is the header, whose third column reads 维修中. Row 1 is 张工, whose engMaintenancing
        // value 4 fills that column.
        assertEquals("维修中", ((TextView) table.getChildAt(0).findViewById(R.id.col_3)).getText().toString());
        assertEquals("4", ((TextView) table.getChildAt(1).findViewById(R.id.col_3)).getText().toString());

        CompCopy unit = new CompCopy();
        unit.setCompCode("01");
        unit.setCompName("示例市第一人民医院");
        // the chosen unit comes back from WorknoteTotalSelectDeptActivity
        screen.onActivityResult(0x01, Activity.RESULT_OK, new Intent().putExtra("comp_copy", unit));
        // The chosen unit arrives under comp_copy, and the fragment asks for statistics again with
        // compCode 01, which returns the total 30.
        waitFor(() -> "30".contentEquals(failures.getText()));
        assertEquals("示例市第一人民医院", ((TextView) screen.getView().findViewById(R.id.tv_dept)).getText().toString());
        assertEquals("01", server.received("equiInInterface_equiAppWorkStatisticsBO_bo").get(1).get("compCode"));

        FpUiRecorder depts = new FpUiRecorder();
        // getCompCodeParam gives the unit whose departments are listed; only ICU and 急诊 belong to
        // 01.
        depts.answers.put("getCompCodeParam", "01");
        join(WorknoteTotalLastThirtyController.getInstance(), depts, WorknoteTotalLastThirtyController.WorknoteTotalLastThirtyUi.class);
        waitFor(() -> depts.called("updateData"));
        assertEquals(2, ((List<?>) depts.arg("updateData")).size());
    }
}
