package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek recognizer start-up listener (com.iflytek.cloud.InitListener). Told
 * code 0 once the recognizer is made.
 */
public interface InitListener {
    void onInit(int code);
}
