package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Stand-in for DKVideoPlayer 3.x (videocontroller.StandardVideoController): the controls over a
 * VideoView: a title along the top, and a tap anywhere pauses or resumes playback.
 */
public class StandardVideoController extends FrameLayout {

    private final TextView title;
    private VideoView videoView;

    /**
     * This stub builds only a title line and a tap that pauses or resumes; the library's
     * controller also has a seek bar, play buttons and gesture handling, and none of these exist
     * here.
     */
    public StandardVideoController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
        setOnClickListener(v -> {
            if (videoView == null) {
                return;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }
}
