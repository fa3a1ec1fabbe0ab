package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welvitix.hr.HrFormDetailActivity;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormEventBean;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.HrFormController;
import com.welvitix.hr.controller.HrFormController.HrFormCallback;
import com.welvitix.hr.controller.HrFormController.HrFormUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * HR2: HR forms (/hr/hrform): my form applications and the kinds I may start, from the server; opening one shows it,
 * choosing a kind opens a new form, unless the server reports an agreement still in force (leaving is then refused).
 * Through the controller that HrFormFragment attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR2HrFormsTest extends SelfServiceJobTest {

    private static final String SEED = "{\"ops\":{\"api_empSelfHelp_HrDmSSBO_bo.queryAppList\":{\"match\":[],\"records\":["
            + "{\"eventName\":\"离职申请\",\"eventCode\":\"LZ\",\"state\":\"1\",\"workFlow\":\"WF1\"},"
            + "{\"eventName\":\"调岗申请\",\"eventCode\":\"TG\",\"state\":\"0\",\"workFlow\":\"WF2\"}]},"
            + "\"api_empSelfHelp_HrDmSSBO_bo.queryEventList\":{\"match\":[],\"records\":["
            + "{\"eventName\":\"离职申请\",\"eventCode\":\"LZ\",\"formDirCode\":\"F01\"},{\"eventName\":\"调岗申请\",\"eventCode\":\"TG\",\"formDirCode\":\"F02\"}]},"
            + "\"api_empSelfHelp_HrDmSSBO_bo.getPctAgree\":{\"result\":\"%s\"}}}";

    private UiRecorder<?, Object> open(boolean agreementInForce) {
        server.seed(String.format(SEED, "{\\\"isExistAgree\\\":" + agreementInForce + "}"));
        login();
        UiRecorder<HrFormUi, Object> screen = new UiRecorder<>(HrFormUi.class);
        HrFormController controller = HrFormController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        ((HrFormCallback) screen.callback).loadAddDialogData();
        waitFor(() -> (screen.count("updateData") > 0) && (screen.count("updateAddDialogData") > 0));
        return screen;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsMyFormsAndStartsANewOne() {
        UiRecorder<?, Object> screen = open(false);
        List<HrFormAppBean> forms = (List<HrFormAppBean>) screen.last("updateData")[0];
        assertEquals(2, forms.size());
        assertEquals("调岗申请", forms.get(1).getEventName());
        HrFormCallback click = (HrFormCallback) screen.callback;
        click.onItemClickListener(null, 1);
        Intent view = started();
        assertEquals(HrFormDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("detail_view", view.getStringExtra("hr_form_detail_type"));

        List<HrFormEventBean> kinds = (List<HrFormEventBean>) screen.last("updateAddDialogData")[0];
        assertEquals("F01", kinds.get(0).formDirCode);
        click.applyValid(kinds.get(0));
        waitFor(() -> !server.received("api_empSelfHelp_HrDmSSBO_bo.getPctAgree").isEmpty());
        Intent add = waitForStarted();
        assertEquals("detail_add", add.getStringExtra("hr_form_detail_type"));
        assertEquals("LZ", ((HrFormEventBean) add.getParcelableExtra("hr_form_add_info")).eventCode);
    }

    @Test
    public void anAgreementInForceRefusesTheLeavingForm() {
        UiRecorder<?, Object> screen = open(true);
        HrFormCallback click = (HrFormCallback) screen.callback;
        click.applyValid(click.getOptionMenuData().get(0));
        waitFor(() -> !toasts(screen).isEmpty());
        assertTrue(toasts(screen).get(0).startsWith("您存在正在履行的协议"));
        assertNull(started());
    }

    private Intent waitForStarted() {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = started()) != null);
        return got[0];
    }
}
