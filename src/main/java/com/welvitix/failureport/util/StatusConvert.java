/*
 * Maps numeric order status codes to fixed Chinese display labels: codes 1 through 7 plus 30, 40
 * and 61 each have their own label, and any other value gets the "未知" fallback. For example,
 * convert(6) returns "工程师完工" and convert(8) hits the default.
 */
package com.welvitix.failureport.util;

public class StatusConvert {

    public static String convert(int status) {
        String result;
        switch (status) {
            case 1:
                result = "故障填报";
                break;
            case 2:
                result = "提交/送审";
                break;
            case 3:
                result = "调度分派";
                break;
            case 4:
                result = "组长下达";
                break;
            case 5:
                result = "工程师接单";
                break;
            case 6:
                result = "工程师完工";
                break;
            case 7:
                result = "关闭";
                break;
            case 30:
                result = "已消除";
                break;
            case 40:
                result = "已撤销";
                break;
            case 61:
                result = "可完工";
                break;
            default:
                result = "未知";
                break;
        }
        return result;
    }
}
