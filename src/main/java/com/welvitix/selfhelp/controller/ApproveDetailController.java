/*
 * Backs the detail screen for one AttendanceBean supplied by the UI. On attach it loads the
 * backout list when the bean's type is atte_reset_vacation. Unless billState is "80", it also asks
 * the server whether the workflow may be retracted, and that answer decides whether the retract
 * control is shown. The callback's retractWorkflow sends applyId and billTypeCode, then closes the
 * screen on success. WebApi is created in onInited and cleared in onSuspended, so the requests in
 * onAttached depend on onInited having run first.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.bean.BackoutBean;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDetailController extends ModuleController<ApproveDetailController.ApproveDetailUi, ApproveDetailController.ApproveDetailCallback> {
    /**
     * Non-null only between onInited and onSuspended.
     */
    private WebApi mWebApi;
    private static ApproveDetailController instance;

    private ApproveDetailController() {
    }

    public interface ApproveDetailUi extends Controller.Ui<ApproveDetailCallback> {
        AttendanceBean getAttendanceBean();
        void updateBackoutList(List<BackoutBean> backoutList);
        void showRevert(boolean showFlag);
    }

    public static ApproveDetailController getInstance() {
        return new ApproveDetailController();
    }

    public interface ApproveDetailCallback {
        void retractWorkflow();
    }

    @Override
    protected String getUiTitle(ApproveDetailUi ui) {
        // Uses the bean's itemName as the title, falling back to a fixed title when it is empty.
        return StringUtils.isEmpty(mUiView.getAttendanceBean().itemName) ? "我的申请详情" : mUiView.getAttendanceBean().itemName;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        AttendanceBean attendanceBean = mUiView.getAttendanceBean();
        if ("atte_reset_vacation".equals(attendanceBean.type)) {     //销假
            // The returned rows go to updateBackoutList; an empty or null result shows a toast
            // instead.
            mWebApi.loadBackoutList(attendanceBean.applyId, new HttpRequestCallback<Response<List<BackoutBean>>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    mUiView.showProgress(true, "获取销假明细");
                }

                @Override
                public void onSuccess(Response<List<BackoutBean>> response) {
                    if (response.status == 0) {
                        if (response.result != null && response.result.size() > 0) {
                            mUiView.updateBackoutList(response.result);
                        } else {
                            mUiView.showToast("无销假信息明细");
                        }
                    } else {
                        mUiView.showToast(response.message);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mUiView.showProgress(false, "获取销假明细");
                }
            });
        }
        // A billState of "80" hides the retract option without any request; any other state lets
        // the server decide.
        if (attendanceBean == null || !"80".equals(attendanceBean.billState)) {
            mWebApi.checFlowkIfEdit(attendanceBean, new HttpRequestCallback<Response<String>>() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.status == 0){
                        // showFlag defaults to true, so a JSON object without that key still shows
                        // the retract option; a result that throws JSONException leaves the UI
                        // unchanged.
                        boolean showFlag = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response.result);
                            if (jsonObject.has("showFlag")) {
                                showFlag = jsonObject.optBoolean("showFlag");
                            }
                            mUiView.showRevert(showFlag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            mUiView.showRevert(false);
        }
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
    protected ApproveDetailCallback createUiCallback(final ApproveDetailUi ui) {
        return new ApproveDetailCallback() {

            @Override
            public void retractWorkflow() {
                AttendanceBean attendanceBean = mUiView.getAttendanceBean();

                // A missing bean fails at once with a toast and sends no request.
                if(attendanceBean == null){
                    mUiView.showToast("撤回失败");
                    return;
                }

                mWebApi.retractWorkflow(attendanceBean.applyId,attendanceBean.billTypeCode, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true,"正在撤回");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The hud is hidden here and in onFailure, because this callback does not
                        // override onFinish.
                        mUiView.showProgress(false,null);
                        if (response.status == 0){
                            mUiView.showToast("撤回成功");
                            // A successful retract closes the detail screen; a non-zero status
                            // keeps it open and shows the server's message.
                            getDisplay().backspace();
                        }else {
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Throwable exception) {
                        super.onFailure(errorCode, msg, exception);
                        mUiView.showProgress(false,null);
                    }
                });
            }
        };
    }
}
