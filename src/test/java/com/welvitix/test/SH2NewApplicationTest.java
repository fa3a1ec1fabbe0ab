/*
 * Drives the self-service application flow. The type chooser and form controllers are attached to
 * recorders that stand in for their UI interfaces, and the clock-patch fragments are hosted in
 * bare activities. open() attaches the chooser and returns its callback, and choose() clicks a
 * group and item through it and returns the intent the host started. The form test takes its
 * extras from that intent, then fills fields through the form callback by field position, asks for
 * the day count and submits. The controllers come from getInstance, so each test sets a display,
 * calls init and attach, and where used ends with suspend.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.selfhelp.ClockPatchActivity;
import com.welvitix.selfhelp.MyApproveFormActivityActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.SelectVacalBillActivity;
import com.welvitix.selfhelp.bean.ApproveTypeBean;
import com.welvitix.selfhelp.bean.HrFormMainItemBean;
import com.welvitix.selfhelp.bean.RestDtl;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController.ApproveTypeSelectCallback;
import com.welvitix.selfhelp.controller.ApproveTypeSelectController.ApproveTypeSelectUi;
import com.welvitix.selfhelp.controller.MyApproveFormActivityController;
import com.welvitix.selfhelp.controller.MyApproveFormActivityController.MyApproveFormActivityCallback;
import com.welvitix.selfhelp.controller.MyApproveFormActivityController.MyApproveFormActivityUi;
import com.welvitix.selfhelp.fragment.ClockPatchFragment;
import com.welvitix.selfhelp.fragment.ClockPatchRestDtlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SH2: a new application starts by choosing its type (ApproveTypeSelectActivity): the types come from the server in
 * groups; leave opens the application form on a server of interface 5.2 or later and the older leave form before that,
 * cancelling leave opens the choice of the leave bill, other types open the form in trip mode; the chooser then closes.
 * The leave form (MyApproveFormActivityActivity) gets its fields from the server, is filled in (the days counted by the
 * server) and submitted. Through the controllers the type and form screens attach to.
 */
@RunWith(RobolectricTestRunner.class)
public class SH2NewApplicationTest extends SelfServiceJobTest {

    /**
     * Three groups, all matched on requestFrom and in this order. Only the leave group has a
     * formDirCode, and its children NJ and BJ are items 0 and 1 of group 0.
     */
    private static final String TYPES = "{\"ops\":{\"api_attend_HrAttendBO_bo.queryAtteItem\":{\"match\":[\"requestFrom\"],\"records\":["
            + "{\"requestFrom\":\"empss\",\"id\":\"vacal\",\"name\":\"请假\",\"formDirCode\":\"F_VACAL\",\"childList\":[{\"id\":\"NJ\",\"name\":\"年假\"},{\"id\":\"BJ\",\"name\":\"病假\"}]},"
            + "{\"requestFrom\":\"empss\",\"id\":\"reset\",\"name\":\"销假\",\"childList\":[{\"id\":\"XJ\",\"name\":\"销假\"}]},"
            + "{\"requestFrom\":\"empss\",\"id\":\"trip\",\"name\":\"出差\",\"childList\":[{\"id\":\"CC\",\"name\":\"出差\"}]}]}}}";

    /**
     * One main table with seven fields in order: vacationId 0, bDate 1, bPeriod 2, eDate 3,
     * ePeriod 4, vacationAmount 5, reason 6. The callback's field positions follow this order. %s
     * gives bPeriod its options and %<s reuses the same argument for ePeriod. The day-count op
     * returns the amounts 1 and 0.5.
     */
    private static final String FORM = "{\"ops\":{\"api_empSelfHelp_HrDmSSBO_bo.queryTablesByFormDirCode\":{\"match\":[\"formDirCode\"],\"records\":["
            + "{\"formDirCode\":\"hrAtthrVacationApply\",\"tableId\":\"hr_atte_vacation_apply\",\"isMain\":1,\"empId\":\"1001\",\"item\":["
            + "{\"id\":\"vacationId\",\"fieldType\":\"comboBox\",\"value\":\"BJ\"},"
            + "{\"id\":\"bDate\",\"fieldType\":\"dataTextBox\",\"required\":true},{\"id\":\"bPeriod\",\"fieldType\":\"comboBox\",%s},"
            + "{\"id\":\"eDate\",\"fieldType\":\"dataTextBox\",\"required\":true},{\"id\":\"ePeriod\",\"fieldType\":\"comboBox\",%<s},"
            + "{\"id\":\"vacationAmount\",\"fieldType\":\"numberTextBox\"},{\"id\":\"reason\",\"fieldType\":\"textArea\"}]}]},"
            + "\"attend_vacation_vacationSetBO_bo.calVacationDaysApp\":{\"result\":{\"rtnList\":[{\"amount\":1},{\"amount\":0.5}]}},"
            + "\"api_attend_HrAttendBO_bo.saveVacalDynamicApply\":{\"into\":\"applies\",\"key\":\"applyId\","
            + "\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"applyId\":\"$id\"}}}}}";
    /**
     * The period options as value and display pairs: code 1 shows 上午 and code 2 shows 下午.
     */
    private static final String PERIODS = "\"decoder\":{\"valueAttr\":\"code\",\"displayAttr\":\"name\"},"
            + "\"dataProvider\":[{\"code\":\"1\",\"name\":\"上午\"},{\"code\":\"2\",\"name\":\"下午\"}]";

