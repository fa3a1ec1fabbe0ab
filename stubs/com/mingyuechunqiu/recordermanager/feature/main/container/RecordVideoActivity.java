package com.mingyuechunqiu.recordermanager.feature.main.container;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;
import com.mingyuechunqiu.recordermanager.ui.widget.CircleProgressButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for RecorderManager (feature.main.container.RecordVideoActivity): the video recording
 * screen. The camera is a device, so pressing (or long-pressing) the record button hands recording
 * to the system camera app (MediaStore.ACTION_VIDEO_CAPTURE, limited to the requested longest
 * duration); the recorded video comes back as a file in the cache directory, returned in a
 * RecordVideoResultInfo under "EXTRA_record_video_result_info". The request option is read from
 * "EXTRA_record_video_request_option". Subclasses may restyle the timing text, the record button and
 * the back button, which sit in a ConstraintLayout.
 */
public class RecordVideoActivity extends FragmentActivity {

    private static final String EXTRA_REQUEST_OPTION = "EXTRA_record_video_request_option";
    private static final String EXTRA_RESULT_INFO = "EXTRA_record_video_result_info";
    private static final int REQUEST_CAPTURE = 1;

    private TextView timingView;
    private CircleProgressButton circleProgressButton;
    private AppCompatImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        ConstraintLayout root = new ConstraintLayout(this);
        root.setBackgroundColor(Color.BLACK);

        circleProgressButton = new CircleProgressButton(this);
        circleProgressButton.setId(View.generateViewId());
        ConstraintLayout.LayoutParams button = percentWidth(0.2f);
        button.dimensionRatio = "1:1";
        button.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        button.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        button.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        button.bottomMargin = Math.round(48 * density);
        root.addView(circleProgressButton, button);

        timingView = new TextView(this);
        timingView.setId(View.generateViewId());
        timingView.setTextColor(Color.WHITE);
        timingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The timing text is set once here and never advanced in this stub, while
        // RecorderManager's screen counts it up as a recording runs.
        timingView.setText("0：00");
        ConstraintLayout.LayoutParams timing = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        timing.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        timing.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        timing.bottomToTop = circleProgressButton.getId();
        timing.bottomMargin = Math.round(16 * density);
        root.addView(timingView, timing);

        backView = new AppCompatImageView(this);
        backView.setId(View.generateViewId());
        backView.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, getTheme()));
        ConstraintLayout.LayoutParams back = percentWidth(0.1f);
        back.dimensionRatio = "1:1";
        back.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        back.topToTop = circleProgressButton.getId();
        back.bottomToBottom = circleProgressButton.getId();
        back.setMarginStart(Math.round(32 * density));
        root.addView(backView, back);

        setContentView(root);

        backView.setOnClickListener(v -> finish());
        circleProgressButton.setOnClickListener(v -> startCapture());
        circleProgressButton.setOnLongClickListener(v -> {
            startCapture();
            return true;
        });
    }

    private static ConstraintLayout.LayoutParams percentWidth(float percent) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        params.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
        params.matchConstraintPercentWidth = percent;
        return params;
    }

    public TextView getTimingView() {
        return timingView;
    }

    public CircleProgressButton getCircleProgressButton() {
        return circleProgressButton;
    }

    public AppCompatImageView getBackView() {
        return backView;
    }

    /**
     * Recording is handed to the system camera app, unlike RecorderManager, which records on this
     * screen with the device camera itself; a maxDuration of 0 or less, or a missing option, sends
     * no duration limit.
     */
    private void startCapture() {
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        RecordVideoRequestOption option = getIntent().getParcelableExtra(EXTRA_REQUEST_OPTION);
        if (option != null && option.getMaxDuration() > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxDuration());
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = toFile(data.getData());
        if (path == null) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_INFO, new RecordVideoResultInfo(path)));
        finish();
    }

    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "record_video");
        dir.mkdirs();
        File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
