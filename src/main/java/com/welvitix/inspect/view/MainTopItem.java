/*
 * Compound LinearLayout that inflates item_main_top into itself, applies an optional title and
 * icon from XML attributes, and shows a numeric badge in the tip view. setTipCount reads the tip's
 * current text back as the previous count, so that text must stay empty or a plain integer.
 */
package com.welvitix.inspect.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.inspect.R;

/**
 * The type Main top item.
 */
public class MainTopItem extends LinearLayout {

    /**
     * The Tip.
     */
    TextView tip;
    /**
     * The Title.
     */
    TextView title;
    /**
     * The Icon.
     */
    ImageView icon;

    /**
     * Instantiates a new Main top item.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MainTopItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_top, this, true);
        tip = view.findViewById(R.id.tv_tip);
        title = view.findViewById(R.id.tv_title);
        icon = view.findViewById(R.id.iv_icon);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MainTopItem);
        String titleText = ta.getString(R.styleable.MainTopItem_itemTitle);
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }

        // Zero is the default when the attribute is absent; the icon is set as a background, not
        // an image source.
        int resId = ta.getResourceId(R.styleable.MainTopItem_itemIcon, 0);
        if (resId > 0) {
            icon.setBackgroundResource(resId);
        }
        ta.recycle();
    }

    /**
     * Sets tip count.
     *
     * @param count the count
     */
    public void setTipCount(int count) {
        String countStr = tip.getText().toString();
        int old = !TextUtils.isEmpty(countStr) ? Integer.parseInt(countStr) : 0;
        // With the tip empty and count 0, old is also 0 and nothing changes, so the layout's
        // initial visibility stays; going from 3 to 0 writes "0" and hides the badge while
        // INVISIBLE keeps its space.
        if (count != old) {
            tip.setText(String.valueOf(count));
            if (count == 0) {
                tip.setVisibility(INVISIBLE);
            } else {
                tip.setVisibility(VISIBLE);
            }
        }
    }
}
