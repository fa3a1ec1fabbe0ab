/*
 * Attaches a focus listener that rewrites a money field in two-decimal form when the user leaves
 * it.
 */
package com.welvitix.libs.utils;

import android.view.View;
import android.widget.EditText;

/**
 * 金额输入框
 */
public class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * 金额输入框失去焦点时把数字整理成两位小数（如“12.5” → “12.50”），空或不是数字时不变
     */
    public static void setOnFocusChangeListener(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                // Example: "¥1,234.5" strips to "1234.5", passes isNum and becomes "1234.50",
                // while text like "abc" fails isNum and stays. setText runs only on a change, so
                // an already formatted field keeps its cursor.
                String text = StringUtils.getMoney(editText.getText().toString());
                if (StringUtils.isNum(text)) {
                    String money = StringUtils.parseMoney(text);
                    if (!money.equals(editText.getText().toString())) {
                        editText.setText(money);
                    }
                }
            }
        });
    }
}
