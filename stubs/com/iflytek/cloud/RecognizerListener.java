package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the iFlytek dictation listener (com.iflytek.cloud.RecognizerListener): what the
 * SpeechRecognizer stand-in reports while it listens.
 */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
