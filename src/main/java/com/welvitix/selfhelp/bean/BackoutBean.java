/*
 * Backout record data. The a-prefixed periods are integers, the b-prefixed periods are text, and
 * aAmount is a double.
 */
package com.welvitix.selfhelp.bean;

public class BackoutBean {

//    "restMemo":"3月25日    8.00小时    调休假",
//            "aBDate":"2017-03-25",
//            "aEDate":"2017-03-25",
//            "bEPeriod":"全天",
//            "aAmount":8.0,
//            "aBPeriod":1,
//            "bBPeriod":"全天",
//            "aEPeriod":1

    public String restMemo;
    public String aBDate;//": "2017-01-01",
    public String aEDate;//": "2017-01-07",
    public String bBPeriod;//": "上午",
    public String bEPeriod;//": "全天",
    public String bBDate;
    public String bEDate;
    public double aAmount;//": 49.5
    public int aBPeriod;
    public int aEPeriod;
    /**
     * Not among the sample payload keys; defaults to false.
     */
    public boolean showDetail;
}
