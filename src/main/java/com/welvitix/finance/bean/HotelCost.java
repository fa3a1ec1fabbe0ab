/*
 * Holds one lodging expense row that fastjson converts to and from JSON. Several values live under
 * two names, a camelCase one and an underscore one. Their setters copy into the partner field, so
 * either spelling the serializer reads carries the same value. Non-empty area and cityName values
 * also feed city. The id stays out of serialized output, and a constant _t of 1 is always emitted.
 */
package com.welvitix.finance.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 住宿费录入
 */
public class HotelCost {

    String area;
    String cityName;
    String areaName;
    String mny;
    String _mny;
    String _attach_id;
    String money;
    /**
     * Marked serialize=false, so fastjson leaves the local id out of the JSON it produces, while
     * code can still read and set it.
     */
    @JSONField(serialize = false)
    long id;
    int days;
    String city;
    String payMemo;
    String pay_memo;
    String attachId;
    String empId;
    String empName;
    /**
     * Emitted under the key "_t" with the fixed value 1 for every instance; no field or setter
     * stands behind it.
     */
    @JSONField(name = "_t")
    public int get_t() {
        return 1;
    }
    List<DocPrev> docPrev;
    int payout_id;
    private String out_money;
    String outMoney;

    public String getPayMemo() {
        return payMemo;
    }

    /**
     * Writes both memo spellings, and setPay_memo does the same, so getPayMemo and getPay_memo
     * agree whichever setter ran last.
     */
    public void setPayMemo(String payMemo) {
        this.payMemo = payMemo;
        this.pay_memo = payMemo;
    }

    public int getPayout_id() {
        return payout_id;
    }

    public void setPayout_id(int payout_id) {
        this.payout_id = payout_id;
    }

    @JSONField(name = "_attach_id")
    public String get_attach_id() {
        return this._attach_id;
    }

    /**
     * Keeps _attach_id and attachId equal; setAttachId does the same from the other direction.
     */
    public void set_attach_id(String value) {
        this._attach_id = value;
        this.attachId = value;
    }


    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<DocPrev> getDocPrev() {
        return docPrev;
    }

    public void setDocPrev(List<DocPrev> docPrev) {
        this.docPrev = docPrev;
    }

    public  long getId() {
        return this.id;
    }

    public  void setId(long value) {
        this.id = value;
    }

    public  int getDays() {
        return this.days;
    }

    public  void setDays(int value) {
        this.days = value;
    }

    public  String getMoney() {
        return this.money;
    }

    public  void setMoney(String value) {
        this.money = value;
    }

    public  String getAttachId() {
        return this.attachId;
    }

    public  String getEmpId() {
        return this.empId;
    }

    public  void setEmpId(String value) {
        this.empId = value;
    }

    public  String getEmpName() {
        return this.empName;
    }

    public  void setEmpName(String value) {
        this.empName = value;
    }

    public  void setAttachId(String value) {
        this.attachId = value;
        this._attach_id = value;
    }

    public  String getMny() {
        return this.mny;
    }

    /**
     * mny and _mny are mirrored here and in set_mny, so the last call to either setter decides
     * both.
     */
    public  void setMny(String value) {
        this.mny = value;
        this._mny = value;
    }

    public  String getArea() {
        return this.area;
    }

    /**
     * Copies a non-empty area into city; an empty or null area leaves the previous city untouched.
     * Example: setCityName("B") then setArea("A") leaves city as "A", but setArea("") after that
     * keeps "A".
     */
    public  void setArea(String value) {
        this.area = value;
        if (!TextUtils.isEmpty(value)) {
            this.city = value;
        }
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Same rule as setArea, so the last non-empty value from either setter decides city; a later
     * setCity overwrites it unconditionally, even with null.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;

        if(!TextUtils.isEmpty(cityName)) {
            this.city = cityName;
        }
    }


    public String getCity() {
        return city;
    }

    public  void setCity(String value) {
        this.city = value;
    }

    public String get_mny() {
        return this._mny;

    }

    public String getPay_memo(){
        return pay_memo;
    }

    public void set_mny(String value) {
        this._mny = value;
        this.mny = value;
    }

    public void setPay_memo(String pay_memo) {
        this.pay_memo = pay_memo;
        this.payMemo = pay_memo;
    }

    public String getOutMoney() {
        return outMoney;
    }

    /**
     * Pushes the value into out_money as well; setOut_money alone does not touch outMoney, so the
     * two differ if only that setter is used.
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
