/*
 * Adds and subtracts doubles through BigDecimal values built from each number's decimal string,
 * which avoids binary rounding error, with shortcuts that step by one.
 */
package com.welvitix.materialrecycling.utils;

import java.math.BigDecimal;

public class NumUtil {

    /**
     * 精确加法运算
     *
     * @param amount 加数1
     * @param num    加数2
     */
    public static double add(double amount, double num) {
        // String.valueOf gives the short decimal form, so 0.1 becomes exactly 0.1 and 0.1 + 0.2
        // returns 0.3 rather than 0.30000000000000004.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(amount));
        BigDecimal newBigDecimal = new BigDecimal(String.valueOf(num));
        return bigDecimal.add(newBigDecimal).doubleValue();
    }


    /**
     * 精确加1
     */
    public static double add(double amount1) {
        return add(amount1, (double) 1);
    }



    /**
     * 精确减法运算
     *
     * @param amount1 被减数
     * @param amount2 减数
     */
    public static double sub(double amount1, double amount2) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(amount1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(amount2));
        return bigDecimal1.subtract(bigDecimal2).doubleValue();
    }

    /**
     * 精确减1
     */
    public static double sub(double amount1) {
        return sub(amount1, 1);
    }
}
