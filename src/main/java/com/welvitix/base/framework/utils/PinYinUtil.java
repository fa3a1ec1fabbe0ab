/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, either as whole syllables or
 * as initial letters, and passes characters up to code 128 through unchanged. All three methods
 * clear and reuse the one static buffer sb, so each call overwrites the text built by the previous
 * call, and only the String each method returns keeps the result.
 */
package com.welvitix.base.framework.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 拼音工具类，多音字默认取第一个读音
 */
public class PinYinUtil {

    /**
     * Reset to length zero at the start of every method, so callers must use the returned String
     * rather than read this field, because the next call clears it.
     */
    public static StringBuffer sb = new StringBuffer();

    /**
     * 获取汉字首字母
     */
    public static String getPinYinHeadChar(String chines) {
        if (chines == null)
            return "";
        sb.setLength(0);
        char[] zh = chines.toCharArray();
        /** 输出格式Format */
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // 输出拼音全部小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 不带声调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : zh) {
            // 大于128的字符取拼音，其余直接拼接
            if (c > 128) {
                // toHanyuPinyinStringArray returns one entry per reading, so [0] takes the first
                // reading of a polyphonic character. For a character with no pinyin the lookup
                // fails, the exception is swallowed and that character is dropped. Example: '中'
                // yields "zhong", so 'z' is appended.
                try {
                    // 中文取首字母
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(c, format)[0].charAt(0));
                } catch (Exception e) {
                    // 无拼音的字符（如符号）不拼接
                }
            } else {
                // Digits, Latin letters and spaces are kept as they are, so "A区" becomes "Aq".
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取第一个字的拼音首字母
     */
    public static String getPinYinFirstLetter(String text) {
        if (text == null || text.isEmpty())
            return "";
        sb.setLength(0);
        char c = text.charAt(0);
        // This overload takes no format, so readings carry tone digits, but only the first char of
        // the first reading is used. A character without pinyin gives a null array and is returned
        // itself. Example: "张三" gives "z" and "abc" gives "a".
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyinArray != null) {
            sb.append(pinyinArray[0].charAt(0));
        } else {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 获取汉字拼音，小写
     */
    public static String getPinYin(String chines) {
        if (chines == null)
            return "";

        sb.setLength(0);
        char[] zh = chines.toCharArray();
        /** 输出格式Format */
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // 输出拼音全部小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 不带声调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : zh) {
            // 大于128的字符取拼音，其余直接拼接
            if (c > 128) {
                // Appends the whole first reading with no separator between syllables, so "中国"
                // gives "zhongguo".
                try {
                    // 中文取拼音
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(c, format)[0]);
                } catch (Exception e) {
                    // 无拼音的字符（如符号）不拼接
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
