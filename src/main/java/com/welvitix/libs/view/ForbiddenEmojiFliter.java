/*
 * Input filter that strips emoji-like characters from incoming text. When there are none it
 * returns null, which means the input is accepted unchanged.
 */
package com.welvitix.libs.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框过滤表情符号：输入中含表情（代理对、符号类字符、变体选择符等）时把它们去掉
 */
public class ForbiddenEmojiFliter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmoji(c)) {
                if (kept == null) {
                    // The builder is created at the first rejected character and seeded with
                    // everything before it. For example, "a", then a surrogate pair, then "b"
                    // becomes "ab".
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null表示原样接受
        return kept;
    }

    private static boolean isEmoji(char c) {
        int type = Character.getType(c);
        // Surrogates cover every supplementary character, not only emoji.
        return Character.isSurrogate(c)
                || type == Character.OTHER_SYMBOL
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D
                || c == 0x20E3;
    }
}
