/*
 * Pairs two public int counters, max and progress, that callers read and write directly; both are
 * 0 unless set.
 */
package com.welvitix.oes.bean;

public class PickProgress {
    public PickProgress() {
    }

    public int max;
    public int progress;

    public PickProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
    }
}
