/*
 * Builds the plain widgets that the authorisation step fragments assemble in code. column gives
 * the padded vertical root, and title, input and button make the children that are added to it in
 * order. Sizes are given in dp or sp and converted to pixels through the context's display
 * metrics, so each form keeps the same physical size on screens of different densities.
 */
package com.welvitix.base.framework.mvp.auth;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain form views the first authorisation steps are built from.
 */
final class AuthForms {
    /**
     * Holds only static factories and is never instantiated.
     */
    private AuthForms() {
    }

    static LinearLayout column(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 24);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    static TextView title(Context context, String text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setPadding(0, 0, 0, dp(context, 16));
        return title;
    }

    static EditText input(Context context, String hint, int inputType) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        return editText;
    }

    static Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These are LinearLayout params, so the 24 dp top margin only takes effect inside a
        // LinearLayout such as the one column returns.
        params.topMargin = dp(context, 24);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Converts dp to whole pixels by truncating: at density 2.0, dp(context, 24) gives 48, and at
     * density 1.5, dp(context, 13) gives 19.5, which becomes 19.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
