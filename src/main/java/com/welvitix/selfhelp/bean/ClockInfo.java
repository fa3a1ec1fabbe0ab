/*
 * Per-day clock data: two pop strings, the day's work time slots, sign-in entries with address and
 * coordinates, and class items. ClockTime and ClzInfo declare the same fields but are separate
 * types, so values do not pass from one to the other without copying.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

public class ClockInfo {
//    "popLeft":"2",
//            "popRight":"1",
//    "time":[{"workbTime":"9:00","worketime":"18:00"},{"workbTime":"13:00","worketime":"17:00"}],
//    "sign":[{"time":"08:30","addr":"...","lng":"...","lat":"..."}],
//    "clz":[{"itemCode":"1","shortName":"休","dayEquivalent":0,"itemName":"休息","itemType":2,"itemColor":"12105912","itemColor2":"1","workbTime":"","worketime":""},{"itemCode":"6","shortName":"工","dayEquivalent":1,"itemName":"工作","itemType":1,"itemColor":"13421772","itemColor2":"1","workbTime":"9:00","worketime":"11:00"},{"itemCode":"9998","shortName":"补","dayEquivalent":0,"itemName":"补签卡","itemType":2,"itemColor":"11619939","itemColor2":"1","workbTime":"","worketime":""}]

    public String popLeft; //"2",
    public String popRight; //"1",
    public List<ClockTime> time;
    public List<SignInfo> sign;
    public List<ClzInfo> clz;


    /**
     * One sign-in event. The time, address, longitude and latitude are all strings, so the
     * coordinates must be parsed before any numeric use.
     */
    public static class SignInfo {
        public String time; //="18:50"
        public String addr;
        public String lng;
        public String lat;
    }


    /**
     * Work time slot with its item code, date, short and full names, day equivalent, item type and
     * three color strings.
     */
    public static class ClockTime {


        public String workBTime; //="13:00"
        public String workETime; //="17:00""
        public String type; // 节假日类型 "h":法定假日 "w" 周末

        public String itemCode;
        public String checkDate;
        public String shortName; //": "休",
        public int dayEquivalent; //": 0,
        public String itemName; //": "休息",
        public int itemType; // //": 2,
        public String itemColor; //": "12105912",
        public String itemColor2; //": "1"
        public String itemColor3; //="-2125624"
    }

    /**
     * Class item carrying the same fields as ClockTime; a change to one type is not reflected in
     * the other.
     */
    public static class ClzInfo {

        public String workBTime; //="13:00"
        public String workETime; //="17:00""
        public String type; // 节假日类型 "h":法定假日 "w" 周末

        public String itemCode;
        public String checkDate;
        public String shortName; //": "休",
        public int dayEquivalent; //": 0,
        public String itemName; //": "休息",
        public int itemType; // //": 2,
        public String itemColor; //": "12105912",
        public String itemColor2; //": "1"
        public String itemColor3; //="-2125624"
    }
}
