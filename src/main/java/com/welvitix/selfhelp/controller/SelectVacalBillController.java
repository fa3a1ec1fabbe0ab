/*
 * Lists the user's leave requests so that one can be picked. Data loads as soon as the controller
 * attaches and again on each refresh, and the list is kept in mDataList. Tapping a row hands that
 * entry back through returnResult and then steps back from the screen. mWebapi is created in
 * onAttached and cleared in onSuspended, so loads work only while the controller is attached.
 */
package com.welvitix.selfhelp.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.bean.SelectVacalBean;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;

/**
 * 选择请假单
 */
public class SelectVacalBillController extends ModuleController<SelectVacalBillController.SelectVacalBillUi, SelectVacalBillController.SelectVacalBillCallback> {

	private WebApi mWebapi;
	/**
	 * Replaced only on a zero status, so click positions index into the last list given to
	 * updateData. It is null until the first such load.
	 */
	private ArrayList<SelectVacalBean> mDataList; //展示的数据list

	public static SelectVacalBillController getInstance(){
		return new SelectVacalBillController();
	}

	@Override
	protected void onAttached() {
		super.onAttached();
		mWebapi = new WebApi();
		loadData();
	}

	@Override
	protected void onSuspended() {
		super.onSuspended();
		mWebapi = null;
	}

	@Override
	protected SelectVacalBillCallback createUiCallback(SelectVacalBillUi selectVacalBillUi) {
		return new SelectVacalBillCallback() {
			@Override
			public void refresh() {
				loadData();
			}

			@Override
			public void onItemClickListener(View v, int position) {
				// The chosen entry is handed back before backspace, so the caller receives the
				// result as this screen closes.
				mUiView.returnResult(mDataList.get(position));
				getDisplay().backspace();
			}
		};
	}


	/**
	 *  网络请求获取数据
	 */
	private void loadData() {
		// Loading is shown from onPreExecute; the success and failure paths here do not hide it
		// themselves.
		mWebapi.queryVacalList(new HttpRequestCallback<Response<ArrayList<SelectVacalBean>>>(){
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				mUiView.showLoading();
			}

			@Override
			public void onSuccess(Response<ArrayList<SelectVacalBean>> response) {
				// On a non-zero status the previous list stays and only the server message is
				// shown.
				if(response.status == 0){
					mDataList = response.result;
					mUiView.updateData(mDataList);
				}else{
					mUiView.showToast(response.message);
				}
			}

			@Override
			public void onFailure(int statusCode, String message, Throwable e) {
				super.onFailure(statusCode, message, e);
				mUiView.showToast(message);
			}
		});
	}

	@Override
	protected String getUiTitle(SelectVacalBillUi selectVacalBillUi) {
		return "对应请假单";
	}

	public interface SelectVacalBillUi extends Controller.Ui<SelectVacalBillCallback> {
		void updateData(ArrayList<SelectVacalBean> result);

		void returnResult(SelectVacalBean result);

		void showLoading();
	}

	/**
	 * Because it extends the adapter's click listener, this callback can serve directly as the
	 * list's item click handler.
	 */
	public interface SelectVacalBillCallback extends ClickRecyclerViewAdapter.OnItemClickListener{
		void refresh();

		@Override
		void onItemClickListener(View v, int position);
	}
}
