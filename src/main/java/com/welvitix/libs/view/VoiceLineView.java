/*
 * Keeps a window of thirty level slots. Each setVolume call shifts them one slot left, appends the
 * clamped new level at the right end and redraws. onDraw turns every slot into a vertical line
 * centered on the view's middle.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * 录音音量条：setVolume送入的音量（0～30，语音识别给出的范围）从右侧进入，向左移动，画成居中的竖线
 */
public class VoiceLineView extends View {

    private static final int LINES = 30;
    private final int[] mVolumes = new int[LINES];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#3F8CFF"));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setVolume(int volume) {
        System.arraycopy(mVolumes, 1, mVolumes, 0, LINES - 1);
        // Levels are clamped to 0..30, the same divisor onDraw uses, so a full level spans the
        // whole height.
        mVolumes[LINES - 1] = Math.max(0, Math.min(30, volume));
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            // Hiding the view clears the history, so the meter starts flat when it is shown again.
            Arrays.fill(mVolumes, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = (float) getWidth() / LINES;
        float centerY = getHeight() / 2f;
        mPaint.setStrokeWidth(step / 2);
        for (int i = 0; i < LINES; i++) {
            // Half a line's length is level/30 of half the height, with a floor of a quarter step
            // so silent slots still show a dot. For example, a 300×60 px view has a step of 10, a
            // minimum half of 2.5 px and, at level 15, a half of 15 px.
            float half = Math.max(step / 4, getHeight() / 2f * mVolumes[i] / 30f);
            float x = step * i + step / 2;
            canvas.drawLine(x, centerY - half, x, centerY + half, mPaint);
        }
    }
}
