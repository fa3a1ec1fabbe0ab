/*
 * Horizontal progress bar with a centred label on top that reads progress/max. Both children fill
 * the frame, and the text view is added second so it draws above the bar. Every setter ends in
 * updateText, so the label tracks the bar.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 横向进度条，中间的文字显示“进度/总数”
 */
public class PicknoteProgressAndTextLayout extends FrameLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public PicknoteProgressAndTextLayout(Context context) {
        this(context, null);
    }

    public PicknoteProgressAndTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicknoteProgressAndTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateText();
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
        updateText();
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        updateText();
    }

    private void updateText() {
        // Values are read back from the bar, so any clamping it applies is shown. For example,
        // setProgress(150) with a max of 100 displays "100/100".
        mTextView.setText(mProgressBar.getProgress() + "/" + mProgressBar.getMax());
    }
}
