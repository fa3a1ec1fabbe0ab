/*
 * Decodes scans whose fields are separated by any of the characters $ @ ￥ # * ! and comma.
 * isPattern checks for at least three separators. decode splits on the same set and takes the
 * order, batch and date from three consecutive fields, formatting the date as ScanDecoder does.
 * Getters return null for fields that decode has not set, and findInvOrder separately checks
 * whether a scan carries a given order.
 */
package com.welvitix.oes.decode;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanDecoderOes implements IDecode{

    // pattern: **$$$$$$$$$$
    private static final Pattern PATTERN_SCAN =
            Pattern.compile("^\\S*?(\\$|@|￥|#|\\*|\\!|\\,){1}" +
                    "\\S*?(\\$|@|￥|#|\\*|\\!|\\,){1}" +
                    "\\S*?(\\$|@|￥|#|\\*|\\!|\\,){1}" +
                    "\\S*?");

    private final String scan;

    private String invUsedByService;// 用药申请单号
    private String invDate;         // 效期
    private String invBatch;        // 批次


    public ScanDecoderOes(String scan) {
        this.scan = scan;
    }


    @Override
    public void decode(String invorderInWeb,String invorderModaidc){
        // A limit of -1 keeps trailing empty fields, so a scan ending in a separator still yields
        // its last, empty field.
        String[] datas = scan.split("\\$|@|￥|#|\\*|\\!|\\,", -1);
        // More than one field means at least one separator was found.
        if (datas != null && datas.length > 0x01){
            // With no web order given, the text before the first separator is skipped. For
            // "X$A1$B2$210630", the order is "A1", the batch is "B2" and the date is
            // "2021-06-30 00:00:00".
            int startIndex = 1;
            // With a web order, decoding starts at the first field that equals either order,
            // ignoring case, and nothing is set if no field matches. For PO1$B9$202306$X with web
            // order po1, the order is PO1, the batch is B9 and the date is 2023-06-30 00:00:00.
            if (!TextUtils.isEmpty(invorderInWeb)) {
                startIndex = -1;
                for (int i = 0; i < datas.length; i++) {
                    if (invorderInWeb.equalsIgnoreCase(datas[i]) || invorderModaidc.equalsIgnoreCase(datas[i])) {
                        startIndex = i;
                        break;
                    }
                }
            }

            if (datas.length > startIndex && startIndex != -1) {
                invUsedByService = datas[startIndex];

                // The batch and the date are each set only if a field exists at that position;
                // otherwise any value from an earlier decode call is kept.
                if (++startIndex < datas.length) invBatch = datas[startIndex];

                if (++startIndex < datas.length) invDate = formatDate(datas[startIndex]);
            }
        }
    }

    /**
     * Same conversion as ScanDecoder.formatDate: YYMMDD gains a 20 prefix, and YYYYMM becomes that
     * month's last day.
     */
    private static String formatDate(String date) {
        if (date != null && date.length() == 6) {
            String monthStr = date.substring(2, 4);
            int month = 0;
            int year = 0;
            try {
                month = Integer.parseInt(monthStr);
            } catch (NumberFormatException e) {
                month = 0;
            }

            if (month <= 12)     // 不大于12,解释为真实月份
            {
                date = "20" + date;
            } else               // 错误月份,以当前月最大天数替代
            {
                try {
                    year = Integer.parseInt(date.substring(0, 4));
                    month = Integer.parseInt(date.substring(4));
                } catch (NumberFormatException e) {
                    // keep the values parsed so far
                }

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH,month - 1);

                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                date += maxDay;
            }

            date = date.substring(0, 4) +
                    "-" + date.substring(4, 6) +
                    "-" + date.substring(6) +
                    " 00:00:00";
        }
        return date;
    }

    @Override
    public String getRawData() {
        return scan;
    }

    @Override
    public String getInvUsedByService() {
        return invUsedByService;
    }

    @Override
    public String getInvDate() {
        return invDate;
    }

    @Override
    public String getInvBatch() {
        return invBatch;
    }

    public static boolean isPattern(String scan) {
        scan = scan.replace(" ", "");
        return PATTERN_SCAN.matcher(scan).matches();
    }

    /**
     * Matches when one of the two orders starts right after a separator and at least one more
     * separator follows later. The match is case-sensitive and spaces are not removed, so a scan
     * containing spaces never matches.
     */
    public static boolean findInvOrder(String scan, String invorderInWeb,String invorderModaidc) {
        boolean bFinded = false;
        String regex = "\\S*?(\\$|@|￥|#|\\*|\\!|\\,){1}(" + invorderInWeb + "|" + invorderModaidc + ")\\S*?(\\$|@|￥|#|\\*|\\!|\\,){1}\\S*?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(scan);
        bFinded = matcher.matches();

        return bFinded;
    }
}
