/*
 * Entity that greenDAO reads from and writes to the USUAL_PERSONAL_INFO table through
 * UsualPersonalInfoDao. UsualPersonalInfoService keys each row by account plus empId and ranks
 * rows by time. Getters and setters are plain. The nine-argument constructor is what
 * UsualPersonalInfoDao.readEntity uses to rebuild a row.
 */
package com.welvitix.hr.bean;

/**
 * A frequent contact, stored per logged-in account with the time it was last called
 * (greenDAO entity, table USUAL_PERSONAL_INFO).
 */
public class UsualPersonalInfo {

    /**
     * The row key. It is null until the row is first inserted; updateKeyAfterInsert then sets it
     * to the new row id. saveOrReplaceInfo also copies it from an existing row with the same
     * account and empId.
     */
    private Long id;
    /**
     * A primitive, so it is never null. It is stored in a NOT NULL column and is half of the
     * duplicate check in saveOrReplaceInfo.
     */
    private long empId;
    private String empName;
    private String deptName;
    private String phone;
    private String empImg;
    private String email;
    /**
     * When the contact was last called, in milliseconds; the newest come first.
     */
    private long time;
    /**
     * The account whose frequent contact this is.
     */
    private String account;

    public UsualPersonalInfo() {
    }

    /**
     * The parameter order follows the column positions 0 to 8 in UsualPersonalInfoDao.Properties.
     * readEntity passes the cursor values in exactly this order.
     */
    public UsualPersonalInfo(Long id, long empId, String empName, String deptName, String phone,
                             String empImg, String email, long time, String account) {
        this.id = id;
        this.empId = empId;
        this.empName = empName;
        this.deptName = deptName;
        this.phone = phone;
        this.empImg = empImg;
        this.email = email;
        this.time = time;
        this.account = account;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getEmpId() {
        return empId;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmpImg() {
        return empImg;
    }

    public void setEmpImg(String empImg) {
        this.empImg = empImg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
