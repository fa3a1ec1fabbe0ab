/*
 * Draws its text centred with a two-colour linear gradient, running either horizontally or
 * vertically. The colours and the orientation come from XML attributes with defaults, and
 * setOrientation can also change the orientation. Each onDraw reads the measured size, builds a
 * new gradient on the text paint and draws the text itself.
 */
package com.welvitix.jixiao.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welvitix.jixiao.R;

public class GradientTextView extends TextView {
    private LinearGradient mLinearGradient;
    private Paint mPaint;

    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private Rect mTextBound = new Rect();
    private int mStartColor;
    private int mEndColor;
    private int mOrientation;//0代表横向,1纵向

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        mStartColor = mTypedArray.getColor(R.styleable.GradientTextView_gtv_startColor, 0xFFFFFF40);
        mEndColor = mTypedArray.getColor(R.styleable.GradientTextView_gtv_endColor, 0xFFFF6027);
        mOrientation = mTypedArray.getInt(R.styleable.GradientTextView_gtv_orientation, 0);
    }

    /**
     * super.onDraw is never called, so this single centred drawText replaces the normal TextView
     * drawing, and gravity and padding are not applied.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Only the extent along the chosen axis is refreshed, and the other value keeps its last
        // value, which starts at 0. A horizontal view 200 wide therefore gets a gradient from
        // (0,0) to (200,0).
        if (mOrientation == 1) {
            mViewHeight = getMeasuredHeight();
        } else {
            mViewWidth = getMeasuredWidth();
        }
        mPaint = getPaint();

        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight, new int[]{mStartColor, mEndColor}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);

        // Centres the text bounds using integer division. In a 200×60 view with 80×20 text,
        // drawing starts at x 60 on baseline y 40.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }

    /**
     *
     * @param isHorizontal true横向渐变，false纵向渐变
     */
    public void setOrientation(boolean isHorizontal){
        this.mOrientation = isHorizontal?0:1;
    }
}
