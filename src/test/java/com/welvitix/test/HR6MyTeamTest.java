/*
 * Loads both team tabs through TeamListController against seeded subordinate and team responses,
 * then clicks one item of each kind. The click handler takes its item from the screen's
 * getTeamClickData, and the item's type picks the screen that opens. A subordinate opens the
 * contact card, and a department opens the organisation screen with its id.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welvitix.hr.GroupDtlListActivity;
import com.welvitix.hr.PersonalViewActivity;
import com.welvitix.hr.bean.DepartmentInfo;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.TeamListController;
import com.welvitix.hr.controller.TeamListController.TeamListCallback;
import com.welvitix.hr.controller.TeamListController.TeamListUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * HR6: my team and my subordinates (/hr/teamlist): both tabs load from the server; a subordinate opens the contact card,
 * a team opens its department, through the controller that TeamListFragment and its two tabs attach to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR6MyTeamTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void loadsSubordinatesAndTeamsAndOpensThem() {
        // The subordinate op returns two staff whatever is sent. The team op has one fixed result
        // with two departments and no members.
        server.seed("{\"ops\":{\"api_HrAppBo_bo.queryMyStaffByEmpId\":{\"match\":[],\"records\":["
                + "{\"empId\":1002,\"empName\":\"李四\",\"deptName\":\"设备科\"},{\"empId\":1003,\"empName\":\"王五\",\"deptName\":\"设备科\"}]},"
                + "\"api_HrAppBo_bo.queryMyOganizaInfoByEmpId\":{\"result\":{\"depts\":[{\"deptId\":\"D0101\",\"deptName\":\"维修组\"},"
                + "{\"deptId\":\"D0102\",\"deptName\":\"采购组\"}],\"members\":[]}}}}");
        login();
        UiRecorder<TeamListUi, Object> screen = new UiRecorder<>(TeamListUi.class);
        TeamListController controller = TeamListController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        // Neither tab loads on attach in this test; each load is triggered through the callback
        // the controller registered.
        TeamListCallback tabs = (TeamListCallback) screen.callback;
        tabs.loadSubordinateList();
        tabs.loadTeamList();
        // The two loads answer independently, so the test waits until both setters have been
        // called.
        waitFor(() -> (screen.count("setSubordinateList") > 0) && (screen.count("setTeamList") > 0));
        List<PersonalInfo> staff = (List<PersonalInfo>) screen.last("setSubordinateList")[0];
        assertEquals(2, staff.size());
        assertEquals("王五", staff.get(1).empName);
        DepartmentInfo teams = (DepartmentInfo) screen.last("setTeamList")[0];
        assertEquals("采购组", teams.depts.get(1).deptName);
        // 1001 is the logged-in employee's id; String.valueOf compares it whether it arrives as a
        // number or as text.
        assertEquals("1001", String.valueOf(server.received("api_HrAppBo_bo.queryMyStaffByEmpId").get(0).get("empId")));

        // The same position 1 is clicked both times, so only the item returned by getTeamClickData
        // decides what opens.
        screen.answers.put("getTeamClickData", staff.get(1));
        tabs.onItemClickListener(null, 1);
        Intent card = started();
        assertEquals(PersonalViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("王五", ((PersonalInfo) card.getParcelableExtra("personal")).empName);
        screen.answers.put("getTeamClickData", teams.depts.get(1));
        tabs.onItemClickListener(null, 1);
        Intent dept = started();
        assertEquals(GroupDtlListActivity.class.getName(), dept.getComponent().getClassName());
        // The department screen is launched with the clicked team's id, D0102, the second seeded
        // department.
        assertEquals("D0102", dept.getStringExtra("deptId"));
        controller.suspend();
    }
}
