/*
 * Shows the worker's work notes, grouped by section, in a pull-to-refresh list with an optional
 * search bar, and serves as the WorkerUi view of a WorkerController. User actions go out through
 * the WorkerCallback given to setCallback, and the controller sends results back through refresh,
 * showLoading, dismissRefresh, showNoNetwork and showError. A SwitcherHelper built over the
 * SwipeRefreshLayout swaps between loading, empty, no-network and data views, depending on the
 * adapter's contents. Listeners are wired in onResume, and each resume reloads with the current
 * search text, so setCallback must have run before the fragment resumes.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.MainDrawerActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.WorknoteDetailActivity;
import com.welvitix.failureport.adapter.WorkerAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.controller.WorkerController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.HashMap;
import java.util.List;

public class WorkerFragment extends BaseFragment<WorkerController.WorkerUi> implements WorkerController.WorkerUi {


    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    WorkerAdapter mAdapter;

    View layoutSearch;
    EditText mSearchInput;
    TextView mSearchButton;
    /**
     * Built in onInitView with mAdapter as its data source, and used afterwards for every switch
     * between the loading, empty, no-network and data views.
     */
    private SwitcherHelper mSwitcherHelper;

    @Override
    public void onInitView(View rootView) {
        setHasOptionsMenu(true);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.failures);
        layoutSearch = rootView.findViewById(R.id.layout_list_search);
        mSearchInput = rootView.findViewById(R.id.search_input);

        mSearchInput = rootView.findViewById(R.id.search_input);
        mSearchButton = rootView.findViewById(R.id.search_text_button);

        rootView.findViewById(R.id.search_text_button).setOnClickListener(v -> {
            clickSearch();
        });


        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new WorkerAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // Divider spacing comes from a dimension resource, so it follows the screen density.
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fat_15dp));
        // Tapping the empty view runs the search again with the current text, as a non-pull load
        // (false), the same way the search button does.
        mSwitcherHelper = (new SwitcherHelper.Builder(swipeRefreshLayout))
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input = mSearchInput.getText().toString();
                        mCallback.refresh(input, false);
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
    }

    /**
     * Sends the current text as a non-pull load, and does nothing while no callback has been set.
     */
    protected void clickSearch() {
        String input = mSearchInput.getText().toString();
        if (mCallback != null) {
            mCallback.refresh(input, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_failure_list;
    }

    @Override
    public void onResume() {
        // On platformType 1, an interface version that compareVersion reports as lower than 5.1.1
        // hides the search bar; a null version counts as "0.0" and so also hides it. For example,
        // "5.0.9" hides the bar, while "5.1.1" compares as not lower and shows it with the
        // work-list hint.
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") == -1) {
            layoutSearch.setVisibility(View.GONE);

        } else {
            mSearchInput.setHint(R.string.search_hint_work_list);
            layoutSearch.setVisibility(View.VISIBLE);

        }

        // The text is read before super.onResume, and this value feeds the load that closes this
        // method.
        String input = mSearchInput.getText().toString();
        super.onResume();
        // Both listeners are set again on every resume, which replaces the ones set before; a pull
        // gesture reloads as a refresh (true).
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String input = mSearchInput.getText().toString();
                mCallback.refresh(input, true);
            }
        });
        mAdapter.setOnItemClickListener(new WorkerAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int section, int position) {
                mCallback.onClickItem(section, position);
            }

            @Override
            public void onClickItemButton(final View view, final int which, final int section, final int position) {
                // Close and dispatch go straight to the controller, and cancel goes to
                // onClickCancel. Any other button first asks for confirmation, with the prompt
                // built from the tapped view's trimmed text, or from no text if the view is not a
                // TextView.
                if (which == WorkerAdapter.BUTTON_CLOSE || which == WorkerAdapter.BUTTON_DISPATCH) {
                    mCallback.onClickItemButton(view, which, section, position);
                } else {
                    if (which == WorkerAdapter.BUTTON_CANCEL) {
                        String text = "";
                        if (view instanceof TextView) {
                            text = ((TextView) view).getText().toString().trim();
                        }
                        mCallback.onClickCancel(view, which, section, position);
                    } else {
                        String text = "";
                        if (view instanceof TextView) {
                            text = ((TextView) view).getText().toString().trim();
                        }
                        // ask for confirmation before running the button's action
                        UIHelper.showDialog(mActivity, null, "是否确定" + text, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                mCallback.onClickItemButton(view, which, section, position);
                            }
                        }, "取消", null);
                    }
                }
            }
        });
        // Each resume reloads as a refresh (true) with the search text read above.
        mCallback.refresh(input, true);
    }

    @Override
    protected Controller getController() {
        // Inside MainDrawerActivity, the activity's shared worker controller drives this fragment;
        // in any other host the base class supplies the controller.
        if (mActivity instanceof MainDrawerActivity) {
            return ((MainDrawerActivity) mActivity).getController().getWorkerController();
        }
        return super.getController();
    }

    @Override
    public void showProgress(boolean showProgress, String msg) {
        // Progress goes to the drawer activity when that is the host, so one indicator serves all
        // of its fragments.
        if (mActivity instanceof MainDrawerActivity) {
            ((MainDrawerActivity) mActivity).showProgress(showProgress, msg);
        } else {
            super.showProgress(showProgress, msg);
        }
    }

    @Override
    public void refresh(HashMap<Integer, List<Worknote>> items) {
        mSwitcherHelper.updateData(items);
    }

    @Override
    public void dismissRefresh() {
        // Clears the pull-to-refresh spinner and what showLoading showed: the dialog, or the full
        // loading view, which gives way to the empty view until refresh or showNoNetwork follows.
        // It calls super to match showLoading, bypassing the drawer-activity routing of showProgress.
        swipeRefreshLayout.setRefreshing(false);
        super.showProgress(false, null);
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.updateData(new HashMap<Integer, List<Worknote>>());
        }
    }

    @Override
    public void showNoNetwork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void showLoading() {
        // With no items yet, the full-page loading layout is shown. Otherwise a progress dialog
        // from the base class keeps the current list visible while data loads.
        if (mAdapter.isEmpty()) {
            mSwitcherHelper.showLoading();
        } else {
            super.showProgress(true, "正在加载...");
        }
    }

    @Override
    public void showDetail(Worknote note, int woType) {
        // The woType argument is not used; the detail screen always opens with 1 for the note's
        // woHId, and a null note opens nothing.
        if (note != null) {
            WorknoteDetailActivity.launch(mActivity, note.woHId, 1);
        }
    }

    @Override
    public void showCloseTypeDialog(final Worknote item) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择关闭类型").setItems(R.array.close_type_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // List positions are shifted by two to give the close type: the first entry (which
                // = 0) sends 2, the second sends 3.
                mCallback.doClose(item, which + 2);
            }
        });
        builder.create().show();
    }

    @Override
    public void showBackReasonDialog(final Worknote item) {
        // Confirming with text sends that text as the return reason. The second callback also
        // submits, with an empty reason, and closes the dialog itself.
        AlertUtils.showInputDialogTwoButton(mActivity, "退回原因", "", "", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
            @Override
            public void onEnsureClicked(String input) {
                mCallback.doCancelWorkNote(item, input);
            }

            @Override
            public void showEmptyToast(AlertDialog dialog) {
                mCallback.doCancelWorkNote(item, "");
                dialog.dismiss();

            }
        }, null);
    }

    private WorkerController.WorkerCallback mCallback;

    @Override
    public void setCallback(WorkerController.WorkerCallback callback) {
        // Every path that talks to the controller uses this field; only clickSearch checks it for
        // null.
        mCallback = callback;
    }

    @Override
    public void showError(String msg) {

        // Concatenating with "" makes a null message show as the text "null", and the refresh
        // spinner is stopped as well.
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
    }
}
