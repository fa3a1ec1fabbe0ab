/*
 * Holds one transport cost row for JSON exchange through fastjson: start and arrival address, date
 * and time, tool, site, fare parts and amounts. Most values are kept under a camelCase and an
 * underscore name whose setters copy into each other. The fee getters expose one field under two
 * names. START_ARR_VALUE is a serialization filter that replaces the start_addr and arr_addr
 * output with the chosen address, or with its display name when the address is empty. The id is
 * never written.
 */
package com.welvitix.finance.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.util.List;

/**
 * 通信交通费
 */

public class TeleTransCost {

    /**
     * Display names that START_ARR_VALUE falls back to when startAddr or arrAddr is null or empty.
     */
    String startAddrName;
    String arrAddrName;
    String trafficName;  //交通工具名称
    String sitelName;      //地点名称

    /**
     * Left out of fastjson output by serialize=false.
     */
    @JSONField(serialize = false)
    long id;
    String arr_addr;
    String arr_time;
    String arr_date;

    String arrAddr; //到达地
    String arrTime;
    String arrDate;

    String tool;
    /**
     * Stored as an int here, unlike the String money fields, so it holds whole numbers only.
     */
    int mny;
    String attachId;
    String empId;
    String empName;
    String site;//地点
    String start_addr;
    String start_time;  //出发时间
    String _attach_id;
    String money;
    String start_date; //出发日期

    List<DocPrev> docPrev;
    String startDate;
    String startTime;
    String startAddr;
    String out_money;  // 已付款金额
    String outMoney; //已付款金额

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }

    public String getSitelName() {
        return sitelName;
    }

    public void setSitelName(String sitelName) {
        this.sitelName = sitelName;
    }

    public String getStartAddrName() {
        return startAddrName;
    }

    public void setStartAddrName(String startAddrName) {
        this.startAddrName = startAddrName;
    }

    public String getArrAddrName() {
        return arrAddrName;
    }

    public void setArrAddrName(String arrAddrName) {
        this.arrAddrName = arrAddrName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartAddr() {
        return startAddr;
    }

    /**
     * Sets only startAddr and leaves start_addr unchanged, while setStart_addr writes both. When
     * START_ARR_VALUE is used for serialization, the start_addr key is taken from startAddr
     * anyway.
     */
    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getArrAddr() {
        return arrAddr;
    }

    /**
     * The same one-way rule as setStartAddr, applied to the arrival address; setArr_addr writes
     * both fields.
     */
    public void setArrAddr(String arrAddr) {
        this.arrAddr = arrAddr;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * The date and time setters in both spellings copy into their partner, so
     * startDate/start_date, startTime/start_time, arrDate/arr_date and arrTime/arr_time stay equal
     * as long as they are set through these setters.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
        this.start_date = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        this.start_time = startTime;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
        this.arr_date = arrDate;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
        this.arr_time = arrTime;
    }

    public List<DocPrev> getDocPrev() {
        return docPrev;
    }

    public void setDocPrev(List<DocPrev> docPrev) {
        this.docPrev = docPrev;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
        this._attach_id = attachId;
    }

    public int getMny() {
        return mny;
    }

    public void setMny(int mny) {
        this.mny = mny;
    }

    public String getTool() {
        return tool;
    }

    public void setTool(String tool) {
        this.tool = tool;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getArr_date() {
        return arr_date;
    }

    public String getArr_addr() {
        return arr_addr;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getArr_time() {
        return arr_time;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
        this.startDate = start_date;
    }

    public void setArr_date(String arr_date) {
        this.arr_date = arr_date;
        this.arrDate = arr_date;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
        this.startAddr = start_addr;
    }

    public void setArr_addr(String arr_addr) {
        this.arr_addr = arr_addr;
        this.arrAddr = arr_addr;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
        this.startTime = start_time;
    }

    public void setArr_time(String arr_time) {
        this.arr_time = arr_time;
        this.arrTime = arr_time;
    }

    public void set_attach_id(String value) {
        this._attach_id = value;
        this.attachId = value;
    }

    @JSONField(name = "_attach_id")
    public String get_attach_id() {
        return this._attach_id;
    }

    /**
     * Booking, refund and ticket fees each have a camelCase and an underscore getter over one
     * field, so serialization emits each fee under both key spellings. Only the camelCase setter
     * writes each of them.
     */
    public String getBookingFee() {
        return bookingFee;
    }

    public String getBooking_fee() {
        return bookingFee;
    }

    public void setBookingFee(String bookingFee) {
        this.bookingFee = bookingFee;
    }

    public String getRefundFee() {

        return this.refundFee;
    }

    public String getRefund_fee() {
        return this.refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getTicket_price() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    /**
     * inserance has a single spelling, so it is written under that one key.
     */
    public String getInserance() {
        return inserance;
    }

    public void setInserance(String inserance) {
        this.inserance = inserance;
    }

    String bookingFee;
    String ticketPrice;
    String refundFee;
    String inserance;
    long travelId;//差旅单id

    public long getTravelId() {
        return travelId;
    }

    public void setTravelId(long travelId) {
        this.travelId = travelId;
    }


    /**
     * A fastjson ValueFilter: when passed to serialization, it is called for each property and may
     * return a replacement value. For a TeleTransCost, the start_addr and arr_addr outputs (names
     * matched ignoring case) become startAddr/arrAddr, or startAddrName/arrAddrName when those are
     * null or empty. Example: startAddr "" and startAddrName "X" give start_addr "X".
     */
    public static final ValueFilter START_ARR_VALUE = new ValueFilter() {
        @Override
        public Object process(Object object, String name, Object value) {

            if (object instanceof TeleTransCost) {

                if ("start_addr".equalsIgnoreCase(name)) {
                    TeleTransCost cost = (TeleTransCost) object;
                    return TextUtils.isEmpty(cost.getStartAddr())
                            ? cost.getStartAddrName() : cost.getStartAddr();

                } else if ("arr_addr".equalsIgnoreCase(name)) {
                    TeleTransCost cost = (TeleTransCost) object;
                    return TextUtils.isEmpty(cost.getArrAddr())
                            ? cost.getArrAddrName() : cost.getArrAddr();
                }
            }
            // All other properties reach this line with their value kept, including camelCase keys
            // such as startAddr, because only the underscore names are matched; so do all objects
            // of other types.
            return value;
        }
    };

    public String getOutMoney() {
        return outMoney;
    }

    /**
     * Also writes out_money; setOut_money does not write back into outMoney.
     */
    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
        setOut_money(outMoney);
    }

    public String getOut_money() {
        return out_money;
    }

    public void setOut_money(String out_money) {
        this.out_money = out_money;
    }
}
