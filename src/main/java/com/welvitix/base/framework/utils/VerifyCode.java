/*
 * A clickable view that keeps one random code in mCode, draws it, and compares typed text against
 * it. The constructor creates the first code, and refresh replaces it and requests a redraw. Every
 * onDraw picks new colors, boldness and offsets, so the same code looks different on each redraw.
 * isEqualsIgnoreCase always reads the current mCode, so a check made after a refresh compares
 * against the new code.
 */
package com.welvitix.base.framework.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * A picture captcha: four random letters and digits drawn over noise lines. A tap draws a new
 * code; isEqualsIgnoreCase checks what the user typed.
 */
public class VerifyCode extends View {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCode;

    public VerifyCode(Context context) {
        this(context, null);
    }

    public VerifyCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCode = createCode();
        setOnClickListener(v -> refresh());
    }

    /**
     * Draws a new code.
     */
    public void refresh() {
        mCode = createCode();
        invalidate();
    }

    public boolean isEqualsIgnoreCase(String input) {
        // Only the typed text is trimmed, and case is ignored: " AB3k " matches the code ab3K.
        return input != null && mCode.equalsIgnoreCase(input.trim());
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder(CODE_LENGTH);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each of the four picks is independent, so characters may repeat.
            sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(240, 240, 240));
        mPaint.setTextSize(height * 0.6f);
        // The width is split into CODE_LENGTH + 1 slots. With width 250 a slot is 50 px, and
        // character i starts at 50 × (i + 0.5) plus up to 24 px of jitter. The last character
        // therefore starts between 175 and 199, and the spare slot leaves room for its glyph.
        float charWidth = width / (float) (CODE_LENGTH + 1);
        for (int i = 0; i < mCode.length(); i++) {
            mPaint.setColor(randomColor());
            mPaint.setFakeBoldText(mRandom.nextBoolean());
            float x = charWidth * (i + 0.5f) + mRandom.nextInt((int) Math.max(1, charWidth / 2));
            // The baseline sits around 70% of the height. For height 60 it lands between 42 + 0 −
            // 5 = 37 and 42 + 9 − 5 = 46. Math.max(1, …) keeps nextInt from getting 0 on a tiny
            // view, which would throw.
            float y = height * 0.7f + mRandom.nextInt(Math.max(1, height / 6)) - height / 12f;
            canvas.drawText(String.valueOf(mCode.charAt(i)), x, y, mPaint);
        }
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            mPaint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(Math.max(1, width)), mRandom.nextInt(Math.max(1, height)),
                    mRandom.nextInt(Math.max(1, width)), mRandom.nextInt(Math.max(1, height)), mPaint);
        }
    }

    private int randomColor() {
        // Each channel stays below 160, so every color stays fairly dark against the light gray
        // background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
