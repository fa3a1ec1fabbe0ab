/*
 * Walks the history screens. HistoryTaskController lists past tasks, and a click on task 41 starts
 * HistoryTaskDtlActivity. HistoryTaskDtlController then groups that task's items by site, and only
 * the abnormal item's click starts DetectingAberrantActivity. Its controller loads the item's
 * attachments and plays the recording. Each controller is fed the intent the previous screen
 * started, read from the host's recorded activities, so the steps must run in this order. The
 * controllers are detached in reverse at the end.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.inspect.DetectingAberrantActivity;
import com.welvitix.inspect.HistoryTaskDtlActivity;
import com.welvitix.inspect.bean.HisMyTask;
import com.welvitix.inspect.bean.HisTaskDtl;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.DetectingAberrantController;
import com.welvitix.inspect.controller.HistoryTaskController;
import com.welvitix.inspect.controller.HistoryTaskDtlController;
import com.welvitix.inspect.web.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * I4: the inspection history (HistoryTaskActivity) lists the account's past tasks (equiOpen_equiGetTasksAppBO_bo), a task
 * opens its points and items (HistoryTaskDtlActivity, equiCheck_equiCheckAppGetTaskHistoryBO_bo), and only an abnormal
 * item opens its details (DetectingAberrantActivity): the photos and the recording of
 * equiCheck_equiCheckAppGetTaskDetailAttachmentsBO_bo, the recording played from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class I4InspectHistoryTest extends LoggedInSupport {

    /**
     * Builds one history item. isUncheck is always 0, so checkResult and failureDesc decide how
     * the item is treated.
     */
    private static Map<String, Object> item(long id, String name, String result, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskDetailId", id);
        m.put("itemName", name);
        m.put("checkResult", result);
        m.put("isUncheck", 0);
        m.put("failureDesc", desc);
        return m;
    }

    /**
     * Builds one site group of a task, with its items under checkitemList. The site number also
     * gives the name, so 1 becomes "1楼".
     */
    private static Map<String, Object> site(long taskId, int site, Object... items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskId", taskId);
        m.put("sitesId", site);
        m.put("sitesName", site + "楼");
        m.put("checkitemList", Arrays.asList(items));
        return m;
    }

    /**
     * Builds a past task of ACCOUNT already marked finished with isFinish 1.
     */
    private static Map<String, Object> task(long id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkTaskHId", id);
        m.put("account", ACCOUNT);
        m.put("taskName", name);
        m.put("isFinish", 1);
        return m;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAbnormalItemOfAPastTaskShowsItsPhotosAndRecording() {
        login();
        server.put("equiOpen_equiGetTasksAppBO_bo", Arrays.asList(task(41, "一号楼巡检"), task(42, "二号楼巡检")));
        // Three groups across two tasks. After the click on task 41, only its two groups are
        // expected back.
        server.put("equiCheck_equiCheckAppGetTaskHistoryBO_bo", Arrays.asList(
                site(41, 1, item(4101, "外观", "正常", ""), item(4102, "电源", "异常", "无法开机")),
                site(41, 2, item(4103, "外观", "正常", "")),
                site(42, 3, item(4201, "外观", "异常", "破损"))));
        // Attachment records for items 4102 and 4201. The abnormal item of task 41 is expected to
        // get p1, p2 and v1.
        server.seed("{\"ops\":{\"equiCheck_equiCheckAppGetTaskDetailAttachmentsBO_bo\":{\"single\":true,\"records\":["
                + "{\"taskDetailId\":4102,\"imgs\":[\"p1.jpg\",\"p2.jpg\"],\"audio\":[\"v1.mp3\"]},"
                + "{\"taskDetailId\":4201,\"imgs\":[\"p9.jpg\"]}]}}}");
        AppCompatActivity host = host();

        HistoryTaskController history = new HistoryTaskController();
        history.setDisplay(new AndroidDisplay(host));
        history.init();
        UiRecorder<HistoryTaskController.HistoryTaskUi, HistoryTaskController.HistoryTaskCallBack> tasks =
                new UiRecorder<>(HistoryTaskController.HistoryTaskUi.class);
        history.attach(tasks.ui);
        tasks.callback.loadTasks();
        waitFor(() -> tasks.last("showTasks") != null);
        List<HisMyTask> shown = (List<HisMyTask>) tasks.last("showTasks")[0];
        assertEquals(2, shown.size());
        // The list order is not assumed: the position of task 41 is picked.
        tasks.callback.itemClick(shown.get(0).getCheckTaskHId() == 41 ? 0 : 1);
        Intent dtlIntent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(HistoryTaskDtlActivity.class.getName(), dtlIntent.getComponent().getClassName());

        HistoryTaskDtlController dtl = new HistoryTaskDtlController();
        dtl.setDisplay(new AndroidDisplay(host));
        dtl.init();
        UiRecorder<HistoryTaskDtlController.HistoryTaskDtlUi, HistoryTaskDtlController.HistoryTaskDtlCallBack> points =
                new UiRecorder<>(HistoryTaskDtlController.HistoryTaskDtlUi.class);
        dtl.attach(points.ui);
        points.callback.handleIntent(dtlIntent);
        points.callback.loadTasks();
        waitFor(() -> points.last("showTasks") != null);
        List<HisTaskDtl> groups = (List<HisTaskDtl>) points.last("showTasks")[0];
        assertEquals(2, groups.size());
        // The history request must name the clicked task, compared as text whatever type it is
        // posted with.
        assertEquals("41", String.valueOf(server.received("equiCheck_equiCheckAppGetTaskHistoryBO_bo").get(0).get("taskId")));
        // The site-1 group is located by id. Its child 0 is the normal item 4101 and child 1 the
        // abnormal item 4102.
        int first = groups.get(0).getSitesId() == 1 ? 0 : 1;
        points.callback.childClick(first, 0);
        // A normal item starts no activity, so nothing is recorded.
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        points.callback.childClick(first, 1);
        Intent aberrant = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DetectingAberrantActivity.class.getName(), aberrant.getComponent().getClassName());

        // The URL is built by ServerConfig from the file name, and the player is told that source
        // lasts 3000 ms. updateRecord later reports 3, the 3000 ms in whole seconds.
        String audioUrl = ServerConfig.getInstance().getFullLoadFileUrl("v1.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl), new ShadowMediaPlayer.MediaInfo(3000, 0));
        DetectingAberrantController details = new DetectingAberrantController();
        details.setDisplay(new AndroidDisplay(host));
        details.init();
        UiRecorder<DetectingAberrantController.DetectingAberrantUi, DetectingAberrantController.DetectingAberrantCallBack> view =
                new UiRecorder<>(DetectingAberrantController.DetectingAberrantUi.class);
        details.attach(view.ui);
        view.callback.handleIntent(aberrant);
        view.callback.loadData();
        // Waits for both the images and the player state before asserting on either.
        waitFor(() -> view.last("showImages") != null && view.last("setMeiadState") != null);
        assertEquals(Arrays.asList("p1.jpg", "p2.jpg"), view.last("showImages")[0]);
        assertEquals("无法开机", view.last("showDescription")[0]);
        assertEquals("点击播放", view.last("setMeiadState")[0]);
        // One recordeOrPlay switches the prompt from the play text to the stop text and reports
        // the duration.
        view.callback.recordeOrPlay();
        assertEquals("点击停止", view.last("setMeiadState")[0]);
        assertEquals(3, view.last("updateRecord")[0]);
        details.dettach(view.ui);
        dtl.dettach(points.ui);
        history.dettach(tasks.ui);
    }
}
