/*
 * Robolectric tests of the inspection rules, driven through CheckItemController and
 * IncorrectInputController as their screens would drive them. Each test logs in first, then calls
 * startTask, which seeds the server's task and task-detail answers and opens the first point on
 * the host activity. The point's items are then checked, marked abnormal or uploaded through the
 * controller's callback. The outcome is read back from the local database services
 * (TaskPointService, CheckItemService, MediaFileService, MyTaskService) and from the requests the
 * server received. Each test detaches its UI at the end.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.inspect.bean.MediaType;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.CheckItemController;
import com.welvitix.inspect.controller.IncorrectInputController;
import com.welvitix.inspect.database.service.CheckItemService;
import com.welvitix.inspect.database.service.MediaFileService;
import com.welvitix.inspect.database.service.MyTaskService;
import com.welvitix.inspect.database.service.TaskPointService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The inspection rules: when a point is done, what an upload of check items sends, and how a task is completed. */
@RunWith(RobolectricTestRunner.class)
public class InspectRulesTest extends LoggedInSupport {

    /**
     * The activity the controller's display is built on. startTask sets it, checkItems uses it,
     * and the upload test waits for it to finish after completeTask.
     */
    private AppCompatActivity host;

    /**
     * Seeds two tasks, taskId and taskId + 1, and three details whose ids are taskId * 100 plus 1,
     * 2 and 3. The first two are on point S1 and the third on S2, so startTask(61) gives items
     * 6101 and 6102 on S1 and 6103 on S2. It then returns the intent that opens the first point.
     */
    private Intent startTask(long taskId) {
        server.put("equiCheck_equiCheckAppGetTasksBO_bo",
                Arrays.asList(I1InspectTasksTest.task(taskId, "门诊巡检", 2), I1InspectTasksTest.task(taskId + 1, "病房巡检", 1)));
        // Multiplying by 100 keeps each task's detail ids apart. The cast is needed because the
        // detail helper takes int ids.
        long d = taskId * 100;
        server.put("equiCheck_equiCheckAppGetTaskDetailsBO_bo", Arrays.asList(I3CheckItemsTest.detail(taskId, (int) d + 1, "S1", "外观", "E1"),
                I3CheckItemsTest.detail(taskId, (int) d + 2, "S1", "电源", "E2"), I3CheckItemsTest.detail(taskId, (int) d + 3, "S2", "外观", "E3")));
        host = host();
        return I3CheckItemsTest.openFirstPoint(host, taskId);
    }

