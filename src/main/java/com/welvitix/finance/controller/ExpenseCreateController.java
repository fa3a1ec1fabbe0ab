/*
 * Drives an expense-creation screen. It loads budget sub-items for a chosen department and
 * business type, builds request parameters for the project picker, and writes picker results back
 * into the UI by request code. Each getInstance call returns a new controller. onInited creates
 * the web API and onSuspended clears it. The callback keeps hold of the ui passed to
 * createUiCallback for toasts and setters, while list results go through mUiView.
 */
package com.welvitix.finance.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.bean.ExpenseDetailItem;
import com.welvitix.finance.web.IWebApi;
import com.welvitix.finance.web.ServerConfig;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ExpenseCreateController
        extends ModuleController<ExpenseCreateController.ExpenseCreateUi, ExpenseCreateController.ExpenseCreateCallBack> {

    private IWebApi mWebApi;
    private List<ExpenseDetailItem> mDetailItemList;

    /**
     * Private, so instances come only from getInstance.
     */
    private ExpenseCreateController() {

    }

    /**
     * Unlike DeptController, every call builds a fresh controller, so screens share no state
     * through it.
     */
    public static ExpenseCreateController getInstance() {
        return new ExpenseCreateController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected ExpenseCreateCallBack createUiCallback(ExpenseCreateUi ui) {
        return new ExpenseCreateCallBack() {
            @Override
            public void needToRefreshBudgType(Object deptId, Object busTypeId) {
                if (deptId == null) {
                    ui.showToast("取得的部门编码为空");
                    return;
                }
                // The loading state is shown before the request is sent and ends when
                // refreshBudgTypeList receives the result.
                ui.showSubItemsLoading();
                int busTypeTemp;
                if (busTypeId == null) {
                    busTypeTemp = 0;
                } else {
                    busTypeTemp = Integer.parseInt(busTypeId.toString());
                }
                mWebApi.loadExpenseDetailSubItems(Integer.parseInt(deptId.toString()), busTypeTemp, new HttpRequestCallback<Response<List<ExpenseDetailItem>>>() {
                    @Override
                    public void onSuccess(Response<List<ExpenseDetailItem>> listResponse) {
                        // Reset first, so a response with a non-zero status passes null to the UI
                        // instead of the previous list.
                        mDetailItemList = null;
                        if (listResponse.status == 0) {
                            mDetailItemList = listResponse.result;
                        }
                        mUiView.refreshBudgTypeList(mDetailItemList);
                    }
                });
            }

            @Override
            public void clickToSelection(int viewId) {

                ServerConfig.getInstance().getFullCommonSessionUrl();
                String method = null;
                RequestParam requestParam = new RequestParam();

                // The project picker needs a department chosen first; without one, a toast is
                // shown and the method returns.
                if (viewId == R.id.layout_project){
                    Object deptId = ui.getDeptSelected();
                    if (deptId == null) {
                        ui.showToast("请先选择归口科室");
                        return;
                    }
                    method = "getProjs";
                    try {
                        JSONObject param = new JSONObject();

                        // The data parameter is a JSON string holding the logged-in company code,
                        // the fixed copyCode "999", the selected department id and the current
                        // year as a string. Any exception while building it leaves data unadded.
                        param.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
                        param.put("copyCode", "999");
                        param.put("deptId", deptId);
                        param.put("acctYear", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                        requestParam.addParam("data", param.toString());
                    }catch (Exception e) {

                    }

                }
                requestParam.addParam("method", method)
                        .addParam("boid", "ctrlReimb_CtrlAppBO_bo");

            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {

                // A cancelled or failed picker changes nothing.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The picker returns its choice as a JSON string under "result_extra". An empty or
                // unparsable string leaves object null and produces the error toast.
                String retValue  = data.getStringExtra("result_extra");
                JSONObject object = null;
                if (!TextUtils.isEmpty(retValue)) {
                    try {
                        object = new JSONObject(retValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object == null) {
                    ui.showToast("选值错误");
                    return;
                }
                // Request codes map to fields: 1 business department, 2 department, 3 project, 4
                // payment type; other codes are ignored. optString yields "" for a missing id and
                // "无名称" for a missing name.
                switch(requestCode) {
                    case 1:
                        //业务科室
                        ui.setDeptBiz(object.optString("deptId"), object.optString("deptName", "无名称"));
                        break;
                    case 2:
                        ui.setDept(object.optString("deptId"), object.optString("deptName", "无名称"));
                        break;
                    case 3:
                        //项目
                        ui.setProject(object.optString("itemId"), object.optString("itemName", "无名称"));
                        break;
                    case 4:
                        //支付方式类型
                        ui.setPayway(object.optString("payTypeId"), object.optString("payTypeName", "无名称"));
                        break;
                }
            }
        };
    }


    public interface ExpenseCreateUi extends Controller.Ui<ExpenseCreateCallBack> {

        /**
         * Null is treated as "no department chosen" by clickToSelection.
         */
        Object getDeptSelected();

        void setDeptBiz(String deptId, String deptName);

        void setDept(String deptId, String deptName);

        void setPayway(String payWayId, String payWayName);

        void setProject(String projectId, String projectName);

        void showSubItemsLoading();

        void refreshBudgTypeList(List<ExpenseDetailItem> mDetailItemList);

        void showDetail(ExpenseDetail detail);
    }

    public interface ExpenseCreateCallBack {

        /**
         * Called with the department and business-type ids whose sub-items should be loaded.
         */
        void needToRefreshBudgType(Object departId, Object budgTypeId);

        void clickToSelection(int viewId);

        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }
}
