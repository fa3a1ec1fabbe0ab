/*
 * Adds and subtracts doubles by way of BigDecimal, so decimal inputs give the decimal answer: 0.1
 * + 0.2 returns 0.3, not 0.30000000000000004. The one-argument forms step by 1.
 */
package com.welvitix.highvaluerecycling.utils;

import java.math.BigDecimal;

/**
 * 数字工具类
 */
public class NumUtil {

    public static double add(double num1, double num2) {
        // String.valueOf gives the shortest decimal form of the double, so the BigDecimal holds
        // 0.1 and not its long binary expansion.
        BigDecimal newNum1 = new BigDecimal(String.valueOf(num1));
        BigDecimal newNum2 = new BigDecimal(String.valueOf(num2));
        return newNum1.add(newNum2).doubleValue();
    }

    public static double add(double num1) {
        return add(num1, 1);
    }

    // 减法
    public static double sub(double num1, double num2) {
        BigDecimal newNum1 = new BigDecimal(String.valueOf(num1));
        BigDecimal newNum2 = new BigDecimal(String.valueOf(num2));
        return newNum1.subtract(newNum2).doubleValue();
    }

    public static double sub(double num1) {
        return sub(num1, 1);
    }
}
