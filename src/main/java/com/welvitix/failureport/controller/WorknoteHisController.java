/*
 * Loads an engineer's work-order history for a date range and order number and shows it as a list.
 * The last successful result is cached in mWorkerDataList and reused until a pull refresh or
 * suspension. The web API exists only between onInited and onSuspended. Tapping an item opens the
 * detail activity for that row's woHId.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.WorknoteDetailActivity;
import com.welvitix.failureport.bean.HisWorknote;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class WorknoteHisController extends ModuleController<WorknoteHisController.WorknoteHisUi, WorknoteHisController.WorknoteHisCallback> {

	private IWebApi mWebApi;

	public static WorknoteHisController getInstance() {
		return new WorknoteHisController();
	}

	private WorknoteHisController() {

	}

	

	@Override
	protected void onInited() {
		super.onInited();
		// Bound to the platform type of the current login when the controller is initialised.
		mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
	}

	@Override
	protected void onSuspended() {
		super.onSuspended();
		// Suspension drops both the API and the cached list, so the next load request after
		// re-initialisation goes to the server.
		mWebApi = null;
		if (mWorkerDataList != null) {
			mWorkerDataList.clear();
			mWorkerDataList = null;
		}
	}

	private List<HisWorknote> mWorkerDataList;

	@Override
	protected WorknoteHisCallback createUiCallback(final WorknoteHisUi ui) {
		return new WorknoteHisCallback() {
			@Override
			public void onItemClickListener(View view, int position) {
				// position indexes mWorkerDataList, which holds the same list last passed to
				// refresh; the final argument 1 is passed to launch as it stands.
				WorknoteDetailActivity.launch(getDisplay().mActivity, mWorkerDataList.get(position).woHId, 1);
			}

			@Override
			public void cancelLoadWorkenoteHisData() {
				mUiView.showProgress(false, null);
				mUiView.dismissRefresh();
			}

			@Override
			public void loadWorknoteHisData(String startDate, String endDate, String woNum, boolean isPullRefresh) {
				// Skips the request when a non-empty list is cached, unless this is a pull
				// refresh; e.g. reopening with three cached rows does nothing, while a pull always
				// reloads.
				if (mWorkerDataList == null || mWorkerDataList.size() == 0 || isPullRefresh) {
					if (UIHelper.isNetworkOk()) {
						loadHisData(startDate, endDate, woNum, isPullRefresh);
					} else {
						mUiView.showNoNetWork();
						mUiView.dismissRefresh();
					}
				}
			}
		};
	}

	private void loadHisData(String startDate, String endDate, String woNum, final boolean isPullRefresh) {
		// Besides the user's filters, the query sends the current account, the stored company code
		// and the fixed role string "engineer".
		mWebApi.loadHistory(startDate, endDate, woNum, FailureportApplication.getInstance().getAccount(),
				PreferenceHelper.getInstance().getCompCopy().getCompCode(),
				"engineer", new HttpRequestCallback<Response<List<HisWorknote>>>() {
					@Override
					public void onPreExecute() {
						super.onPreExecute();
						// A pull refresh already shows its own indicator, so the loading view is
						// shown only for ordinary loads.
						if (!isPullRefresh) {
							mUiView.showLoading();
						}
					}

					@Override
					public void onSuccess(Response<List<HisWorknote>> r) {
						mUiView.dismissRefresh();
						if (r.status == 0) {
							// A successful reply replaces the cached list entirely; an error
							// status keeps the previous list.
							mWorkerDataList = r.result;
							mUiView.refresh(r.result);
						} else {
							mUiView.showError(r.message);
						}
					}

					@Override
					public void onFailure(int code, String result, Throwable throwable) {
						super.onFailure(code, result, throwable);
						mUiView.showError(result);
						mUiView.dismissRefresh();
					}
				});
	}

	@Override
	protected String getUiTitle(WorknoteHisUi ui) {
		return "历史记录";
	}


	

	public interface WorknoteHisUi extends MUi<WorknoteHisCallback> {
		void refresh(List<HisWorknote> r);

		void showLoading();

		void showNoNetWork();

		void dismissRefresh();
	}

	/**
	 * Extends the adapter's item-click listener so the same object also receives row taps.
	 */
	public interface WorknoteHisCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
		void loadWorknoteHisData(String startDate, String endDate, String woNum, boolean isPullRefresh);

		void cancelLoadWorkenoteHisData();
	}
}
