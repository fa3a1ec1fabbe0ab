/*
 * Walks the organisation tree through GroupDtlListController, with a fake server seeded for the
 * unit query and the per-department query. The test opens the unit level with type 0, clicks its
 * first department, and reopens the screen with the extras of the intent that click started. It
 * then clicks a member and checks the contact card that opens. Each level gets a fresh controller
 * in the shared field, and the previous one is suspended before the next level opens.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welvitix.hr.GroupDtlListActivity;
import com.welvitix.hr.PersonalViewActivity;
import com.welvitix.hr.bean.DepartmentInfo;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.GroupDtlListController;
import com.welvitix.hr.controller.GroupDtlListController.GroupDtlCallback;
import com.welvitix.hr.controller.GroupDtlListController.GroupDtlUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HR4: the organisation tree (/hr/zuzhi): the contacts tab opens it with type 0, which shows the unit's departments
 * (queryOganizaInfoByUnit); a department opens the same screen one level down with type 1, which shows its
 * sub-departments and members (queryMyOganizaInfoByEmpId); a member opens the contact card with the department's name.
 * Through the controller that GroupDtlListFragment attaches to, with the screen's arguments as each launch gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class HR4OrganisationTreeTest extends SelfServiceJobTest {

    /**
     * Holds the controller built by the latest open; each call replaces it, so the test suspends
     * the old one before opening the next level.
     */
    private GroupDtlListController controller;

    /**
     * Builds a recording fake of the screen whose getters answer the launch arguments, with
     * getIsLocalData always "0". It then runs setDisplay, init and attach in that order and waits
     * for the first updateView, so the returned recorder already holds the level's data.
     */
    private UiRecorder<GroupDtlUi, Object> open(String deptId, String deptName, String type) {
        UiRecorder<GroupDtlUi, Object> screen = new UiRecorder<>(GroupDtlUi.class);
        screen.answers.put("getDeptId", deptId);
        screen.answers.put("getDeptName", deptName);
        screen.answers.put("getType", type);
        screen.answers.put("getIsLocalData", "0");
        controller = new GroupDtlListController();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        // Loading finishes asynchronously after attach, so reading last("updateView") any earlier
        // could find no call.
        waitFor(() -> (screen.count("updateView") > 0));
        return screen;
    }

    @Test
    public void fromTheUnitDownToADepartmentAndAMember() {
        // The unit query has an empty match, so any request gets its single record: two
        // departments and no members. The department query matches on deptId, so only a request
        // for D01 gets one sub-department and two members.
        server.seed("{\"ops\":{\"api_HrAppBo_bo.queryOganizaInfoByUnit\":{\"single\":true,\"match\":[],\"records\":["
                + "{\"depts\":[{\"deptId\":\"D01\",\"deptName\":\"设备科\",\"number\":5},{\"deptId\":\"D02\",\"deptName\":\"内科\",\"number\":8}],\"members\":[]}]},"
                + "\"api_HrAppBo_bo.queryMyOganizaInfoByEmpId\":{\"single\":true,\"match\":[\"deptId\"],\"records\":["
                + "{\"deptId\":\"D01\",\"depts\":[{\"deptId\":\"D0101\",\"deptName\":\"维修组\",\"number\":3}],"
                + "\"members\":[{\"empId\":1001,\"empName\":\"张三\",\"phone\":\"13800000000\"},{\"empId\":1002,\"empName\":\"李四\",\"phone\":\"13900000000\"}]}]}}}");
        login();
        // as the contacts tab opens it: no department, type 0
        UiRecorder<GroupDtlUi, Object> unit = open("", "组织架构", "0");
        // Index 0 is the first argument of the most recent updateView call.
        DepartmentInfo shown = (DepartmentInfo) unit.last("updateView")[0];
        assertEquals(2, shown.depts.size());
        assertEquals("设备科", shown.depts.get(0).deptName);
        // Opening the unit level sends exactly one unit query.
        assertEquals(1, server.received("api_HrAppBo_bo.queryOganizaInfoByUnit").size());

        // The click handler takes its item from getDataByPosition, so this answer makes the click
        // resolve to the first department.
        unit.answers.put("getDataByPosition", shown.depts.get(0));
        ((GroupDtlCallback) unit.callback).onItemClickListener(null, 0);
        Intent down = started();
        assertEquals(GroupDtlListActivity.class.getName(), down.getComponent().getClassName());
        // Suspended here because the next open overwrites the controller field.
        controller.suspend();

        // The second level is opened only from the started intent's extras, so it checks that the
        // click hands on deptId, deptName and type.
        UiRecorder<GroupDtlUi, Object> dept = open(down.getStringExtra("deptId"), down.getStringExtra("deptName"), down.getStringExtra("type"));
        shown = (DepartmentInfo) dept.last("updateView")[0];
        assertEquals("维修组", shown.depts.get(0).deptName);
        assertEquals(2, shown.members.size());
        // D01 reaching the server shows the department id travelled through the intent into the
        // query.
        assertEquals("D01", server.received("api_HrAppBo_bo.queryMyOganizaInfoByEmpId").get(0).get("deptId"));

        // The second seeded member; click position 2 is passed, but the item comes from the
        // getDataByPosition answer.
        PersonalInfo lisi = shown.members.get(1);
        dept.answers.put("getDataByPosition", lisi);
        ((GroupDtlCallback) dept.callback).onItemClickListener(null, 2);
        Intent card = started();
        assertEquals(PersonalViewActivity.class.getName(), card.getComponent().getClassName());
        // The seeded member has no deptName, so the card's name comes from the department this
        // level was opened with.
        assertEquals("设备科", ((PersonalInfo) card.getParcelableExtra("personal")).deptName);
        controller.suspend();
    }
}
