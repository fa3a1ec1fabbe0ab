/*
 * Handles freezing a work order. The chosen freeze type arrives as a JSON activity result, and
 * submit checks the type, a note and the order before sending the freeze request. The web API is
 * created in onAttached, so submit relies on the controller being attached. On success the screen
 * goes back and a WorkerListRefreshEvent is posted on the event bus so list screens can reload.
 */
package com.welvitix.failureport.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WorknoteFreezeController extends ModuleController<WorknoteFreezeController.WorknoteFreezeUi, WorknoteFreezeController.WorknoteFreezeCallback> {

	/**
	 * Both are set from the last accepted activity result; an empty value blocks submission.
	 */
	private String freezeTypeValue;
	private String freezeTypeName;
	public static WorknoteFreezeController getInstance() {
		return new WorknoteFreezeController();
	}

	private WebApi mWebApi;

	@Override
	protected void onAttached() {
		super.onAttached();
		mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
	}

	@Override
	protected WorknoteFreezeCallback createUiCallback(final WorknoteFreezeUi ui) {
		return new WorknoteFreezeCallback() {

			@Override
			public void submit(String freezeContent) {
				// Checks run in the order type, note, order, so only the first missing item is
				// reported.
				if(TextUtils.isEmpty(freezeTypeValue)){
					ui.showToast("请选择类型");
					return;
				}

				if(TextUtils.isEmpty(freezeContent)){
					ui.showToast("请填写备注");
					return;
				}

				Worknote worknote = ui.getWorknoteParam();
				if(worknote==null){
					ui.showToast("单据信息错误");
					return;
				}
				ui.showProgress(true, "正在提交...");
				mWebApi.freezeWorknote(worknote.woHId, freezeTypeValue, freezeContent, PreferenceHelper.getInstance().getLoginInfo().account, new HttpRequestCallback<Response<String>>(){
					@Override
					public void onSuccess(Response<String> r) {
						ui.showProgress(false,null);
						// Only status 0 counts as success; otherwise the server message is
						// appended to the failure toast.
						if(r.status == 0){
							ui.showToast("冻结成功");
							getDisplay().backspace();
							BaseApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
						}else{
							ui.showToast("冻结失败："+r.message);
						}
					}

					@Override
					public void onFailure(int code, String result, Throwable throwable) {
						super.onFailure(code, result, throwable);
						ui.showProgress(false,null);
						ui.showToast("冻结失败："+result);
					}
				});
			}

			@Override
			public void handleActivityResult(int requestCode, int resultCode, Intent data) {
				// Cancelled or failed selections leave the previously chosen type untouched.
				if (resultCode == Activity.RESULT_OK) {
					String result = data.getStringExtra("result_extra");
					JSONObject jsonObject = null;
					try {
						// An empty result and one that is not valid JSON both end as null, and the
						// user sees an error toast.
						jsonObject = (!TextUtils.isEmpty(result)) ? new JSONObject(result) : null;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(jsonObject == null) {
						ui.showToast("选值错误");
						return ;
					}
					// optString returns an empty string when codeValue is absent, which submit
					// then rejects; a missing codeName falls back to the default label.
					freezeTypeValue = jsonObject.optString("codeValue");
					freezeTypeName = jsonObject.optString("codeName","无名称");
					// request code 1: freeze type chosen
					switch (requestCode) {
						case 1:
							// The fields above are stored for any request code, but only code 1
							// updates the displayed type.
							ui.setFreezeType(freezeTypeValue,freezeTypeName);
							break;
					}
				}
			}
		};
	}

	@Override
	protected String getUiTitle(WorknoteFreezeUi ui) {
		return "工单冻结";
	}


	public interface WorknoteFreezeUi extends MUi<WorknoteFreezeCallback> {
		void setFreezeType(String freezeTypeValue, String freezeTypeName);

		Worknote getWorknoteParam();
	}

	public interface WorknoteFreezeCallback {
		void submit(String freezeContent);

		void handleActivityResult(int requestCode, int resultCode, Intent data);
	}
}
