/*
 * Follows one task from the list download into TaskPointController. The points are loaded for task
 * 11, and a check point is refused until the start point is clicked. The start point moves the
 * stored task to Doing, a remark is saved through TaskRemarkActivity, and one item is marked
 * normal through the I3 helper. The end point's completion then uploads the checked item and the
 * finished task. The list controller runs first so task 11 is in MyTaskService before handleIntent
 * names it, and each controller is detached when its step is done.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.inspect.R;
import com.welvitix.inspect.TaskRemarkActivity;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.CheckItemController;
import com.welvitix.inspect.controller.MainController;
import com.welvitix.inspect.controller.TaskPointController;
import com.welvitix.inspect.database.service.MyTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * I2: working through a task (TaskPointListActivity, opened from the I1 list with currentTaskId): the points come from
 * equiCheck_equiCheckAppGetTaskDetailsBO_bo with a start and an end point added, a check point stays closed until the
 * start point is clicked, and starting moves the task to "doing". The menu's remark opens TaskRemarkActivity, whose save
 * button stores the remark on the task; at the end point the dialog's complete button uploads the checked items
 * (equiCheck_equiCheckAppSaveTaskDetailsBO_bo) and then the finished task with its remark (…SaveTasksBO_bo).
 */
@RunWith(RobolectricTestRunner.class)
public class I2InspectTaskPointsTest extends LoggedInSupport {

    /**
     * Records what TaskPointController tells the point screen: the last point list and the checked
     * progress from the completion prompt. Refusals and notices both arrive through showError and
     * are kept in order, so the tests read the last one.
     */
    static class PointsUi implements TaskPointController.TaskPointUi {
        TaskPointController.TaskPointCallback callback;
        List<TaskPoint> shown;
        GeneralProgress checked;
        final List<String> messages = new ArrayList<>();

        @Override public void showResult(List<TaskPoint> result, GeneralProgress progress) { shown = result; }
        @Override public void refresh() { }
        @Override public void showCheckItemActivity(TaskPoint taskPoint) { }
        @Override public void showCompleteConfirm(GeneralProgress checked, GeneralProgress uploaded) { this.checked = checked; }
        @Override public void setCallback(TaskPointController.TaskPointCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean show) { }
        @Override public void showError(String error) { messages.add(error); }
    }

