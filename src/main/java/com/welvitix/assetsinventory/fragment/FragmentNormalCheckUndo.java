/*
 * Shows the not-yet-checked items of a routine inventory check in a RecyclerView and forwards user
 * actions to a NormalCheckController.NormalCheckCallback supplied through setCallback.
 * Pull-to-refresh and every edit of the search box call the controller. Lists arrive through
 * refresh and searchResult. Data may arrive before onCreateView has built the adapter, so both
 * entry points post a retry through refresh on the main thread every 100 ms until the adapter
 * exists. Click listeners are attached in onResume, so a callback set later only reaches the
 * adapter on the next resume.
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

// 常规盘点 -> 未盘点
public class FragmentNormalCheckUndo extends FragmentNormalCheckAbs {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText searchInput;
    private CheckAdapter mAdapter;
    private final Handler mHandler = new Handler();
    /**
     * Set from outside through setCallback and may still be null when the view is built, hence the
     * null checks in both listeners.
     */
    private NormalCheckController.NormalCheckCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_check_list, null);
        onInitView(view);
        return view;
    }

    protected void onInitView(View view) {
        recyclerView = view.findViewById(R.id.rv_normalcheck_recycler);
        swipeRefreshLayout = view.findViewById(R.id.sr_normalcheck_refresh);
        searchInput = view.findViewById(R.id.search_input);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        mAdapter = new CheckAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // Here only showProgress turns the spinner off, so it keeps spinning until the controller
        // reports through showProgress(false, ...).
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (mCallback != null)
                mCallback.refresh(true, false);
        });
        searchInput.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (mCallback != null)
                    mCallback.filter(editable, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Reattaching on every resume picks up a callback that setCallback has replaced since
            // the last resume; the same object serves as both click and long-click listener.
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setItemLongClickListener(mCallback);
        }
    }

    @Override
    public void setCallback(NormalCheckController.NormalCheckCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showProgress(boolean show, String text, boolean success) {
        // 视图可能尚未初始化
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void refresh(List<EquipCheckDetail> data) {
        if (mAdapter == null) {
            // Before onInitView has created the adapter, the same list is retried after 100 ms on
            // the main-thread Handler, again and again until the adapter exists.
            mHandler.postDelayed(() -> refresh(data), 100);
        } else {
            // Setting the full list drops any earlier filtering, so a non-empty search text is
            // sent to the controller again.
            mAdapter.setData(data);
            // 默认筛选
            if (!searchInput.getText().toString().isEmpty())
                mCallback.filter(searchInput.getText(), false);
        }
    }

    @Override
    public void searchResult(List<EquipCheckDetail> data) {
        if (mAdapter == null) {
            // The delayed retry goes through refresh, so once the adapter exists the saved search
            // text is also applied to this list.
            mHandler.postDelayed(() -> refresh(data), 100);
        } else {
            mAdapter.setData(data);
        }
    }
}
