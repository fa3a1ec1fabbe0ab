/*
 * Draws one approval step: a right-aligned datetime on the left, a timeline of dot, line and dot,
 * then a description with a blue "查看审批详情" link below it. onMeasure builds three cached
 * StaticLayouts through the assume* helpers and derives one text line height that onDraw and the
 * touch hit test both use. A measure pass must therefore come before drawing or touch handling.
 * setDatetime and setDescript drop their layout and request a new layout, so the next measure
 * rebuilds it. A tap that both starts and ends in the bottom-right link area calls the
 * OnClickMoreListener.
 */
package com.welvitix.finance.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welvitix.finance.R;

public class SimpleProcessView extends View {

    private static final String TAG = "SimpleProcessView";
    /**
     * Size in px of the square the dot is drawn in, and the width reserved for the timeline column
     * in width sums.
     */
    public static final int DOT_RADIO = 25;

    /**
     * Gap in px between the columns and around the timeline; it is added twice to the measured
     * width and once to the height.
     */
    private int mSpacing;

    private int mScreenWidth;

    /**
     * Height of one datetime text line, set in onMeasure; it sets the minimum height, the dot
     * offset and the link hit area.
     */
    private int mLineHeight;
    private String mLastDatetime = "";
    private String mLastDescript = "";
    private String mMoreText = "查看审批详情";

    private Drawable mDot;
    private TextPaint mTextPaint;
    private Paint mLinePaint;

    private StaticLayout mDatetimeLayout;
    private StaticLayout mDescriptLayout;
    private StaticLayout mMoreLayout;
    /**
     * Hit area of the link, built on the first touch from the view size at that moment and then
     * kept.
     */
    private Rect mMoreBounds;
    private boolean mIsMore;
    OnClickMoreListener mOnClickMoreListener;

    public SimpleProcessView(Context context) {
        this(context, null);
    }

