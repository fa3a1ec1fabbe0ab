/*
 * Mutable bean for one pending finance payout item, with private fields each reached only through
 * a matching getter and setter pair. Nothing is validated or derived: every setter stores its
 * argument as given and every getter returns the stored value. Accessor names keep the fields'
 * underscores, so under JavaBean naming the property for getPay_reason is "pay_reason", while
 * appUrl and workflowNode stay camelCase.
 */
package com.welvitix.base.framework.network.entity;

public class FinancePendingEntity {

    /**
     * Until its setter runs, each string field reads null and each int field reads 0, so a 0 from
     * an int getter cannot be told apart from a value that was never set.
     */
    private String template_code;
    private int cost_dept_id;
    private int bill_kind_id;
    private String submit_date;
    /**
     * The amount is held as text, so no rounding happens here; callers that add or compare amounts
     * must parse it themselves, and a null or non-numeric value fails at that point, not here.
     */
    private String request_money;
    private int work_state;
    private String work_time;
    private String is_apply;
    private int payout_type_id;
    private int busi_dept_id;
    private String pay_reason;
    private String payout_type_name;
    private String proj_leader;
    private String last_token_time;
    private String display_type;
    private String payout_billcode;
    /**
     * Unlike payout_id, which is an int, this id is a String, so comparing the two needs a
     * conversion.
     */
    private String src_payout_id;
    private int settle_state;
    private String src_payout_billcode;
    private int emp_id;
    private String comp_name;
    private String emp_name;
    /**
     * This field and workflowNode break the underscore pattern, so their property names are appUrl
     * and workflowNode; renaming a field or accessor changes the name any bean-based mapper would
     * use.
     */
    private String appUrl;
    private String item_name;
    private String main_attach_id;
    private int state;
    private int payout_id;
    private String apply_date;
    private String workflowNode;

    /**
     * Setters for string fields accept null and store it unchanged; there is no trimming or format
     * check.
     */
    public void setPay_reason(String pay_reason) {
        this.pay_reason = pay_reason;
    }

    public String getPay_reason() {
        return pay_reason;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setProj_leader(String proj_leader) {
        this.proj_leader = proj_leader;
    }

    public String getProj_leader() {
        return proj_leader;
    }

    public void setPayout_type_name(String payout_type_name) {
        this.payout_type_name = payout_type_name;
    }

    public String getPayout_type_name() {
        return payout_type_name;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setPayout_billcode(String payout_billcode) {
        this.payout_billcode = payout_billcode;
    }

    public String getPayout_billcode() {
        return payout_billcode;
    }

    /**
     * settle_state, work_state and state are plain ints with no range check, so any value,
     * negatives included, is stored as given.
     */
    public void setSettle_state(int settle_state) {
        this.settle_state = settle_state;
    }

    public int getSettle_state() {
        return settle_state;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setWork_state(int work_state) {
        this.work_state = work_state;
    }

    public int getWork_state() {
        return work_state;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Dates and times (submit_date, apply_date, work_time, last_token_time) are kept as strings,
     * so no parsing or time zone handling happens in this class.
     */
    public void setSubmit_date(String submit_date) {
        this.submit_date = submit_date;
    }

    public String getSubmit_date() {
        return submit_date;
    }

    public void setSrc_payout_billcode(String src_payout_billcode) {
        this.src_payout_billcode = src_payout_billcode;
    }

    public String getSrc_payout_billcode() {
        return src_payout_billcode;
    }

    public void setWorkflowNode(String workflowNode) {
        this.workflowNode = workflowNode;
    }

    public String getWorkflowNode() {
        return workflowNode;
    }

    /**
     * Accessor order has no effect: getAppUrl comes before its setter while most pairs put the
     * setter first.
     */
    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setMain_attach_id(String main_attach_id) {
        this.main_attach_id = main_attach_id;
    }

    public String getMain_attach_id() {
        return main_attach_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setRequest_money(String request_money) {
        this.request_money = request_money;
    }

    public String getRequest_money() {
        return request_money;
    }

    public void setTemplate_code(String template_code) {
        this.template_code = template_code;
    }

    public String getTemplate_code() {
        return template_code;
    }

    /**
     * Type, department, kind and payout ids are ints, so an id outside the 32-bit signed range
     * cannot be held.
     */
    public void setPayout_type_id(int payout_type_id) {
        this.payout_type_id = payout_type_id;
    }

    public int getPayout_type_id() {
        return payout_type_id;
    }

    public void setBusi_dept_id(int busi_dept_id) {
        this.busi_dept_id = busi_dept_id;
    }

    public int getBusi_dept_id() {
        return busi_dept_id;
    }

    public void setPayout_id(int payout_id) {
        this.payout_id = payout_id;
    }

    public int getPayout_id() {
        return payout_id;
    }

    public void setBill_kind_id(int bill_kind_id) {
        this.bill_kind_id = bill_kind_id;
    }

    public int getBill_kind_id() {
        return bill_kind_id;
    }

    public void setCost_dept_id(int cost_dept_id) {
        this.cost_dept_id = cost_dept_id;
    }

    public int getCost_dept_id() {
        return cost_dept_id;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setSrc_payout_id(String src_payout_id) {
        this.src_payout_id = src_payout_id;
    }

    public String getSrc_payout_id() {
        return src_payout_id;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setLast_token_time(String last_token_time) {
        this.last_token_time = last_token_time;
    }

    public String getLast_token_time() {
        return last_token_time;
    }

    /**
     * emp_id and emp_name are set separately, so nothing here keeps them consistent with each
     * other.
     */
    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }

    public int getEmp_id() {
        return emp_id;
    }
}
