/*
 * Loads recipients from the server page by page, filtered by a key, and lets the user pick one,
 * which is passed back through the UI's redirect. pageIndex and mDataList are shared across loads.
 * A fresh load resets the page to 1 and clears the list on success, while load-more appends the
 * next page. An unfiltered load starts as soon as the controller is attached.
 */
package com.welvitix.materialrecycling.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.Constants;
import com.welvitix.materialrecycling.web.MRResponse;
import com.welvitix.materialrecycling.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class RecipientSelectController extends ModuleController<RecipientSelectController.RecipientSelectUi, RecipientSelectController.RecipientSelectCallback> {
	/**
	 * Recipients gathered across pages; it stays null until the first successful response.
	 */
	private List<Recipient> mDataList = null;
	private WebApi mWebApi;
	/**
	 * Next page to request. It is reset to 1 for fresh loads and incremented after each status-0
	 * response, even an empty one.
	 */
	private int pageIndex = 1;
	/**
	 * Also used to judge whether more pages exist: a page of exactly 50 suggests more.
	 */
	private int pageSize = 50;
	
	public static RecipientSelectController getInstance(){
		return new RecipientSelectController();
	}
	
	@Override
	protected void onAttached() {
		super.onAttached();
		mWebApi = new WebApi();
		// The initial load uses an empty key and no redirect, so a single recipient is still shown
		// as a list.
		loadCheckDataFromServer(false, false, "", false);
	}
	
	@Override
	protected RecipientSelectCallback createUiCallback(final RecipientSelectUi ui) {
		return new RecipientSelectCallback() {
			@Override
			public void onItemClickListener(View view, int position) {
				// Positions outside the loaded list are ignored.
				if(mDataList != null && position < mDataList.size()){
					ui.redirect(mDataList.get(position));
				}
			}

			@Override
			public void handleScanResult(String result) {
				// A scanned code is used as the search key with redirect on, so exactly one match
				// is picked at once. Unlike refreshData, no network check is made here.
				loadCheckDataFromServer(false, false, result, true);
			}
			
			@Override
			public void refreshData(boolean needProgress, boolean isLoadMore, String key) {
				if(UIHelper.isNetworkOk()){
					loadCheckDataFromServer(needProgress, isLoadMore, key, true);
				}else{
					mUiView.noNetwork();
					mUiView.dismissRefresh();
				}
			}
		};
	}
	
	private void loadCheckDataFromServer(boolean needProgress, final boolean isLoadMore, final String recipient, final boolean needRedirect) {
		// Load-more shows the footer's loading state and keeps the page. Otherwise a progress
		// dialog is shown and the page resets to 1.
		if(isLoadMore){
			mUiView.setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_LOADING);
		}else{
			mUiView.showProgress(true, "正在加载...");
			pageIndex = 1;
		}
		
		mWebApi.getRecipientList(recipient, pageIndex, pageSize, new HttpRequestCallback<MRResponse<List<Recipient>>>() {
				@Override
				public void onSuccess(MRResponse<List<Recipient>> response) {
					mUiView.dismissRefresh();
					if(response.status == 0){
						pageIndex ++;
						if(mDataList == null){
							mDataList = new ArrayList<>();
						}else{
							// The old entries are cleared only on a fresh load; load-more keeps
							// them and appends.
							if(!isLoadMore){
								mDataList.clear();
							}
						}
						
						if(response.result != null){
							mDataList.addAll(response.result);
						}
						
						// Redirects only when the whole accumulated list has exactly one entry.
						if(needRedirect && mDataList.size() == 1){
							mUiView.redirect(mDataList.get(0));
						}else{
							// For example, 50 results means more may follow, while 37 or none ends
							// paging.
							boolean hasMoreDate = response.result != null && response.result.size() == pageSize;
							mUiView.refresh(mDataList, hasMoreDate);
						}
					}else{
						mUiView.showToast(response.message);
					}
				}

				@Override
				public void onFailure(int status, String msg, Throwable e) {
					super.onFailure(status, msg, e);
					mUiView.dismissRefresh();
				}
			});
	}

	@Override
	protected String getUiTitle(RecipientSelectUi ui) {
		return "选择领用人";
	}
	
	public interface RecipientSelectUi extends Controller.Ui<RecipientSelectCallback> {
		void refresh(List<Recipient> mDataList, boolean hasMoreDate);

		void redirect(Recipient recipient);

		void setLoadMoreState(int loading);

		void noNetwork();

		void dismissRefresh();
	}
	
	public interface RecipientSelectCallback extends ClickRecyclerViewAdapter.OnItemClickListener{
		void refreshData(boolean requestData, boolean isLoadMore, String key);

		void handleScanResult(String result);
	}
}
