/*
 * A SearchView subclass with no added behavior; its three constructors forward unchanged, so it
 * can be created in code or inflated from XML.
 */
package com.welvitix.goodsinventory.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class MySearchView extends SearchView {

    public MySearchView(Context context) {
        super(context);

    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
