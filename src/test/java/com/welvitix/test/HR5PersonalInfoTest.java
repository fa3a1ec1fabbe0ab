/*
 * Exercises the personal-information controllers and fragments under Robolectric. The controller
 * tests seed fake server ops and attach a UiRecorder as the screen. They act through the callback
 * the recorder receives, then assert on recorded UI calls, toasts, started intents and the
 * requests the server got. The picker test instead adds the real fragments to a bare
 * AppCompatActivity and drives their dialog through its views, with a proxy callback capturing the
 * picked value. recorder, elevenChoices and pickAfterSearch serve only that picker test.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.welvitix.hr.PersonalInfoEditActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.bean.SelectItemData;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.PersonalInfoAddController;
import com.welvitix.hr.controller.PersonalInfoAddController.PersonalInfoAddCallback;
import com.welvitix.hr.controller.PersonalInfoAddController.PersonalInfoAddUi;
import com.welvitix.hr.controller.PersonalInfoController;
import com.welvitix.hr.controller.PersonalInfoController.PersonalInfoCallback;
import com.welvitix.hr.controller.PersonalInfoController.PersonalInfoUi;
import com.welvitix.hr.controller.PersonalInfoEditController;
import com.welvitix.hr.controller.PersonalInfoEditController.PersonalInfoEditCallback;
import com.welvitix.hr.controller.PersonalInfoEditController.PersonalInfoEditUi;
import com.welvitix.hr.fragment.PersonalInfoAddFragment;
import com.welvitix.hr.fragment.PersonalInfoEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HR5: my personal information (/hr/psninfo): the templates from the server, the first one's groups of my data, another
 * template chosen from the menu, and a group opened for editing (PersonalInfoEditActivity): its records from the server,
 * a value changed and submitted (saveHrBaseInfo). Through the controllers PersonalInfoFragment and PersonalInfoEditFragment
 * attach to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR5PersonalInfoTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void showsMyDataPerTemplateAndOpensAGroupForEditing() {
        // queryTemps gives two templates, T1 and T2. Group records are keyed on tempId and empId,
        // so employee 1001 gets two groups under T1 and one under T2. The T2 group's tableId
        // hr_edu leads to one edit form, whose record holds an eduId id field and a school text
        // field.
        server.seed("{\"ops\":{\"api_HrAppBo_bo.queryTemps\":{\"match\":[],\"records\":["
                + "{\"tempId\":\"T1\",\"tempName\":\"基本信息\"},{\"tempId\":\"T2\",\"tempName\":\"教育经历\"}]},"
                + "\"api_HrAppBo_bo.getHrBaseInfoByTmpCd\":{\"match\":[\"tempId\",\"empId\"],\"records\":["
                + "{\"tempId\":\"T1\",\"empId\":\"1001\",\"title\":\"基本信息\",\"editFlag\":1,\"store\":[{\"name\":\"姓名\",\"value\":\"张三\"}]},"
                + "{\"tempId\":\"T1\",\"empId\":\"1001\",\"title\":\"联系方式\",\"editFlag\":1,\"store\":[{\"name\":\"手机\",\"value\":\"13800000000\"}]},"
                + "{\"tempId\":\"T2\",\"empId\":\"1001\",\"title\":\"学历\",\"tableId\":\"hr_edu\",\"editFlag\":1,\"store\":[{\"name\":\"学校\",\"value\":\"医科大学\"}]}]},"
                + "\"api_HrAppBo_bo.getHrBaseInfoByTmpCdAndTabId\":{\"single\":true,\"match\":[\"tableId\"],\"records\":[{\"tableId\":\"hr_edu\",\"tableName\":\"学历\","
                + "\"idField\":\"eduId\",\"stores\":[[{\"id\":\"eduId\",\"value\":\"E1\"},{\"id\":\"school\",\"label\":\"学校\",\"value\":\"医科大学\",\"dataType\":\"text\"}]]}]},"
                + "\"api_HrAppBo_bo.saveHrBaseInfo\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
        login();
        UiRecorder<PersonalInfoUi, Object> screen = new UiRecorder<>(PersonalInfoUi.class);
        // getEmpId answers 1001, the empId the seeded groups are stored under.
        screen.answers.put("getEmpId", "1001");
        PersonalInfoController controller = PersonalInfoController.getInstance();
        // Each controller here gets its display first, then init, then attach, in that order.
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        // The templates load first and then the first template's groups, so the list is awaited
        // before checking that T1 was the template asked for.
        waitFor(() -> (screen.count("setListData") > 0));
        List<PersonalInfoType> groups = (List<PersonalInfoType>) screen.last("setListData")[0];
        assertEquals(2, groups.size());
        assertEquals("联系方式", groups.get(1).title);
        assertEquals("T1", server.received("api_HrAppBo_bo.getHrBaseInfoByTmpCd").get(0).get("tempId"));

        PersonalInfoCallback menu = (PersonalInfoCallback) screen.callback;
        assertEquals("教育经历", menu.getTempBeans().get(1).tempName);
        // Index 1 selects T2. The wait is for the list to shrink to its single group, because T1's
        // list stays the last one recorded until then.
        menu.setTempId(1);
        waitFor(() -> ((List<PersonalInfoType>) screen.last("setListData")[0]).size() == 1);
        List<PersonalInfoType> education = (List<PersonalInfoType>) screen.last("setListData")[0];
        assertEquals("学历", education.get(0).title);

        // Clicking edit on group 0 starts PersonalInfoEditActivity with the group parcelled under
        // pass_infotype_tag.
        menu.onViewClicked(R.id.edit_info, 0, 0);
        Intent edit = started();
        assertEquals(PersonalInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("学历", ((PersonalInfoType) edit.getParcelableExtra("pass_infotype_tag")).title);

        // the group's edit screen: its records, the school changed as the row's editor hands it over, then its OK button
        UiRecorder<PersonalInfoEditUi, Object> form = new UiRecorder<>(PersonalInfoEditUi.class);
        // The edit controller reads its group through getData, answered here with the same parcel
        // the intent carried.
        form.answers.put("getData", edit.getParcelableExtra("pass_infotype_tag"));
        AppCompatActivity editHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalInfoEditController editor = PersonalInfoEditController.getInstance();
        editor.setDisplay(new AndroidDisplay(editHost));
        editor.init();
        editor.attach(form.ui);
        waitFor(() -> form.count("setListData") > 0);
        PersonalInfoEditCallback fill = (PersonalInfoEditCallback) form.callback;
        // The indexes 1 and 0 reach the school field, the second entry of the only record, so only
        // that value changes.
        fill.changeDataValue("协和医学院", 1, 0);
        // The "submit" argument is passed on as the request's type field.
        fill.savePersonalInfo("submit");
        waitFor(() -> toasts(form).contains("保存成功"));
        // A successful save toasts 保存成功 and finishes the edit host.
        assertTrue(editHost.isFinishing());
        Map<String, Object> sent = server.received("api_HrAppBo_bo.saveHrBaseInfo").get(0);
        assertEquals("hr_edu", sent.get("tableId"));
        assertEquals("T2", sent.get("tempId"));
        assertEquals("submit", sent.get("type"));
        // vals holds one map per record keyed by field id, so it carries both the unchanged eduId
        // E1 and the new school.
        Map<String, Object> record = ((List<Map<String, Object>>) sent.get("vals")).get(0);
        assertEquals("E1", record.get("eduId"));
        assertEquals("协和医学院", record.get("school"));
        // Both controllers come from getInstance and are suspended before the test ends.
        editor.suspend();
        controller.suspend();
    }

    @Test
    public void saveOnAGroupWhoseFormFailedToLoadSendsNothing() {
        // The add form's table query fails with status 1, and its message is expected to appear as
        // a toast.
        server.seed("{\"ops\":{\"api_HrAppBo_bo.getHrBaseInfoByTmpCdAndTabId\":{\"template\":{\"status\":1,\"message\":\"无可新增的表\"}}}}");
        login();
        UiRecorder<PersonalInfoAddUi, Object> form = new UiRecorder<>(PersonalInfoAddUi.class);
        PersonalInfoType group = new PersonalInfoType();
        group.tableId = "hr_edu";
        form.answers.put("getData", group);
        PersonalInfoAddController adder = PersonalInfoAddController.getInstance();
        adder.setDisplay(new AndroidDisplay(host));
        adder.init();
        adder.attach(form.ui);
        waitFor(() -> toasts(form).contains("无可新增的表"));
        ((PersonalInfoAddCallback) form.callback).saveData();
        assertTrue(server.received("api_HrAppBo_bo.saveHrBaseInfo").isEmpty());
        adder.suspend();
    }

    @Test
    public void aChoicePickedAfterASearchLeavesTheFieldAllItsChoices() {
        PersonalInfoEditFragment page = new PersonalInfoEditFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is committed at once to a bare activity so it can build its dialog. The
        // recorder callback stands in for a controller.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        String[] picked = new String[1];
        page.setCallback(recorder(PersonalInfoEditCallback.class, picked));
        PersonalInfoRow row = elevenChoices();
        // Opening the checkbox row's editor shows the picker dialog that pickAfterSearch then
        // drives.
        page.showEditDialog(row, 0, 0);
        pickAfterSearch("科室11");
        assertEquals("D11", picked[0]);
        // After the list was filtered to one row and that row picked, the row's dataProvider must
        // still hold all eleven choices.
        assertEquals(11, row.dataProvider.size());

        // the same picker on the screen that adds a record
        PersonalInfoAddFragment add = new PersonalInfoAddFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, add).commitNow();
        add.setCallback(recorder(PersonalInfoAddCallback.class, picked));
        add.showEditDialog(row, 0);
        pickAfterSearch("科室10");
        assertEquals("D10", picked[0]);
        assertEquals(11, row.dataProvider.size());
    }

    /** A callback that keeps the value of its changeDataValue calls. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String[] picked) {
        // Every interface method returns null. Only changeDataValue also records its first
        // argument into picked[0].
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("changeDataValue")) picked[0] = (String) args[0];
            return null;
        });
    }

    /** A checkbox row with eleven choices, enough for the picker's search box. */
    private static PersonalInfoRow elevenChoices() {
        PersonalInfoRow row = new PersonalInfoRow();
        row.dataType = "checkbox";
        row.dataProvider = new ArrayList<>();
        // Names run 科室1 to 科室11 with codes D1 to D11. The searched names 科室10 and 科室11 are each
        // expected to leave a single row.
        for (int i = 1; i <= 11; i++) {
            SelectItemData choice = new SelectItemData();
            choice.name = "科室" + i;
            choice.code = "D" + i;
            row.dataProvider.add(choice);
        }
        return row;
    }

    /** Types the name into the open picker's search box and taps the one row left. */
    private static void pickAfterSearch(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_search_content)).setText(name);
        RecyclerView list = dialog.findViewById(R.id.dialog_list);
        // The filter may not apply at once, so the test waits for exactly one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list makes it create view holders; without this,
        // findViewHolderForAdapterPosition has none to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }
}
