/*
 * Lets the user pick one assisting engineer from a list the controller loads, narrow the list by
 * name, and return the choice to the calling activity. The controller delivers data through
 * refresh, which first removes engineers whose account already appears in the "assistList" carried
 * in the launching intent's "bundle" extra. The remaining list is kept in mEngineerList as the
 * source for search, and the text watcher builds a filtered copy from it on every edit.
 * SwitcherHelper swaps between the loading, empty, no-network and list views. Confirm puts the
 * selected engineer's account and name into the result intent under "assis" and "name", then
 * finishes the activity.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.SelectPersonAdapter;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.controller.AddAssisController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修工程师选择器
 */

public class AddAssisFragment extends BaseFragment<AddAssisController.AddAssisUi> implements AddAssisController.AddAssisUi {

    /**
     * Set by the controller through setCallback; the empty view's click uses it to request a
     * reload.
     */
    private AddAssisController.AddAssisCallback mCallback;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    RecyclerView mRecyclerView;
    SwitcherHelper mSwitcherHelper;
    SelectPersonAdapter mAdapter;
    /**
     * Holds the full list from the last refresh, so clearing the search text brings every engineer
     * back. It starts empty, so typing before any data arrives shows an empty list.
     */
    private List<Engineer> mEngineerList = new ArrayList<>();

    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.handlers);
        layoutSearch = view.findViewById(R.id.layout_list_search);
        mSearchInput = view.findViewById(R.id.search_input);
        mSearchButton = view.findViewById(R.id.search_text_button);
        mRecyclerView = view.findViewById(R.id.handlers);
        mAdapter = new SelectPersonAdapter(getContext());
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> clickConfirm());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Wraps rl_content together with the adapter; tapping the empty view asks the controller
        // to load again.
        mSwitcherHelper = new SwitcherHelper.Builder(view.findViewById(R.id.rl_content))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refreshLoad();
                    }
                })
                .create();

        // The search button is hidden because filtering runs live as the user types.
        mSearchButton.setVisibility(View.GONE);
        mSearchInput.setHint("请输入");
        mSearchInput.addTextChangedListener(new AppTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test on name, and entries with a null
                // name are skipped. For example, typing "an" keeps "Zhang" and drops "Li".
                if (!s.toString().isEmpty()) {
                    if (mEngineerList != null) {
                        List<Engineer> newEngineerList = new ArrayList<>();
                        for (Engineer engineer : mEngineerList) {
                            if (engineer != null && engineer.name != null && engineer.name.contains(s.toString())) {
                                newEngineerList.add(engineer);
                            }
                        }
                        mSwitcherHelper.updateData(newEngineerList);
                    }
                } else {
                    // Empty text shows the stored list itself again rather than a filtered copy.
                    mSwitcherHelper.updateData(mEngineerList);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_handler;
    }

    /**
     * A selection is required; without one, showError shows a toast and the activity stays open.
     */
    protected void clickConfirm() {
        Engineer selected = mAdapter.getSelectedEngineer();
        if (null == selected) {
            showError("请先选择协助人");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("assis", selected.account);
        intent.putExtra("name", selected.name);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showProgress(boolean show, String message) {
        // A call with show set to false does nothing here; the loading view stays until refresh,
        // showError or showNoNetwork switches the display.
        if (show) {
            mSwitcherHelper.showLoading();
        }
    }

    @Override
    public void refresh(List<Engineer> result) {
        // The launching intent must carry a "bundle" extra that holds an "assistList" parcelable
        // list of engineers already added as assistants.
        ArrayList<Engineer> assistList = getActivity().getIntent().getExtras().getBundle("bundle").getParcelableArrayList("assistList");

        // drop engineers that are already assistants
        if (assistList.size() > 0) {

            // Items are removed while scanning forward, so i is stepped back after each removal to
            // re-check the element that slid into slot i. For example, with [A, B, C] and B
            // already an assistant: at i=1 B is removed, i drops to 0, the loop raises it to 1,
            // and C is checked. The break ends the inner scan once a match is found.
            for (int i = 0; i < result.size(); i++) {
                for (int j = 0; j < assistList.size(); j++) {
                    if (assistList.get(j).account.equals(result.get(i).account)) {
                        result.remove(result.get(i));
                        i--;
                        break;
                    }
                }
            }
        }

        // The list is stored after removal so that search only ever offers engineers who can still
        // be chosen.
        mEngineerList = result;

        mSwitcherHelper.updateData(result);

    }

    /**
     * 获取工单ID
     */
    @Override
    public String getParamWoHId() {
        // Read from the same nested "bundle" extra that refresh uses, under the key "woHId".
        return getActivity().getIntent().getExtras().getBundle("bundle").getString("woHId");
    }


    @Override
    public void setCallback(AddAssisController.AddAssisCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {
        // Prefixing "" makes a null message display as the text "null". restoreView then moves the
        // display off the loading view.
        Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
        mSwitcherHelper.restoreView();
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }
}
