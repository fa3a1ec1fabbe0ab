/*
 * Null-tolerant helpers that turn strings and numbers into display text. Money and count
 * formatting goes through BigDecimal, built from text or from BigDecimal.valueOf, so rounding
 * follows the printed decimal digits rather than binary double values. Money text is first
 * stripped by getMoney and then scaled to two places with HALF_UP.
 */
package com.welvitix.libs.utils;

import android.text.Layout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 字符串、数字、金额的显示
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * value为null时用defaultValue，否则为value的文本
     */
    public static String ifNull(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * 是否为标准Base64文本（字符集A-Z a-z 0-9 + /，长度为4的倍数，末尾至多两个=）
     */
    public static boolean isBase64(String s) {
        // The length check rejects unpadded text whose length isn't a multiple of 4, and = is
        // accepted only at the end.
        return s != null && s.length() % 4 == 0 && s.matches("[A-Za-z0-9+/]*={0,2}");
    }

    /**
     * 是否为数字（可带负号和小数部分）
     */
    public static boolean isNum(String s) {
        // Requires digits on both sides of a decimal point, so "1.", ".5", "+1", "1,000" and text
        // with spaces are rejected; callers strip the text with getMoney first.
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * 金额：两位小数（四舍五入），如1234.5 → "1234.50"
     */
    public static String parseMoney(double money) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 2.675 rounds to 2.68
        // rather than down.
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * 金额文本：两位小数；不是数字时原样返回，null为"0.00"
     */
    public static String parseMoney(String money) {
        if (isNullOrEmpty(money)) {
            return "0.00";
        }
        try {
            // Example: "¥1,234.567" becomes "1234.567" and then "1234.57"; scientific text such as
            // "1e3" is accepted by BigDecimal and gives "1000.00".
            return new BigDecimal(getMoney(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Also reached when stripping leaves nothing to parse, so "¥" is returned as "¥".
            return money;
        }
    }

    /**
     * 去掉金额文本中的货币符号、千分位和空白，得到可解析的数字文本
     */
    public static String getMoney(String money) {
        if (money == null) {
            return "";
        }
        // Both the half-width and full-width yen signs are removed; trim runs last, so spaces left
        // beside a removed symbol at either end are dropped too.
        return money.replace("¥", "").replace("￥", "").replace(",", "").trim();
    }

    /**
     * 数量：不用科学计数法，去掉小数末尾的0，如2.0 → "2"，1.50 → "1.5"
     */
    public static String bigDouble2String(double d) {
        return plain(BigDecimal.valueOf(d));
    }

    private static String plain(BigDecimal value) {
        // toPlainString is needed because stripping zeros can leave a negative scale: 100.0 strips
        // to 1E+2 and still prints as "100".
        value = value.stripTrailingZeros();
        // Any zero is returned as "0" directly, whatever scale it carried.
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /**
     * 保留一位小数（四舍五入）
     */
    public static String floatLeftOneUp(double d) {
        // HALF_UP rounds halves away from zero: 1.25 becomes "1.3" and -1.25 becomes "-1.3".
        return BigDecimal.valueOf(d).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static String floatLeftTwoUp(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 数字文本保留两位小数（四舍五入）；不是数字时原样返回，空为"0.00"
     */
    public static String floatLeftTwoUp(String s) {
        return parseMoney(s);
    }

    /**
     * 截取前length个字符；s为null时用defaultValue
     */
    public static String tranc(String s, String defaultValue, int length) {
        if (s == null) {
            return defaultValue;
        }
        // A negative length throws from substring.
        return s.length() > length ? s.substring(0, length) : s;
    }

    /**
     * 姓名的第一个字（头像位置显示）
     */
    public static String getSurname(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        // The name is trimmed first, so leading spaces are skipped before the first character is
        // taken.
        return name.trim().substring(0, 1);
    }

    /**
     * 超过length个字符时截断并加“...”
     */
    public static String getStringByLength(String s, int length) {
        if (s == null) {
            return "";
        }
        // The "..." is added beyond length, so a cut result is length + 3 characters long.
        return s.length() > length ? s.substring(0, length) + "..." : s;
    }

    /**
     * 一位数前补0，如3 → "03"
     */
    public static String formatDateWith0(int value) {
        // Negative values are not padded, so -3 stays "-3"; 10 and above print unchanged.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * 可能为空的数字文本：空或不是数字时为"0"
     */
    public static String getNumForPossibleNull(String s) {
        if (s == null) {
            return "0";
        }
        try {
            // Keeps trailing zeros, so "1.50" stays "1.50", unlike formatCount; blank text throws
            // inside BigDecimal and yields "0".
            return new BigDecimal(s.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * 天数等数量文本去掉小数末尾的0，如"2.0" → "2"，"1.50" → "1.5"；不是数字时原样返回
     */
    public static String formatCount(String count) {
        if (count == null) {
            return "";
        }
        try {
            // Spaces are trimmed before parsing, but non-numeric text comes back untrimmed.
            return plain(new BigDecimal(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /**
     * 数量显示：去掉小数末尾的0
     */
    public static String getStrFormatFloat(double d) {
        return bigDouble2String(d);
    }

    /**
     * 多行显示text，超出TextView的最大行数时用“…”省略：keepEnd为true时省略中间（保留结尾，如文件扩展名），否则省略结尾
     */
    public static void ellipsizeMultiLines(final TextView textView, final String text, final boolean keepEnd) {
        // Null is shown as empty text.
        final String content = text == null ? "" : text;
        textView.setText(content);
        // Posted so it runs after the TextView has laid out the full text; before that, getLayout
        // can return null.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                int maxLines = textView.getMaxLines();
                // Integer.MAX_VALUE is the value when no line limit is set, so views without a
                // limit keep the full text.
                if (layout == null || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                        || layout.getLineCount() <= maxLines) {
                    return;
                }
                // 最大行数内能放下的字符数，再留一个位置给省略号
                int fit = Math.max(1, layout.getLineEnd(maxLines - 1) - 1);
                // Example: 2 max lines ending at offset 40 give fit 39; keepEnd keeps the first 20
                // and the last 19 characters around "…", otherwise the result is the first 39
                // characters plus "…".
                if (keepEnd) {
                    int tail = fit / 2;
                    textView.setText(content.substring(0, fit - tail) + "…" + content.substring(content.length() - tail));
                } else {
                    textView.setText(content.substring(0, fit) + "…");
                }
            }
        });
    }
}
