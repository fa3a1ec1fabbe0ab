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
 * HR4: the organisation tree (/hr/zuzhi): my department's sub-departments and members from the server; a sub-department
 * opens the same screen one level down, a member opens the contact card with the department's name, through the
 * controller that GroupDtlListFragment attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR4OrganisationTreeTest extends SelfServiceJobTest {

    @Test
    public void showsTheDepartmentAndOpensASubDepartmentAndAMember() {
        server.seed("{\"ops\":{\"api_HrAppBo_bo.queryMyOganizaInfoByEmpId\":{\"single\":true,\"match\":[\"deptId\"],\"records\":["
                + "{\"deptId\":\"D01\",\"depts\":[{\"deptId\":\"D0101\",\"deptName\":\"维修组\",\"number\":3},{\"deptId\":\"D0102\",\"deptName\":\"采购组\",\"number\":2}],"
                + "\"members\":[{\"empId\":1001,\"empName\":\"张三\",\"phone\":\"13800000000\"},{\"empId\":1002,\"empName\":\"李四\",\"phone\":\"13900000000\"}]},"
                + "{\"deptId\":\"D0101\",\"depts\":[],\"members\":[{\"empId\":1003,\"empName\":\"王五\"}]}]}}}");
        login();
        UiRecorder<GroupDtlUi, Object> screen = new UiRecorder<>(GroupDtlUi.class);
        screen.answers.put("getDeptId", "D01");
        screen.answers.put("getDeptName", "设备科");
        screen.answers.put("getType", "1");
        screen.answers.put("getIsLocalData", "0");
        GroupDtlListController controller = new GroupDtlListController();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        waitFor(() -> (screen.count("updateView") > 0));
        DepartmentInfo shown = (DepartmentInfo) screen.last("updateView")[0];
        assertEquals(2, shown.depts.size());
        assertEquals("维修组", shown.depts.get(0).deptName);
        assertEquals(2, shown.members.size());
        assertEquals("D01", server.received("api_HrAppBo_bo.queryMyOganizaInfoByEmpId").get(0).get("deptId"));

        GroupDtlCallback click = (GroupDtlCallback) screen.callback;
        screen.answers.put("getDataByPosition", shown.depts.get(0));
        click.onItemClickListener(null, 0);
        Intent down = started();
        assertEquals(GroupDtlListActivity.class.getName(), down.getComponent().getClassName());
        assertEquals("D0101", down.getStringExtra("deptId"));

        PersonalInfo lisi = shown.members.get(1);
        screen.answers.put("getDataByPosition", lisi);
        click.onItemClickListener(null, 3);
        Intent card = started();
        assertEquals(PersonalViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("设备科", ((PersonalInfo) card.getParcelableExtra("personal")).deptName);
        controller.suspend();
    }
}
