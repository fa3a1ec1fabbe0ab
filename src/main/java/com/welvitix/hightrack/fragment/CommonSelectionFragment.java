/*
 * Generic list picker whose request URL, request params and display field all come from fragment
 * arguments. The controller reads the URL through getRequestUrlParam and pushes rows through
 * refresh. Those rows go to a SwitcherHelper that switches between loading, empty, no-network and
 * data views. A chosen value comes back through response, which returns it to the caller as
 * "result_extra" and closes the activity. A toolbar SearchView filters the adapter as the user
 * types.
 */
package com.welvitix.hightrack.fragment;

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
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.CommonSelectionAdapter;
import com.welvitix.hightrack.controller.CommonSelectionController;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionFragment extends BaseFragment<CommonSelectionController.SelectionUi> implements
    CommonSelectionController.SelectionUi {

  private SwitcherHelper mSwitcherHelper;
  CommonSelectionAdapter mAdapter;
  RecyclerView mRecyclerView;

  private CommonSelectionController.SelectionCallback mCallback;
  private SearchView searchView;

  @Override
  public void setCallback(CommonSelectionController.SelectionCallback callback) {
    this.mCallback = callback;
    // This dereferences mAdapter, so onInitView must have run before the controller sets the
    // callback.
    mAdapter.setItemClickListener(callback);
  }

  @Override
  public String getRequestUrlParam(RequestParam param) {
    Bundle bundle = getArguments();
    // With no arguments the URL is "" and param is left untouched. A missing "req_param" also
    // leaves param as it was.
    if (bundle == null) {
      return "";
    }
    String reqUrl = bundle.getString("req_url", "");
    ArrayList reqParams = (ArrayList)bundle.getSerializable("req_param");
    if (reqParams != null) {
      param.setParams(reqParams);
    }
    return reqUrl;
  }

  protected String getTextFieldParam() {
    Bundle bundle = getArguments();
    // Returns null when there are no arguments or no "field_text" key, and the adapter receives
    // that value as is.
    if (bundle == null) {
      return null;
    }
    return bundle.getString("field_text");
  }

  @Override
  public void refresh(List<JSONObject> list) {
    mSwitcherHelper.updateData(list);
  }

  @Override
  public void response(String result) {
    Intent intent = new Intent();
    intent.putExtra("result_extra", result);
    // RESULT_OK is set before finish so the caller receives the result.
    mActivity.setResult(Activity.RESULT_OK, intent);
    mActivity.finish();
  }

  @Override
  public void showNoNetwork() {
    mSwitcherHelper.showNoNetwork();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.common_recycleview;
  }

  @Override
  protected void onInitView(View rootView) {
    mRecyclerView = rootView.findViewById(R.id.common_recycleview);
    setHasOptionsMenu(true);

    mAdapter = new CommonSelectionAdapter(rootView.getContext(), getTextFieldParam());
    mRecyclerView.setHasFixedSize(true);

    mRecyclerView.addItemDecoration(new SimpleItemDecoration((int)mActivity.getResources().getDimension(R.dimen.item_list_divider_height), (int)mActivity.getResources().getDimension(R.dimen.item_list_divider_height), 0,0));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    mRecyclerView.setAdapter(mAdapter);

    // This has to run after the adapter is attached, because the helper wraps both mRecyclerView
    // and mAdapter.
    createSwitchHelper();
  }

  private void createSwitchHelper() {
    mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
      .setLoading(R.layout.view_loading)
      .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
      .setDataAdatper(mAdapter)
      .setEmpty(R.layout.view_empty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Tapping the empty view asks the controller to reload, which relies on setCallback
              // having run.
              mCallback.refresh();
            }
          }
      ).create();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_common_selection, menu);
    MenuItem searchItem = menu.findItem(R.id.search);
    searchView = (SearchView) searchItem.getActionView();
    searchView.setSubmitButtonEnabled(false);
    searchView.setQueryHint("请输入关键字");
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        // Submit and every text change both filter, and returning true marks the event as handled
        // here.
        mAdapter.getFilter().filter(s);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        mAdapter.getFilter().filter(s);
        return true;
      }
    });
    super.onCreateOptionsMenu(menu, inflater);
  }
}
