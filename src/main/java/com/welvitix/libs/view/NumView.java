/*
 * Text view that shows an integer as its decimal text. setNum and setmNum behave the same, so 3 is
 * shown as "3".
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示一个数量（如已选图片数）
 */
public class NumView extends AppCompatTextView {

    public NumView(Context context) {
        super(context);
    }

    public NumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNum(int num) {
        // Delegates, so both names share one display path.
        setmNum(num);
    }

    public void setmNum(int num) {
        setText(String.valueOf(num));
    }
}
