package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/**
 * Stand-in for MPAndroidChart 3.x (components.ComponentBase): what every chart part has: whether it
 * is drawn, and the size (given in dp) and colour of its text.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        // No clamping here, unlike MPAndroidChart, which keeps the size between 6 and 24 dp.
        mTextSize = Utils.convertDpToPixel(size);
    }

    /** Size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
