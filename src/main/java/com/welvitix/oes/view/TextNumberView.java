/*
 * Compound view that shows a label next to a number. Both TextViews come from one layout attached
 * directly to this LinearLayout. Every constructor leads into the three-argument form, which sets
 * the starting label, number and colours from the TextNumber styleable. After that, the setters
 * change either child on its own, and getNumber reads the displayed number back as an int.
 */
package com.welvitix.oes.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.oes.R;

public class TextNumberView extends LinearLayout {

    private TextView mText, mNumber;

    public TextNumberView(Context context) {
        this(context, null);
    }

    public TextNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.view_text_number, this, true);
        mText = view.findViewById(R.id.text);
        mNumber = view.findViewById(R.id.number);

        // An attribute left out of the XML keeps the layout's own default: the label and both
        // colours are only set when present, while the number is always set and falls back to 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextNumber, defStyleAttr, 0);
        int count = array.getInt(R.styleable.TextNumber_number, 0);
        // Adding "" turns the int into its decimal text. setText(int) would instead treat the
        // value as a string resource id.
        mNumber.setText(count + "");
        String text = array.getString(R.styleable.TextNumber_text);
        if (!TextUtils.isEmpty(text))
            mText.setText(text);
        ColorStateList textColor = array.getColorStateList(R.styleable.TextNumber_text_color);
        if (textColor != null)
            mText.setTextColor(textColor);
        ColorStateList numberColor = array.getColorStateList(R.styleable.TextNumber_number_color);
        if (numberColor != null)
            mNumber.setTextColor(numberColor);
        // The TypedArray is recycled only after every attribute has been read, because it must not
        // be used after recycle().
        array.recycle();
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setTextColor(ColorStateList color) {
        mText.setTextColor(color);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public String getText() {
        return mText.getText().toString();
    }

    public void setNumber(String text) {
        mNumber.setText(text);
    }

    public int getNumber() {
        String num = mNumber.getText().toString();
        // A minus sign or any other non-digit character returns 0, so "42" gives 42 but "-3" gives
        // 0.
        if (TextUtils.isDigitsOnly(num)) {
            return Integer.parseInt(num);
        } else {
            return 0;
        }
    }

    public void setNumberColor(ColorStateList color) {
        mNumber.setTextColor(color);
    }

    public void setNumberColor(int color) {
        mNumber.setTextColor(color);
    }

    /**
     * Only the two children are enabled or disabled, not this layout, so colour state lists on
     * them can switch to their disabled colours.
     */
    public void setEnable(boolean isEnable) {
        mNumber.setEnabled(isEnable);
        mText.setEnabled(isEnable);
    }

}
