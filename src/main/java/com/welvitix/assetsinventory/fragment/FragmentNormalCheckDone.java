/*
 * Shows one list of check details with pull-to-refresh and a search box. The controller callback
 * feeds data in through refresh and searchResult, and user actions go back to it. onCreateView
 * builds the views, and the item listeners are rebound on every resume. Data that arrives before
 * the adapter exists is reposted every 100 ms until the adapter is ready. Typing in the search
 * box, or a refresh while the box holds text, asks the callback to filter.
 */
package com.welvitix.assetsinventory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.CheckAdapter;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.utils.AppTextWatcher;

import java.util.List;

public class FragmentNormalCheckDone extends FragmentNormalCheckAbs {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText searchInput;
    private CheckAdapter mAdapter;
    /**
     * Every listener in this class reads this field, which the overriding setCallback writes; the
     * base class's field is not written here.
     */
    private NormalCheckController.NormalCheckCallback mCallback;

    private final Handler mHandler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_check_list, null);
        onInitView(view);
        return view;
    }

    protected void onInitView(View view) {
        recyclerView    = view.findViewById(R.id.rv_normalcheck_recycler);
        swipeRefreshLayout = view.findViewById(R.id.sr_normalcheck_refresh);
        searchInput = view.findViewById(R.id.search_input);

        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new CheckAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // Pull-to-refresh asks the callback to reload with both flags true.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (mCallback != null) {
                mCallback.refresh(true, true);
            }
        });
        // Every text change, including clearing the box, sends the full current text to the
        // callback's filter.
        searchInput.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mCallback != null) {
                    mCallback.filter(s, true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setItemLongClickListener(mCallback);
        }
    }

    @Override
    public void setCallback(NormalCheckController.NormalCheckCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showProgress(boolean isShow, String message, boolean isSwipe) {
        // The controller may report progress before onCreateView has run, so the spinner is
        // touched only once it exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isShow);
        }
    }

    @Override
    public void refresh(List<EquipCheckDetail> items) {
        // Views not created yet: retry shortly
        if (mAdapter == null) {
            // Reposting itself repeats every 100 ms until onCreateView has built the adapter, and
            // only then are the items shown.
            mHandler.postDelayed(() -> {
                refresh(items);
            }, 100);
            return;
        }
        mAdapter.setData(items);
        // When the search box holds text, the list that was just set is filtered again, so a
        // refresh keeps the user's current search applied.
        if (!searchInput.getText().toString().isEmpty()) {
            mCallback.filter(searchInput.getText(), true);
        }
    }

    @Override
    public void searchResult(List<EquipCheckDetail> items) {
        if (mAdapter == null) {
            // A result that arrives early is retried through refresh rather than searchResult, so
            // once the adapter exists the current search text is applied again to these items.
            mHandler.postDelayed(() -> {
                refresh(items);
            }, 100);
            return;
        }
        mAdapter.setData(items);
    }
}
