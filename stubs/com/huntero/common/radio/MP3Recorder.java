package com.huntero.common.radio;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the huntero MP3 voice recorder (com.huntero.common.radio.MP3Recorder, microphone
 * plus a native MP3 encoder). There is no microphone here: the recorded audio is given with
 * {@link #feed(byte[])} and written to the file when recording stops (an empty file when nothing
 * was fed). While recording, the listener is told the elapsed seconds once a second on the main
 * thread, and told when the maximum time is reached.
 */
public class MP3Recorder {

    private static byte[] fedAudio;

    private final String filePath;
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private int maxSeconds = Integer.MAX_VALUE;
    private UpdateRecordeSeconds listener;
    private boolean recording;
    private int seconds;

    public MP3Recorder(String filePath, int sampleRate) {
        this.filePath = filePath;
    }

    /** The audio the next recording captures (already MP3-encoded bytes). */
    public static synchronized void feed(byte[] audio) {
        fedAudio = audio;
    }

    /** The recorder sends nothing through this handler. */
    public void setHandle(Handler handler) {
    }

    public void setMaxRecordeTime(int seconds) {
        this.maxSeconds = seconds;
    }

    public void setRecordeSecondsListener(UpdateRecordeSeconds listener) {
        this.listener = listener;
    }

    public void start() {
        recording = true;
        seconds = 0;
        ticker.postDelayed(tick, 1000);
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        ticker.removeCallbacks(tick);
        byte[] audio;
        synchronized (MP3Recorder.class) {
            audio = fedAudio;
            fedAudio = null;
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            if (audio != null) {
                out.write(audio);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    private void onTick() {
        if (!recording) {
            return;
        }
        seconds++;
        if (listener != null) {
            listener.updateRecordeSeconds(seconds);
        }
        if (seconds >= maxSeconds) {
            if (listener != null) {
                listener.stopRecordeInTimeup();
            }
        } else {
            ticker.postDelayed(tick, 1000);
        }
    }

    public interface UpdateRecordeSeconds {
        void updateRecordeSeconds(int seconds);

        void stopRecordeInTimeup();
    }
}
