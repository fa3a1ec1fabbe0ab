package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.selfhelp.ClockPatchActivity;
import com.welvitix.selfhelp.MyApproveFormActivityActivity;
import com.welvitix.selfhelp.SelectVacalBillActivity;
import com.welvitix.selfhelp.bean.ApproveTypeBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController.ApproveTypeSelectCallback;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController.ApproveTypeSelectUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * SH2: a new application starts by choosing its type (ApproveTypeSelectActivity): the types come from the server in
 * groups; leave opens the application form on a server of interface 5.2 or later and the older leave form before that,
 * cancelling leave opens the choice of the leave bill, other types open the form in trip mode; the chooser then closes.
 * Through the controller the type screen attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class SH2NewApplicationTest extends SelfServiceJobTest {

    private static final String TYPES = "{\"ops\":{\"api_attend_HrAttendBO_bo.queryAtteItem\":{\"match\":[\"requestFrom\"],\"records\":["
            + "{\"requestFrom\":\"empss\",\"id\":\"vacal\",\"name\":\"请假\",\"formDirCode\":\"F_VACAL\",\"childList\":[{\"id\":\"NJ\",\"name\":\"年假\"},{\"id\":\"BJ\",\"name\":\"病假\"}]},"
            + "{\"requestFrom\":\"empss\",\"id\":\"reset\",\"name\":\"销假\",\"childList\":[{\"id\":\"XJ\",\"name\":\"销假\"}]},"
            + "{\"requestFrom\":\"empss\",\"id\":\"trip\",\"name\":\"出差\",\"childList\":[{\"id\":\"CC\",\"name\":\"出差\"}]}]}}}";

    private UiRecorder<ApproveTypeSelectUi, Object> screen;

    private ApproveTypeSelectCallback open() {
        screen = new UiRecorder<>(ApproveTypeSelectUi.class);
        ApproveTypeSelectController controller = ApproveTypeSelectController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        waitFor(() -> (screen.count("updateData") > 0));
        return (ApproveTypeSelectCallback) screen.callback;
    }

    private Intent choose(ApproveTypeSelectCallback click, int group, int item) {
        click.onItemClicked(group, item);
        return started();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachTypeOpensItsForm() {
        server.seed(TYPES);
        login();
        ApproveTypeSelectCallback click = open();
        List<ApproveTypeBean> groups = (List<ApproveTypeBean>) screen.last("updateData")[0];
        assertEquals(3, groups.size());
        TimeItem sick = groups.get(0).childList.get(1);
        assertEquals("vacal", sick.type);
        assertEquals("F_VACAL", sick.formDirCode);

        Intent leave = choose(click, 0, 1);
        assertEquals(MyApproveFormActivityActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("add", leave.getStringExtra(MyApproveFormActivityActivity.KEY_OF_TYPE));
        assertEquals("BJ", ((TimeItem) leave.getParcelableExtra(MyApproveFormActivityActivity.KEY_OF_BEAN)).id);
        assertTrue(host.isFinishing());
        assertEquals(SelectVacalBillActivity.class.getName(), choose(click, 1, 0).getComponent().getClassName());
        Intent trip = choose(click, 2, 0);
        assertEquals(MyApproveFormActivityActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("trip", trip.getStringExtra("approveType"));
    }

    @Test
    public void leaveOnAServerBeforeInterface52OpensTheOlderForm() {
        server.seed(TYPES);
        login();
        LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
        info.interfaceVersion = "5.1";
        PreferenceHelper.getInstance().saveLoginInfo(info);
        Intent leave = choose(open(), 0, 0);
        assertEquals(ClockPatchActivity.class.getName(), leave.getComponent().getClassName());
    }
}
