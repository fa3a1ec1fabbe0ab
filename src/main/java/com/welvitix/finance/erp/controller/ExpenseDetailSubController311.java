/*
 * Drives the screen for a single expense-detail sub-item. It builds the request for each picker,
 * writes each picker's result into the item being edited, and checks the required fields before
 * handing the item back. A lazily created singleton holds the shared state: mDetailSub, the
 * department code passed in, and the operate type. onInited creates the web client and preference
 * helper, onAttached loads the item from the UI, and onSuspended clears it. obtainParamsBy assigns
 * each picker a requestCode, and handleActivityResult branches on that same code when the result
 * returns. save posts the finished item with its list position on the event bus, then leaves the
 * screen.
 */
package com.welvitix.finance.erp.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.ServerConfig;
import com.welvitix.finance.erp.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its type arguments bind the controller to the UI and callback interfaces declared at the bottom
 * of this class.
 */
public class ExpenseDetailSubController311 extends ModuleController
  <ExpenseDetailSubController311.ExpenseDetailSubUi, 
  ExpenseDetailSubController311.ExpenseDetailSubCallback> {

  /**
   * Read from the UI on attach. Any value other than 2 requires an existing detail to display.
   * Reset to -1 on suspend.
   */
  private int mOperateType;
  private ExpenseDetailSub mDetailSub;
  /**
   * Set only for edit UIs. It is sent as deptCode to the event-project and pay-control-project
   * lookups and is kept apart from mDetailSub.deptCode.
   */
  private String mDeptCode;
  private static ExpenseDetailSubController311 instance;
  private String mBillId;

  /**
   * Created on first call and reused afterwards, so field values carry over between screens until
   * onSuspended resets them.
   */
  public static ExpenseDetailSubController311 getInstance() {
    if (instance == null) {
      instance = new ExpenseDetailSubController311();
    }
    return instance;
  }
  
  private ExpenseDetailSubController311() {}
  
  @Override
  protected ExpenseDetailSubCallback createUiCallback(ExpenseDetailSubUi ui) {
    return new ExpenseDetailSubCallback() {

      @Override
      public void save() {
        // A missing item becomes an empty one, so the checks below report the first missing field
        // instead of failing on null.
        if(mDetailSub == null){
          mDetailSub = new ExpenseDetailSub();
        }
        // The note and amount are typed text, so they are read at save time and the latest input
        // wins.
        if (ui instanceof ExpenseDetailSubEdit) {
          ExpenseDetailSubEdit temp = (ExpenseDetailSubEdit) ui;
          mDetailSub.summary = temp.getBillNote();
          mDetailSub.requestMoney = temp.getApplyMoney();
        }
        // Checks run in a fixed order and stop at the first empty field. For example, with a
        // summary but no deptCode, only the department toast is shown and nothing is posted.
        if(TextUtils.isEmpty(mDetailSub.summary)){
          mUiView.showToast("请填写摘要");
          return;
        }
        
        if(TextUtils.isEmpty(mDetailSub.deptCode)){
          mUiView.showToast("请选择预算业务科室");
          return;
        }         
        
        if(TextUtils.isEmpty(mDetailSub.applyCode)){
          mUiView.showToast("请选择经费开支部门");
          return;
        }           
        
        if(TextUtils.isEmpty(mDetailSub.acctBudgCode)){
          mUiView.showToast("请选择事件项目");
          return;
        }  
        
        if(TextUtils.isEmpty(mDetailSub.payCtrlProjectCode)){
          mUiView.showToast("请选择支出项目");
          return;
        }          
        
        if(TextUtils.isEmpty(mDetailSub.requestMoney)){
          mUiView.showToast("请填写金额");
          return;
        }        

        if(TextUtils.isEmpty(mDetailSub.empCode)){
          mUiView.showToast("请选择申请人");
          return;
        }  
        
        if(TextUtils.isEmpty(mDetailSub.budgSubjCode)){
          mUiView.showToast("请选择预算项目");
          return;
        }  
        
        if(TextUtils.isEmpty(mDetailSub.fundSourceCode)){
          mUiView.showToast("请选择资金来源");
          return;
        }  
        // A null cheque number is normalised to an empty string before posting.
        if(TextUtils.isEmpty(mDetailSub.cheqNo)){
          mDetailSub.cheqNo = "";
        }
        // The literal shown for unlimited remaining times is stored as "0" when posted.
        if("不限制".equals(mDetailSub.remainExpenseTimes)){
          mDetailSub.remainExpenseTimes = "0";
        }
        // Listeners receive the item together with getPosition(), which tells an edit of an
        // existing row apart from a new one. backspace then closes the screen.
        FinanceApplication.getEventBus().post(new Event.OnExpenseSubSave(mDetailSub, (((ExpenseDetailSubEdit) ui).getPosition())));
        getDisplay().backspace();      
      }

      @Override
      public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing.
        if(resultCode != Activity.RESULT_OK){
          return;
        }
        // The picker returns a JSON string under "result_extra". If the text is empty or does not
        // parse, obj stays null and a toast is shown.
        String extra = data.getStringExtra("result_extra");
        JSONObject obj = null;
        if(!TextUtils.isEmpty(extra)){
          try {
            obj = new JSONObject(extra);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        if(obj == null){
          ui.showToast("选值错误");
          return;
        }

        // A position above -1 means an existing row is being edited, so its detail seeds the
        // state; otherwise a fresh item is used.
        int position = ((ExpenseDetailSubEdit)ui).getPosition();
        if(mDetailSub == null){
          if(position > -1){
            mDetailSub = ((ExpenseDetailSubEdit) ui).getDetailSubParam();
          }else{
            mDetailSub = new ExpenseDetailSub();
          }
        }
        // keys carries the chosen code and value the display name, with a default name when
        // absent. Case 4 reads codeValue and codeName instead.
        String keys = obj.optString("keys");
        String value = obj.optString("value","无名称");
        // The codes match those set in obtainParamsBy: 1 rl_expense_dept, 2 rl_expense_emp, 3
        // rl_expense_acct_budge, 4 rl_expense_fund_source, 5 rl_pay_budg, 6
        // rl_expense_jingfei_dept, 7 rl_expense_pay_ctrl_proj.
        switch (requestCode) {
          case 1:
               // a new department clears every selection that depends on it
               mDetailSub.deptCode = keys;
               mDetailSub.deptName = value;
               mDetailSub.payCtrlProjectCode = mDetailSub.payCtrlProjectName = mDetailSub.acctBudgCode = mDetailSub.acctBudgName 
               = mDetailSub.typeName = mDetailSub.budgSubjName  = mDetailSub.budgSubjCode
               = mDetailSub.remainExpenseTimes = mDetailSub.eventProjEditId = mDetailSub.planBanlance = "";
                 
               ((ExpenseDetailSubEdit)ui).setBudgSubjName("");
               ((ExpenseDetailSubEdit)ui).setBudgContent("","");

               ((ExpenseDetailSubEdit)ui).setExpenseAcctBudge("","","");
               ((ExpenseDetailSubEdit)ui).setExpenseDept(obj.optString("keys"), obj.optString("value","无名称")); 

               ((ExpenseDetailSubEdit)ui).setPayCtrlProj("", "");
            break;
          case 2:
            mDetailSub.empCode = keys;
            mDetailSub.empName = value;
            ((ExpenseDetailSubEdit)ui).setExpenseEmp(obj.optString("keys"), obj.optString("value","无名称"));   
            break;
          case 3:
              // A new event project keeps the department but blanks the pay-control project, the
              // budget subject and the balance fields, because those lists are queried by
              // acctBudgCode.
              String typeName = obj.optString("typeName");
              mDetailSub.acctBudgCode = keys;
              mDetailSub.acctBudgName = value;
              mDetailSub.typeName = typeName;
              mDetailSub.typeCode = obj.optString("typeCode");   
              mDetailSub.payCtrlProjectCode = mDetailSub.payCtrlProjectName 
              = mDetailSub.budgSubjName 
              = mDetailSub.budgSubjCode
              = mDetailSub.remainExpenseTimes = mDetailSub.eventProjEditId = mDetailSub.planBanlance = "";
                 
               ((ExpenseDetailSubEdit)ui).setBudgSubjName("");
               ((ExpenseDetailSubEdit)ui).setBudgContent("","");

               ((ExpenseDetailSubEdit)ui).setPayCtrlProj("", "");
              ((ExpenseDetailSubEdit)ui).setExpenseAcctBudge(obj.optString("keys"), obj.optString("value","无名称"), obj.optString("typeName","无名称")); 
            break;
          case 4:
              mDetailSub.fundSourceCode = obj.optString("codeValue");
              mDetailSub.fundSourceName = obj.optString("codeName","无名称");
              ((ExpenseDetailSubEdit)ui).setExpenseFund(obj.optString("codeValue"), obj.optString("codeName","无名称"));   
            break;
          case 5:
            // Storing the subject triggers a balance lookup, with keys passed as the contrModCode
            // argument.
            mDetailSub.budgSubjName = value;
            mDetailSub.budgSubjCode = obj.optString("keys");
            ((ExpenseDetailSubEdit)ui).setBudgSubjName(obj.optString("value","无名称"));            
            loadPlanBanlance(keys, (ExpenseDetailSubEdit)ui);
            break;
          case 6:
            // setJingFeiDept and setPayCtrlProj take the name before the code, the reverse of
            // setExpenseDept.
            mDetailSub.applyCode = keys;
            mDetailSub.applyName = value;
            ((ExpenseDetailSubEdit)ui).setJingFeiDept(value, keys);
            break;
          case 7:
            mDetailSub.payCtrlProjectCode = keys;
            mDetailSub.payCtrlProjectName = value;
            ((ExpenseDetailSubEdit)ui).setPayCtrlProj(value, keys);
            break;
        }
      }

      @Override
      public CommonSelectionParam obtainParamsBy(int viewId) {
        CommonSelectionParam params = new CommonSelectionParam();
        RequestParam requestParam = new RequestParam();
        String method;
        String url;
        // Each branch appends its picker name to this prefix. textField names the JSON field the
        // list displays: "value" by default, "codeName" for fund sources.
        String uiTitle = "请选择";
        String textField = "value";
        // Stays 0 when the view id matches no branch.
        int requestCode = 0;
        if(viewId == R.id.rl_expense_dept){
          method = "/getBudg2BusinessDeptList";
          uiTitle += "预算业务科室";
          requestCode = 1;
        }else if(viewId == R.id.rl_expense_emp){
          method = "/getPayctl3SysEmp";
          uiTitle += "报销人";
          requestCode = 2;
        }else if (viewId == R.id.rl_expense_acct_budge ){
            // Returning null after a toast means the caller receives no parameters.
            if(mDetailSub == null){
              mUiView.showToast("请先选择经费开支部门");
              return null;
            }
        
            String budgDeptCode = mDetailSub.deptCode;
            String typeCode = "";
            ExpenseDetailSubController311.ExpenseDetailSubEdit temp = (ExpenseDetailSubEdit)  mUiView;
            // sub items after the first one take the type of the first detail
            if(temp.getDetailParam().details != null 
                && (temp.getPosition()!=-1 || temp.getDetailParam().details.size()!=0) && temp.getPosition()!=0){
              typeCode = temp.getDetailParam().details.get(0).typeCode;
            }
            requestParam.addParam("deptCode", mDeptCode);
            requestParam.addParam("budgDeptCode", budgDeptCode);
            requestParam.addParam("typeCode", typeCode);
            method = "/getPayctl3BudgSubj";
            uiTitle += "事件项目";
            requestCode = 3;
        }
        else if(viewId == R.id.rl_expense_fund_source){
          method = "/getFundSource";
          uiTitle += "资金来源";
          requestCode = 4;
          textField = "codeName";
        }else if(viewId == R.id.rl_pay_budg){
          if(mDetailSub == null){
            mUiView.showToast("请先选择预算业务科室");
            return null;
          }
          String acctBudgCode = mDetailSub.acctBudgCode;
          String budgDeptCode = mDetailSub.deptCode;
          // The budget subject list is filtered by event project, so that choice must come first.
          if(acctBudgCode == null || "".equals(acctBudgCode)){
            mUiView.showToast("请先选择事件项目");
            return null;
          }else{
            uiTitle += "预算项目";
            requestParam.addParam("budgDeptCode", budgDeptCode);
            requestParam.addParam("eventProjectCode", acctBudgCode);
            method = "/getPayctl3BudgSubjCode";
            requestCode = 5;
          }
        }else if(viewId == R.id.rl_expense_jingfei_dept){
          // This branch and the pay-control-project branch both call the generic service. They
          // name a query with sqlId and pass a JSON string under "jsons", whose copyCode comes
          // from getCopyBean().
          requestParam.addParam("sqlId", "getBudg2BudgetDepartmentList");
          uiTitle += "经费开支部门";
          JSONObject json = new JSONObject();
            try {
              json.put("compCode", ph.getCompCopy().getCompCode())
              .put("copyCode", ph.getCopyBean().getCopyCode())
              .put("keyWord", "");
            } catch (JSONException e) {
              e.printStackTrace();
            }
          requestParam.addParam("jsons", json.toString());
          method = "/getCommonServicePost";
          requestCode = 6;
        } else if(viewId == R.id.rl_expense_pay_ctrl_proj){
          if(mDetailSub == null){
            mUiView.showToast("请先选择预算业务科室");
            return null;
          }
          if(TextUtils.isEmpty(mDetailSub.acctBudgCode)){
            mUiView.showToast("请先选择事件项目");
            return null;
          }
          uiTitle += "支出项目";
          requestParam.addParam("sqlId", "getPayctl3PaySubj");
          JSONObject json = new JSONObject();
            try {
              json.put("compCode", ph.getCompCopy().getCompCode())
              .put("copyCode", ph.getCopyBean().getCopyCode())
              .put("deptCode", mDeptCode);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          requestParam.addParam("jsons", json.toString());          
          method = "/getCommonServicePost";
          requestCode = 7;
        } else {
          // An unknown view leaves method and textField null while still returning params.
          method = null;
          textField = null;
        }
        // Every request carries compCode and the first copy's copyCode, so getCopys() must not be
        // empty.
        requestParam.addParam("compCode", ph.getCompCopy().getCompCode());
        List<CompCopy.CopyBean> copys = ph.getCompCopy().getCopys();
        requestParam.addParam("copyCode", copys.get(0).getCopyCode());
        
        params.method = method;
        params.params = requestParam;
        params.requestCode = requestCode;
        params.textField = textField;
        params.uiTitle = uiTitle;
        
        // The full URL is the server root URL followed by the method path.
        url = ServerConfig.getInstance().getFullRootUrl() + method;
        params.url = url;
        ExpenseDetailSubEdit temp = (ExpenseDetailSubEdit)  mUiView;
        // For the first row, choosing an event project hands the params to showClearSubInfo and
        // returns null instead of giving them to the caller.
        if(viewId == R.id.rl_expense_acct_budge ){
          if(temp.getPosition() == 0){
            temp.showClearSubInfo(params);
            return null;
          }
        }
        return params;
      }
    };
  }
  
  @Override
  protected void onAttached() {
    super.onAttached();
    // State is re-read from the UI on each attach, replacing whatever the singleton held before.
    mDetailSub = mUiView.getDetailSubParam();
    mOperateType = mUiView.getOperateTypeParam();
    if(mUiView instanceof ExpenseDetailSubEdit){
      mDeptCode = ((ExpenseDetailSubEdit)mUiView).getDeptCodeParam();
    }
    // For any operate type other than 2, a missing detail shows a toast and leaves the screen
    // empty. Otherwise the detail is shown.
    if(mOperateType != 2){
      if(mDetailSub == null){
        mUiView.showToast("参数未找到");
        return;
      }
      mUiView.showDetail(mDetailSub);
    }
  }

  /**
   * Assigned in onInited and set to null in onSuspended. Read by obtainParamsBy and
   * loadPlanBanlance for company and copy codes.
   */
  PreferenceHelper ph;
  private IWebApi mWebApi;

  @Override
  protected void onInited() {
    super.onInited();
    // The web client and preference helper are created here, before any callback can use them.
    mWebApi = new WebApi();
    ph = PreferenceHelper.getInstance();
  }
  
  @Override
  protected void onSuspended() {
    super.onSuspended();
    // The per-screen state is cleared so the next screen attached to the singleton does not see
    // this item.
    mOperateType = -1;
    mBillId = null;
    mDetailSub = null;
    ph = null;
  }

  /**
   * Sends the first copy code, company code, subject code, department code and event project code.
   * On success, the first result's remaining times, edit id and plan balance are copied into the
   * item and shown.
   */
  private void loadPlanBanlance(String typeCode, ExpenseDetailSubEdit editUi){
   String copycode = ph.getCompCopy().getCopys().get(0).getCopyCode();
   String compcode = ph.getCompCopy().getCompCode();
   String contrModCode = typeCode;
   String deptCode = mDetailSub.deptCode;
   String eventProjEditId = mDetailSub.acctBudgCode;
   mWebApi.loadPlanBanlance(copycode,compcode, contrModCode, deptCode, eventProjEditId, new HttpRequestCallback<Response<List<ExpenseDetailSub>>>() {
    
    @Override
    public void onSuccess(Response<List<ExpenseDetailSub>> t) {
     // mDetailSub is checked again because the screen may have been suspended before the response
     // arrived. An empty result leaves the blanked fields as they are.
     if(mDetailSub != null && t.result != null && !t.result.isEmpty()){
       mDetailSub.remainExpenseTimes = t.result.get(0).remainExpenseTimes;
       mDetailSub.eventProjEditId = t.result.get(0).eventProjEditId;
       mDetailSub.planBanlance = t.result.get(0).planBanlance;
       editUi.setBudgContent(mDetailSub.planBanlance, mDetailSub.remainExpenseTimes);
     }
    }
   });
  }
  
  /**
   * Adds nothing to the base UI.
   */
  public static interface ExpenseDetailSubView extends ExpenseDetailSubUi{
  }

  /**
   * The setters push a chosen code and name into the view. The getters supply the typed note and
   * amount, the row position and the parent detail used for typeCode.
   */
  public static interface ExpenseDetailSubEdit extends ExpenseDetailSubUi{ 
    public void setExpenseDept(String code, String name); 
    public void setExpenseEmp(String code, String name);
    public void setExpenseAcctBudge(String code, String name, String type);
    public void setExpenseFund(String code, String name); 
    public void setBudgSubjName(String result); 
    public void setBudgContent(String bal, String numTimes); 
    public void setJingFeiDept(String value, String code); 
    public void setPayCtrlProj(String value, String code);
    public String getBillNote();
    public String getApplyMoney();
    public void showClearSubInfo(CommonSelectionParam params);
    public int getPosition();
    public String getDeptCodeParam();
    public ExpenseDetail getDetailParam();
  } 

  /**
   * The UI calls obtainParamsBy before opening a picker, handleActivityResult when it returns, and
   * save to finish.
   */
  public interface ExpenseDetailSubCallback{
    public void handleActivityResult(int requestCode, int resultCode, Intent data);  
    public CommonSelectionParam obtainParamsBy(int viewId);
    public void save();
  } 

  /**
   * Supplies the operate type and starting detail read in onAttached, and displays an existing
   * detail.
   */
  public static interface ExpenseDetailSubUi extends Controller.Ui<ExpenseDetailSubCallback>{
    public int getOperateTypeParam();
    public ExpenseDetailSub getDetailSubParam();
    public void showDetail(ExpenseDetailSub insBillCtrl);
  } 

  @Override
  protected void onDetached() {
    super.onDetached();
  }

  @Override
  protected String getUiTitle(ExpenseDetailSubUi baseUi) {
    return "报销明细";
  }
}
