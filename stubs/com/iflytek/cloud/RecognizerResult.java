package com.iflytek.cloud;

/**
 * Stand-in for an iFlytek dictation result (com.iflytek.cloud.RecognizerResult): the result JSON,
 * {"ws":[{"cw":[{"w":"..."}]}]}.
 */
public class RecognizerResult {

    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
