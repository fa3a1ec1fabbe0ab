/*
 * Home screen that shows menu items in a three-column grid. Its controller is the hosting
 * MainActivity's, obtained through getController. That controller fills the grid through
 * refreshMenuList and receives item clicks. On every resume the fragment checks for a stored
 * company copy and shows a warning dialog when none exists.
 */
package com.welvitix.hightrack.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.MainActivity;
import com.welvitix.hightrack.R;
import com.welvitix.base.framework.adapter.MainMenuItemAdapter;
import com.welvitix.base.framework.bean.MainItem;
import com.welvitix.hightrack.controller.MainController;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.hightrack.utils.PreferenceHelper;

import java.util.List;

public class MainFragment extends BaseFragment<MainController.MainUi> implements MainController.MainUi {

  private MainController.MainCallback mCallback;

  MainMenuItemAdapter mAdapter;
  RecyclerView mMenuList;


  @Override
  public void setCallback(MainController.MainCallback callback) {
    this.mCallback = callback;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.main_content;
  }

  @Override
  protected void onInitView(View rootView) {
    mMenuList = rootView.findViewById(R.id.menu_list);
    mMenuList.setHasFixedSize(true);
    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
    mMenuList.setLayoutManager(layoutManager);
    mAdapter = new MainMenuItemAdapter(mActivity);
    mMenuList.setAdapter(mAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // A null company copy triggers the warning on every resume until one is stored.
    if (PreferenceHelper.getInstance().getCompCopy() == null) {
      showNoCompCopyDialog();
    }
    // The click listener is re-attached on each resume, so a callback set after onInitView still
    // reaches the adapter.
    mAdapter.setItemClickListener(mCallback);
  }

  @Override
  protected Controller getController() {
    // The fragment casts its host to MainActivity and reuses that activity's controller instead of
    // creating its own.
    return ((MainActivity)getActivity()).mController;
  }

  @Override
  public void refreshMenuList(List<MainItem> dataList) {
    mAdapter.setData(dataList);
  }

  @Override
  public void showNoCompCopyDialog() {
    AlertUtil.showNoCopyCode(getActivity());
  }
}
