/*
 * Shows a list of JSON items loaded from a URL passed in the fragment arguments, and lets the user
 * narrow it with a search box. When an item is chosen, it returns a result string to the calling
 * activity. The controller reaches the fragment through the SelectionUi methods: it reads the
 * request URL, parameters and title, then pushes data or state changes, which a SwitcherHelper
 * turns into the list, loading, no-network or empty view. onInitView must run before setCallback,
 * because the adapter that receives the click listener is created there.
 */
package com.welvitix.finance.fragment;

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
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.CommonSelectionAdapter;
import com.welvitix.finance.controller.CommonSelectionController;
import com.welvitix.finance.view.SimpleItemDecoration;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionFragment extends BaseFragment<CommonSelectionController.SelectionUi>
        implements CommonSelectionController.SelectionUi {

    CommonSelectionAdapter mAdapter;

    private SwitcherHelper mSwitcherHelper;
    RecyclerView mRecyclerView;
    private CommonSelectionController.SelectionCallback mCallback;
    private SearchView searchView;

    @Override
    public void setCallback(CommonSelectionController.SelectionCallback callback) {
        // Must follow onInitView, since mAdapter is null until then; the same callback serves both
        // item clicks and empty-view reloads.
        mCallback = callback;
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    public String getRequestUrlParam(RequestParam param) {
        // With no arguments the URL comes back as an empty string and param is left unchanged.
        Bundle bundle = getArguments();
        String reqUrl = "";
        if (bundle != null) {
            reqUrl = bundle.getString("req_url", "");
            Object tmpObj = bundle.getSerializable("req_param");
            if (tmpObj != null) {
                // The req_param value is cast to a raw ArrayList and handed to the request as its
                // parameter list.
                ArrayList list = (ArrayList) tmpObj;
                param.setParams(list);
            }
        }
        return reqUrl;
    }

    @Override
    public String getUiTitleParam() {
        String titleParam = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Returns null when there are no arguments or no ui_title entry.
            titleParam = bundle.getString("ui_title", null);
        }
        return titleParam;
    }

    protected String getTextFieldParam() {
        String textFiledParam = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Returns null when there are no arguments or no field_text entry; the value is passed
            // to the adapter when it is created.
            textFiledParam = bundle.getString("field_text");
        }
        return textFiledParam;
    }

    @Override
    public void refresh(List<JSONObject> list) {
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void response(String result) {
        // Hands the result back under the result_extra key with RESULT_OK and closes the host
        // activity, so this is the last call on a successful selection.
        Intent intent=new Intent();
        intent.putExtra("result_extra",result);
        mActivity.setResult(Activity.RESULT_OK,intent);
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
    protected int getLayoutId() {
        return R.layout.common_recycleview;
    }

    @Override
    protected void onInitView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycleview);
        // Needed so that onCreateOptionsMenu is called and the search action appears.
        setHasOptionsMenu(true);
        mAdapter = new CommonSelectionAdapter(view.getContext(), getTextFieldParam());

        mRecyclerView.setHasFixedSize(true);


        // Both leading spacing arguments use the same item_text_marginBottom dimension, truncated
        // to int; the last two are zero.
        SimpleItemDecoration sid = new SimpleItemDecoration((int) mActivity.getResources().getDimension(R.dimen.item_text_marginBottom)
                , (int)mActivity.getResources().getDimension(R.dimen.item_text_marginBottom), 0, 0);
        mRecyclerView.addItemDecoration(sid);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Called last because the builder takes the RecyclerView and adapter that were set up
        // above.
        createSwitchHelper();
    }

    /**
     * 初始化SwitchHelper
     */
    private void createSwitchHelper() {
        mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads through the callback, so tapping the empty view only works after
                        // setCallback.
                        mCallback.refresh();
                    }
                })
                .create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oes_menu_common_selection, menu);
        MenuItem item = menu.findItem(R.id.search);
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("请输入关键字");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and text changes run the same filter, so the list narrows as the user
                // types; returning true marks the event as handled.
                mAdapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }
}
