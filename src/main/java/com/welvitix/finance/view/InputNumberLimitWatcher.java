/*
 * Keeps an EditText's numeric text within an integer-digit limit (default 10) and a decimal-digit
 * limit (default 2). All the checks run in onTextChanged. Each correction rewrites the field with
 * setText, which calls the watcher again with the corrected text. A lone "." becomes "0.", a
 * leading zero not followed by a point is dropped, and a character that breaks a limit is removed
 * from just before the cursor.
 */
package com.welvitix.finance.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class InputNumberLimitWatcher implements TextWatcher {

    private static final String TAG = "InputNumberLimitWatcher";
    //当前输入操作的输入框对象

    protected EditText mEditText;

    //限制输入的小数位数（初始默认两位）
    private int digitsCount = 2;

    private int intCount = 10;

    //构造函数中取得当前执行输入框的对象
    public InputNumberLimitWatcher(EditText editText) {
        mEditText = editText;
    }

    //构造函数中取得当前执行输入框的对象,限制输入的小数位数
    public InputNumberLimitWatcher(EditText editText, int digitsCount) {
        this(editText);
        this.digitsCount = digitsCount;
    }

    //构造函数中取得当前执行输入框的对象,限制输入的小数位数,限制整数位数
    public InputNumberLimitWatcher(EditText editText, int intCount, int digitsCount) {
        this(editText, digitsCount);
        this.intCount = intCount;
    }

    //文本改变前被执行,本类用不到
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 1、限制第一位输入不能是. , 00,
     * 4、输入的数字必须是整数位intCount位以内, 小数位在设定的位数内的数字
     * 5、输入的数字必须直接在设定的范围以内.
     * 6、如果以上条件不满足的话, 将字符删除.
     */

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The cursor is read before any rewrite. The deletions below remove the character just
        // before it, which is normally the one just typed.
        int cursorPos = mEditText.getSelectionStart(); //获取光标位置

//       1
        // 判断是否输入的是小数点
        String firstChar = charSequence.toString().trim().substring(0);
        // substring(0) is the whole trimmed text, so this matches only when the field holds just
        // "."; it becomes "0." with the cursor after the point.
        if (firstChar.equals(".")) {
            charSequence = "0" + charSequence;
            mEditText.setText(charSequence); //刷新输入框数据
            mEditText.setSelection(2);   //光标+1
        }

        if (charSequence.toString().startsWith("0")
                && charSequence.toString().trim().length() > 1) {
            // Example: "05" becomes "5", while "0.5" is kept.
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                mEditText.setText(charSequence.toString().substring(1));
                mEditText.setSelection(1);
            }
        }

//4
        if (cursorPos <= 0) {   //当前光标已经到达起点,下面的操作不执行
            return;
        }
        // 输入限制, 不能输入00,01 0001这种, 但能输入0.1  0.12这类的
        int cursorPo = charSequence.toString().indexOf("."); // 查询字符.的位置
        String textTemp;
        //取出字符串中的数据, 做判断
        StringBuilder stringBuilderTemp;
        // Example with intCount 10: an 11-digit string with no point, or a point at index 11,
        // fails this check.
        if ((cursorPo == -1 && charSequence.length() > intCount) || cursorPo > intCount) {
            //找不到小数点, 且输入的数字位数大于intCount 或者小数点的位置大于intCount,需要删除该输入的位数
            //删除第cursorPos-1到cursorPos的字符
            stringBuilderTemp = new StringBuilder(charSequence.subSequence(0, cursorPos - 1)
                    + charSequence.toString().substring(cursorPos));
            textTemp = stringBuilderTemp.toString();
            mEditText.setText(textTemp);
            mEditText.setSelection(cursorPos - 1);
        } else if (cursorPo > -1 && charSequence.length() - 1 - cursorPo > digitsCount) {
            //判断小数位是否超过设定值

            //删除第cursorPos-1到cursorPos的字符
            stringBuilderTemp = new StringBuilder(charSequence.subSequence(0, cursorPos - 1)
                    + charSequence.toString().substring(cursorPos));
            textTemp = stringBuilderTemp.toString();
            mEditText.setText(textTemp);
            mEditText.setSelection(cursorPos - 1);
        } else if (!TextUtils.isEmpty(charSequence)) {
            // The upper bound is 10^intCount - 1 + 0.99999. With intCount 2 that is 99.99999, so
            // "100" loses its last typed digit. Text that parseDouble cannot read throws
            // NumberFormatException here.
            if (Double.parseDouble(charSequence.toString()) > Math.pow(10, intCount) - 1 + 0.99999) {
                int cursorPosTemp = cursorPos - 1;
                //整数位超出范围
                stringBuilderTemp = new StringBuilder(charSequence.subSequence(0, cursorPosTemp) +
                    charSequence.toString().substring(cursorPos));
                textTemp = stringBuilderTemp.toString();
                mEditText.setText(textTemp);
                mEditText.setSelection(cursorPosTemp);
            }
        }
    }

    //文本改变之后被执行,本类用不到
    @Override
    public void afterTextChanged(Editable s) {
    }
}
