package com.welvitix.failureport.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Plays back a recorded sound file and reports the elapsed playing time once a second.
 */
public class MediaHelper {
    private static final String TAG = "MediaHelper";

    private final OnTimeProcess mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private File mMediaFile;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                mListener.onTimeProcess(mPlayer.getCurrentPosition() / 1000);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MediaHelper(OnTimeProcess listener) {
        this.mListener = listener;
    }

    public void setMediaFile(File file) {
        this.mMediaFile = file;
    }

    /**
     * Starts from the beginning of the file. Does nothing without a file; a file that cannot be
     * opened is logged and nothing plays.
     */
    public void play() {
        stopPlay();
        if (mMediaFile == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mMediaFile.getAbsolutePath());
            player.prepare();
        } catch (IOException e) {
            Log.e(TAG, "play " + mMediaFile, e);
            player.release();
            return;
        }
        player.setOnCompletionListener(mp -> {
            mListener.onCompletion(mp);
            stopPlay();
        });
        mPlayer = player;
        player.start();
        mHandler.post(mTick);
    }

    public void stopPlay() {
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * The playing time in whole seconds, and the end of playback.
     */
    public interface OnTimeProcess extends MediaPlayer.OnCompletionListener {
        void onTimeProcess(int seconds);
    }
}
