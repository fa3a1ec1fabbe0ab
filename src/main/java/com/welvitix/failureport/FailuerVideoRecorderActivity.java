/*
 * Customizes a video recording screen from the recorder library by adjusting its views once they
 * exist. On each resume, onResumeFragments replaces the zero timer text with a press-and-hold
 * prompt and narrows the record button and back icon. The two launch overloads start the screen
 * for a result, from an activity or from a fragment, with the request option under the same extra
 * key.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;
import com.mingyuechunqiu.recordermanager.feature.main.container.RecordVideoActivity;
import com.mingyuechunqiu.recordermanager.ui.widget.CircleProgressButton;

/**
 * description: 视频录制页面
 */
public class FailuerVideoRecorderActivity extends RecordVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();


        TextView timingView = getTimingView();
        if (timingView != null) {
            String oldText = timingView.getText().toString();
            // The check compares against the idle zero text with a full-width colon, so only that
            // exact value is replaced and any other timer text is left as it is.
            if ("0：00".equals(oldText)) {
                timingView.setText("长按录像");
            }
        }

        CircleProgressButton circleProgressBtn = getCircleProgressButton();
        if (circleProgressBtn != null) {
            // The cast requires the button's parent to be a ConstraintLayout. The percent width
            // takes effect only when the view's width matches constraints, e.g. 0.18 makes it 18%
            // of the parent width and 0.08 below makes the back icon 8%.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) circleProgressBtn.getLayoutParams();
            lp.matchConstraintPercentWidth = 0.18f;
            circleProgressBtn.setLayoutParams(lp);

        }

        AppCompatImageView back = getBackView();
        if (back != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) back.getLayoutParams();
            lp.matchConstraintPercentWidth = 0.08f;
            back.setLayoutParams(lp);
        }
    }

    public static void launch(Activity activity,int requestCode,RecordVideoRequestOption requestOption) {
        Intent intent = new Intent(activity, FailuerVideoRecorderActivity.class);
        intent.putExtra("EXTRA_record_video_request_option", requestOption);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void launch(Fragment fragment, int requestCode, RecordVideoRequestOption requestOption) {
        Intent intent = new Intent(fragment.getActivity(), FailuerVideoRecorderActivity.class);
        intent.putExtra("EXTRA_record_video_request_option", requestOption);
        fragment.startActivityForResult(intent,requestCode);
    }
}
