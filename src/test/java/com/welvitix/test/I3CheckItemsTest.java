/*
 * Opens a check point of a started task and drives CheckItemController and
 * IncorrectInputController through UiRecorder proxies. One item is marked normal and the other
 * abnormal. The abnormal one gets reason tags from the dictionary op, a photo result, a recording
 * and a description, all checked afterwards in CheckItemService and MediaFileService.
 * openFirstPoint and checkItems are shared with I2: the first replays the list and point screens
 * to get the intent for CheckItemListActivity, and the second attaches an item controller to that
 * intent. Each controller is attached, used and detached before the next one starts.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huntero.common.radio.MP3Recorder;
import com.welvitix.inspect.CheckItemListActivity;
import com.welvitix.inspect.IncorrectInputActivity;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.IncorrectTag;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.inspect.bean.MediaType;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.CheckItemController;
import com.welvitix.inspect.controller.IncorrectInputController;
import com.welvitix.inspect.controller.MainController;
import com.welvitix.inspect.controller.TaskPointController;
import com.welvitix.inspect.database.service.CheckItemService;
import com.welvitix.inspect.database.service.MediaFileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * I3: a check point of a started task opens its check items (CheckItemListActivity with CheckItemFragment and
 * CheckItemController); an item marked normal is stored, one marked abnormal opens IncorrectInputActivity, where the
 * reason tags come from equiInInterface_EquiCheckExceptionReasonDictBO_bo and a photo, a recording and the description
 * are stored with the item.
 */
@RunWith(RobolectricTestRunner.class)
public class I3CheckItemsTest extends LoggedInSupport {

