/*
 * Lists the user's own applications in a SwipeRecyclerView. Each row has a right-side swipe delete
 * item, and pull-to-refresh and the empty view both ask the controller to reload. The controller
 * is passed in through setCallback and handles row clicks, deletes and refreshes. It sends results
 * back through setListData and showNoNetwork, which stop the refresh spinner and update
 * SwitcherHelper. An optional menu_item argument can turn on removal in the adapter, and the add
 * button opens the approval type picker.
 */
package com.welvitix.selfhelp.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.selfhelp.ApproveTypeSelectActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ApproveMyApplyAdapter;
import com.welvitix.selfhelp.adapter.ApproveMyApplyBottomDialogAdapter;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.ApproveMyApplyController;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class ApproveMyApplyFragment extends BaseFragment<ApproveMyApplyController.MyApplyUI> implements ApproveMyApplyController.MyApplyUI {

    SwipeRecyclerView mRecyclerView;
    ImageView mAdd;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomSheetDialog bottomSheetDialog;
    private ApproveMyApplyAdapter adapter;
    ApproveMyApplyController.MyApplyCallBack mCallback;
    private ApproveMyApplyBottomDialogAdapter mDialogAdapter;
    private SwitcherHelper mSwitcherHelper;

    @Override
    protected void onInitView(View v) {
        mRecyclerView = v.findViewById(R.id.approve_fragment_recycler);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // A tap on a swipe-menu item deletes at once through deleteItem with no confirmation
        // dialog, then closes the open menu.
        mRecyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            mCallback.deleteItem(adapterPosition);
            menuBridge.closeMenu();
        });
        mAdd = v.findViewById(R.id.approve_fragment_add);
        swipeRefreshLayout = v.findViewById(R.id.refresh);
        v.findViewById(R.id.approve_fragment_add).setOnClickListener(v2 -> addApprove());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(getContext(), R.dimen.main_tip_padding_vertical));
        adapter = new ApproveMyApplyAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        bottomSheetDialog = new FixedBottomSheetDialog(mActivity);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.refresh();
                }
            }
        });
        // It is built on the same refresh view as swipeRefreshLayout, with the list adapter as its
        // data adapter; a tap on the empty view asks the controller to reload.
        mSwitcherHelper = new SwitcherHelper.Builder(v.findViewById(R.id.refresh))
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network,R.id.tv_refresh)
                .setDataAdatper(adapter)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refresh();
                    }
                })
                .create();
        // Without arguments, or with any of the checks below failing, the adapter keeps its
        // default removal setting.
        Bundle bundle = getArguments();
        if (bundle != null) {
            MenuItem mMenu = (MenuItem) bundle.getSerializable("menu_item");
            // Early returns are fine here because this is the last step of onInitView.
            if (mMenu == null || mMenu.desc == null){
                return;
            } else {
                JSONObject obj = mMenu.getDescObject();
                if (obj == null || obj.isEmpty()){
                    return;
                }
                try {
                    String desc = obj.getString("projectName");
                    // Only an exact match of projectName with this fixed value calls setCanRemove;
                    // any other value, or null, changes nothing.
                    if ("中山大学附属第五医院".equals(desc)){
                        adapter.setCanRemove();
                    }
                } catch (Exception e){
                    Logger.d(e.getMessage());
                }
            }
        }
    }

    /**
     * The field initializer runs when the fragment is constructed, so the creator exists before
     * onInitView registers it. For every row it adds one red delete item on the right, 240 pixels
     * wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setText("删除");
            deleteItem.setWidth(240);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            deleteItem.setBackground(R.color.colorRed);
            deleteItem.setTextSize(16);
            rightMenu.addMenuItem(deleteItem);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_myapply;
    }

    public void addApprove() {
        ApproveTypeSelectActivity.launch(mActivity);
    }

    private void setBottomSheetDialog() {
        View view =View.inflate(getContext(),R.layout.item_approve_myapply_newapprove,null);
        LinearLayout holiday = view.findViewById(R.id.ll_holiday);
        LinearLayout workout = view.findViewById(R.id.ll_workout);
        LinearLayout addWork = view.findViewById(R.id.ll_addwork);
        /** 默认拉取请假申请按钮*/
        mCallback.getBtnList("vacal");
        /** 监听点击*/
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ll_holiday) {
                    /*《报假申请》*/
                    mCallback.getBtnList("vacal");
                } else if (id == R.id.ll_addwork) {
                    /*《补录工时》*/
                    mCallback.getBtnList("work");
                } else if (id == R.id.ll_workout) {
                    /*《出勤申请（外出、出差）》*/
                    mCallback.getBtnList("trip");
                }
            }
        };
        holiday.setOnClickListener(mListener);
        workout.setOnClickListener(mListener);
        addWork.setOnClickListener(mListener);
        bottomSheetDialog.setContentView(view);
        RecyclerView mDialogRecyclerView = bottomSheetDialog.findViewById(R.id.approve_myapply_recycler);
        GridLayoutManager manager = new GridLayoutManager(getContext(),3 );
        mDialogRecyclerView.setLayoutManager(manager);
        mDialogAdapter = new ApproveMyApplyBottomDialogAdapter(getContext());
        mDialogRecyclerView.setAdapter(mDialogAdapter);
        mDialogAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                mCallback.toAddApprove(position);
                bottomSheetDialog.dismiss();
            }
        });
    }

    @Override
    public void showDeleteDialog(int position) {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确认要删除？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("删除", (dialog, which) -> {
                    dialog.dismiss();
                    mCallback.deleteItem(position);
                }).show();
    }

    @Override
    public void setCallback(ApproveMyApplyController.MyApplyCallBack callback) {
        // The controller handles row clicks and delete requests from the adapter. This must run
        // after onInitView because the adapter is created there, and the swipe and empty-view
        // handlers also use mCallback.
        this.mCallback = callback;
        adapter.setItemClickListener(callback);
        adapter.setOnDeleteListener(mCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListData(List<AttendanceBean> listData) {
        // The spinner stops before the data update, so the spinner from a pull or an empty-view
        // reload ends when results arrive.
        swipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.updateData(listData);
    }

    @Override
    public void setBtnData(List<TimeItem> btnList) {
        mDialogAdapter.setData(btnList);
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoNetwork() {
        // The spinner is stopped so it does not keep turning while the no-network view is shown.
        swipeRefreshLayout.setRefreshing(false);
        mSwitcherHelper.showNoNetwork();
    }
}
