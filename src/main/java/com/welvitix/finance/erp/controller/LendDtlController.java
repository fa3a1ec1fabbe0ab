/*
 * Drives a loan bill detail screen that is attached either as an editable form (LendDtlEdit) or as
 * a read-only approval form (LendDtlView). On attach, one shared instance reads the bill id and
 * operation type from the UI and loads the bill through the web API into mLendDtlInfo, and the
 * callback methods then edit that object in place. Server-side detail rows removed in the editor
 * wait in mDeleteList and go out with the next save, flagged for deletion. A save with isConfirm
 * set chains into submit, while approval goes through agreeOrReject. Detail-row edits come back
 * through the event bus, which onInited registers and onSuspended unregisters.
 */
package com.welvitix.finance.erp.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.LendDtlListAdapter;
import com.welvitix.finance.erp.bean.CommonSelectionParam;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.LendDtlSubInfo;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.ServerConfig;
import com.welvitix.finance.erp.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借款单详情, 编辑
 *
 * {@link ModuleController}
 */
public class LendDtlController extends ModuleController<LendDtlController.LendDtlUi, LendDtlController.LendDtlCallback> {
    /**
     * payTypeCode is first taken from the edit UI at attach time and then replaced by the loaded
     * bill's value; save copies it into mLendDtlInfo.payTypeCode, overwriting whatever
     * handleResult stored there for request code 2.
     */
    private String billId, payTypeCode;

    /**
     * Read from the UI on attach; the value 2 stops the bill from being loaded even when an id is
     * present.
     */
    private int operType;

    private IWebApi mWebApi;
    /**
     * The bill being shown or edited; it stays null until a load succeeds or a callback creates an
     * empty one, and onSuspended clears it.
     */
    private LendDtlInfo mLendDtlInfo;

    private PreferenceHelper ph;
    // 保存修改列表中删除的item
    private List<LendDtlSubInfo> mDeleteList;

    /**
     * Created lazily with no locking, so every screen shares one controller, and its fields carry
     * over between screens until onSuspended resets them.
     */
    private static LendDtlController instance;

    private LendDtlController() {}

    public static LendDtlController getInstance() {
        if (instance == null) instance = new LendDtlController();

        return instance;
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // The UI must already be able to answer getBillId and getOperType when it attaches,
        // because both are read here once.
        billId = mUiView.getBillId();
        operType = mUiView.getOperType();

        if (mUiView instanceof LendDtlEdit) {
            payTypeCode = ((LendDtlEdit) mUiView).getPayTypeCodeParam();
        }

        // A new bill has an empty id, so nothing is loaded and mLendDtlInfo stays null until a
        // selection, getLendDtlInfo or a load creates it.
        if (!TextUtils.isEmpty(billId) && operType != 2) {
            loadLendInfo(billId);
        }
    }

