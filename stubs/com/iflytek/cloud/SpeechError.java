package com.iflytek.cloud;

/**
 * Stand-in for an iFlytek error (com.iflytek.cloud.SpeechError): a code and its description.
 */
public class SpeechError {

    private final int errorCode;
    private final String description;

    SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /** The description, followed by "(错误码:code)" when showCode is set. */
    public String getPlainDescription(boolean showCode) {
        return showCode ? description + "(错误码:" + errorCode + ")" : description;
    }
}
