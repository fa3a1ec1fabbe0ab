/*
 * Top level of the dictation result tree: VoiceBean holds word slots, and each slot holds
 * candidate words.
 */
package com.welvitix.finance.bean.voice;

import java.util.List;

/**
 * A dictation result: the recognised words, one VoiceDetail per word slot ("ws").
 */
public class VoiceBean {

    private List<VoiceDetail> ws;

    public List<VoiceDetail> getWs() {
        return ws;
    }

    public void setWs(List<VoiceDetail> ws) {
        this.ws = ws;
    }
}
