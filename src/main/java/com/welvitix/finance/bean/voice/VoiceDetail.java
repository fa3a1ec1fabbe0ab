/*
 * Middle level of the dictation result tree, between VoiceBean and VoiceResultDetail, listing one
 * slot's candidates.
 */
package com.welvitix.finance.bean.voice;

import java.util.List;

/**
 * One word slot of a dictation result: its candidate words ("cw").
 */
public class VoiceDetail {

    private List<VoiceResultDetail> cw;

    public List<VoiceResultDetail> getCw() {
        return cw;
    }

    public void setCw(List<VoiceResultDetail> cw) {
        this.cw = cw;
    }
}
