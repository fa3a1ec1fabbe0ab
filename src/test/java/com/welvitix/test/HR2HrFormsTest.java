/*
 * Tests HR forms through the controllers, with recording UIs in place of HrFormFragment and
 * HrFormDetailFragment. The list controller loads the user's applications and the kinds that can
 * be started. Choosing a kind first asks the server about an agreement in force, and only if there
 * is none does it start the new-form screen. The detail controller, given that intent's extras as
 * its arguments, loads the form's fields, takes the typed values and submits them, which is
 * checked in the saveApForms request.
 */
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
import com.welvitix.hr.controller.HrFormDetailController;
import com.welvitix.hr.controller.HrFormDetailController.HrFormDetailCallback;
import com.welvitix.hr.controller.HrFormDetailController.HrFormDetailUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HR2: HR forms (/hr/hrform): my form applications and the kinds I may start, from the server; opening one shows it,
 * choosing a kind opens a new form, unless the server reports an agreement still in force (leaving is then refused).
 * The new form (HrFormDetailActivity) gets its fields from the server, is filled in and submitted (saveApForms).
 * Through the controllers that HrFormFragment and HrFormDetailFragment attach to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR2HrFormsTest extends SelfServiceJobTest {

    /**
     * The %s slot fills getPctAgree's result with a JSON string. The field query is matched on
     * formDirCode and gives F01 a main table, hr_leave_apply, with two required fields, in item
     * order leaveDate then reason. saveApForms stores the form under billId and replies with its
     * id.
     */
    private static final String SEED = "{\"ops\":{\"api_empSelfHelp_HrDmSSBO_bo.queryAppList\":{\"match\":[],\"records\":["
            + "{\"eventName\":\"离职申请\",\"eventCode\":\"LZ\",\"state\":\"1\",\"workFlow\":\"WF1\"},"
            + "{\"eventName\":\"调岗申请\",\"eventCode\":\"TG\",\"state\":\"0\",\"workFlow\":\"WF2\"}]},"
            + "\"api_empSelfHelp_HrDmSSBO_bo.queryEventList\":{\"match\":[],\"records\":["
            + "{\"eventName\":\"离职申请\",\"eventCode\":\"LZ\",\"formDirCode\":\"F01\"},{\"eventName\":\"调岗申请\",\"eventCode\":\"TG\",\"formDirCode\":\"F02\"}]},"
            + "\"api_empSelfHelp_HrDmSSBO_bo.getPctAgree\":{\"result\":\"%s\"},"
            + "\"api_empSelfHelp_HrDmSSBO_bo.queryTablesByFormDirCode\":{\"match\":[\"formDirCode\"],\"records\":[{\"formDirCode\":\"F01\","
            + "\"tableId\":\"hr_leave_apply\",\"isMain\":1,\"empId\":\"1001\",\"item\":[{\"id\":\"leaveDate\",\"fieldType\":\"dataTextBox\",\"required\":true},"
            + "{\"id\":\"reason\",\"fieldType\":\"textArea\",\"required\":true}]}]},"
            + "\"api_empSelfHelp_HrDmSSBO_bo.saveApForms\":{\"into\":\"forms\",\"key\":\"billId\","
            + "\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"billId\":\"$id\"}}}}}";

    /**
     * Seeds with or without an agreement in force, logs in and attaches the list UI. It then asks
     * for the kinds and waits until both the applications and the kinds have arrived.
     */
    private UiRecorder<?, Object> open(boolean agreementInForce) {
        // The quotes are escaped twice because the JSON goes inside a JSON string value.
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
    public void listsMyFormsAndStartsANewOne() throws Exception {
        UiRecorder<?, Object> screen = open(false);
        List<HrFormAppBean> forms = (List<HrFormAppBean>) screen.last("updateData")[0];
        assertEquals(2, forms.size());
        assertEquals("调岗申请", forms.get(1).getEventName());
        HrFormCallback click = (HrFormCallback) screen.callback;
        // Clicking row 1 opens an existing application read-only, as "detail_view".
        click.onItemClickListener(null, 1);
        Intent view = started();
        assertEquals(HrFormDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("detail_view", view.getStringExtra("hr_form_detail_type"));

        List<HrFormEventBean> kinds = (List<HrFormEventBean>) screen.last("updateAddDialogData")[0];
        assertEquals("F01", kinds.get(0).formDirCode);
        click.applyValid(kinds.get(0));
        waitFor(() -> !server.received("api_empSelfHelp_HrDmSSBO_bo.getPctAgree").isEmpty());
        // Starting the form waits for the getPctAgree reply, so the intent has to be polled for.
        Intent add = waitForStarted();
        assertEquals("detail_add", add.getStringExtra("hr_form_detail_type"));
        assertEquals("LZ", ((HrFormEventBean) add.getParcelableExtra("hr_form_add_info")).eventCode);

        // the new form, with what HrFormDetailFragment reads from its arguments; filled in as its editors hand the values over
        UiRecorder<HrFormDetailUi, Object> form = new UiRecorder<>(HrFormDetailUi.class);
        // These answers stand in for the fragment's arguments: the form type and the chosen kind,
        // with no images.
        form.answers.put("getHrFormDetailType", add.getStringExtra("hr_form_detail_type"));
        form.answers.put("getEventBean", add.getParcelableExtra("hr_form_add_info"));
        form.answers.put("getImagePaths", new ArrayList<String>());
        // A separate host lets the test see this form's screen finishing apart from the list's
        // host.
        AppCompatActivity formHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HrFormDetailController controller = HrFormDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(formHost));
        controller.init();
        controller.attach(form.ui);
        waitFor(() -> form.count("updateData") > 0);
        HrFormDetailCallback fill = (HrFormDetailCallback) form.callback;
        // The second argument selects the field by its index in the table's items: 0 is leaveDate
        // and 1 is reason.
        fill.changeDataValue("2024-06-30", 0, 0);
        fill.changeDataValue("个人原因", 1, 0);
        fill.submit();
        waitFor(() -> toasts(form).contains("提交成功"));
        assertTrue(formHost.isFinishing());
        Map<String, Object> sent = server.received("api_empSelfHelp_HrDmSSBO_bo.saveApForms").get(0);
        assertEquals("LZ", sent.get("eventCode"));
        assertEquals("F01", sent.get("formCode"));
        Map<String, Object> values = (Map<String, Object>) ((Map<String, Object>) sent.get("forms")).get("hr_leave_apply");
        // The date is sent as epoch milliseconds in text, parsed as yyyy-MM-dd in the default time
        // zone.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2024-06-30").getTime()), values.get("leaveDate"));
        assertEquals("个人原因", values.get("reason"));
        // The controller comes from getInstance, so it is suspended before the next test gets the
        // same instance.
        controller.suspend();
    }

    @Test
    public void anAgreementInForceRefusesTheLeavingForm() {
        UiRecorder<?, Object> screen = open(true);
        HrFormCallback click = (HrFormCallback) screen.callback;
        // The first option is the leaving kind, LZ, and its agreement check answers true.
        click.applyValid(click.getOptionMenuData().get(0));
        waitFor(() -> !toasts(screen).isEmpty());
        assertTrue(toasts(screen).get(0).startsWith("您存在正在履行的协议"));
        // A refusal starts no screen.
        assertNull(started());
    }

    /**
     * Polls started() until it returns an intent. The one-element array carries the result out of
     * the lambda, which cannot assign a local variable.
     */
    private Intent waitForStarted() {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = started()) != null);
        return got[0];
    }
}
