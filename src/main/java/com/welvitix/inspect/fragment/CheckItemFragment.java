/*
 * Shows a task's check items in a searchable, pull-to-refresh list and acts as the view for
 * CheckItemController, which receives user actions through the callback it hands back via
 * setCallback. onCreateView builds the views, attaches the controller and then loads data at once
 * by passing the fragment arguments to handleIntent. Results come back through showResult, which
 * feeds the list, the department filter and the host activity's title and progress. The department
 * choice and the search box share one filter, because picking a department only rewrites the
 * search text.
 */
package com.welvitix.inspect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvitix.base.framework.AppBaseFragment;
import com.welvitix.inspect.CheckItemListActivity;
import com.welvitix.inspect.IncorrectInputActivity;
import com.welvitix.inspect.R;
import com.welvitix.inspect.adapter.LinePointCheckFooterAdapter;
import com.welvitix.inspect.adapter.SelectDeptAdapter;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.GeneralProgress;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.controller.AndroidDisplay;
import com.welvitix.inspect.controller.CheckItemController;
import com.welvitix.libs.switcher.SwitcherHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CheckItemFragment extends AppBaseFragment implements CheckItemController.CheckPointUi {

    /**
     * Values stored under the type argument and reported back by getFragmentType.
     */
    public final static int TYPE_UN_UPLOAD = 0;
    public final static int TYPE_UPLOAD = 1;
    CheckItemController mController = null;
    LinePointCheckFooterAdapter mAdapter;
    RecyclerView mRecyclerView;
    SmartRefreshLayout smartRefreshLayout;
    EditText mSearch;
    TextView tvSelectDept;
    CheckItemController.CheckPointCallback mCallback;
    SwitcherHelper mSwitcherHelper;
    CheckItemListActivity mActivity;
    /**
     * Department names for the popup; filled once from the first non-empty result and never
     * cleared.
     */
    private List<String> mDeptList = new ArrayList<>();

    /**
     * The intent must carry extras, because type is put straight into its extras bundle, which
     * then becomes the fragment's arguments.
     */
    public static CheckItemFragment createFragment(int type, Intent mIntent) {
        CheckItemFragment fragment = new CheckItemFragment();
        Bundle arguments = mIntent.getExtras();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be CheckItemListActivity; title, progress and dialogs are
        // all routed to it.
        mActivity = (CheckItemListActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_check_item_list, container, false);
        this.smartRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        this.mSearch = view.findViewById(R.id.et_search);
        this.mRecyclerView = view.findViewById(R.id.recyclerView);
        this.tvSelectDept = view.findViewById(R.id.tv_select_dept);
        tvSelectDept.setOnClickListener(view1 -> showPopDialog());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new LinePointCheckFooterAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mSwitcherHelper = new SwitcherHelper.Builder(smartRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view reloads by replaying the original arguments.
                        mCallback.handleIntent(getArguments());
                    }
                })
                .create();
        this.mController = new CheckItemController();
        mController.init();
        mController.setDisplay(new AndroidDisplay((AppCompatActivity) getActivity()));
        // attach must supply the callback through setCallback, because the following lines read
        // mCallback, and the handleIntent call would fail on a null reference.
        mController.attach(this);
        this.mAdapter.setOnItemButtonClickListener(mCallback);
        this.smartRefreshLayout.setOnRefreshListener(mCallback);
        this.mSearch.addTextChangedListener(mCallback);
        mCallback.handleIntent(getArguments());
        return view;
    }

    private void showPopDialog() {
        // There is nothing to offer until showResult has filled the list.
        if (mDeptList.isEmpty()) {
            return;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_select_dept, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setAdapter(new SelectDeptAdapter(R.layout.item_list_dept_name, mDeptList, deptName -> {
            popupWindow.dismiss();
            // The first entry clears the filter; any other name becomes the search text, which the
            // callback, registered as the text watcher, then applies.
            if ("全部".equals(deptName)) {
                mSearch.setText("");
            } else {
                mSearch.setText(deptName);
            }
        }));

        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tvSelectDept);
    }

    public void onBatchCorrect() {
        mCallback.correctAll();
    }

    public LinePointCheckFooterAdapter getAdapter() {
        return mAdapter;
    }

    public void uploadCheckItems(boolean isShowToast) {
        mCallback.uploadCheckItems(isShowToast);
    }

    public void completeTask() {
        mCallback.completeTask();
    }

    public void clickComplete() {
        mCallback.clickComplete();
    }

    public void clickRemark() {
        mCallback.clickRemark();
    }

    public void clickUpload() {
        // Same upload as uploadCheckItems, but always with isShowToast false.
        mCallback.uploadCheckItems(false);
    }

    public void setSearchText(String text) {
        mSearch.setText(text);
        // Moves the caret to the end of the new text.
        mSearch.setSelection(mSearch.getText().length());
    }

    @Override
    public void showConfirmToNext() {

    }

    @Override
    public void showResult(List<CheckItem> checkItems, GeneralProgress generalProgress, boolean isGenerated) {
        // 顶部与加载状态设置
        mSwitcherHelper.updateData(checkItems);
        // 填充部门下拉框
        if (mDeptList.isEmpty() && !checkItems.isEmpty()) {
            HashSet<String> set = new HashSet<>();
            mDeptList.add("全部");
            for (CheckItem item : checkItems) {
                set.add(item.getDeptName());
            }
            mDeptList.addAll(set);
        }
        // 无异常恢复页面状态，防止异常页面滞留状态
        mSwitcherHelper.restoreView();
        // 更新进度信息
        mActivity.changeTitleNum(checkItems.size(), getFragmentType());
        if (generalProgress != null) {
            updateProgress(generalProgress);
        }
    }

    @Override
    public void showIncorrectActivity(CheckItem item, TaskPoint temp) {
        // 跳转并加载数据
        IncorrectInputActivity.launch(getActivity(), temp, item);
    }

    @Override
    public void showToastMsg(String msg) {
        // Messages go through showError, so they also end any loading state.
        showError(msg);
    }

    @Override
    public void updateProgress(GeneralProgress mProgress) {
        mActivity.updateProgress(mProgress);
    }

    @Override
    public void showCompleteConfirm(GeneralProgress localComplete, GeneralProgress remoteComplete) {
        mActivity.showCompleteConfirm(localComplete, remoteComplete);
    }

    @Override
    public void configOperateMenus(MyTask task) {
        mActivity.configOperateMenus(task);
    }

    @Override
    public int getFragmentType() {
        // Reads the type that createFragment put into the arguments.
        return this.getArguments().getInt("type");
    }

    @Override
    public void setCallback(CheckItemController.CheckPointCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showProgress(boolean flag) {
        // The dialog is skipped while a pull-to-refresh is already showing its own indicator; the
        // false branch clears both indicators.
        if (flag) {
            if (!smartRefreshLayout.getState().isOpening) {
                mActivity.showProgressDialog("请稍等...");
            }
        } else {
            mActivity.hideProgressDialog();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showError(String error) {
        // Ends both loading indicators before handing the message to the activity.
        mActivity.hideProgressDialog();
        smartRefreshLayout.finishRefresh();
        mActivity.showError(error);
    }

    public List<CheckItem> getOriginalData() {
        // The data comes from the controller's callback, not from the adapter.
        return mCallback.getOriginalData();
    }
}
