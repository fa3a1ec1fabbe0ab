/*
 * An iFlytek speech-recognition listener that turns engine callbacks into plain strings for one
 * OnResultSuccListener. Volume changes are forwarded as they are. Each recognition result is
 * parsed from JSON into a VoiceBean, and its words are joined into one string. Each error message
 * is cut down to its readable part. Begin, end and event callbacks are ignored.
 */
package com.welvitix.finance.voice;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.welvitix.finance.bean.voice.VoiceBean;
import com.welvitix.finance.bean.voice.VoiceDetail;
import com.welvitix.finance.bean.voice.VoiceResultDetail;

import java.util.List;

/**
 * 语音输入监听器
 */

public class BaseRecognizerListener implements RecognizerListener{
    private OnResultSuccListener onResultSuccListener;

    public BaseRecognizerListener(OnResultSuccListener listener){
        // The listener must be non-null, since the volume, result and error callbacks all call it
        // directly.
        this.onResultSuccListener = listener;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] bytes) {
        onResultSuccListener.onVolumeChange(volume);
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {

        Log.d("Result:",recognizerResult.getResultString());
        VoiceBean voiceBean = JSON.parseObject(recognizerResult.getResultString(),VoiceBean.class);

        String text = "";
        List<VoiceDetail> ws = voiceBean.getWs();
        // Each ws entry holds cw candidates, and every cw word is appended in order. For example,
        // entries with words "你" and "好" give "你好".
        for (VoiceDetail detail:ws){
            List<VoiceResultDetail> cws = detail.getCw();
            for (VoiceResultDetail cw : cws){
                text += cw.getW();
            }
        }
        onResultSuccListener.onResult(text);
    }

    @Override
    public void onError(SpeechError speechError) {
        Log.d("error",speechError.getPlainDescription(true));
        String str = speechError.getPlainDescription(true);
        // Only the text before the first "(错误码" marker is passed on, so the listener gets the
        // description without the trailing code.
        int indexOf = str.indexOf("(错误码");
        onResultSuccListener.onError(str.substring(0,indexOf));
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }


    public interface OnResultSuccListener{
        void onResult(String str);
        void onError(String str);

        void onVolumeChange(int i);
    }

}
