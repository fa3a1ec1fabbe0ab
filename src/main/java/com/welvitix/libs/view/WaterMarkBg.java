/*
 * Fills the bounds with white, then repeats a translucent text label over a canvas rotated 30
 * degrees counterclockwise about the center. The grid reaches half the diagonal past every edge,
 * and alternate rows shift by one text width to stagger the labels.
 */
package com.welvitix.libs.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 水印背景：白底上斜着平铺浅灰色的文字（如登录账号）
 */
public class WaterMarkBg extends Drawable {

    private final String mText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterMarkBg(String text) {
        // A null label becomes empty, and draw then paints only the background.
        mText = text == null ? "" : text;
        mPaint.setColor(Color.parseColor("#1A000000"));
        // The 14 sp text size comes from the system display metrics, not from a hosting context.
        mPaint.setTextSize(14 * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        canvas.drawColor(Color.WHITE);
        if (mText.isEmpty()) {
            return;
        }
        float textWidth = mPaint.measureText(mText);
        float stepX = textWidth * 2;
        float stepY = mPaint.getTextSize() * 6;
        // The rotated grid must reach the full diagonal to cover the corners. For example, 300×400
        // px bounds give a diagonal of 500.
        int diagonal = (int) Math.sqrt(width * width + height * height);
        canvas.save();
        canvas.rotate(-30, width / 2f, height / 2f);
        int row = 0;
        for (float y = -diagonal / 2f; y < height + diagonal / 2f; y += stepY, row++) {
            float offset = (row % 2) * textWidth;
            for (float x = -diagonal / 2f + offset; x < width + diagonal / 2f; x += stepX) {
                canvas.drawText(mText, x, y, mPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as opaque because draw always fills with white first; setAlpha and
        // setColorFilter affect only the text paint.
        return PixelFormat.OPAQUE;
    }
}
