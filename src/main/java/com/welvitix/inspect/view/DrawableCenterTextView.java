package com.welvitix.inspect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The type Drawable center text view.
 */
public class DrawableCenterTextView extends TextView {
    /**
     * Instantiates a new Drawable center text view.
     *
     * @param context the context
     */
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Drawable center text view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Drawable center text view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centers the left drawable, its padding and the text as one block by shifting the canvas
        // before TextView draws.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // drawableLeft
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The text is measured as one unbroken line, so this only fits single-line text.
                float textWidth = getPaint().measureText(getText()
                        .toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Half the unused width. Example: width 300, text 100, drawable 40 and padding 10
                // give a body of 150 and a shift of 75. It goes negative when the body is wider
                // than the view.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // Must run after the translate. Without a left drawable, nothing is shifted.
        super.onDraw(canvas);
    }

}
