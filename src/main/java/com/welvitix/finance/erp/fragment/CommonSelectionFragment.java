/*
 * A searchable selection list whose request URL, request parameters, title and displayed text
 * field all come from the fragment's arguments bundle. The controller reads these through the
 * SelectionUi getters, then drives the screen through refresh, showLoading and showNoNetwork.
 * Those calls switch a SwitcherHelper between loading, no-network, empty and data views. Typing in
 * the toolbar search view filters the adapter, item clicks go to the callback, and response hands
 * the chosen JSON string back to the calling activity and closes it.
 */
package com.welvitix.finance.erp.fragment;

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
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.adapter.CommonSelectionAdapter;
import com.welvitix.finance.erp.controller.CommonSelectionController;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionFragment extends BaseFragment<CommonSelectionController.SelectionUi> implements CommonSelectionController.SelectionUi {
  private CommonSelectionController.SelectionCallback mCallback;
  private SwitcherHelper mSwitcherHelper;
  RecyclerView mRecyclerView;

  CommonSelectionAdapter mAdapter;
  private SearchView searchView;

  /**
   * Reads "req_url" and, if present, "req_param" from the arguments. The parameters are written
   * into the passed-in requestParam as a side effect. An empty string is returned when there are
   * no arguments or no URL.
   */
  @Override public String getRequestUrlParam(RequestParam requestParam) {
    Bundle bundle = getArguments();
    String requestUrl = "";
    if (bundle != null) {
      requestUrl = bundle.getString("req_url", "");
      Serializable param = bundle.getSerializable("req_param");
      if (param != null) {
        // Raw cast: the stored Serializable must be an ArrayList, or a ClassCastException is
        // thrown here.
        requestParam.setParams((ArrayList) param);
      }
    }
    return requestUrl;
  }

  /**
   * Returns null when there are no arguments or no "ui_title" entry.
   */
  @Override public String getUiTitleParam() {
    Bundle bundle = getArguments();
    String title = null;
    if (bundle != null) {
      title = bundle.getString("ui_title", null);
    }
    return title;
  }

  /**
   * Name of the JSON field the adapter displays for each row; null when the arguments or the
   * "field_text" entry are missing.
   */
  protected String getTextFieldParam() {
    Bundle bundle = getArguments();
    String textField = null;
    if (bundle != null) {
      textField = bundle.getString("field_text");
    }
    return textField;
  }

  @Override public void refresh(List<JSONObject> data) {
    mSwitcherHelper.updateData(data);
  }

  /**
   * Returns the result under "result_extra" with RESULT_OK, then finishes the host activity, so
   * nothing on this screen should run after it.
   */
  @Override public void response(String toJSONString) {
    Intent intent = new Intent();
    intent.putExtra("result_extra", toJSONString);
    mActivity.setResult(Activity.RESULT_OK, intent);
    mActivity.finish();
  }

  @Override public void showLoading() {
    this.mSwitcherHelper.showLoading();
  }

  @Override public void showNoNetwork() {
    this.mSwitcherHelper.showNoNetwork();
  }

  @Override protected void onInitView(View view) {
    mRecyclerView = view.findViewById(R.id.common_recycleview);
    setHasOptionsMenu(true);
    // The adapter is created here, so onInitView must run before setCallback, which attaches the
    // click listener to it.
    mAdapter = new CommonSelectionAdapter(view.getContext(), getTextFieldParam());
    mRecyclerView.setHasFixedSize(true);
    // The item_text_marginBottom dimension is used for the first two spacing values, and zero for
    // the last two.
    mRecyclerView.addItemDecoration(new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom),
        (int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom), 0, 0));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    mRecyclerView.setAdapter(mAdapter);

    // Built only after the recycler view and adapter exist, because the builder wraps both of
    // them.
    this.createSwitchHelper();
  }

  private void createSwitchHelper() {
    this.mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
        .setLoading(R.layout.view_loading)
        .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
        .setDataAdatper(this.mAdapter)
        .setEmpty(R.layout.view_empty, v -> mCallback.refresh())
        .create();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.menu_common_selection, menu);
    MenuItem search = menu.findItem(R.id.search);
    searchView = (SearchView) search.getActionView();
    searchView.setQueryHint("请输入关键字");
    // Both submitting and each text change run the adapter's filter on the current query, so the
    // list narrows as the user types. Returning true marks the event as handled.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String s) {
        mAdapter.getFilter().filter(s);
        return true;
      }

      @Override public boolean onQueryTextChange(String s) {
        // 输入改变的时候，开始过滤
        mAdapter.getFilter().filter(s);
        return true;
      }
    });
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_common_recycleview;
  }

  /**
   * Keeps the callback for the empty-view retry and also registers it as the adapter's item click
   * listener. mAdapter must already exist.
   */
  @Override public void setCallback(CommonSelectionController.SelectionCallback mCallback) {
    this.mCallback = mCallback;
    mAdapter.setItemClickListener(mCallback);
  }
}
