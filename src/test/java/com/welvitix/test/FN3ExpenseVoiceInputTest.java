/*
 * Drives the spoken reason of a new expense through the real edit screen in an empty activity.
 * First, submitting with an empty reason must raise the reason toast. Then each press-and-release
 * of the microphone button makes the recognizer return the text queued with feedText, which is
 * appended to the reason field rather than replacing it. The test also checks that speaking
 * neither leaves the voice line shown nor saves the expense.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.welvitix.finance.R;
import com.welvitix.finance.controller.ExpenseDetailController;
import com.welvitix.finance.fragment.ExpenseCreateFragment;
import com.welvitix.libs.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * FN3 (/finance/expanse, OES), the reason of a new expense spoken: ExpenseCreateFragment (the expense edit screen) joined to
 * ExpenseDetailController in a plain host. Holding the microphone button records; on release what was said (fed to the
 * speech stand-in) is added to the reason. Submitting without a reason is refused on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FN3ExpenseVoiceInputTest extends FinJobSupport {

    @Test
    public void spokenWordsAreAddedToTheReason() {
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpeechUtility.createUtility(host.getApplicationContext(), "appid=standin");   // as ExpenseMainActivity sets it up
        // Without the recording permission the microphone press could not start recognition.
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ExpenseCreateFragment screen = FN3ExpenseCreateTest.newExpenseScreen(host);
        ExpenseDetailController controller = ExpenseDetailController.getInstance();
        try {
            View root = screen.requireView();
            EditText reason = root.findViewById(R.id.et_expense_reason);
            // ToastUtil keeps a toast in a static field; clearing it makes the check below see a
            // toast from this test.
            ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
            root.findViewById(R.id.lend_detail_btn_submit).performClick();
            assertEquals("请填写报销事由", ShadowToast.getTextOfLatestToast().toString());

            View mic = root.findViewById(R.id.iv_audio_button);
            SpeechRecognizer.feedText("到北京参加设备培训");
            speak(mic);
            // Recognition answers asynchronously, so the field is polled until text appears.
            waitFor(() -> reason.getText().length() > 0);
            assertEquals("到北京参加设备培训", reason.getText().toString());

            SpeechRecognizer.feedText("会议");
            speak(mic);
            // The first phrase is 9 characters, so a length above 9 means "会议" was appended,
            // giving 11.
            waitFor(() -> reason.getText().length() > 9);
            assertEquals("到北京参加设备培训会议", reason.getText().toString());
            assertEquals(View.GONE, root.findViewById(R.id.voiceline).getVisibility());
            assertTrue(server.received("ctrlReimb_CtrlAppBO_bo.saveReimb").isEmpty());
        } finally {
            // Detaching in finally releases the singleton controller even when an assertion fails.
            controller.detach(screen);
            controller.suspend();
        }
    }

    /** Holds the microphone button down and lets it go, as the user does while speaking. */
    private static void speak(View mic) {
        // Down at t and up at t+800 at the same point inside the view: an 800 ms hold, as a real
        // press.
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
