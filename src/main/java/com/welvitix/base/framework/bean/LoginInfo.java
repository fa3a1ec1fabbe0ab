/*
 * Holds the logged-in user's profile, account, CA and server settings as public fields. It also
 * keeps a list of Duty key/value pairs, which its three methods inspect or rewrite.
 */
package com.welvitix.base.framework.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginInfo {

  public String userId;

  public String account;

  public String accountName;

  public String forceUpdatePassword;

  public String password;

  public String mobilePhone;

  public String realName;

  public String doctorId;

  public List<Duty> userDuty;

  public String compCode;

  public String copyCode;

  public String empCode;

  public String empTypeId;

  public String empTypeName;

  public String empStatusId;

  public String empStatusName;
  public int empId;
  public String deptId;
  public String deptName;
  public String hospitalName;
  public String interfaceVersion; //接口版本号
  public String pswstrong;
  public String pswchange;
  public String pswRule; //密码规则

  public String newServerPort;

  public int platformType = 1;

  //CA账号
  public String caInvitationCode;
  public String empName;
  public String idCode;
  public String workPhone;

  public String loginType = "";
  public String loginUrl;
  public String appRedirect;
  public String cloudUserId;

  //消息模块
  public String isNotify;
  public String filePath = "";
  public boolean userCaAuth;//是否开启CA认证
  public boolean userCaAuthSign;
  public String userCaAuthToken = "";
  public boolean userBHRDCaAuth = false;//是否开启CA认证
  public String userBHRDCaAuthData = "";//CA认证数据

  public String healthTypeId = "";
  public String healthTypeIdcdCn = "";
  public String serverAliasName;//文件系统别名

  public String token="";

  /**
   * A single duty entry whose key is matched against "check", "mantDept" and "input" by the
   * methods below.
   */
  public static class Duty {
    public String key;
    public String value;

    public Duty() {
    }

    public Duty(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  /**
   * Returns true only when the duty list has at least one entry and is not exactly one duty keyed
   * "check" in any letter case. For example, [check] gives false and [check, input] gives true. A
   * null list also gives false.
   */
  public boolean hasPermission() {
    if (userDuty == null || userDuty.isEmpty()) {
      return false;
    }

    if (userDuty.size() == 1) {
      if ("check".equalsIgnoreCase(userDuty.get(0).key)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Needs a duty whose key is exactly "mantDept" and whose value is exactly the string "1". Both
   * comparisons are case-sensitive, unlike the "check" test in hasPermission.
   */
  public boolean hasMantDept() {
    if (userDuty != null && !userDuty.isEmpty()) {
      for (Duty duty : userDuty) {
        if ("mantDept".equals(duty.key) && "1".equals(duty.value)) {
          return true;
        }
      }
    }

    return false;
  }

  //追加"填报"职责，移除所有check职责，再将列表倒序
  public void  clearCenterDuty(){
    // The list is changed in place, so it must support add and remove. A null list is left
    // untouched.
    if(userDuty!=null){
      Duty inputDuty = new Duty();
      inputDuty.key = "input";
      inputDuty.value = "填报";
      // The input duty is appended before the reverse so it ends up first: [check, a] becomes
      // [check, a, input], then [a, input], then [input, a]. Each call adds another input duty.
      userDuty.add(inputDuty);
      // Matches are gathered first and removed afterwards, so the list is not shrunk while the
      // loop is still indexing through it.
      List<Duty> needRemoveList = new ArrayList<>();
      for(int i=0;i<userDuty.size();i++){
        if("check".equalsIgnoreCase(userDuty.get(i).key)){
          needRemoveList.add(userDuty.get(i));
        }
      }
      userDuty.removeAll(needRemoveList);
      Collections.reverse(userDuty);
    }
  }
}