    /**
     * 获取单据详情
     */
    public void loadLendInfo(String id) {
        // Without a network the method returns silently, with no progress shown and no message.
        if (!UIHelper.isNetworkOk()) return;
        mUiView.showProgress(true, "正在获取单据详情");
        mWebApi.loadLendDtl(id, new HttpRequestCallback<Response<LendDtlInfo>>() {
            @Override
            public void onSuccess(Response<LendDtlInfo> response) {
                mUiView.showProgress(false, null);
                // Success needs both status 0 and a non-null result; any other status, or a null
                // result, only shows the server message.
                if (!(response.status != 0 || response.result == null)) {
                    mLendDtlInfo = response.result;
                    payTypeCode = mLendDtlInfo.payTypeCode;
                    mUiView.updateView(mLendDtlInfo);

                    // Pending deletions are dropped here because the detail list they were removed
                    // from has just been replaced.
                    if (null != mDeleteList) mDeleteList.clear();
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {
                mUiView.showProgress(false, null);
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected LendDtlCallback createUiCallback(final LendDtlUi ui) {
        return new LendDtlCallback() {

            @Override
            public void onItemClickListener(View view, int position) {
                // The sub screen receives type 1 from the read-only view and type 4 from the
                // editor, plus the tapped row position.
                int type = ui instanceof LendDtlView ? 1 : 4;
                getDisplay().launchLendDtlSubActivity(type, mLendDtlInfo, position);
            }

            @Override
            public void onItemDeleteClicked(int position) {
                if (null == mDeleteList) mDeleteList = new ArrayList<>();
                // 判断数据来自于后台还是手动新建
                LendDtlSubInfo info = mLendDtlInfo.details.remove(position);
                if (info.detailId > 0) {
                    info.isDelete = 1;
                    mDeleteList.add(info);
                }
                mUiView.updateView(mLendDtlInfo);
            }

            @Override
            public CommonSelectionParam obtainParamsBy(int viewId) {
                CommonSelectionParam param = new CommonSelectionParam();
                RequestParam requestParam = new RequestParam();

                // 获取参数时根据viewid获取
                String textField = null, uiTitle = "请选择";
                int requestCode = 0;
                String mNetUrl = null;

                // Each selectable field maps to a title, a request code and an endpoint; request
                // codes 4, 5 and 6 come back to handleResult and pick the field that gets updated
                // there.
                if (viewId == R.id.rl_agent) {
                    uiTitle = "请选择" + "经办人";
                    requestCode = 4;
                    mNetUrl = "/getPayctl3SysEmp";
                    textField = "value";
                } else if (viewId == R.id.rl_return_dept) {
                    // The department is locked once any detail row exists; the caller receives
                    // null instead of a param and must handle it.
                    if (null != mLendDtlInfo && null != mLendDtlInfo.details && mLendDtlInfo.details.size() > 0) {
                        mUiView.showToast("存在借款明细，不可以选择归口科室");
                        return null;
                    }

                    uiTitle = "请选择" + "归口科室";
                    requestCode = 5;
                    mNetUrl = "/getSysDeptForFunc";
                    textField = "value";
                } else if (viewId == R.id.rl_proj_code) {
                    uiTitle = "请选择" + "预算项目";
                    requestCode = 6;
                    mNetUrl = "/getBudgProjects";
                    textField = "value";
                }
                // Every selection request carries the company code and the code of the first copy
                // in the stored company profile.
                requestParam.addParam("compCode", ph.getCompCopy().getCompCode()).addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
                param.params = requestParam;
                param.textField = textField;
                param.requestCode = requestCode;
                param.uiTitle = uiTitle;
                param.url = ServerConfig.getInstance().getFullRootUrl() + mNetUrl;
                return param;
            }

            @Override
            public void handleResult(int requestCode, int resultCode, Intent data) {
                // The read-only view ignores selection results.
                if (ui instanceof LendDtlView) return;
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Created on demand so that a selection made before any bill was loaded
                        // still has an object to write into.
                        if (null == mLendDtlInfo) mLendDtlInfo = new LendDtlInfo();
                        String result = data.getStringExtra("result_extra");
                        JSONObject jo = null;
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                jo = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A missing or malformed result_extra leaves the bill unchanged and shows
                        // an error toast.
                        if (null == jo) {
                            mUiView.showToast("选值错误");
                            break;
                        }

                        final LendDtlEdit uiView = (LendDtlEdit) ui;

                        // The display name falls back to "无名称", and keys falls back to an empty
                        // string through optString.
                        String uiValue = jo.optString("value", "无名称");
                        String code = jo.optString("keys");
                        switch (requestCode) {
                            case 1:
                                // Request code 1 only writes when the code or the name actually
                                // changed, and it passes the name as both arguments.
                                if (!code.equals(mLendDtlInfo.countMod) || !uiValue.equals(mLendDtlInfo.countModName)) {
                                    mLendDtlInfo.countMod = code;
                                    mLendDtlInfo.countModName = uiValue;

                                    uiView.setCountMod(uiValue, uiValue);
                                }
                                break;
                            case 2:
                                mLendDtlInfo.payTypeCode = code;
                                mLendDtlInfo.payTypeName = uiValue;

                                uiView.setLendType(uiValue, code);
                                break;
                            case 3:
                                mLendDtlInfo.moduleType = code;
                                mLendDtlInfo.moduleName = uiValue;

                                uiView.setModuleType(uiValue, code);
                                break;
                            case 4:
                                mLendDtlInfo.empCode = code;
                                mLendDtlInfo.empName = uiValue;

                                uiView.setAgent(uiValue, code);
                                break;
                            case 5:
                                mLendDtlInfo.deptCode = code;
                                mLendDtlInfo.deptName = uiValue;

                                uiView.setReturnDept(uiValue, code);
                                break;
                            case 6:
                                mLendDtlInfo.projCode = code;
                                mLendDtlInfo.projBudgName = uiValue;

                                uiView.setProjCode(uiValue, code);
                                break;
                        }
                        break;
                }
            }

            @Override
            public LendDtlInfo getLendDtlInfo() {
                // Creates an empty bill on first access, so callers never receive null from this
                // method.
                if (null == mLendDtlInfo) mLendDtlInfo = new LendDtlInfo();

                return mLendDtlInfo;
            }

            @Override
            public void onAddClick() {
                // A row can only be added after a department is chosen. The current project name
                // and note are copied into the bill so the sub screen sees them, and position -1
                // makes onSubSave append the new row.
                if (null == mLendDtlInfo || TextUtils.isEmpty(mLendDtlInfo.deptCode)) {
                    mUiView.showToast("请先选择归口科室");
                } else {
                    LendDtlEdit uiView = (LendDtlEdit) ui;
                    mLendDtlInfo.projName = uiView.getProjName();
                    mLendDtlInfo.billNote = uiView.getBillNote();

                    getDisplay().launchLendDtlSubActivity(2, mLendDtlInfo, -1);
                }
            }

            @Override
            public void save(final String taskUUID, final boolean isConfirm) {
                if (mLendDtlInfo == null) {
                    mUiView.showToast("请先选择归口科室");
                    return;
                }
                // The read-only form never saves. The null check above comes first, so even this
                // form shows the department toast when no bill exists.
                if (ui instanceof LendDtlView) return;

                final LendDtlEdit uiView = (LendDtlEdit) ui;
                // save information
                mLendDtlInfo.projName = uiView.getProjBudgName();
                mLendDtlInfo.billNote = uiView.getBillNote();
                mLendDtlInfo.payTypeCode = payTypeCode;

                // Optional codes and the note are normalised to empty strings, while the
                // department, the project name and at least one detail row are required before
                // anything is sent.
                if (TextUtils.isEmpty(mLendDtlInfo.empCode))
                    mLendDtlInfo.empCode = "";
                if (TextUtils.isEmpty(mLendDtlInfo.deptCode)) {
                    mUiView.showToast("请选择归口科室");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlInfo.projName)) {
                    mUiView.showToast("请填写项目名称");
                    return;
                }
                if (TextUtils.isEmpty(mLendDtlInfo.projCode))
                    mLendDtlInfo.projCode = "";
                if (TextUtils.isEmpty(mLendDtlInfo.billNote))
                    mLendDtlInfo.billNote = "";
                // 判断列表数据是否有效
                if (null == mLendDtlInfo.details || mLendDtlInfo.details.size() == 0) {
                    mUiView.showToast("借款明细不能为空");
                    return;
                }
                //开启dialog
                uiView.showSaveDialog(true);

                LendDtlInfo info = null;
                // When deletions are pending, a clone is given a fresh list of the visible rows
                // followed by the deleted ones, so mLendDtlInfo keeps only the visible rows; 2
                // kept and 1 deleted rows send 3 rows. With no deletions, the live object itself
                // is sent.
                if (mDeleteList != null && mDeleteList.size() > 0) {
                    try {
                        info = mLendDtlInfo.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    if (info == null) return;
                    info.details = new ArrayList<>();
                    info.details.addAll(mLendDtlInfo.details);
                    info.details.addAll(mDeleteList);
                } else {
                    info = mLendDtlInfo;
                }

                // "不限制" in remainExpenseTimes is sent as "0". With no pending deletions this
                // rewrite changes the live rows in place.
                for (int i = 0; i < info.details.size(); i++) {
                    if ("不限制".equals(info.details.get(i).remainExpenseTimes)) {
                        info.details.get(i).remainExpenseTimes = "0";
                    }
                }

                mWebApi.saveLend(info, taskUUID, new HttpRequestCallback<Response<String>>() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Status 10009 closes the save dialog and passes the server message and
                        // isConfirm to showIsSubmitDialog, leaving the next step to that dialog.
                        if (response.status == 10009) {
                            uiView.showSaveDialog(false);
                            uiView.showIsSubmitDialog(response.message, isConfirm);
                        } else if (response.status == 0) {
                            // Once the save succeeds, the flagged rows have been sent, so the
                            // pending list is emptied.
                            if (null != mDeleteList) {
                                mDeleteList.clear();
                            }
                            // With isConfirm set, appId is read from the result JSON and submit
                            // runs next, keeping the save dialog open until the submit finishes.
                            // Otherwise the list screen is notified and the screen closes.
                            if (isConfirm) {
                                if (!TextUtils.isEmpty(response.result)) {
                                    try {
                                        JSONObject jo = new JSONObject(response.result);
                                        mLendDtlInfo.appId = jo.optInt("appId");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                submit();
                            } else {
                                FinanceApplication.getEventBus().post(new Event.OnLendListChange());
                                uiView.showSaveDialog(false);
                                getDisplay().backspace();
                            }
                        } else {
                            uiView.showSaveDialog(false);
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable error) {
                        super.onFailure(code, message, error);
                        uiView.showSaveDialog(false);
                        mUiView.showProgress(false, null);
                        mUiView.showToast(message);
                    }
                });
            }

            @Override
            public void submit() {
                // Submits using the appId taken from the last confirmed save response.
                mWebApi.submitLend(String.valueOf(mLendDtlInfo.appId), new HttpRequestCallback<Response<String>>() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        ((LendDtlEdit) ui).showSaveDialog(false);

                        // Success notifies the bill list and leaves the screen; any other status
                        // keeps the screen and shows the message.
                        if (response.status == 0) {
                            FinanceApplication.getEventBus().post(new Event.OnLendListChange());

                            getDisplay().backspace();
                        } else {
                            ui.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable error) {
                        super.onFailure(code, message, error);
                        ((LendDtlEdit) ui).showSaveDialog(false);
                        mUiView.showProgress(false, null);
                        mUiView.showToast(message);
                    }
                });
            }

            @Override
            public void agreeOrReject(TodoCheck todoCheck, String flag, String msg) {
                // Approves or rejects through isAgreeBill, showing progress from onPreExecute.
                // Success toasts, posts CheckStatusChangeEvent and goes back; a non-zero status
                // shows an alert through the LendDtlView cast.
                mWebApi.isAgreeBill(todoCheck, flag, msg, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在提交");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.status == 0) {
                            mUiView.showToast("审批成功");
                            FinanceApplication.getEventBus().post(new Event.CheckStatusChangeEvent());

                            getDisplay().backspace();
                        } else {
                            ((LendDtlView) ui).showAlert(response.message);
                        }
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable error) {
                        super.onFailure(code, message, error);
                        mUiView.showProgress(false, null);
                        mUiView.showToast(message);
                    }
                });
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The API client and preferences are created here, and onSuspended nulls them, so
        // callbacks only work between these two calls.
        mWebApi = new WebApi();
        ph = PreferenceHelper.getInstance();

        FinanceApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Clearing the state keeps the next screen that uses the shared instance from seeing this
        // bill or its pending deletions.
        mWebApi = null;
        ph = null;
        mLendDtlInfo = null;
        mDeleteList = null;

        try {
            // Otto throws IllegalArgumentException when the subscriber is not registered, so that
            // case is caught here.
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUiTitle(LendDtlUi ui) {
        return "借款详情";
    }

    /**
     * 明细保存后通知刷新
     */
    @Subscribe
    public void onSubSave(Event.OnLendSubSave event) {
        // mLendDtlInfo must already exist when a sub save event arrives, since only its detail
        // list is created here.
        if (null == mLendDtlInfo.details) mLendDtlInfo.details = new ArrayList<>();

        // Replacing the first row with a different typeCode drops every row after it. For example,
        // with 3 rows and a new type at position 0, rows 2 and 3 are removed before row 0 is
        // replaced. This step reads row 0, so the list must not be empty when position is 0.
        if (event.position == 0 && !event.info.typeCode.equals(mLendDtlInfo.details.get(0).typeCode)) {
            for (int i = mLendDtlInfo.details.size() - 1; i >= 1; i--) {
                mLendDtlInfo.details.remove(i);
            }
        }

        // A position of 0 or more replaces that row in place, and -1, as sent by onAddClick,
        // appends a new row.
        if (event.position > -1) {
            mLendDtlInfo.details.remove(event.position);
            mLendDtlInfo.details.add(event.position, event.info);
        } else {
            mLendDtlInfo.details.add(event.info);
        }
        // Only the editor refreshes its list and fields; the read-only view is not updated by sub
        // saves.
        if (mUiView instanceof LendDtlEdit) {
            ((LendDtlEdit)mUiView).updateList(mLendDtlInfo);
            mUiView.updateView(mLendDtlInfo);
        }
    }

    /**
     * Shared contract for both forms: supplies the bill id and operation type on attach and
     * receives the loaded bill.
     */
    public interface LendDtlUi extends Controller.Ui<LendDtlCallback> {

        void updateView(LendDtlInfo jo);

        int getOperType();

        String getBillId();
    }

    /**
     * The editable form: it receives selection results through the setters and supplies the typed
     * text and the pay type used by save.
     */
    public interface LendDtlEdit extends LendDtlUi {
        void updateList(LendDtlInfo info);

        void setCountMod(String linkText, String value);

        void setAgent(String uiValue, String code);

        void setLendType(String uiValue, String code);

        void setReturnDept(String uiValue, String code);

        void setProjCode(String uiValue, String code);

        void setModuleType(String uiValue, String code);

        String getProjBudgName();

        String getProjName();

        String getPayTypeCodeParam();

        String getBillNote();

        void showSaveDialog(Boolean isShow);

        void showIsSubmitDialog(String message, boolean isConfirm);
    }

    /**
     * The read-only approval form, which receives rejection messages through showAlert.
     */
    public interface LendDtlView extends LendDtlUi {
        TodoCheck getTodoCheck();

        void showAlert(String msg);
    }

    /**
     * Also serves as the list adapter's row click and delete listener, so the UI can hand it
     * straight to the adapter.
     */
    public interface LendDtlCallback extends LendDtlListAdapter.OnItemDeleteClickListener, ClickRecyclerViewAdapter.OnItemClickListener {
        LendDtlInfo getLendDtlInfo();

        CommonSelectionParam obtainParamsBy(int viewId);

        void handleResult(int requestCode, int resultCode, Intent data);

        void onAddClick();

        /**
         * The first argument is forwarded to saveLend as the task UUID.
         */
        void save(String note, boolean isConfirm);

        void submit();

        void agreeOrReject(TodoCheck todoCheck, String flag, String msg);
    }
}
