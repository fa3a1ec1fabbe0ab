package com.google.zxing.client.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Stand-in for the ZXing Android view layer (view.ZxingLayout): the camera scanning view. There is
 * no camera here: the codes the camera would see are given with {@link #feed(String...)}. The view
 * resumed last takes them in order on the main thread and hands each to its
 * OnScannerCompletionListener; after a code it holds, as the scanner does, until
 * restartPreviewAfterDelay() or the next onResume().
 */
public class ZxingLayout extends RelativeLayout {

    private static final ArrayDeque<String> FED_CODES = new ArrayDeque<>();
    private static ZxingLayout scanning;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnScannerCompletionListener listener;
    private boolean holding;

    public ZxingLayout(Context context) {
        this(context, null);
    }

    public ZxingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZxingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(new ScanFinderView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Puts codes in front of the camera; the scanning view reads them in order. */
    public static void feed(String... codes) {
        synchronized (FED_CODES) {
            for (String code : codes) {
                FED_CODES.add(code);
            }
        }
        ZxingLayout view = scanning;
        if (view != null) {
            view.scheduleNext();
        }
    }

    public void setScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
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

    /** Scans again after this many milliseconds. */
    public void restartPreviewAfterDelay(long delayMs) {
        mainHandler.postDelayed(() -> {
            holding = false;
            deliverNext();
        }, Math.max(0L, delayMs));
    }

    private void scheduleNext() {
        mainHandler.post(this::deliverNext);
    }

    private void deliverNext() {
        if (scanning != this || holding || listener == null) {
            return;
        }
        String code;
        synchronized (FED_CODES) {
            code = FED_CODES.poll();
        }
        if (code == null) {
            return;
        }
        holding = true;
        // Every code is reported as QR_CODE with its UTF-8 bytes and no result points or picture,
        // whereas a real ZXing scan reports the format it decoded.
        Result result = new Result(code, code.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE);
        listener.OnScannerCompletion(code, result, ResultParser.parseResult(result), null);
    }
}
