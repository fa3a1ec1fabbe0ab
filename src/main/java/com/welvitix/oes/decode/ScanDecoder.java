/*
 * Parses scans made of an order that starts with six digits, a (17) date and a (10) batch,
 * optionally followed by (01) and more text. decode assumes that both (17) and (10) are present,
 * so isPattern must accept the scan first. decode cuts the space-stripped scan at the marker
 * positions, and the getters return null until decode has run.
 */
package com.welvitix.oes.decode;

import java.util.Calendar;
import java.util.regex.Pattern;

public class ScanDecoder implements IDecode{

    // (17)210622(10)021205	    ---> [idx_imtrx,vAdvanceOut],(SOH)(group separator)[idx_imtrx,batch]
    // (17)210623(10)021206	    ---> [idx_imtrx,vAdvanceOut],(SOH)(group separator)[idx_imtrx,batch]
    // 109711(17)230610(10)404890	---> [idx_imtrx,vAdvanceOut][idx_imtrx,batch]
    // 686341(17)230701(10)61213	---> [idx_imtrx,vAdvanceOut][idx_imtrx,batch]
    // 686341(17)230703(10)62368	---> [idx_imtrx,vAdvanceOut][idx_imtrx,batch]
    // 686341(17)230707(10)63193(01)30601010014233	---> [idx_imtrx,vAdvanceOut][idx_imtrx,batch](01)[mixture,code]
    // 423511(17)230704(10)7167	---> [idx_imtrx,vAdvanceOut][idx_imtrx,batch]
    // 410331(17)230705(10)02268549    ---> [idx_imtrx,vAdvanceOut][idx_imtrx,batch]

    // pattern
    private static final String FLAG_SEVENTEEN = "(17)";
    private static final String FLAG_TEN = "(10)";
    private static final String FLAG_ONE = "(01)";
    /**
     * The whole string must match: six digits and any non-space text, (17) with six digits, (10),
     * a batch, then either one final digit or (01) with more text.
     */
    private static final Pattern PATTERN_SCAN =
            Pattern.compile("^\\d{6}\\S*" +// imtrx + idx
                    "\\(17\\)\\d{6}" +  // (17) + imtrx_vAdvanceOut
                    "\\(10\\)" +    // (10)
                    "\\S+" +    // imtrx+batch
                    "((\\d{1})|(\\(01\\)\\S+))" +
                    "$");

    private static final int FLAG_SEVENTEEN_LENGTH = FLAG_SEVENTEEN.length();
    private static final int FLAG_TEN_LENGTH = FLAG_TEN.length();
    private static final int FLAG_ONE_LENGTH = FLAG_ONE.length();

    private static final int INDEX_INV_ORDER_START = 0;
    private static final int INDEX_INV_ORDER_END = 6;


    private final String scan;

    private String invUsedByService;// 用药申请单号
    private String invDate;         // 效期
    private String invBatch;        // 批次


    public ScanDecoder(String scan) {
        this.scan = scan;
    }

    @Override
    public void decode(String invorderInWeb,String invorderModaidc){
        // Spaces are removed here, as in isPattern, so the indices refer to the stripped scan.
        String scan = this.scan.replace(" ", "");
        int indexForSeventeen = scan.indexOf(FLAG_SEVENTEEN);
        int indexForTen = scan.indexOf(FLAG_TEN);
        int indexForOne = scan.indexOf(FLAG_ONE);

        // Without (01), the batch stops before the last character, which matched the pattern's
        // trailing single digit; for 686341(17)230703(10)62368 the batch is 6236. With (01), the
        // batch ends right before that marker.
        int realScanCodeEndIndex = indexForOne == -1 ? (scan.length() - 1) : indexForOne;

        // Everything before (17) is the order, so it can be longer than six characters.
        invUsedByService = scan.substring(INDEX_INV_ORDER_START, indexForSeventeen);
        invBatch = scan.substring(indexForTen + FLAG_TEN_LENGTH, realScanCodeEndIndex);
        invDate = scan.substring(indexForSeventeen + FLAG_SEVENTEEN_LENGTH, indexForTen);

        invDate = formatDate(invDate);
    }

    /**
     * Null input, or input that is not six characters long, comes back unchanged. A middle pair of
     * 12 or less is read as YYMMDD and prefixed with 20, so 230610 becomes 2023-06-10 00:00:00. A
     * middle pair that does not parse counts as 0 and takes the same path.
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
                // Otherwise the text is read as YYYYMM and the month's last day is appended:
                // 202306 gives year 2023, month 6 and 30 days, so the result is 2023-06-30
                // 00:00:00.
                try {
                    year = Integer.parseInt(date.substring(0, 4));
                    month = Integer.parseInt(date.substring(4));
                } catch (NumberFormatException e) {
                    // keep the values parsed so far
                }

                Calendar calendar = Calendar.getInstance();
                // The day is set to 1 before the year and month, so today's day number cannot roll
                // the date into the next month before the maximum is read.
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
     * Compares exactly the first six characters, case-sensitively, against either order; spaces
     * are not removed here.
     */
    public static boolean findInvOrder(String scan, String invorderInWeb,String invorderModaidc) {
        String order = scan.substring(INDEX_INV_ORDER_START, INDEX_INV_ORDER_END);
        return order != null && (order.equals(invorderInWeb) || order.equals(invorderModaidc));
    }
}
