/*
 * On each change, rewrites its EditText's text to a decimal with at most intCount integer digits
 * (default 10) and digitsCount decimals (default 2). Only onTextChanged does any work: a lone '.'
 * becomes '0.', a leading 0 not followed by '.' is dropped, and an edit over a limit is undone by
 * deleting the character before the cursor. Every setText re-enters onTextChanged with the new
 * text.
 */
package com.welvitix.failureport.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

//数字输入限制，格式限制器
public class InputNumberLimitWatcher implements TextWatcher {
    private int intCount = 10;
    private int digitsCount = 2;
    protected EditText mEditText;

    public InputNumberLimitWatcher(EditText editText) {
        mEditText = editText;
    }
    public InputNumberLimitWatcher(EditText editText, int decimalLength) {
        this(editText);
        digitsCount = decimalLength;
    }
    public InputNumberLimitWatcher(EditText editText, int intLength, int decimalLength) {
        this(editText,decimalLength);
        intCount = intLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int curPos = mEditText.getSelectionStart();
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            mEditText.setText(s);
            mEditText.setSelection(2);
        }
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                mEditText.setText(s.toString().substring(1));
                mEditText.setSelection(1);
            }
        }
        if(curPos<=0){
            return;
        }
        String intString = s.toString();
        int indexPoint = intString.indexOf(".");
        // With intCount 10, '12345678901' is too long, while '1234567890.5' passes because its
        // point index of 10 is not above 10.
        boolean isIntCountFull = (indexPoint == -1 && s.length() > intCount)||(indexPoint>intCount);
        boolean isDecimalLengthFull = indexPoint>-1 && (s.length() - 1 - indexPoint) > digitsCount;
        if (isIntCountFull || isDecimalLengthFull || (!TextUtils.isEmpty(s)
                && Double.parseDouble(s.toString()) > Math.pow(10.0, intCount) - 1.0 + 0.99999)) {
            // Deletes the char before the cursor: '1.234' with the cursor at 5 becomes '1.23', and
            // the cursor moves to 4.
            CharSequence bf = s.subSequence(0, curPos - 1);
            CharSequence leftStr = s.toString().substring(curPos);
            String newStr = bf.toString() + leftStr;
            mEditText.setText(newStr);
            mEditText.setSelection(curPos - 1);
            return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
