/*
 * Shows a searchable list of choices and returns the picked value to the calling activity. The
 * arguments give the request URL, request parameters, title and which JSON fields to display. The
 * controller reads these through the getters, loads the list and hands it to refresh. A tapped
 * item goes to the callback, and response then sets the result under "result_extra" and finishes
 * the activity. SwitcherHelper swaps the list for loading, no-network or empty views, and the
 * toolbar search filters the adapter locally.
 */
package com.welvitix.hr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.CommonSelectionAdapter;
import com.welvitix.hr.controller.CommonSelectionController;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionFragment extends BaseFragment<CommonSelectionController.SelectionUi> implements CommonSelectionController.SelectionUi {
    RecyclerView mRecyclerView;
    CommonSelectionAdapter mAdapter;
    private SearchView searchView;
    /**
     * Null until setCallback runs; the empty-view click handler dereferences it.
     */
    private CommonSelectionController.SelectionCallback mCallback;
    private SwitcherHelper mSwitcherHelper;

    @Override
    public void setCallback(CommonSelectionController.SelectionCallback selectionCallback) {
        mCallback = selectionCallback;
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    public String getRequestUrlParam(RequestParam requestParam) {
        Bundle bundle = getArguments();
        String url = "";
        if (bundle != null) {
            url = bundle.getString("req_url", "");
            Serializable serializable = bundle.getSerializable("req_param");
            if (serializable != null) {
                // Raw cast: the stored Serializable must be an ArrayList of whatever
                // RequestParam.setParams expects.
                requestParam.setParams((ArrayList) serializable);
            }

        }
        return url;
    }

    @Override
    public String getUiTitleParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null when there are no arguments or no title key.
            return bundle.getString("ui_title", null);
        }
        return null;
    }

    protected String getTextFieldParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("field_text");
        }
        return null;
    }

    protected String getTextFieldCode() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("adapter");
        }
        return null;
    }

    protected String getCodeTitle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("codeTitle");
        }
        return null;
    }

    protected String getValueTitle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("valueTitle");
        }
        return null;
    }

    /**
     * Bundle.getInt yields 0 for a missing key, the same value returned when there are no
     * arguments at all.
     */
    protected int getMode() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt("mode");
        }
        return 0;
    }

    @Override
    public void refresh(List<JSONObject> list) {
        mSwitcherHelper.updateData(list);
    }

    @Override
    public void response(String selectionValue) {
        Intent intent = new Intent();
        // "result_extra" is the key CertViewFragment.onActivityResult reads and parses as JSON.
        intent.putExtra("result_extra", selectionValue);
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
    protected int getLayoutId() {
        return R.layout.common_recycleview;
    }

    @Override
    protected void onInitView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycleview);

        // With no "adapter" argument, a single-field adapter shows only field_text; otherwise the
        // code field, both column titles and the mode are passed as well.
        if (StringUtils.isEmpty(getTextFieldCode())) {
            mAdapter = new CommonSelectionAdapter(view.getContext(), getTextFieldParam());
        } else {
            mAdapter = new CommonSelectionAdapter(view.getContext(), getTextFieldParam(), getTextFieldCode(), getCodeTitle(), getValueTitle(), getMode());
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_thin, R.color.list_bg_new));
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Built last because the helper wraps the recycler view and needs the adapter already set
        // on it.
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
                        // Tapping the empty view asks the controller to load the list again.
                        mCallback.refresh();
                    }
                })
                .create();
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oes_menu_common_selection, menu);
        android.view.MenuItem item = menu.findItem(R.id.search);
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("请输入关键字");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Both submitting and every keystroke filter the adapter locally without a new
                // request; returning true marks the event as handled.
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
