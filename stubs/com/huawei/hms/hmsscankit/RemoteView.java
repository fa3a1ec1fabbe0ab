package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayDeque;

/**
 * Stand-in for the HMS ScanKit camera scanning view (com.huawei.hms.hmsscankit.RemoteView). There
 * is no camera here: the codes the camera would see are given with {@link #feed(String...)}. The
 * view that is resumed last takes them, one at a time on the main thread, and hands each to its
 * OnResultCallback. Without continuous scanning it then holds until resumeContinuouslyScan() or the
 * next onResume().
 */
public class RemoteView extends FrameLayout {

    private static final ArrayDeque<String> FED_CODES = new ArrayDeque<>();
    private static RemoteView scanning;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean continuouslyScan;
    private OnResultCallback callback;
    private boolean holding;

    private RemoteView(Context context, boolean continuouslyScan) {
        super(context);
        this.continuouslyScan = continuouslyScan;
    }

    /** Puts codes in front of the camera; the scanning view reads them in order. */
    public static void feed(String... codes) {
        synchronized (FED_CODES) {
            for (String code : codes) {
                FED_CODES.add(code);
            }
        }
        RemoteView view = scanning;
        if (view != null) {
            view.scheduleNext();
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /**
     * These lifecycle calls do nothing here, unlike ScanKit, where the activity's lifecycle drives
     * the camera through them. Only onResume, onPause and onDestroy matter in this stub, because
     * they decide which view takes fed codes.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        scanning = this;
        holding = false;
        scheduleNext();
    }

    public void onPause() {
        if (scanning == this) {
            scanning = null;
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        onPause();
        callback = null;
    }

    public void resumeContinuouslyScan() {
        holding = false;
        scheduleNext();
    }

    /** There is no torch here; the call changes nothing. */
    public void switchLight() {
    }

    private void scheduleNext() {
        mainHandler.post(this::deliverNext);
    }

    private void deliverNext() {
        if (scanning != this || holding || callback == null) {
            return;
        }
        String code;
        synchronized (FED_CODES) {
            code = FED_CODES.poll();
        }
        if (code == null) {
            return;
        }
        holding = !continuouslyScan;
        callback.onResult(new HmsScan[]{new HmsScan(code, HmsScan.ALL_SCAN_TYPE)});
        if (continuouslyScan) {
            scheduleNext();
        }
    }

    public static class Builder {
        private Activity context;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The stand-in reads fed text, so the requested types are not needed. */
        public Builder setFormat(int format, int... moreFormats) {
            return this;
        }

        /** The stand-in has no preview frame to crop. */
        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, continuouslyScan);
        }
    }
}
