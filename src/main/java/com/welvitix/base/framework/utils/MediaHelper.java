/*
 * Drives two separate MediaPlayer instances. play() prepares the local file synchronously and
 * starts it, while a main-thread Handler reposts mTick every second to report progress. playNet()
 * prepares the remote path asynchronously and leaves starting it to the OnNetPlayListener. The
 * setters only store inputs and must come before play() or playNet(). Each start first releases
 * its earlier player and stopPlay() releases both, so at most one of each exists.
 */
package com.welvitix.base.framework.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Plays a recorded sound: a local recording, reporting the elapsed seconds once a second, or a
 * recording from the server (playNet), whose ready player goes to the OnNetPlayListener.
 */
public class MediaHelper {
    private static final String TAG = "MediaHelper";

    private final OnTimeProcess mListener;
    /**
     * Bound to the main looper, so mTick and the progress callbacks run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private MediaPlayer mNetPlayer;
    private File mMediaFile;
    private String mPath;
    private OnNetPlayListener mNetPlayListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while a local player exists, so removeCallbacks together
            // with this null check ends the loop; a position of 2,500 ms reports 2.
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
     * Address of the recording that playNet loads.
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    public void setOnNetPlayListener(OnNetPlayListener listener) {
        this.mNetPlayListener = listener;
    }

    /**
     * Length of the local recording in whole seconds; 0 when there is none or it cannot be read.
     */
    public int getDuration() {
        if (mMediaFile == null || !mMediaFile.exists()) {
            return 0;
        }
        // A throwaway player used only to read the length and released in finally on every path;
        // 65,432 ms gives 65.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mMediaFile.getAbsolutePath());
            player.prepare();
            return player.getDuration() / 1000;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "getDuration " + mMediaFile, e);
            return 0;
        } finally {
            player.release();
        }
    }

    /**
     * Plays the local recording from its start; does nothing without one.
     */
    public void play() {
        // Releases any earlier local and network player first, so a restart never leaves two
        // playing.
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
        // At the end, stopPlay releases the player and stops mTick before the listener is told.
        player.setOnCompletionListener(mp -> {
            stopPlay();
            mListener.onCompletion(mp);
        });
        // Stored before start so stopPlay can reach it; the tick posted right after reports about
        // 0 seconds.
        mPlayer = player;
        player.start();
        mHandler.post(mTick);
    }

    /**
     * Prepares the recording at the set path in the background. The listener gets the prepared
     * player, or the error; the end of playback goes to OnTimeProcess.onCompletion.
     */
    public void playNet() {
        releaseNet();
        if (mPath == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // Stored before preparing, so releaseNet or stopPlay can release it while preparation is
        // still running.
        mNetPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mNetPlayListener != null) {
                mNetPlayListener.onPrepared(mp);
            }
        });
        // Returns false without a listener, and MediaPlayer then calls the completion listener, so
        // mListener.onCompletion also hears about errors.
        player.setOnErrorListener((mp, what, extra) ->
                mNetPlayListener != null && mNetPlayListener.onError(mp, what, extra));
        player.setOnCompletionListener(mListener);
        try {
            player.setDataSource(mPath);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "playNet " + mPath, e);
            if (mNetPlayListener != null) {
                mNetPlayListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Stops and releases both the local and the network player.
     */
    public void stopPlay() {
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        releaseNet();
    }

    private void releaseNet() {
        if (mNetPlayer != null) {
            mNetPlayer.release();
            mNetPlayer = null;
        }
    }

    /**
     * The playing time in whole seconds, and the end of playback.
     */
    public interface OnTimeProcess extends MediaPlayer.OnCompletionListener {
        void onTimeProcess(int seconds);
    }

    /**
     * The network recording is ready to start, or could not be loaded.
     */
    public interface OnNetPlayListener extends MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    }
}
