/*
 * Holds one intra-city transport entry, storing several values under both a camelCase and an
 * underscore field. The setters for start address, arrival address, occurrence date and amount
 * each write both spellings, so either getter returns the latest value whichever setter ran. The
 * attachment id is linked one way only: setAttachId also fills _attach_id, while set_attach_id
 * leaves attachId unchanged. JSON output carries a constant _t of 1, and the id is kept out of
 * serialization.
 */
package com.welvitix.finance.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

//市内交通
public class CityTransCost {
    /**
     * Excluded from fastjson serialization, but getId and setId still read and write it.
     */
    @JSONField(serialize = false)
    long id;
    String arrAddr;
    String startAddr;
    String startAddrName;
    String arrAddrName;

    //支出方式ID
    int payout_id;
    String payMemo;

    String trafficName;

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

    public int getPayout_id() {
        return payout_id;
    }

    public void setPayout_id(int payout_id) {
        this.payout_id = payout_id;
    }

    public String getPayMemo() {
        return payMemo;
    }

    public void setPayMemo(String payMemo) {
        this.payMemo = payMemo;
    }

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }

    /**
     * Returns 1 on every call and is written under the _t key; no field backs it, so nothing can
     * change the value.
     */
    @JSONField(name = "_t")
	public int get_t(){return 1;}

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Independent of mny and _mny, so setting either of those leaves this field unchanged.
     */
    String money;

    @JSONField(name = "_attach_id")
    public String get_attach_id() {
        return _attach_id;
    }

    public void set_attach_id(String _attach_id) {
        this._attach_id = _attach_id;
    }

    /**
     * Filled by set_attach_id and also by setAttachId, and published through get_attach_id under
     * the JSON name _attach_id.
     */
    String _attach_id;
    List<DocPrev> docPrev;

    public List<DocPrev> getDocPrev() {
        return docPrev;
    }

    public void setDocPrev(List<DocPrev> docPrev) {
        this.docPrev = docPrev;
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
     * Sets start_addr as well; setStart_addr sets both the other way.
     */
    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
        this.start_addr = startAddr;
    }


    public String getArrAddr() {
        return arrAddr;
    }

    /**
     * Keeps arr_addr in step, and setArr_addr does the reverse, so either setter leaves both
     * fields equal.
     */
    public void setArrAddr(String arrAddr) {
        this.arrAddr = arrAddr;
        this.arr_addr = arrAddr;
    }

    String arr_addr;

    String attachId;


    public String getAttachId() {
        return attachId;
    }

    /**
     * Copies the value into _attach_id, but set_attach_id does not copy back, so after
     * set_attach_id("a") getAttachId still returns its earlier value.
     */
    public void setAttachId(String attachId) {
        this.attachId = attachId;
        this._attach_id = attachId;
    }

    String mny;

    public String getMny() {
        return mny;
    }

    /**
     * Mirrors into _mny; for example, after setMny("8"), get_mny() returns "8".
     */
    public void setMny(String mny) {
        this.mny = mny;
        this._mny = mny;
    }

    String occurDate;

    public String getOccurDate() {
        return occurDate;
    }

    /**
     * Mirrors into occur_date, and setOccur_date mirrors back the other way.
     */
    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
        this.occur_date = occurDate;
    }

    String occur_date;

    String tool;

    public String getTool() {
        return tool;
    }

    public void setTool(String tool) {
        this.tool = tool;
    }

    String start_addr;

    public String getStart_addr() {
        return start_addr;
    }

    public String getArr_addr() {
        return arr_addr;
    }

    public String getOccur_date() {
        return occur_date;
    }

    public String get_mny() {
        return _mny;
    }

    String _mny;

    String empId;
    String empName;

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


    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
        this.startAddr = start_addr;
    }

    public void setArr_addr(String arr_addr) {
        this.arr_addr = arr_addr;
        this.arrAddr = arr_addr;
    }

    public void setOccur_date(String occur_date) {
        this.occur_date = occur_date;
        this.occurDate = occur_date;
    }

    public void set_mny(String _mny) {
        this._mny = _mny;
        this.mny = _mny;
    }
}
