/*
 * Shows a list of company copies in a pinned-header expandable list with pull-to-refresh. The
 * controller first passes its callback through setCallback, which also builds the adapter. It then
 * pushes lists through refresh and stops the spinner with dismissRefresh. After each refresh, the
 * group whose company code matches the one saved in PreferenceHelper is expanded.
 */
package com.welvitix.base.framework.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.adapter.ChooseCompCopyAdapter;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.controller.ChooseCompCopyController;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.view.PinnedHeaderExpandableListView;

import java.util.List;

public class ChooseCompCopyFragment extends BaseFragment<ChooseCompCopyController.ChooseCompCopyUi>
    implements ChooseCompCopyController.ChooseCompCopyUi {

  PinnedHeaderExpandableListView chooseListView;

  SwipeRefreshLayout swipeRefreshLayout;

  private ChooseCompCopyController.ChooseCompCopyCallBack mCallback;

  private ChooseCompCopyAdapter mAdapter;

  private AlertDialog nopermissionDialog = null;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_choose_compcopy;
  }

  @Override
  protected void onInitView(View view) {
    chooseListView = (PinnedHeaderExpandableListView) view.findViewById(
        R.id.lv_choosecompcopy_listview);
    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_choosecompcopy_refresh);
    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pulling before a callback is set only shows the spinner and requests nothing.
        if (mCallback != null) {
          mCallback.refreshData(true);
        }
      }
    });
  }

  @Override
  public void setCallback(final ChooseCompCopyController.ChooseCompCopyCallBack callback) {
    this.mCallback = callback;
    // Set Adapter
    mAdapter = new ChooseCompCopyAdapter(mCallback);
    chooseListView.setAdapter(mAdapter);
  }

  @Override
  public void dismissRefresh() {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void refresh(List<CompCopy> ccopyList) {
    // Refresh list
    mAdapter.setData(ccopyList);

    // expand the saved compcopy
    if (ccopyList == null || chooseListView == null) {
      return;
    }

    CompCopy compCopy = PreferenceHelper.getInstance().getCompCopy();
    if (compCopy != null && !TextUtils.isEmpty(compCopy.getCompCode())) {
      // Only the first match is expanded: if the saved code matches the items at positions 2 and
      // 5, group 2 expands and the loop stops.
      for (int i = 0; i < ccopyList.size(); i++) {
        CompCopy item = ccopyList.get(i);
        if (item != null && compCopy.getCompCode().equals(item.getCompCode())) {
          chooseListView.expandGroup(i);
          break;
        }
      }
    }
  }

  @Override
  public void showNoPermissionDialog() {
    // The dialog is built once and reused, and the isShowing check keeps repeated calls from
    // stacking copies.
    if (nopermissionDialog == null) {
      nopermissionDialog = new AlertDialog.Builder(mActivity)
          .setTitle("提示")
          .setMessage("未配置移动用户权限信息！")
          .setPositiveButton("确定", null)
          .setCancelable(true)
          .create();
    }

    if (!nopermissionDialog.isShowing()) {
      nopermissionDialog.show();
    }
  }
}
