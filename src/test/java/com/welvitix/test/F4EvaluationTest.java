/*
 * Tests closing a work order with an evaluation. A signature is drawn on a real DrawPanelView and
 * saved to a cache file, and the file path is answered to EvaluationController through a recorded
 * UI together with the star ratings and the suggestion. On clickClose the controller checks that
 * the evaluation is complete, sends the close request with the signature upload, and ends the
 * host. An incomplete evaluation is refused before any request.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvitix.failureport.controller.EvaluationController;
import com.welvitix.failureport.controller.EvaluationController.EvaluationCallback;
import com.welvitix.failureport.controller.EvaluationController.EvaluationUi;
import com.welvitix.libs.view.DrawPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import standin.server.StandinServer;

/**
 * F4: evaluate the repair and sign to close (EvaluationActivity): the signature is drawn on the app's own signature
 * panel (DrawPanelView, as DrawActivity holds it) and saved, the stars and the signature go with the close request.
 */
@RunWith(RobolectricTestRunner.class)
public class F4EvaluationTest extends FpTestSupport {
    /**
     * Close operation; it stores into the closed collection keyed by woHId.
     */
    private static final String CLOSE = "equiOpen_equiWoStopDeptBO_bo";

    /** Draws a stroke on the signature panel and saves it as DrawActivity.save does. */
    private String sign() {
        DrawPanelView panel = new DrawPanelView(host);
        // The panel is never attached to a window, so it is measured and laid out by hand to
        // 400x200 and has a surface to draw on.
        panel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{20, 100}, {80, 60}, {160, 140}, {240, 50}, {320, 120}};
        for (int i = 0; i < stroke.length; i++) {
            // The first point presses down and the rest move, with the events 10 ms apart; the UP
            // event below ends the stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            panel.onTouchEvent(MotionEvent.obtain(t, t + i * 10, action, stroke[i][0], stroke[i][1], 0));
        }
        panel.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 320, 120, 0));
        String path = new File(host.getCacheDir(), "sign.png").getAbsolutePath();
        // saveToFile returns 1 on success, and the resulting path is what getSignImagePath
        // answers.
        assertEquals(1, panel.saveToFile(path));
        return path;
    }

    private FpUiRecorder evaluation(int working, int service, int safe, String sign) {
        FpUiRecorder ui = new FpUiRecorder();
        // Each getter the controller reads from the UI has a fixed answer; the signature path is
        // the one passed in.
        ui.answers.put("getRequestWoHId", 502L);
        ui.answers.put("getWorkingStar", working);
        ui.answers.put("getServiceStar", service);
        ui.answers.put("getSafeStar", safe);
        ui.answers.put("getSuggest", "响应及时");
        ui.answers.put("getSignImagePath", sign);
        join(EvaluationController.getInstance(), ui, EvaluationUi.class);
        return ui;
    }

    @Test
    public void signedEvaluationClosesTheWorkOrder() {
        // The closed collection already holds woHId 501, so a stored close of 502 makes two
        // records.
        seed("{'ops':{'" + CLOSE + "':{'into':'closed','key':'woHId'}},'collections':{'closed':[{'woHId':501}]}}");
        FpUiRecorder ui = evaluation(5, 4, 2, sign());
        ((EvaluationCallback) ui.callback()).clickClose();
        waitFor(() -> "操作成功".equals(ui.arg("showError")));

        Map<String, Object> sent = server.received(CLOSE).get(0);
        // The work-order id read from the UI as 502L is sent as the string "502".
        assertEquals("502", sent.get("woHId"));
        assertEquals(ACCOUNT, sent.get("closePsn"));
        assertEquals("4", sent.get("closeType"));
        assertEquals("1", sent.get("workingQuality"));         // 5 stars are sent as 1
        // Stars are sent as six minus the count: service 4 becomes 2, and safety 2 becomes 4.
        assertEquals("2", sent.get("serviceAttitude"));
        assertEquals("4", sent.get("safetyConsciousness"));
        assertEquals("响应及时", sent.get("suggest"));
        // The signature file travels as an upload under its file name and is not empty.
        StandinServer.Upload signature = server.uploads().get(0);
        assertEquals("sign.png", signature.name);
        assertTrue(signature.bytes.length > 0);
        // The close request was stored next to the seeded 501.
        assertEquals(2, server.records("closed").size());
        assertTrue(host.isFinishing());
    }

    @Test
    public void missingStarOrSignatureIsRefused() {
        // A service rating of 0 counts as missing.
        FpUiRecorder noStar = evaluation(5, 0, 3, sign());
        ((EvaluationCallback) noStar.callback()).clickClose();
        assertEquals("评价或者签名不完整", noStar.arg("showError"));

        // An empty signature path counts as missing.
        FpUiRecorder noSign = evaluation(5, 4, 3, "");
        ((EvaluationCallback) noSign.callback()).clickClose();
        assertEquals("评价或者签名不完整", noSign.arg("showError"));
        // Both refusals happen before any close request is sent.
        assertTrue(server.received(CLOSE).isEmpty());
    }
}
