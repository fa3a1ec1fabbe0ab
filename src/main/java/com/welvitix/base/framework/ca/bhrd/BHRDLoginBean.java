package com.welvitix.base.framework.ca.bhrd;

/**
 * Plain holder for login data with public fields and no logic; any field left unset stays null.
 */
public class BHRDLoginBean {
    public String signCert; //用户证书
    public String cn; //用户中文名称
    public String ou; //用户组织机构（单位）
    public String ou1; //单位名称
    public String ou2; //部门名称
    public String himsToken; //令牌信息
}
