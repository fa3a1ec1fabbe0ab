/*
 * Drives the missed-punch application controller with a recorded ApplyUi, whose answers supply the
 * reason, the dates and the scheduling code. The fake server's saveRepairApply adds each
 * application to the repairs collection. A save with an empty reason is refused before any request
 * is made. Once the reason in the answers map is changed, a save with one photo path sends the
 * application and closes the host. The photo is then uploaded, tagged with the new application's
 * id and bill type.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ApplySignInController;
import com.welvitix.selfhelp.controller.ApplySignInController.ApplyCallBack;
import com.welvitix.selfhelp.controller.ApplySignInController.ApplyUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * SH5: applying for a missed punch (补卡, ApplySignInActivity from the clock screen): without a reason nothing is sent;
 * with one the application and its photo reach the server and the screen closes. Through the controller
 * ApplySignInActivity's screen attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class SH5MissedPunchTest extends SelfServiceJobTest {

    @Test
    public void appliesWithReasonAndPhotoAfterAnEmptyReasonIsRefused() throws Exception {
        // repairs already holds applications 40 and 41, so the saved one becomes the third record
        // and its returned applyId is 42.
        server.seed("{\"ops\":{\"api_attend_HrAttendBO_bo.saveRepairApply\":{\"into\":\"repairs\",\"key\":\"applyId\","
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"success\":true,\"applyId\":\"$id\",\"billType\":\"atte_repair\"}}}},"
                + "\"collections\":{\"repairs\":[{\"applyId\":\"40\",\"reason\":\"忘带卡\"},{\"applyId\":\"41\",\"reason\":\"设备故障\"}]}}");
        login();
        UiRecorder<ApplyUi, Object> screen = new UiRecorder<>(ApplyUi.class);
        // Empty at first; the same entry is replaced later, and the controller reads it again on
        // the next save.
        screen.answers.put("getReason", "");
        screen.answers.put("getAtteDate", "2026-12-10");
        screen.answers.put("getClockDate", "2026-12-10 08:00");
        screen.answers.put("getSchedulingCode", 1);
        ApplySignInController controller = ApplySignInController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        ApplyCallBack click = (ApplyCallBack) screen.callback;
        // With no photo list and an empty reason, the save is refused with a toast, btnCanClick
        // re-enables the button and no request is sent.
        click.save(null);
        assertEquals("请先填写原因", toasts(screen).get(0));
        assertTrue((screen.count("btnCanClick") > 0));
        assertTrue(server.received("api_attend_HrAttendBO_bo.saveRepairApply").isEmpty());

        // A temporary file of a few bytes is enough, since the test checks only that it is
        // uploaded; it is passed as a file URI string.
        File photo = File.createTempFile("punch", ".jpg");
        Files.write(photo.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        screen.answers.put("getReason", "早上打卡机故障");
        click.save(Collections.singletonList("file://" + photo.getAbsolutePath()));
        // The host finishing marks a successful save.
        waitFor(() -> host.isFinishing());
        Map<String, Object> sent = server.received("api_attend_HrAttendBO_bo.saveRepairApply").get(0);
        assertEquals("早上打卡机故障", sent.get("reason"));
        // The dates are sent as TimeUtil's parsed values of the screen's strings and are compared
        // as text.
        assertEquals(String.valueOf(TimeUtil.parseApplyTime("2026-12-10")), String.valueOf(sent.get("atteDate")));
        assertEquals(String.valueOf(TimeUtil.parseApplyClockTime("2026-12-10 08:00")), String.valueOf(sent.get("clockTime")));
        assertEquals(3, server.records("repairs").size());
        // The upload follows the save, so it is awaited separately; its fields tie it to
        // application 42 of type atte_repair, both taken from the save's result.
        waitFor(() -> !server.uploads().isEmpty());
        assertEquals("42", server.uploads().get(0).fields.get("billId"));
        assertEquals("atte_repair", server.uploads().get(0).fields.get("billType"));
        controller.suspend();
    }
}
