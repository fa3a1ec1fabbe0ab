/*
 * Hosts a two-tab ViewPager of approval lists, with a search box above it. A search submitted from
 * the keyboard passes the trimmed text to the selected page through triggeLoadOnce, and the cancel
 * button clears the box and reloads that page with an empty query. A focus listener shows the
 * cancel button only while the input has focus. mCurrentPageIndex decides which page gets
 * searches, and which page releases its cache when the view is destroyed.
 */
package com.welvitix.selfhelp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.CommonTabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApproveFragment extends Fragment {
    public static final String TAG = "Approve";

    TabLayout mTab;
    ViewPager mViewPager;
    EditText mSearchInput;
    TextView mSearchButton;
    View layoutSearch;

    /**
     * 0 is the apply list and 1 is the done list, as added in initView; onPageSelected keeps it in
     * step with the visible tab.
     */
    private int mCurrentPageIndex = 0;

    private List<ApproveAbstractFragment> mFragments;

    /**
     * Runs from the button labelled cancel, so it resets the search instead of submitting one.
     */
    protected void clickSearch() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The keyboard is hidden only when the input method is active.
            imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0); //隐藏键盘
        }
        mSearchInput.setText("");
        // Moving focus to the search container takes it off the input, so the focus listener hides
        // the cancel button again.
        layoutSearch.requestFocus();
        // An empty query removes the filter, but only on the selected page.
        mFragments.get(mCurrentPageIndex).triggeLoadOnce("");
    }

    protected boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Only the selected page is queried, so the other tab keeps its earlier results.
            String searchContain = mSearchInput.getText().toString().trim();
            //请求查询数据
            mFragments.get(mCurrentPageIndex).triggeLoadOnce(searchContain);
            // Returning false leaves the search action unconsumed, so the editor's default
            // handling still runs; any other action returns true and is consumed without a search.
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_approve,container,false);
        mTab = v.findViewById(R.id.approve_tab);
        mViewPager = v.findViewById(R.id.approve_viewpager);
        layoutSearch = v.findViewById(R.id.layout_list_search);
        mSearchInput = v.findViewById(R.id.search_input);
        mSearchButton = v.findViewById(R.id.search_text_button);
        v.findViewById(R.id.search_text_button).setOnClickListener(view -> clickSearch());
        mSearchInput.setOnEditorActionListener((v1, actionId, event) -> onEditorAction(actionId));
        // initView needs mTab and mViewPager, so it runs after the lookups above.
        initView();
        mSearchButton.setVisibility(View.GONE);
        mSearchButton.setText("取消");
        mSearchInput.setHint("输入申请人、单据类型");
        // Focusing the container first keeps the input unfocused at start, so the cancel button
        // stays hidden until the user taps the box.
        layoutSearch.requestFocus();
        /** 输入框状态监听，获焦时显示搜索按钮，反之消失*/
        mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSearchButton.setVisibility(View.VISIBLE);
                } else {
                    mSearchButton.setVisibility(View.GONE);
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ");
        // Only the selected page releases its controller cache.
        mFragments.get(mCurrentPageIndex).releaseCacheInCtrl();
    }

    protected void initView() {
        // Titles must be in the same order as mFragments: the approve_doing title goes with
        // ApproveApplyFragment at 0, and approve_done goes with ApproveDoneFragment at 1.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.approve_doing));
        list.add(getString(R.string.approve_done));
        mFragments = new ArrayList<>();
        ApproveApplyFragment applyFragment = new ApproveApplyFragment();
        mFragments.add(applyFragment);
        ApproveDoneFragment doneFragment = new ApproveDoneFragment();
        mFragments.add(doneFragment);
        // The child fragment manager is used because the pages sit inside this fragment.
        CommonTabFragmentAdapter adapter = new CommonTabFragmentAdapter(getChildFragmentManager());
        adapter.setData(mFragments,list);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentPageIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPageIndex = position;
                if (!mFragments.get(mCurrentPageIndex).isFirstDisplay()) {
                    String query = mSearchInput.getText().toString().trim();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs are bound only after the pager has its adapter; the fixed mode spreads both tabs
        // across the width.
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setTabIndicatorFullWidth(false);
    }
}
