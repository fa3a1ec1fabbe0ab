package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welvitix.hr.PersonalInfoEditActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.PersonalInfoController;
import com.welvitix.hr.controller.PersonalInfoController.PersonalInfoCallback;
import com.welvitix.hr.controller.PersonalInfoController.PersonalInfoUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * HR5: my personal information (/hr/psninfo): the templates from the server, the first one's groups of my data, another
 * template chosen from the menu, and a group opened for editing. Through the controller PersonalInfoFragment attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR5PersonalInfoTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void showsMyDataPerTemplateAndOpensAGroupForEditing() {
        server.seed("{\"ops\":{\"api_HrAppBo_bo.queryTemps\":{\"match\":[],\"records\":["
                + "{\"tempId\":\"T1\",\"tempName\":\"基本信息\"},{\"tempId\":\"T2\",\"tempName\":\"教育经历\"}]},"
                + "\"api_HrAppBo_bo.getHrBaseInfoByTmpCd\":{\"match\":[\"tempId\",\"empId\"],\"records\":["
                + "{\"tempId\":\"T1\",\"empId\":\"1001\",\"title\":\"基本信息\",\"editFlag\":1,\"store\":[{\"name\":\"姓名\",\"value\":\"张三\"}]},"
                + "{\"tempId\":\"T1\",\"empId\":\"1001\",\"title\":\"联系方式\",\"editFlag\":1,\"store\":[{\"name\":\"手机\",\"value\":\"13800000000\"}]},"
                + "{\"tempId\":\"T2\",\"empId\":\"1001\",\"title\":\"学历\",\"editFlag\":0,\"store\":[{\"name\":\"学校\",\"value\":\"医科大学\"}]}]}}}");
        login();
        UiRecorder<PersonalInfoUi, Object> screen = new UiRecorder<>(PersonalInfoUi.class);
        screen.answers.put("getEmpId", "1001");
        PersonalInfoController controller = PersonalInfoController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        waitFor(() -> (screen.count("setListData") > 0));
        List<PersonalInfoType> groups = (List<PersonalInfoType>) screen.last("setListData")[0];
        assertEquals(2, groups.size());
        assertEquals("联系方式", groups.get(1).title);
        assertEquals("T1", server.received("api_HrAppBo_bo.getHrBaseInfoByTmpCd").get(0).get("tempId"));

        PersonalInfoCallback menu = (PersonalInfoCallback) screen.callback;
        assertEquals("教育经历", menu.getTempBeans().get(1).tempName);
        menu.setTempId(1);
        waitFor(() -> ((List<PersonalInfoType>) screen.last("setListData")[0]).size() == 1);
        List<PersonalInfoType> education = (List<PersonalInfoType>) screen.last("setListData")[0];
        assertEquals("学历", education.get(0).title);

        menu.onViewClicked(R.id.edit_info, 0, 0);
        Intent edit = started();
        assertEquals(PersonalInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("学历", ((PersonalInfoType) edit.getParcelableExtra("pass_infotype_tag")).title);
        controller.suspend();
    }
}
