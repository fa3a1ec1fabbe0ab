/*
 * Repairs scanned text whose bytes were read with the wrong charset, and draws text as a QR code
 * bitmap. processQrCodeString turns suspect text back into ISO-8859-1 or GBK bytes, re-decodes
 * them as UTF-8, GB2312 or GB18030, and returns the first result that isNormal accepts. isNormal,
 * with isContainChinese and isContainSomeOtherChar, admits only printable ASCII other than '?',
 * CJK ideographs, the listed punctuation and U+FF06, and it rejects the replacement-character
 * mojibake. generateQrCodeBitmap encodes with MultiFormatWriter and hands the matrix to toBitmap,
 * which paints black and white pixels.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZxStringUtil {
    private static final String TAG = "ZxStringUtil";
    /**
     * 解决扫码之后输出格式乱码的问题，已知二维码编码的格式为gbk、utf-8
     */
    public static String processQrCodeString(String content) {
        // Candidates are tried in this order, and for each one the ISO-8859-1 bytes are tried
        // before the GBK bytes, so the first pairing that isNormal accepts wins and UTF-8 is
        // preferred.
        Charset[] otherCharsets = new Charset[]{StandardCharsets.UTF_8, Charset.forName("GB2312"), Charset.forName("GB18030")};
        //使用默认的ISO 8859-1编码格式来转换字符串获得原始字符串，表示解码格式
        if (!isNormal(content)) {
            try {
                // Example: text holding U+00E4 U+00B8 U+00AD (the UTF-8 bytes E4 B8 AD read as
                // ISO-8859-1) fails isNormal; these bytes decoded as UTF-8 give 中, which passes
                // and is returned. String.getBytes turns unmappable characters into '?' bytes, so
                // such a candidate fails isNormal.
                byte[] iso8859 = content.getBytes(StandardCharsets.ISO_8859_1);
                byte[] gbk = content.getBytes("GBK");
                for (Charset charset : otherCharsets) {
                    String dataStr = new String(iso8859, charset);
                    Log.d(TAG, "processQrCodeString: " + dataStr);
                    if (isNormal(dataStr)) {
                        return dataStr;
                    } else {
                        dataStr = new String(gbk, charset);
                        Log.d(TAG, "processQrCodeString: " + dataStr);
                        if (isNormal(dataStr)) {
                            return dataStr;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The input comes back unchanged when it is already normal, when no candidate passes, or
        // when the GBK lookup throws.
        return content;
    }

    /**
     * True only if the named charset's encoder can represent every character; an unknown or
     * illegal name makes Charset.forName throw instead.
     */
    public static boolean canEncode(String content, String charsetName) {
        return Charset.forName(charsetName).newEncoder().canEncode(content);
    }

    /**
     * 判断是否包含不认识的字符 在非ASCII范围内 且不是中文的
     * 并且不在默认转换的范围内
     */
    public static boolean isNormal(String str) {
        // A leading BOM triggers the removal of every U+FEFF in the string, not just the first
        // one.
        if (str.startsWith("\uFEFF")) {
            str = str.replace("\uFEFF", "");
        }
        char[] chars = str.toCharArray();
        // Each character must pass one of the tests below. Control characters such as newline or
        // tab fall through all of them and make the string abnormal, while an empty string passes.
        for (char c : chars) {
            //在ASCII范围内
            if ((c >= 0x0020 && c <= 0x007f && c != 0x003f)) {
                continue;
            }
            //默认转换的?
            if (c == 0x003f) {
                return false;
            }
            //是中文字符
            if (isContainChinese(c)) {
                continue;
            }
            //全角字符
            if (isContainSomeOtherChar(c)) {
                continue;
            }
            // Any other character, e.g. U+00E4, rejects the whole string at once.
            return false;
        }
        //如果有特殊的字符直接return false
        if (isSpecialCharacter(str)) return false;
        // Reached only when every character passed and the mojibake marker is absent.
        return true;
    }

    /**
     * Only U+FF06 is accepted here; other full-width forms pass only if isContainChinese lists
     * them.
     */
    private static boolean isContainSomeOtherChar(char c) {
        //全角字符 与半角的相对应 全角
        String[] chars = new String[]{"\uFF06"};
        for (String aChar : chars) {
            if (aChar.equals(String.valueOf(c))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first pattern covers the CJK ideographs U+4E00 to U+9FA5, and the second covers the
     * listed full-width and CJK punctuation, quotes, dashes and ellipsis. Both patterns are
     * compiled anew on every call, and isNormal calls this once per character.
     */
    public static boolean isContainChinese(char c) {
        Pattern p = Pattern.compile("[\\u4E00-\\u9FA5]");
        Matcher m = p.matcher(String.valueOf(c));
        if (m.find()) {
            return true;
        }
        p = Pattern.compile("[\\uFF01]" +
                "|[\\uFF0C-\\uFF0E]" +
                "|[\\uFF1A-\\uFF1B]" +
                "|[\\uFF1F]" +
                "|[\\uFF08-\\uFF09]" +
                "|[\\u3001-\\u3002]" +
                "|[\\u3010-\\u3011]" +
                "|[\\u201C-\\u201D]" +
                "|[\\u2013-\\u2014]" +
                "|[\\u2018-\\u2019]" +
                "|[\\u2026]" +
                "|[\\u3008-\\u300F]" +
                "|[\\u3014-\\u3015]");

        m = p.matcher(String.valueOf(c));
        return m.find();
    }

    /**
     * 判断是否包含特殊字符 可以适当添加
     */
    private static boolean isSpecialCharacter(String str) {
        //U+FFFD 的 UTF-8 字节被按 ISO 8859-1 解码后的形式
        return str.contains("ï¿½");
    }

    /**
     * @param content 生成二维码的文本
     * @param width   宽
     * @param height  高
     * @return 返回生成的图片
     */
    public static Bitmap generateQrCodeBitmap(String content, int width, int height) {
        // The hints ask for UTF-8 text, error correction level M and a margin of 2 modules around
        // the code.
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        //设置字符集编码类型，支持中文，否则乱码
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        //指定纠错等级。纠错等级越高，可以修正的错误越多，支持的数据量越低
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        //指定编码格式中的间距
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix matrix = null;
        // Returns null when encoding throws WriterException, e.g. when the content is too long for
        // a QR code at level M.
        try {
            //生成二维码
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            //形成bitmap
            return toBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 需要显示的图片，颜色可以自行更改
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        // The bitmap takes the matrix's size, which ZXing can make larger than the requested width
        // and height when the code needs more room.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row: with width 100, module (x=3, y=2) lands at index 2*100+3 =
        // 203.
        int[] pixels = new int[width * height];
        //下面这里按照二维码的算法，逐个生成二维码的图片，
        //两个for循环是图片横向宽高
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    //设置二维码中的色彩
                    pixels[y * width + x] = 0xff000000;
                } else {
                    //设置背景图的色彩
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        //生成二维码图片的格式，使用ARGB_8888
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //显示到一个bitmap对象中
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
