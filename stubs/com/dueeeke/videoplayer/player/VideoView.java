package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;

/**
 * Stand-in for DKVideoPlayer 3.x (player.VideoView): plays a video from a URL or a file path with
 * Android's media player (android.widget.VideoView), under an optional controller. pause()/resume()
 * follow the screen's lifecycle and release() stops playback. There is no full-screen mode, so
 * onBackPressed() never consumes the back key.
 */
public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    private String url;
    private boolean started;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(StandardVideoController controller) {
        if (controller == null) {
            return;
        }
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.setVideoView(this);
    }

    /**
     * The factory is ignored and playback always goes through android.widget.VideoView, unlike
     * DKVideoPlayer, where the factory creates the engine that plays the video.
     */
    public void setPlayerFactory(ExoMediaPlayerFactory playerFactory) {
    }

    public void start() {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!started) {
            player.setVideoURI(Uri.parse(url));
            started = true;
        }
        player.start();
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (started && !player.isPlaying()) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        player.stopPlayback();
        started = false;
    }

    /**
     * This stub has no full-screen mode, so the back key is never consumed, unlike DKVideoPlayer,
     * whose VideoView returns true and leaves full screen when it is in full screen.
     */
    public boolean onBackPressed() {
        return false;
    }
}
