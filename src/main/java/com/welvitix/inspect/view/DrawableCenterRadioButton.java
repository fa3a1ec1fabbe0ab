package com.welvitix.inspect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The type Drawable center radio button.
 */
public class DrawableCenterRadioButton extends RadioButton {
    /**
     * Instantiates a new Drawable center radio button.
     *
     * @param context the context
     */
    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Drawable center radio button.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Drawable center radio button.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centers the left drawable, its padding and the text as one block by shifting the whole
        // canvas before the normal drawing runs.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // drawableLeft
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The whole text is measured as a single line, so wrapped or multi-line text is
                // not centered correctly.
                float textWidth = getPaint().measureText(getText()
                        .toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift is half the free width. Example: width 300, text 100, drawable 40 and
                // padding 10 give a body of 150, so the shift is 75. A body wider than the view
                // gives a negative shift.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // This must come after the translate so the default drawing uses the shifted canvas. With
        // no left drawable, it draws as a plain RadioButton.
        super.onDraw(canvas);
    }

}
