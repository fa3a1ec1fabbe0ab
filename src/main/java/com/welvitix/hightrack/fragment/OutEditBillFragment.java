/*
 * Editing screen for a new outbound bill: it shows the bill's item list and offers the ways to
 * fill it in. The scan strip is always shown; its camera and Bluetooth buttons open
 * OutScanActivity in the matching scan mode. The warehouse and office rows ask the callback for
 * selection parameters and open CommonSelectionActivity for a result. The menu item with id 1 asks
 * the callback to create the bill, and getBillId returns the id read from the arguments.
 */
package com.welvitix.hightrack.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.CommonSelectionActivity;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.OutScanActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.OutEditBillAdapter;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.CommonSelectionParam;
import com.welvitix.hightrack.controller.OutEditBillControl;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OutEditBillFragment extends BaseFragment<OutEditBillControl.OutEditUi> implements OutEditBillControl.OutEditUi, View.OnClickListener {
  private OutEditBillAdapter mAdapter;
  private SwitcherHelper mSwitcherHelper;
  private OutEditBillControl.OutEditCallBack mCallBack;
  LinearLayout lvScan;
  RecyclerView mRecyclerView;
  /**
   * Null without arguments, "" when the argument key is missing.
   */
  private String mBillId;

  @Override
  public void setCallback(OutEditBillControl.OutEditCallBack callback) {
    this.mCallBack = callback;
  }

  @Override
  protected void onInitView(View contentView) {
    mRecyclerView = contentView.findViewById(R.id.rv);
    lvScan = contentView.findViewById(R.id.ll_scan);
    // The fragment itself handles all four clicks, and onClick tells them apart by view id.
    contentView.findViewById(R.id.lv_camera).setOnClickListener(this);
    contentView.findViewById(R.id.lv_bluetooth).setOnClickListener(this);
    contentView.findViewById(R.id.rv_warehose).setOnClickListener(this);
    contentView.findViewById(R.id.rv_office).setOnClickListener(this);
    setHasOptionsMenu(true);

    // Reads the arguments before the list and buttons are set up.
    setIntentData();
    mRecyclerView.setHasFixedSize(true);
    int margin = (int) mActivity.getResources().getDimension(R.dimen.check_line_height);
    mRecyclerView.addItemDecoration(new SimpleItemDecoration(margin, margin, 0, 0));
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new OutEditBillAdapter(mActivity);
    mRecyclerView.setAdapter(mAdapter);

    // Supplies the no-network (with refresh view), loading and empty layouts that replace the
    // list.
    mSwitcherHelper = new SwitcherHelper.Builder(mRecyclerView)
            .setDataAdatper(mAdapter)
            .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
            .setLoading(R.layout.view_loading)
            .setEmpty(R.layout.view_out_dtl_empty, null).create();

    List<CheckBillInfo> list = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      list.add(new CheckBillInfo());
    }
    setBottomBtn();
    mSwitcherHelper.updateData(null);
  }

  public void setIntentData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      mBillId = bundle.getString("bill_id", "");
    }
  }

  private void setBottomBtn() {
    // The scan strip is shown unconditionally on this screen.
    lvScan.setVisibility(View.VISIBLE);
  }

  @Override
  public String getBillId() {
    return mBillId;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The id 1 given here is the one onOptionsItemSelected checks for.
    menu.add(Menu.NONE, 1, Menu.NONE, "提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == 1) {
      // mCallBack must be set by then, since it is called without a null check.
      mCallBack.newBill();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_out_edit;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      // Both rows share one branch: the callback builds the selection parameters from the clicked
      // view's id.
      case R.id.rv_warehose:
      case R.id.rv_office:
        CommonSelectionParam param = mCallBack.obtainParamsBy(v.getId());
        // A null parameter means the callback offered no selection, so nothing is launched.
        if(param != null){
          // This fragment is passed to the launcher as the caller for the selection result.
          CommonSelectionActivity.launchForResult(this, param);
        }
        break;
      case R.id.lv_camera:
        OutScanActivity.launch(mActivity, Constants.SCANTYPE.BARCODE);
        break;

      case R.id.lv_bluetooth:
        // Same activity as the camera button, but in Bluetooth scanning mode.
        OutScanActivity.launch(mActivity, Constants.SCANTYPE.BLUETOOTH);
        break;

      default:
        break;
    }

  }
}