    /**
     * Builds a detail record for any task. sitesName is the site id followed by 楼, so "S1" becomes
     * "S1楼", and the equipment name is likewise derived from the equipment code.
     */
    static Map<String, Object> detail(long taskId, int id, String site, String item, String equip) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkTaskDetailId", id);
        m.put("checkTaskHId", taskId);
        m.put("taskId", taskId);
        m.put("sitesId", site);
        m.put("sitesName", site + "楼");
        m.put("checkItemName", item);
        m.put("equipCode", equip);
        m.put("equipName", "设备" + equip);
        return m;
    }

    /**
     * Downloads the tasks and the points of taskId (I1, I2), starts the task at its start point and clicks the check
     * point of site S1: the intent the point list sends to CheckItemListActivity.
     */
    static Intent openFirstPoint(AppCompatActivity host, long taskId) {
        // The list download comes first, so the task is in storage before its points are loaded.
        MainController main = new MainController();
        main.setDisplay(new AndroidDisplay(host));
        main.init();
        I1InspectTasksTest.TaskListUi list = new I1InspectTasksTest.TaskListUi();
        main.attach(list);
        list.callback.loadTasks();
        waitFor(() -> list.shown != null);
        main.dettach(list);

        TaskPointController points = new TaskPointController();
        points.setDisplay(new AndroidDisplay(host));
        points.init();
        I2InspectTaskPointsTest.PointsUi ui = new I2InspectTaskPointsTest.PointsUi();
        points.attach(ui);
        ui.callback.handleIntent(new Intent().putExtra("currentTaskId", taskId));
        ui.callback.loadData(true);
        waitFor(() -> ui.shown != null);
        // Start points (type 1) are clicked before the S1 point. Without that, the S1 click would
        // only yield the refusal message and start no activity.
        for (int i = 0; i < ui.shown.size(); i++) if (ui.shown.get(i).getType() == 1) ui.callback.itemClick(i);
        // Every point whose site is S1 is clicked. There is one here, and its click records the
        // intent that is returned.
        for (int i = 0; i < ui.shown.size(); i++) if ("S1".equals(ui.shown.get(i).getSiteId())) ui.callback.itemClick(i);
        points.dettach(ui);
        // getNextStartedActivity takes the recorded intent, so the caller gets the one the S1
        // click started.
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CheckItemListActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** CheckItemController as CheckItemFragment (type 0, not uploaded) attaches it, with the host's intent. */
    static UiRecorder<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> checkItems(
            AppCompatActivity host, CheckItemController controller, Intent opened) {
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        UiRecorder<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> ui =
                new UiRecorder<>(CheckItemController.CheckPointUi.class);
        controller.attach(ui.ui);
        // The intent's extras are copied into a Bundle with type 0 added, as the fragment's
        // arguments carry them. handleIntent then loads that point's items.
        Bundle args = new Bundle(opened.getExtras());
        args.putInt("type", 0);
        ui.callback.handleIntent(args);
        // Returns only after the first item list has arrived, so callers can read
        // last("showResult") at once.
        waitFor(() -> ui.last("showResult") != null);
        return ui;
    }

    /**
     * Builds one dictionary reason with an id, its text and a code derived from the id, so
     * reason(1, …) carries "R1".
     */
    static Map<String, Object> reason(int id, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("exceotuinReason", text);
        m.put("exceptionCode", "R" + id);
        return m;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAbnormalItemIsRecordedWithPhotoAndSound() throws Exception {
        login();
        server.put("equiCheck_equiCheckAppGetTasksBO_bo",
                Arrays.asList(I1InspectTasksTest.task(31, "一号楼巡检", 2), I1InspectTasksTest.task(32, "二号楼巡检", 1)));
        server.put("equiCheck_equiCheckAppGetTaskDetailsBO_bo", Arrays.asList(detail(31, 3101, "S1", "外观", "E1"),
                detail(31, 3102, "S1", "电源", "E2"), detail(31, 3103, "S2", "外观", "E3")));
        server.put("equiInInterface_EquiCheckExceptionReasonDictBO_bo", Arrays.asList(reason(1, "外壳破损"), reason(2, "无法开机")));
        AppCompatActivity host = host();
        Intent opened = openFirstPoint(host, 31);

        CheckItemController controller = new CheckItemController();
        UiRecorder<CheckItemController.CheckPointUi, CheckItemController.CheckPointCallback> ui = checkItems(host, controller, opened);
        // Only the two S1 items, 3101 and 3102, are listed; the S2 item belongs to the other
        // point.
        List<CheckItem> items = (List<CheckItem>) ui.last("showResult")[0];
        assertEquals(2, items.size());
        // The list order is not assumed: whichever position holds id 3101 becomes the normal item
        // and the other becomes the abnormal one.
        CheckItem normal = items.get(0).getId() == 3101 ? items.get(0) : items.get(1);
        CheckItem abnormal = normal == items.get(0) ? items.get(1) : items.get(0);
        ui.callback.onCorrectClick(normal, 0);
        // The abnormal click stores isCorrect 2 for the item and asks the UI to open the
        // abnormal-input screen, with the point as the second argument.
        ui.callback.onIncorrectClick(abnormal, 1);
        CheckItemService service = CheckItemService.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("正常", service.load(3101).getCheckResult());
        assertEquals(2, service.load(3102).getIsCorrect());
        // This point's id goes into the launch intent below.
        TaskPoint point = (TaskPoint) ui.last("showIncorrectActivity")[1];
        waitFor(() -> ui.count("showResult") == 3); // each result reloads the list
        controller.dettach(ui.ui);

        // IncorrectInputActivity, opened with IncorrectInputActivity.launch(point, item)
        IncorrectInputController input = new IncorrectInputController();
        input.setDisplay(new AndroidDisplay(host));
        input.init();
        UiRecorder<IncorrectInputController.IncorrectInputUi, IncorrectInputController.IncorrectInputCallback> form =
                new UiRecorder<>(IncorrectInputController.IncorrectInputUi.class);
        input.attach(form.ui);
        // The launch intent carries the item id under checkId and the point id under pointId.
        Intent launch = new Intent(host, IncorrectInputActivity.class).putExtra("checkId", abnormal.getId()).putExtra("pointId", point.getId());
        form.callback.handleIntent(launch);
        form.callback.loadData();
        // loadData fetches the reason dictionary asynchronously, and updateTags delivers both
        // reasons.
        waitFor(() -> form.last("updateTags") != null);
        List<IncorrectTag> tags = (List<IncorrectTag>) form.last("updateTags")[0];
        assertEquals(2, tags.size());

        // the camera screen's result (request 512) and a recording through the recorder stand-in
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p3102.jpg");
        // The photo file must exist with some content before its path is handed over as the camera
        // result.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Request code 512 with RESULT_OK and the path under result_file is taken as a camera
        // result. The wait ends on the second showImages call.
        form.callback.handleTakePhotoResult(512, Activity.RESULT_OK, new Intent().putExtra("result_file", photo.getPath()));
        waitFor(() -> form.count("showImages") == 2);
        // The fed bytes become the content of the recording made by the two recordeOrPlay calls.
        // After them, updateRecord's last value is 2.
        MP3Recorder.feed("mp3".getBytes(StandardCharsets.UTF_8));
        form.callback.recordeOrPlay();
        form.callback.recordeOrPlay();
        assertEquals(2, form.last("updateRecord")[0]);
        // the save button: the checked tags as JSON, the separator, the text
        form.callback.saveIncorrect("[{\"id\":1,\"isCheck\":true}]" + IncorrectInputController.DESC_SEPARATOR + "外壳裂开");
        // Detached only after saving, because saveIncorrect writes through this controller.
        input.dettach(form.ui);

        // The stored description ends with the separator and the typed text. isUploaded stays 0
        // because nothing has been sent yet.
        CheckItem stored = service.load(3102);
        assertTrue(stored.getFailureDese().endsWith(IncorrectInputController.DESC_SEPARATOR + "外壳裂开"));
        assertEquals(0, stored.getIsUploaded());
        MediaFileService media = MediaFileService.getInstance(RuntimeEnvironment.getApplication());
        // Media are looked up by item id 3102: one image with the photo's path, and one record of
        // type Sound whose file holds the fed bytes.
        List<MediaFile> images = media.loadImagesBy(3102L);
        assertEquals(1, images.size());
        assertEquals(photo.getPath(), images.get(0).getPath());
        MediaFile sound = media.loadSoundBy(3102);
        assertEquals(MediaType.Sound.ordinal(), sound.getMediaType());
        assertEquals("mp3", new String(Files.readAllBytes(new File(sound.getPath()).toPath()), StandardCharsets.UTF_8));
    }
}
