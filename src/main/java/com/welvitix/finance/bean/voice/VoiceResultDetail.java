/*
 * Leaf of the dictation result tree, holding one candidate's text.
 */
package com.welvitix.finance.bean.voice;

/**
 * One candidate word of a dictation result ("w").
 */
public class VoiceResultDetail {

    private String w;

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