    public SimpleProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleProcessView);
        // The defaults are 20 px text and 5 px spacing when the attributes are absent.
        int textSize = a.getDimensionPixelSize(R.styleable.SimpleProcessView_processTextSize, 20);
        ColorStateList textColor = a.getColorStateList(R.styleable.SimpleProcessView_processTextColor);
        ColorStateList lineColor = a.getColorStateList(R.styleable.SimpleProcessView_processLineColor);
        mSpacing = a.getDimensionPixelOffset(R.styleable.SimpleProcessView_processSpacing, 5);

        mLastDatetime = a.getString(R.styleable.SimpleProcessView_processDatetime);
        mLastDescript = a.getString(R.styleable.SimpleProcessView_processDescript);
        a.recycle();

        // Absent attributes give null strings; they are replaced with "" so that measuring and
        // StaticLayout get text.
        mLastDatetime = TextUtils.isEmpty(mLastDatetime) ? "" : mLastDatetime;
        mLastDescript = TextUtils.isEmpty(mLastDescript) ? "" : mLastDescript;

        Resources res = context.getResources();
        mScreenWidth = res.getDisplayMetrics().widthPixels;
        mDot = res.getDrawable(R.drawable.oes_approvala_circle);

        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(textSize);
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        if (textColor != null) {
            mTextPaint.setColor(textColor.getDefaultColor());
        }

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(5f);
        mLinePaint.setDither(true);
        mLinePaint.setAntiAlias(true);
        if (lineColor != null) {
            mLinePaint.setColor(lineColor.getDefaultColor());
        }
    }

    /**
     * The three StaticLayouts are built only by the assume* calls below, which run on every
     * measure. onDraw and pointToPosition dereference them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int viewWidth = widthSpecSize;
        int viewHeight = heightSpecSize;
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            // For a free width, the datetime takes its natural width capped at the screen width,
            // the description gets the rest of the screen, and the dot column is added on top.
            viewWidth = DOT_RADIO + assumeDatetimeLayout(mScreenWidth) + assumeDescriptLayout(mScreenWidth - assumeDatetimeLayout(mScreenWidth) - DOT_RADIO);
            viewWidth = Math.max(viewWidth, getSuggestedMinimumWidth());
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(widthSpecSize, viewWidth); // 父控件给出的范围
            }
        }

        // Layouts are rebuilt for the final width; the description and the link share what the
        // datetime and the dot column leave.
        int remainingSpace = viewWidth - assumeDatetimeLayout(viewWidth) - DOT_RADIO;
        assumeDescriptLayout(remainingSpace);
        assumeMoreLayout(remainingSpace);

        int lineCount = mDatetimeLayout.getLineCount();
        int lineHeight = mDatetimeLayout.getLineTop(lineCount);
        // A StaticLayout always has at least one line, so this division is defined. Example: two
        // lines ending at 60 px give 30.
        mLineHeight = (int) Math.ceil(lineHeight / lineCount);
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            viewHeight = Math.max(lineHeight, getSuggestedMinimumHeight());

            lineCount = mDescriptLayout.getLineCount();
            viewHeight = Math.max(viewHeight, Math.max(mDescriptLayout.getLineTop(lineCount), getSuggestedMinimumHeight()));

            // Content under 3.5 lines tall is set to exactly 3 lines, and 1.5 lines are added for
            // the link row. Example: a 30 px line and a 60 px description give 90 + 45 = 135.
            viewHeight = viewHeight / (mLineHeight * 1.0f) < 3.5f ? (int) Math.ceil(mLineHeight * 3) : viewHeight;
            viewHeight += (int) (mLineHeight * 1.5);
        }

        // Padding, twice the spacing across and the spacing once down are added on top of the text
        // sizes.
        setMeasuredDimension(viewWidth + getPaddingLeft() + getPaddingRight() + mSpacing * 2, viewHeight + getPaddingTop() + getPaddingBottom() + mSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Draws in content coordinates: the datetime column first, then everything else shifted
        // right by its width plus the spacing.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        mDatetimeLayout.draw(canvas);
        canvas.translate(mDatetimeLayout.getWidth() + mSpacing, 0);

        int tmp = canvas.save();
        // The first dot's top sits one line height down, less half the dot size.
        canvas.translate(0, mLineHeight-DOT_RADIO/2);
        mDot.setBounds(new Rect(0, 0, DOT_RADIO, DOT_RADIO));
        mDot.draw(canvas);

        canvas.translate(0, DOT_RADIO+mSpacing);
        // Example: height 200, line height 30, spacing 5 and no padding give 200 - (45 + 25) - 10
        // = 120 px of line.
        int drawLineLen = getHeight() - getPaddingTop() - getPaddingBottom() - (mLineHeight*3/2+DOT_RADIO) - mSpacing*2;
        canvas.drawLine(DOT_RADIO/2, 0, DOT_RADIO/2, drawLineLen, mTextPaint);

        canvas.translate(0, drawLineLen+mSpacing);
        mDot.draw(canvas);
        // Goes back to the column origin, so the description starts beside the timeline, not below
        // it.
        canvas.restoreToCount(tmp);

        canvas.translate(DOT_RADIO+mSpacing, mLineHeight/2);
        mDescriptLayout.draw(canvas);
        // All three layouts draw with this shared paint, so it turns blue only while the link is
        // drawn and then gets its color back.
        int tmpColor = mTextPaint.getColor();
        mTextPaint.setColor(Color.BLUE);
        // The link starts at least three lines below the description's top, or below the whole
        // description when that is taller.
        drawLineLen = Math.max(3*mLineHeight, mDescriptLayout.getHeight());
        canvas.translate(0, drawLineLen+mSpacing);
        mMoreLayout.draw(canvas);
        mTextPaint.setColor(tmpColor);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Returning true for the down event keeps the rest of the gesture coming to this view.
        if (action == MotionEvent.ACTION_DOWN) {
            mIsMore = pointToPosition((int) event.getX(), (int) event.getY());
        } else if (action == MotionEvent.ACTION_UP){
            // The listener fires only when both down and up land in the link area; any other up
            // goes to the default View handling.
            if (pointToPosition((int) event.getX(), (int) event.getY()) && mIsMore) {
                if (mOnClickMoreListener != null) mOnClickMoreListener.onClickMore(this);
            } else {
                return super.onTouchEvent(event);
            }
        }
        return true;
    }

    public void setDatetime(String datetime) {
        // Equal text is ignored. Otherwise the layout is dropped so the next measure, started by
        // requestLayout, rebuilds it.
        if (TextUtils.equals(mLastDatetime, datetime)) return;
        mLastDatetime = datetime;
        mDatetimeLayout = null;
        requestLayout();
        invalidate();
    }

    public void setDescript(String descript) {
        if (TextUtils.equals(mLastDescript, descript)) return;
        mLastDescript = descript;
        mDescriptLayout = null;
        requestLayout();
        invalidate();
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        mOnClickMoreListener = onClickMoreListener;
    }

    private boolean pointToPosition(int x, int y) {
        // The area runs from the datetime width plus one dot size to the right padding, and covers
        // the bottom line height plus the spacing.
        if (mMoreBounds == null) {
            mMoreBounds = new Rect();
            mMoreBounds.left = getPaddingLeft() + mDatetimeLayout.getWidth() + DOT_RADIO;
            mMoreBounds.top = getHeight() - getPaddingBottom() - mLineHeight - mSpacing;
            mMoreBounds.right = getWidth() - getPaddingRight();
            mMoreBounds.bottom = getHeight() - getPaddingBottom();
        }
        return x >= mMoreBounds.left && x <= mMoreBounds.right
                && y >= mMoreBounds.top && y <= mMoreBounds.bottom;
    }

    /**
     * Returns the natural text width capped at spaceWidth, and replaces the right-aligned layout
     * only when that width changes. This matters because onMeasure calls this up to three times.
     * Example: text measuring 180.3 px gives 181, or 150 with wrapping when only 150 are free.
     */
    private int assumeDatetimeLayout(int spaceWidth) {
        int datetimeLayoutWidth = Math.min((int) Math.ceil(Layout.getDesiredWidth(mLastDatetime, mTextPaint)), spaceWidth);
        boolean isReLayout = false;

        if (mDatetimeLayout == null) {
            mDatetimeLayout = new StaticLayout(mLastDatetime, mTextPaint, datetimeLayoutWidth,
                    Layout.Alignment.ALIGN_OPPOSITE, 1.f, 1.f, false);
        } else {
            isReLayout = mDatetimeLayout.getWidth() != datetimeLayoutWidth;
            if (isReLayout) mDatetimeLayout = new StaticLayout(mLastDatetime, mTextPaint, datetimeLayoutWidth,
                    Layout.Alignment.ALIGN_OPPOSITE, 1.f, 1.f, false);
        }
        return datetimeLayoutWidth;
    }

    private int assumeDescriptLayout(int spaceWidth) {
        // Same reuse rule as the datetime layout, but the text is left-aligned.
        int descriptLayoutWidth = Math.min((int) Math.ceil(Layout.getDesiredWidth(mLastDescript, mTextPaint)), spaceWidth);

        if (mDescriptLayout == null) {
            mDescriptLayout = new StaticLayout(mLastDescript, mTextPaint, descriptLayoutWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
        } else {
            boolean isReLayout = mDescriptLayout.getWidth() != descriptLayoutWidth;
            if (isReLayout) mDescriptLayout = new StaticLayout(mLastDescript, mTextPaint, descriptLayoutWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
        }
        return descriptLayoutWidth;
    }

    private int assumeMoreLayout(int spaceWidth) {
        // Sized from the same space as the description, so the link wraps too when that space is
        // narrower than its text.
        int moreLayoutWidth = Math.min((int) Math.ceil(Layout.getDesiredWidth(mMoreText, mTextPaint)), spaceWidth);

        if (mMoreLayout == null) {
            mMoreLayout = new StaticLayout(mMoreText, mTextPaint, moreLayoutWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
        } else {
            boolean isReLayout = mMoreLayout.getWidth() != moreLayoutWidth;
            if (isReLayout) mMoreLayout = new StaticLayout(mMoreText, mTextPaint, moreLayoutWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.f, 1.f, false);
        }
        return moreLayoutWidth;
    }

    public interface OnClickMoreListener {
        void onClickMore(View view);
    }


}
