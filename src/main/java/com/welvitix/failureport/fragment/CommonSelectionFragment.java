/*
 * Presents a searchable single-choice list and returns the chosen value to the caller. The request
 * URL, request parts, title and display field all come from fragment arguments. getRequestUrlParam
 * and getUiTitleParam expose those arguments, and loaded rows arrive through refresh while
 * progress and errors arrive through showLoading, showNoNetwork or showError. A submitted search
 * stores the keyword and asks the callback to refresh, and the keyword is written into the "data"
 * part whenever the request parameters are built again. Picking a row ends in response, which
 * finishes the activity with RESULT_OK.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.CommonSelectionAdapter;
import com.welvitix.failureport.controller.CommonSelectionController;
import com.welvitix.http.Part;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionFragment extends BaseFragment<CommonSelectionController.SelectionUi>
		implements CommonSelectionController.SelectionUi{
	RecyclerView mRecyclerView;

	CommonSelectionAdapter mAdapter;

	private CommonSelectionController.SelectionCallback mCallback;
	private SearchView searchView;
	private SwitcherHelper mSwitcherHelper;

	/**
	 * Holds the last submitted search keyword. It starts empty, so parameters built before any
	 * search get an empty queryKey.
	 */
	private String mQueryKey = "";

	/**
	 * Must run after onInitView, because it hands the callback straight to mAdapter, which is
	 * created there.
	 */
	@Override
	public void setCallback(CommonSelectionController.SelectionCallback callback) {
		this.mCallback = callback;
		mAdapter.setItemClickListener(mCallback);
	}

	/**
	 * Returns the "req_url" argument, or an empty string when there are no arguments. When
	 * "req_param" is present, it is cast to a list of Part, the current keyword is merged into it,
	 * and the list is set on rp. Without it, rp keeps its own params.
	 */
	@Override
	public String getRequestUrlParam(RequestParam rp) {
		String param = "";
		Bundle bundle = getArguments();
		if(bundle != null){
			param = bundle.getString("req_url", "");
			Serializable serial = bundle.getSerializable("req_param");
			if(serial != null){
				ArrayList<Part> params = (ArrayList<Part>) serial;
				updateQueryKeyInParams(params);
				rp.setParams(params);
			}
		}
		return param;
	}

	/**
	 * Only the first part keyed "data" is changed, and its value must be JSON object text. For
	 * example, {"type":2} with keyword "pump" becomes {"type":2,"queryKey":"pump"}. If the value
	 * cannot be parsed, the error is printed and the part stays as it was. No other part is
	 * touched.
	 */
	private void updateQueryKeyInParams(ArrayList<Part> parts){
		if(parts == null) return;
		for(Part part : parts){
			if("data".equals(part.getKey())){
				try {
					JSONObject jj = new JSONObject(part.getValue());
					jj.put("queryKey", mQueryKey == null ? "" : mQueryKey);
					part.setValue(jj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public String getUiTitleParam(){
		Bundle bundle = getArguments();
		if(bundle != null){
			String title = bundle.getString("ui_title", null);
			return title;
		}
		return null;
	}

	/**
	 * Returns the name of the JSON field the adapter shows for each row, or null when the
	 * arguments or the "field_text" key are missing.
	 */
	protected String getTextFieldParam(){
		String field = null;
		Bundle bundle = getArguments();
		if(bundle != null){
			field = bundle.getString("field_text");
		}
		return field;
	}

	@Override
	public void refresh(List<JSONObject> list) {
		mSwitcherHelper.updateData(list);
	}

	@Override
	public void response(String index) {
		Intent intent = new Intent();
		// The selected value is returned to the caller under "result_extra".
		intent.putExtra("result_extra", index);
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}

	@Override
	public void showLoading() {
		mSwitcherHelper.showLoading();
	}

	@Override
	public void showNoNetwork() {
		mSwitcherHelper.showNoNetwork();
	}

	@Override
	protected void onInitView(final View rootView) {
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.common_recycleview);
		setHasOptionsMenu(true);
		mAdapter = new CommonSelectionAdapter(rootView.getContext(), getTextFieldParam());
		mRecyclerView.setHasFixedSize(true);
		// Uses the item_text_marginBottom dimension for the first two spacing values and zero for
		// the other two.
		mRecyclerView.addItemDecoration(new SimpleItemDecoration((int)mActivity.getResources().getDimension(R.dimen.item_text_marginBottom),
				(int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom), 0, 0));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));  //设置RecyclerView的布局管理
		mRecyclerView.setAdapter(mAdapter);    //recyclerview设置adapter
		createSwitchHelper();
	}

	private void createSwitchHelper(){
		mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
				.setLoading(R.layout.view_loading)
				.setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
				.setDataAdatper(mAdapter)
				.setEmpty(R.layout.view_empty, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retrying from the empty view reloads with the current keyword, because
						// mQueryKey is kept.
						mCallback.refresh();
					}
				}).create();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.oes_menu_common_selection_failure, menu);
		MenuItem searchMenuItem = menu.findItem(R.id.search);
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setQueryHint("请输入关键字");
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// A null query is stored as empty, so the keyword merged into the parameters is
				// never null.
				mQueryKey = query == null ? "" : query;
				if(mCallback != null) mCallback.refresh();
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone does nothing; the list only reloads on submit.
				return true;
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_recycleview_failure;
	}

	@Override
	public void showError(String message) {
		ToastUtil.showToast(mActivity, message);
	}
}
