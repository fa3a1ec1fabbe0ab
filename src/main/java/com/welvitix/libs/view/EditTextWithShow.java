/*
 * Password input whose end icon switches between masked and plain text. init places a default icon
 * in the end slot if the layout gave none, then applies the masked type. Each tap on the icon
 * flips mShowing and applies the input type again.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.widget.EditText;
import androidx.core.content.ContextCompat;

/**
 * 密码输入框：点右侧图标在隐藏和显示密码之间切换
 */
public class EditTextWithShow extends EditText {

    /**
     * False means masked, and it starts false, so the field opens hidden.
     */
    private boolean mShowing;

    public EditTextWithShow(Context context) {
        super(context);
        init();
    }

    public EditTextWithShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable icon = getCompoundDrawablesRelative()[2];
        if (icon == null) {
            icon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_view);
            if (icon != null) {
                int size = (int) (getTextSize() * 1.2f);
                icon.setBounds(0, 0, size, size);
            }
            Drawable[] drawables = getCompoundDrawablesRelative();
            setCompoundDrawablesRelative(drawables[0], drawables[1], icon, drawables[3]);
        }
        applyInputType();
    }

    private void applyInputType() {
        // Changing the input type can move the cursor, so its position is saved first and put back
        // when it still lies inside the text.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (mShowing
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0 && selection <= length()) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            mShowing = !mShowing;
            applyInputType();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
