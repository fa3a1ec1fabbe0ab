/*
 * Searches rules: pressing the keyboard's search action, pulling to refresh or tapping the empty
 * view sends the field's current text to the controller through refreshData. Results come back
 * through refreshData(List) and fill the same RulesMainAdapter that the main rule list uses. A
 * SwitcherHelper switches between loading, no-network, empty and data views. The callback set by
 * the controller also serves as the list's item click listener.
 */
package com.welvitix.selfhelp.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.RulesMainAdapter;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.RulesMainSearchController;

import java.util.List;

public class RulesMainSearchFragment extends BaseFragment<RulesMainSearchController.RulesSearchUi>
implements RulesMainSearchController.RulesSearchUi {
    private RulesMainSearchController.RulesMainSearchCallback mCallback;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText mSearchInput;
    View layoutSearch;
    TextView mSearchButton;
    private RulesMainAdapter mAdapter;
    private SwitcherHelper mSwitcherHelper;
    private InputMethodManager imm;
    /**
     * The button beside the field gets its label in onInitView; tapping it only forwards to the
     * controller's display through backspace.
     */
    protected void clickSearch(){
        getController().getDisplay().backspace();
    }

    /**
     * Only the search action starts a query and returns false, so the event is not marked as
     * handled; every other action returns true and is consumed without searching.
     */
    protected boolean onEditorAction(int actionId){
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent = mSearchInput.getText().toString();
            // The raw field text is sent as it is, including an empty string, so what an empty
            // search means is left to the controller.
            mCallback.refreshData(searchContent);
            //隐藏软键盘  获取软键盘的状态，如果状态为显示状态  则隐藏
            if (imm.isActive()){
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken() , 0);
            }
            return false;
        }
        return true;
    }
    @Override
    public void setCallback(RulesMainSearchController.RulesMainSearchCallback callback) {
        mCallback = callback;
        // Requires onInitView to have run first, since mAdapter is created there.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected void onInitView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv);
        swipeRefreshLayout = rootView.findViewById(R.id.refresh);
        layoutSearch = rootView.findViewById(R.id.layout_list_search);
        mSearchInput = rootView.findViewById(R.id.search_input);
        mSearchButton = rootView.findViewById(R.id.search_text_button);
        rootView.findViewById(R.id.search_text_button).setOnClickListener((v)-> clickSearch());
        mSearchInput.setOnEditorActionListener((v,i,k)-> onEditorAction(i));
        // Kept so the keyboard can be hidden after a search.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchButton.setText("取消");
        // Focus goes to the input at start so the user can type right away.
        mSearchInput.requestFocus();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        mAdapter = new RulesMainAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    String searchContent = mSearchInput.getText().toString();
                    mCallback.refreshData(searchContent);
                }
            }
        });
        // Built over the same refresh layout as swipeRefreshLayout; a tap on the empty view runs
        // the search again with whatever text is in the field at that moment.
        mSwitcherHelper = new SwitcherHelper.Builder(rootView.findViewById(R.id.refresh))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String searchContent = mSearchInput.getText().toString();
                        // 刷新
                        mCallback.refreshData(searchContent);
                    }
                })
                .create();
    }

    @Override
    public void refreshData(List<RulesInfo> rulesList) {
        mSwitcherHelper.updateData(rulesList);
        // Stops the pull-to-refresh spinner once the results, or an empty list, have been handed
        // to the helper.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rules_main_search;
    }
}
