/*
 * Holds one miscellaneous expense row, with supplier and government procurement details, for JSON
 * exchange through fastjson. Amounts, attachment ids and paid amounts are kept under paired names
 * that some setters keep in step. Not every pair is mirrored both ways. The id is left out of
 * output, and a constant _t of 1 is always written.
 */
package com.welvitix.finance.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 其他费用
 */
public class OtherCost {

    /**
     * Excluded from fastjson output by serialize=false.
     */
    @JSONField(serialize = false)
    long id;
    String occur_date;
    String note;
    String remark;
    String type;
    String supp_type;// 供应商类型
    String suppTypeName; //供应商类型名称
    String supp_name;// 供应商名称

    // 政府采购类型
    String govprocTypeName;
    int govproc;   // 是否政府采购
    int govproc_type_id;  // 政府采购类型Id


    String request_money;
    String mny;
    String money;
    String typeName;
    String _mny;
    String attachId;
    String _attach_id;
    String empId;
    String empName;
    List<DocPrev> docPrev;
    String out_money;  // 已付款金额
    String outMoney; //已付款金额

    public String getSuppTypeName() {
        return suppTypeName;
    }

    public void setSuppTypeName(String suppTypeName) {
        this.suppTypeName = suppTypeName;
    }

    public String getGovprocTypeName() {
        return govprocTypeName;
    }

    public void setGovprocTypeName(String govprocTypeName) {
        this.govprocTypeName = govprocTypeName;
    }

    public int getGovproc() {
        return govproc;
    }

    public void setGovproc(int govproc) {
        this.govproc = govproc;
    }

    public int getGovproc_type_id() {
        return govproc_type_id;
    }

    public void setGovproc_type_id(int govproc_type_id) {
        this.govproc_type_id = govproc_type_id;
    }


    public String getSupp_name() {
        return supp_name;
    }

    public void setSupp_name(String supp_name) {
        this.supp_name = supp_name;
    }

    public String getSupp_type() {
        return supp_type;
    }

    public void setSupp_type(String supp_type) {
        this.supp_type = supp_type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOccur_date() {
        return occur_date;
    }

    public void setOccur_date(String occur_date) {
        this.occur_date = occur_date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Also overwrites request_money, while setRequest_money changes only request_money. Calling
     * setMoney after setRequest_money therefore discards the value the latter stored.
     */
    public void setMoney(String money) {
        this.money = money;
        this.request_money = money;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
        _attach_id = attachId;
    }

    public String getMny() {
        return mny;
    }

    /**
     * Sets _mny too, but set_mny writes only _mny, so the two can differ after a set_mny call.
     */
    public void setMny(String mny) {
        this.mny = mny;
        this._mny = mny;
    }

    public List<DocPrev> getDocPrev() {
        return docPrev;
    }

    public void setDocPrev(List<DocPrev> docPrev) {
        this.docPrev = docPrev;
    }

    public String get_mny() {
        return _mny;
    }

    public void set_mny(String _mny) {
        this._mny = _mny;
    }

    public String getRequest_money() {
        return request_money;
    }

    public void setRequest_money(String request_money) {
        this.request_money = request_money;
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

    /**
     * The annotation makes fastjson map an incoming "_attach_id" key to this setter. It also fills
     * attachId, mirroring setAttachId, so both getters return the same id.
     */
    @JSONField(name = "_attach_id")
    public void set_attach_id(String value) {
        this._attach_id = value;
        this.attachId = value;
    }

    @JSONField(name = "_attach_id")
    public String get_attach_id() {
        return this._attach_id;
    }

    public String getOutMoney() {
        return outMoney;
    }

    /**
     * Copies into out_money as well; the reverse setter does not update outMoney.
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

    /**
     * Fixed value 1, written under the key "_t" for every instance.
     */
    @JSONField(name = "_t")
    public int get_t() {
        return 1;
    }
}
