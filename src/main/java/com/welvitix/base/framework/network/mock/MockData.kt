/*
 * Holds a fixed login-user record as a JSON string, built by concatenation with tab and newline
 * escapes.
 */
package com.welvitix.base.framework.network.mock

import android.annotation.SuppressLint

/**
 * 描述： 用于mock假数据使用
 *
 */
@SuppressLint("SuspiciousIndentation")
object MockData {

    /**
     * Ids such as empId and deptId are JSON numbers, while flags such as isNotify, pswcheck and
     * pswchange are strings. mobilePhone, userDuty and workPhone are null, so a parser reading
     * this must accept those types.
     */
    val loginInfo =
        "{\n" +
                "\t\t\"empId\": 25099,\n" +
                "\t\t\"deptName\": \"信息数据部\",\n" +
                "\t\t\"accountName\": \"张三\",\n" +
                "\t\t\"idCode\": \"\",\n" +
                "\t\t\"isNotify\": \"0\",\n" +
                "\t\t\"platformType\": 1,\n" +
                "\t\t\"deptId\": 564,\n" +
                "\t\t\"interfaceVersion\": \"6.0.1\",\n" +
                "\t\t\"userId\": \"2c90e5ae7ccc5ccc017cccb82ea70002\",\n" +
                "\t\t\"compCode\": \"1001\",\n" +
                "\t\t\"pswcheck\": \"true\",\n" +
                "\t\t\"pswchange\": \"true\",\n" +
                "\t\t\"copyCode\": \"001\",\n" +
                "\t\t\"mobilePhone\": null,\n" +
                "\t\t\"userDuty\": null,\n" +
                "\t\t\"empName\": \"张三\",\n" +
                "\t\t\"pswstrong\": \"false\",\n" +
                "\t\t\"workPhone\": null,\n" +
                "\t\t\"account\": \"000001\"\n" +
                "}"
}
