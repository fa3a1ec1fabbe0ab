/*
 * Pairs a maximum with a current progress value; both are public and start at zero.
 */
package com.welvitix.inspect.bean;

public class GeneralProgress {
    public int max;
    public int progress;

    public GeneralProgress() {
    }

    public GeneralProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
    }

}
