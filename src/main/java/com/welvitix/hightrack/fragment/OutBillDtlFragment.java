/*
 * Shows the line items of one existing bill and, depending on the bill's state, offers either an
 * approve or a reflect action. The bill id and state come from the fragment arguments. The list
 * sits inside a SwitcherHelper, which swaps in no-network, loading or empty layouts. Button clicks
 * are forwarded to the callback given through setCallback, and getBillId hands the id back to the
 * controller.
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
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.adapter.OutEditBillAdapter;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.controller.OutEditBillControl;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OutBillDtlFragment extends BaseFragment<OutEditBillControl.OutDtlUi> implements OutEditBillControl.OutDtlUi {
  private OutEditBillAdapter mAdapter;
  private SwitcherHelper mSwitcherHelper;
  /**
   * Set only by setCallback; the click listeners call it without a null check, so it must be set
   * before the user can tap a button.
   */
  private OutEditBillControl.OutEditCallBack mCallBack;
  LinearLayout lvNew;
  DrawableCenterTextView lvReflect;
  DrawableCenterTextView lvsub;
  RecyclerView mRecyclerView;
  /**
   * Stays null when the fragment has no arguments; it becomes "" when the arguments lack the key.
   */
  private String mBillId;
  /**
   * Defaults to 0 when absent, and 0 counts as "not 1", so the reflect button is shown.
   */
  private int mBillState;

  @Override
  public void setCallback(OutEditBillControl.OutEditCallBack callback) {
    this.mCallBack = callback;
  }

  @Override
  protected void onInitView(View contentView) {
    mRecyclerView = contentView.findViewById(R.id.rv);
    lvNew = contentView.findViewById(R.id.ll_scan);
    lvsub = contentView.findViewById(R.id.lv_approve);
    lvReflect = contentView.findViewById(R.id.lv_reflect);
    lvsub.setOnClickListener(v -> {
      mCallBack.approveBill();
    });

    lvReflect.setOnClickListener(v ->{
      mCallBack.reflectBill();
    });
    setHasOptionsMenu(true);

    // Must run before setBottomBtn and before the options menu is built, because both read
    // mBillState.
    setIntentData();
    mRecyclerView.setHasFixedSize(true);
    // The dimension is truncated to whole pixels and passed as the first two spacing values of the
    // decoration.
    int margin = (int) mActivity.getResources().getDimension(R.dimen.check_line_height);
    mRecyclerView.addItemDecoration(new SimpleItemDecoration(margin, margin, 0, 0));
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new OutEditBillAdapter(mActivity);
    mRecyclerView.setAdapter(mAdapter);

    // Registers the alternate layouts shown in place of the list: no network (with tv_refresh as
    // its refresh view), loading, and empty.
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
      mBillState = bundle.getInt("bill_state", 0);
    }
  }

  private void setBottomBtn() {
    // Exactly one of the two buttons is visible: state 1 shows approve, and any other value (for
    // example the default 0) shows reflect.
    if(mBillState == 1){
      lvsub.setVisibility(View.VISIBLE);
      lvReflect.setVisibility(View.GONE);
    }else{
      lvsub.setVisibility(View.GONE);
      lvReflect.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public String getBillId() {
    return mBillId;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu item gets id 1, which onOptionsItemSelected matches; other states add no item.
    if(mBillState == 1){
      menu.add(Menu.NONE, 1, Menu.NONE, "修改").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem item) {
    int itemId = item.getItemId();
    // Id 1 is consumed here without further action; every other id goes to the base class.
    if (itemId == 1) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_out_edit;
  }
}
