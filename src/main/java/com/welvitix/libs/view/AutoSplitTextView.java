/*
 * Rewraps text by character rather than by word, so each line fills the available width before it
 * breaks. The caller's text is kept in mRawText and is split again whenever setText runs with a
 * known width or the width changes. split writes the wrapped result back through setText with
 * mSplitting raised, so that inner call neither overwrites the raw text nor splits again.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 按字符折行的TextView：中英文混排时不按单词换行，每行排满可用宽度再换行
 */
public class AutoSplitTextView extends AppCompatTextView {

    /**
     * The unwrapped text last given by a caller. Every split starts from it, so narrowing and then
     * widening the view brings back the longer lines.
     */
    private CharSequence mRawText;
    private boolean mSplitting;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSplitting) {
            mRawText = text;
        }
        super.setText(text, type);
        // Before the first layout the width is 0, so wrapping waits for onSizeChanged.
        if (!mSplitting && getWidth() > 0) {
            split(getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            split(w);
        }
    }

    private void split(int width) {
        // For example, a width of 300 with padding 10 on each side leaves 280 pixels for text.
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || TextUtils.isEmpty(mRawText)) {
            return;
        }
        Paint paint = getPaint();
        StringBuilder result = new StringBuilder();
        // The -1 limit keeps trailing empty pieces, so "a\n" splits into "a" and "" and its final
        // blank line survives.
        for (String line : mRawText.toString().replace("\r", "").split("\n", -1)) {
            if (paint.measureText(line) <= available) {
                result.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    lineWidth += paint.measureText(String.valueOf(c));
                    // The character that overflows starts the new line, so the running width
                    // restarts at that character's own width.
                    if (lineWidth > available) {
                        result.append('\n');
                        lineWidth = paint.measureText(String.valueOf(c));
                    }
                    result.append(c);
                }
            }
            result.append('\n');
        }
        // Drops the separator added after the last piece.
        if (result.length() > 0) {
            result.setLength(result.length() - 1);
        }
        mSplitting = true;
        setText(result.toString());
        mSplitting = false;
    }
}
