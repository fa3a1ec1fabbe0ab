/*
 * Centres the left compound drawable, its padding and the text as one block by shifting the canvas
 * right before the normal TextView drawing. Drawables on other sides are not counted, and the text
 * is measured as a single line.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float textWidth;
        //得到绘制文本的宽度
        String text = getText().toString();
        Drawable leftDrawable = null;
        Drawable[] drawables = getCompoundDrawables();
        int leftDrawablePadding = 0;
        if (drawables != null) {
            // 左边的
            leftDrawable = drawables[0];
            if (leftDrawable != null) {
                leftDrawablePadding = getCompoundDrawablePadding();
            }
            textWidth = leftDrawable != null ? leftDrawable.getIntrinsicWidth() : 0;
        } else {
            textWidth = 0;
        }
        textWidth += getPaint().measureText(text);
        textWidth += leftDrawablePadding;

        //得到控件所需要用来居中的X距离
        float tranX = (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth) / 2;
        //将X轴方向移动一半距离
        canvas.translate(tranX, 0);
        super.onDraw(canvas);
    }
}