    /**
     * Builds a detail record of task 11. Three records on two sites (S1 twice, S2 once) come back
     * as four points: one point per site, plus the added start and end points.
     */
    static Map<String, Object> detail(int id, String site, String siteName, String item) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkTaskDetailId", id);
        m.put("checkTaskHId", 11);
        m.put("taskId", 11);
        m.put("sitesId", site);
        m.put("sitesName", siteName);
        m.put("checkItemName", item);
        m.put("equipCode", "E" + id);
        m.put("equipName", "呼吸机");
        return m;
    }

    /**
     * Returns the first position whose type matches, or -1. The tests use type 0 for a check
     * point, 1 for the start point and 2 for the end point.
     */
    private static int indexOfType(List<TaskPoint> points, int type) {
        for (int i = 0; i < points.size(); i++) if (points.get(i).getType() == type) return i;
        return -1;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTaskIsStartedRemarkedCheckedAndUploaded() {
        login();
        server.put("equiCheck_equiCheckAppGetTasksBO_bo",
                Arrays.asList(I1InspectTasksTest.task(11, "一号楼巡检", 3), I1InspectTasksTest.task(12, "二号楼巡检", 1)));
        server.put("equiCheck_equiCheckAppGetTaskDetailsBO_bo", Arrays.asList(
                detail(1101, "S1", "一楼", "外观"), detail(1102, "S1", "一楼", "电源"), detail(1103, "S2", "二楼", "外观")));
        AppCompatActivity host = host();
        MainController main = new MainController();
        main.setDisplay(new AndroidDisplay(host));
        main.init();
        I1InspectTasksTest.TaskListUi list = new I1InspectTasksTest.TaskListUi();
        main.attach(list);
        list.callback.loadTasks();
        waitFor(() -> list.shown != null);
        main.dettach(list); // off the event bus, as the screen leaves it

        TaskPointController controller = new TaskPointController();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        PointsUi ui = new PointsUi();
        controller.attach(ui);
        // The task id travels as a long extra under currentTaskId.
        ui.callback.handleIntent(new Intent().putExtra("currentTaskId", 11L));
        ui.callback.loadData(true);
        waitFor(() -> ui.shown != null);

        // Compared as text, so the test holds whether taskId is posted as a number or a string.
        assertEquals("11", String.valueOf(server.received("equiCheck_equiCheckAppGetTaskDetailsBO_bo").get(0).get("taskId")));
        assertEquals(4, ui.shown.size());
        int start = indexOfType(ui.shown, 1);
        assertTrue(start >= 0 && indexOfType(ui.shown, 2) >= 0);
        int point = indexOfType(ui.shown, 0);

        // A check point clicked before the start point only yields the refusal message and starts
        // no activity.
        ui.callback.itemClick(point);
        assertEquals("请先点击开始", ui.messages.get(ui.messages.size() - 1));
        ui.callback.itemClick(start);
        assertEquals("启动成功", ui.messages.get(ui.messages.size() - 1));
        MyTaskService tasks = MyTaskService.getInstance(RuntimeEnvironment.getApplication());
        // Starting is written to storage at once, so the state can be read back without waiting.
        assertEquals(State.Doing.ordinal(), tasks.load(11).getState());
        // A second start click only reports that the task is already started.
        ui.callback.itemClick(start);
        assertEquals("已经启动", ui.messages.get(ui.messages.size() - 1));

        // clickRemark starts TaskRemarkActivity from the host. The recorded intent is used to
        // build and set up that activity.
        ui.callback.clickRemark();
        TaskRemarkActivity remark = Robolectric.buildActivity(TaskRemarkActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.remark_note)).setText("二楼电源待修");
        // Menu item 123 is the remark screen's save action. The note is read back right after the
        // click, so saving happens on the same call.
        Shadows.shadowOf(remark).clickMenuItem(123); // 保存
        assertEquals("二楼电源待修", tasks.load(11).getNote());

        // one item of the check point marked normal (I3)
        ui.callback.itemClick(point);
        // The point click above started CheckItemListActivity. Its intent goes to the I3 helper,
        // which attaches a fresh CheckItemController and waits for the first item list.
        CheckItemController items = new CheckItemController();
        UiRecorder<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> check =
                I3CheckItemsTest.checkItems(host, items, Shadows.shadowOf(host).getNextStartedActivity());
        CheckItem item = ((List<CheckItem>) check.last("showResult")[0]).get(0);
        check.callback.onCorrectClick(item, 0);
        waitFor(() -> check.count("showResult") == 2); // the result reloads the list
        items.dettach(check.ui);

        // Clicking the end point brings up the completion prompt. Its checked progress is 1
        // because only one item was marked.
        ui.callback.itemClick(indexOfType(ui.shown, 2));
        assertEquals(1, ui.checked.progress);
        // Completion runs asynchronously, so the test waits for the stored state to become
        // Completed before reading both uploads.
        ui.callback.completeTask();
        waitFor(() -> tasks.load(11).getState() == State.Completed.ordinal());
        List<Map<String, Object>> uploaded = (List<Map<String, Object>>)
                server.received("equiCheck_equiCheckAppSaveTaskDetailsBO_bo").get(0).get("taskDetails");
        // Only the marked item is uploaded, so the list holds one entry with that item's
        // taskDetailId and the normal result text.
        assertEquals(1, uploaded.size());
        assertEquals(item.getTaskDetailId(), uploaded.get(0).get("taskDetailId"));
        assertEquals("正常", uploaded.get(0).get("checkResult"));
        Map<String, Object> finished = ((List<Map<String, Object>>)
                server.received("equiCheck_equiCheckAppSaveTasksBO_bo").get(0).get("tasks")).get(0);
        // taskId and isFinish are compared with strings, so the finished task goes out with text
        // values, and its note is the remark saved earlier.
        assertEquals("11", finished.get("taskId"));
        assertEquals("1", finished.get("isFinish"));
        assertEquals("二楼电源待修", finished.get("note"));
        controller.dettach(ui);
    }
}
