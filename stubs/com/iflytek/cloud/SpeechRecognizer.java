package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;

/**
 * Stand-in for the iFlytek dictation engine (com.iflytek.cloud.SpeechRecognizer). There is no
 * microphone or speech service here: what the user says is given with {@link #feedText(String)}
 * (or an engine error with {@link #feedError(int, String)}). startListening reports the start of
 * speech; stopListening reports its end and then hands the fed results to the listener, on the
 * main thread. With nothing fed, the listener gets an error.
 */
public class SpeechRecognizer {

    /** Error code reported when stopListening finds nothing fed. */
    public static final int ERROR_NO_SPEECH = 10118;

    private static final ArrayDeque<Object> FED = new ArrayDeque<>();

    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    /** Null until SpeechUtility.createUtility has been called, as with the real SDK. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (!SpeechUtility.isCreated()) {
            return null;
        }
        if (initListener != null) {
            initListener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    /** Queues a recognised sentence; the next stopListening delivers it. */
    public static void feedText(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            String json = new JSONObject().put("ws", new JSONArray().put(ws)).toString();
            synchronized (FED) {
                FED.add(new RecognizerResult(json));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Queues an engine error; the next stopListening delivers it. */
    public static void feedError(int code, String description) {
        synchronized (FED) {
            FED.add(new SpeechError(code, description));
        }
    }

    /** Language and domain settings change nothing in what the stand-in delivers. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Only the start of speech is reported here: onVolumeChanged is never called, whereas
     * iFlytek's engine reports the volume while recording.
     */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onBeginOfSpeech);
        return 0;
    }

    public void stopListening() {
        final RecognizerListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            current.onEndOfSpeech();
            Object next;
            synchronized (FED) {
                next = FED.poll();
            }
            if (next == null) {
                current.onError(new SpeechError(ERROR_NO_SPEECH, "没有检测到语音输入"));
            } else if (next instanceof SpeechError) {
                current.onError((SpeechError) next);
            } else {
                // Each session delivers one fed item, always with isLast true, whereas iFlytek's
                // engine may send several partial results before the last one.
                current.onResult((RecognizerResult) next, true);
            }
        });
    }
}
