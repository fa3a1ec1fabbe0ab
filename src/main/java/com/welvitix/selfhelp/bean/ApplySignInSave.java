package com.welvitix.selfhelp.bean;

/**
 * class desc:
 * 保存流程后返回的对象
 */
public class ApplySignInSave {

    /**
     * success : true
     * msg : 申请单保存成功：流程已返回
     * applyId : 2017010500004
     * billType : 录用审批
     */

    public String success;
    /**
     * The success flag above is text, unlike the boolean in ApproveSaveResult.
     */
    public String msg;
    public String applyId;
    public String billType;
}