    /**
     * Checking one of S1's two items leaves the point Doing with a count of 1. correctAll checks
     * the other item, which makes the point Completed with a count of 2 and moves the task's
     * progress to 2 of 4.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aPointIsDoneWhenEachOfItsItemsIsChecked() {
        login();
        Intent opened = startTask(61);
        CheckItemController controller = new CheckItemController();
        UiRecorder<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> ui =
                I3CheckItemsTest.checkItems(host, controller, opened);
        TaskPointService points = TaskPointService.getInstance(RuntimeEnvironment.getApplication());
        // The opened point's id travels in the intent's currentPointId extra; 0 is returned if it
        // is absent.
        long pointId = opened.getLongExtra("currentPointId", 0);

        // The latest showResult argument is the list of the point's items as the screen received
        // it.
        List<CheckItem> items = (List<CheckItem>) ui.last("showResult")[0];
        ui.callback.onCorrectClick(items.get(0), 0);
        assertEquals(State.Doing.ordinal(), points.load(pointId).getState());
        assertEquals(1, points.load(pointId).getItemsCheckedCount());
        ui.callback.correctAll();
        TaskPoint done = points.load(pointId);
        assertEquals(State.Completed.ordinal(), done.getState());
        assertEquals(2, done.getItemsCheckedCount());
        // done: the start point and S1, of start, S1, S2 and end
        assertEquals(2, points.progressByState(61).progress);
        assertEquals(4, points.progressByState(61).max);
        // Waits until the list has been shown at least three times, so the refreshes caused by the
        // two clicks have arrived before the controller is detached.
        waitFor(() -> ui.count("showResult") >= 3);
        controller.dettach(ui.ui);
    }

    /**
     * Both controllers answer missing ids with an error text instead of loading anything.
     */
    @Test
    public void screensOpenedWithoutTheirIdsSayTheParametersAreWrong() {
        login();
        CheckItemController items = new CheckItemController();
        items.setDisplay(new AndroidDisplay(host()));
        items.init();
        UiRecorder<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> list =
                new UiRecorder<>(CheckItemController.CheckPointUi.class);
        items.attach(list.ui);
        // An empty Bundle carries no ids at all.
        list.callback.handleIntent(new Bundle());
        assertEquals("参数错误", list.last("showError")[0]);
        items.dettach(list.ui);

        IncorrectInputController input = new IncorrectInputController();
        input.setDisplay(new AndroidDisplay(host()));
        input.init();
        UiRecorder<IncorrectInputController.IncorrectInputUi, IncorrectInputController.IncorrectInputCallback> form =
                new UiRecorder<>(IncorrectInputController.IncorrectInputUi.class);
        input.attach(form.ui);
        // The form is given checkId alone; loadData must still report the parameter error.
        form.callback.handleIntent(new Intent().putExtra("checkId", 5L));
        form.callback.loadData();
        assertEquals("参数错误，请尝试退出后再进入", form.last("showError")[0]);
        input.dettach(form.ui);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUploadSendsReasonsTextAndPhotosThenTheTaskIsCompleted() throws Exception {
        login();
        // Every SaveTaskDetails request is answered with status 0 and successCount 1, so both the
        // photo request and the details request succeed.
        server.seed("{\"ops\":{\"equiCheck_equiCheckAppSaveTaskDetailsBO_bo\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"successCount\":1}}}}}");
        Intent opened = startTask(71);
        CheckItemController controller = new CheckItemController();
        UiRecorder<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> ui =
                I3CheckItemsTest.checkItems(host, controller, opened);
        List<CheckItem> items = (List<CheckItem>) ui.last("showResult")[0];
        // The list's order is not relied on. With task 71, S1 holds items 7101 and 7102, and 7101
        // is taken as the normal one.
        CheckItem normal = items.get(0).getId() == 7101 ? items.get(0) : items.get(1);
        CheckItem abnormal = normal == items.get(0) ? items.get(1) : items.get(0);
        ui.callback.onCorrectClick(normal, 0);
        ui.callback.onIncorrectClick(abnormal, 1);
        // what IncorrectInputActivity stored for the abnormal item: tags, text and a photo
        CheckItemService service = CheckItemService.getInstance(RuntimeEnvironment.getApplication());
        CheckItem stored = service.load(7102);
        // failureDese is the stored form: a JSON list of the checked reason tags, then
        // DESC_SEPARATOR, then the free text. The upload has to split it, sending reasonList [2,
        // 5] and failureDese "无法开机".
        stored.setFailureDese("[{\"id\":2,\"isCheck\":true},{\"id\":5,\"isCheck\":true}]" + IncorrectInputController.DESC_SEPARATOR + "无法开机");
        service.save(stored);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p7102.jpg");
        // The photo's four bytes are arbitrary; only the file's existence and path matter.
        Files.write(photo.toPath(), new byte[]{7, 1, 0, 2});
        MediaFileService media = MediaFileService.getInstance(RuntimeEnvironment.getApplication());
        // Ties the photo to task 71, the opened point and item 7102 as an image, so the upload
        // sends it for that item.
        media.save(new MediaFile(null, 71L, opened.getLongExtra("currentPointId", 0), 7102L, MediaType.Image.ordinal(), photo.getPath(), 0));
        waitFor(() -> ui.count("showResult") >= 3);

        ui.callback.uploadCheckItems(false);
        // The success text arrives through showError, which is null until the first call.
        waitFor(() -> "上传成功".equals(ui.last("showError") == null ? null : ui.last("showError")[0]));
        // Two requests: first the photo for 7102, carrying _files, then one batch with both items'
        // details.
        List<Map<String, Object>> sent = server.received("equiCheck_equiCheckAppSaveTaskDetailsBO_bo");
        assertEquals(2, sent.size());
        assertEquals("7102", String.valueOf(sent.get(0).get("taskDetailId")));
        assertEquals(1, ((List<?>) sent.get(0).get("_files")).size());
        List<Map<String, Object>> details = (List<Map<String, Object>>) sent.get(1).get("taskDetails");
        assertEquals(2, details.size());
        // The batch's order is not relied on either; the abnormal entry is found by its id.
        Map<String, Object> sentAbnormal = "7102".equals(String.valueOf(details.get(0).get("id"))) ? details.get(0) : details.get(1);
        assertEquals("无法开机", sentAbnormal.get("failureDese"));
        // The reason ids are compared as longs because the decoded JSON numbers may be Integer or
        // Long.
        assertEquals(Arrays.asList(2L, 5L), Arrays.asList(((List<Number>) sentAbnormal.get("reasonList")).stream().map(Number::longValue).toArray()));
        assertEquals(ACCOUNT, sentAbnormal.get("realCheckPsn"));
        assertEquals("异常", sentAbnormal.get("checkResult"));
        // After the upload, both items and the photo are marked as uploaded locally.
        assertEquals(1, service.load(7101).getIsUploaded());
        assertEquals(1, service.load(7102).getIsUploaded());
        assertEquals(1, media.loadImagesBy(7102L).get(0).getIs_uploaded());

        // completeTask sends SaveTasksBO with isFinish 1, marks task 71 Completed and uploaded,
        // and finishes the host. Items that were already uploaded are not sent again.
        ui.callback.completeTask();
        waitFor(() -> host.isFinishing());
        Map<String, Object> finish = server.received("equiCheck_equiCheckAppSaveTasksBO_bo").get(0);
        Map<String, Object> task = (Map<String, Object>) ((List<?>) finish.get("tasks")).get(0);
        assertEquals("1", String.valueOf(task.get("isFinish")));
        MyTask completed = MyTaskService.getInstance(RuntimeEnvironment.getApplication()).load(71);
        assertEquals(State.Completed.ordinal(), completed.getState());
        assertEquals(1, completed.getIsUploaded());
        assertEquals(2, server.received("equiCheck_equiCheckAppSaveTaskDetailsBO_bo").size()); // nothing left to send again
        controller.dettach(ui.ui);
    }
}
