/*
 * Lists bills and relays user actions on them to a controller. The controller pushes rows in
 * through setData and asks for row removals through notifyItemRemove. The new-bill button calls
 * showOutEditActivity on the callback. setCallback also passes the same callback to the adapter as
 * its item-click and delete-button listener.
 */
package com.welvitix.hightrack.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.OutBillListAdapter;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.controller.OutBillListController;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class OutBillListFragment extends BaseFragment<OutBillListController.OutBillUi> implements OutBillListController.OutBillUi {
  private OutBillListAdapter mAdapter;
  OutBillListController.OutBillCallBack mCallBack;
  RecyclerView mRecyclerView;

  @Override
  protected void onInitView(View contentView) {
    mRecyclerView = contentView.findViewById(R.id.rv);
    View btnNew = contentView.findViewById(R.id.lv_camera);
    btnNew.setOnClickListener(v -> {
      // mCallBack is null until setCallback runs, so a tap before then fails.
      mCallBack.showOutEditActivity();
    });
    mRecyclerView.setHasFixedSize(true);
    int margin = (int) mActivity.getResources().getDimension(R.dimen.check_line_height);
    mRecyclerView.addItemDecoration(new SimpleItemDecoration(margin, margin, 0, 0));
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new OutBillListAdapter(mActivity);
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void setData(List<CheckBillInfo> list) {
    mAdapter.setData(list);
  }

  @Override
  public void notifyItemRemove(int pos, int size) {
    mAdapter.notifyItemRemoved(pos);
    mAdapter.notifyItemRangeChanged(pos, size);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_out_billlist;
  }

  @Override
  public void setCallback(OutBillListController.OutBillCallBack callback) {
    this.mCallBack  = callback;
    // This uses mAdapter, so setCallback has to come after onInitView has created the adapter.
    mAdapter.setItemClickListener(mCallBack);
    mAdapter.setOnDeleteBtnClickListener(mCallBack);
  }
}