    /**
     * The chooser's recorder. open() replaces it, and tests read its updateData arguments
     * afterwards.
     */
    private UiRecorder<ApproveTypeSelectUi, Object> screen;

    /**
     * Call only after seeding and login, because the chooser asks for its types as it attaches.
     * The wait for the first updateData makes sure the groups are there before the returned
     * callback is clicked.
     */
    private ApproveTypeSelectCallback open() {
        screen = new UiRecorder<>(ApproveTypeSelectUi.class);
        ApproveTypeSelectController controller = ApproveTypeSelectController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        waitFor(() -> (screen.count("updateData") > 0));
        return (ApproveTypeSelectCallback) screen.callback;
    }

    /**
     * Returns started(), the intent the chooser asked its host to start for that group and item.
     */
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
        // The first argument of updateData is the list of groups, in seeded order.
        List<ApproveTypeBean> groups = (List<ApproveTypeBean>) screen.last("updateData")[0];
        assertEquals(3, groups.size());
        // Group 0, item 1 is BJ. The child carries its group's id as type and the group's
        // formDirCode.
        TimeItem sick = groups.get(0).childList.get(1);
        assertEquals("vacal", sick.type);
        assertEquals("F_VACAL", sick.formDirCode);

        // Picking BJ opens the form in "add" mode with the chosen child as its bean, and the
        // chooser's host finishes.
        Intent leave = choose(click, 0, 1);
        assertEquals(MyApproveFormActivityActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("add", leave.getStringExtra(MyApproveFormActivityActivity.KEY_OF_TYPE));
        assertEquals("BJ", ((TimeItem) leave.getParcelableExtra(MyApproveFormActivityActivity.KEY_OF_BEAN)).id);
        assertTrue(host.isFinishing());
        // The same callback still works after the host is finishing: cancelling leave (group 1)
        // opens the leave-bill choice instead of a form.
        assertEquals(SelectVacalBillActivity.class.getName(), choose(click, 1, 0).getComponent().getClassName());
        // The trip group opens the same form class, marked by approveType "trip".
        Intent trip = choose(click, 2, 0);
        assertEquals(MyApproveFormActivityActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("trip", trip.getStringExtra("approveType"));
    }

    @Test
    public void leaveOnAServerBeforeInterface52OpensTheOlderForm() {
        server.seed(TYPES);
        login();
        // The lowered interface version is saved before open(), so the chooser reads "5.1" when
        // leave is picked.
        LoginInfo info = PreferenceHelper.getInstance().getLoginInfo();
        info.interfaceVersion = "5.1";
        PreferenceHelper.getInstance().saveLoginInfo(info);
        // Group 0, item 0 (NJ) now opens ClockPatchActivity.
        Intent leave = choose(open(), 0, 0);
        assertEquals(ClockPatchActivity.class.getName(), leave.getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void leaveFormIsFilledAndSubmitted() throws Exception {
        server.seed(TYPES);
        server.seed(String.format(FORM, PERIODS));
        login();
        // Picking BJ gives an intent carrying "add" and the BJ item, which the form's recorder
        // then hands back.
        Intent leave = choose(open(), 0, 1);

        // the form screen, with what MyApproveFormActivityFragment reads from its arguments and form
        UiRecorder<MyApproveFormActivityUi, Object> form = new UiRecorder<>(MyApproveFormActivityUi.class);
        // The answers are what the recorder returns when the controller calls these getters. They
        // are copied from the chooser's intent, as the fragment would read them.
        form.answers.put("getFormType", leave.getStringExtra(MyApproveFormActivityActivity.KEY_OF_TYPE));
        form.answers.put("getTimeItem", leave.getParcelableExtra(MyApproveFormActivityActivity.KEY_OF_BEAN));
        form.answers.put("getVacationId", "BJ");
        form.answers.put("getImagePaths", new ArrayList<String>());
        // The form gets a host of its own so that its finishing can be checked after submit.
        AppCompatActivity formHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyApproveFormActivityController controller = MyApproveFormActivityController.getInstance();
        controller.setDisplay(new AndroidDisplay(formHost));
        controller.init();
        controller.attach(form.ui);
        waitFor(() -> form.count("updateData") > 0);
        // The form query carries the vacation id from getVacationId as vacationIdValue.
        assertEquals("BJ", server.received("api_empSelfHelp_HrDmSSBO_bo.queryTablesByFormDirCode").get(0).get("vacationIdValue"));

        // the fields as the form's pickers and text boxes hand them over (value, field, table), the days asked once
        // the dates and periods are in, as the date picker does
        MyApproveFormActivityCallback fill = (MyApproveFormActivityCallback) form.callback;
        // The arguments are value, field position and table index, using FORM's order.
        // vacationAmount (5) is not filled here and is left to the day count.
        fill.changeDataValue("2024-05-06", 1, 0);
        fill.changeDataValue("1", 2, 0);
        fill.changeDataValue("2024-05-07", 3, 0);
        fill.changeDataValue("1", 4, 0);
        fill.changeDataValue("发烧", 6, 0);
        // Each id maps to table 0 and its FORM position i + 1, so bDate is 1 and vacationAmount is
        // 5.
        Map<String, Integer> tables = new HashMap<>();
        Map<String, Integer> fields = new HashMap<>();
        String[] ids = {"bDate", "bPeriod", "eDate", "ePeriod", "vacationAmount"};
        for (int i = 0; i < ids.length; i++) {
            tables.put(ids[i], 0);
            fields.put(ids[i], i + 1);
        }
        fill.calculateDays(tables, fields);
        // The wait needs both the day-count request at the server and six recorded refreshList
        // calls.
        waitFor(() -> !server.received("attend_vacation_vacationSetBO_bo.calVacationDaysApp").isEmpty() && form.count("refreshList") == 6);

        fill.submit();
        waitFor(() -> toasts(form).contains("提交成功"));
        assertTrue(formHost.isFinishing());
        Map<String, Object> sent = server.received("api_attend_HrAttendBO_bo.saveVacalDynamicApply").get(0);
        assertEquals("hrAtthrVacationApply", sent.get("eventCode"));
        Map<String, Object> apply = (Map<String, Object>) ((Map<String, Object>) sent.get("forms")).get("hr_atte_vacation_apply");
        // bDate goes out as the millisecond time of 2024-05-06 parsed in the default time zone,
        // not as the typed text.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-06").getTime()), apply.get("bDate"));
        assertEquals("1", apply.get("ePeriod"));
        // The two returned amounts, 1 and 0.5, give 1.5.
        assertEquals("1.5", apply.get("vacationAmount"));
        assertEquals("发烧", apply.get("reason"));
        assertEquals("BJ", apply.get("vacationId"));
        controller.suspend();
    }

    /** A form with clock times but no work-hours field: choosing the times writes the hours nowhere. */
    @Test
    @SuppressWarnings("unchecked")
    public void workHoursOfAFormWithoutThatFieldChangeNoOtherField() {
        // Three options, codes 1 to 3, shown as 08:00, 10:30 and 是. All three combo boxes share
        // them.
        String times = "\"decoder\":{\"valueAttr\":\"code\",\"displayAttr\":\"name\"},\"dataProvider\":[{\"code\":\"1\",\"name\":\"08:00\"},"
                + "{\"code\":\"2\",\"name\":\"10:30\"},{\"code\":\"3\",\"name\":\"是\"}]";
        // A trip table with reason prefilled as 送样 at item 0 and three combo boxes preset to codes
        // 1, 2 and 3. The table has no work-hours field.
        server.seed("{\"ops\":{\"api_empSelfHelp_HrDmSSBO_bo.queryTablesByFormDirCode\":{\"records\":[{\"formDirCode\":\"hrAtthrTripApply\","
                + "\"tableId\":\"trip\",\"isMain\":1,\"item\":[{\"id\":\"reason\",\"fieldType\":\"textArea\",\"value\":\"送样\"},"
                + "{\"id\":\"bTime\",\"fieldType\":\"comboBox\",\"value\":\"1\"," + times + "},{\"id\":\"eTime\",\"fieldType\":\"comboBox\",\"value\":\"2\","
                + times + "},{\"id\":\"isCurDay\",\"fieldType\":\"comboBox\",\"value\":\"3\"," + times + "}]}]}}}");
        login();
        UiRecorder<MyApproveFormActivityUi, Object> form = new UiRecorder<>(MyApproveFormActivityUi.class);
        // No chooser runs here, so the trip item and the getter answers are set by hand.
        TimeItem trip = new TimeItem();
        trip.id = "CC";
        form.answers.put("getFormType", "add");
        form.answers.put("getTimeItem", trip);
        form.answers.put("getApproveType", "trip");
        MyApproveFormActivityController controller = MyApproveFormActivityController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(form.ui);
        waitFor(() -> form.count("updateData") > 0);
        // The third updateData argument is the table list. It is kept so the check after calTime
        // reads the same objects.
        List<HrFormMainItemBean> tables = (List<HrFormMainItemBean>) form.last("updateData")[2];

        // the times as the form's pickers record them (field to its table and place) once one is chosen
        Map<String, Integer> table = new HashMap<>();
        // The positions start at 1 because reason takes item 0.
        Map<String, Integer> place = new HashMap<>();
        String[] ids = {"bTime", "eTime", "isCurDay"};
        for (int i = 0; i < ids.length; i++) {
            table.put(ids[i], 0);
            place.put(ids[i], i + 1);
        }
        ((MyApproveFormActivityCallback) form.callback).calTime(table, place);
        // The reason at item 0 still reads 送样, so calTime wrote into no field it was not given.
        assertEquals("送样", tables.get(0).item.get(0).value);
        controller.suspend();
    }

    /** The clock-patch form (ClockPatchActivity) counts the hours of added work (补录工时) from both clock times, not their dates alone. */
    @Test
    public void clockPatchFormCountsWorkHoursFromTheClockTimes() {
        TimeItem work = new TimeItem();
        // The type "work" marks a form for added work hours. It reaches the fragment under
        // approv_type_key.
        work.type = "work";
        Bundle args = new Bundle();
        args.putParcelable("approv_type_key", work);
        ClockPatchFragment patch = new ClockPatchFragment();
        patch.setArguments(args);
        AppCompatActivity patchHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView below is not null.
        patchHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, patch).commitNow();
        ((TextView) patch.getView().findViewById(R.id.tv_starttime)).setText("2024-05-06 18:00");
        ((TextView) patch.getView().findViewById(R.id.tv_endtime)).setText("2024-05-06 20:30");
        // The check follows the two setText calls with no wait. From 18:00 to 20:30 on the same
        // day is 2.5 hours, not the 0 days between the dates.
        assertEquals("2.5", ((TextView) patch.getView().findViewById(R.id.tv_applyTimes)).getText().toString());
    }

    /** A leave entry of the clock-patch form (ClockPatchRestDtl), one afternoon, opened again and committed unchanged, goes back as it was. */
    @Test
    public void anAfternoonLeaveEntryOpenedAgainIsCommittedUnchanged() {
        // A single afternoon: both periods are 2 (下午) on the same date, worth 0.5.
        RestDtl entry = new RestDtl();
        entry.beginDateString = "2024-05-06";
        entry.bPeriod = 2;
        entry.bPeriodCharacters = "下午";
        entry.endDateString = "2024-05-06";
        entry.ePeriod = 2;
        entry.ePeriodCharacters = "下午";
        entry.amount = "0.5";
        Bundle args = new Bundle();
        // The entry goes in under extra_detail, the same key the result is read back from.
        args.putParcelable("extra_detail", entry);
        args.putInt("item_pos", 0);
        ClockPatchRestDtlFragment edit = new ClockPatchRestDtlFragment();
        edit.setArguments(args);
        AppCompatActivity editHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        editHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, edit).commitNow();
        // Committing without any edit should set RESULT_OK on the host and return the entry.
        edit.getView().findViewById(R.id.btn_commit).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editHost).getResultCode());
        RestDtl back = Shadows.shadowOf(editHost).getResultIntent().getParcelableExtra("extra_detail");
        // Amount and end period come back as they went in.
        assertEquals("0.5", back.amount);
        assertEquals(2, back.ePeriod);
    }
}
