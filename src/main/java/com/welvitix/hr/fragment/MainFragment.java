/*
 * Shows the main menu as a three-column grid of MainItem entries that the controller supplies
 * through refreshMenuList. The controller is not built here but taken from the hosting
 * MainActivity, so the fragment and the activity share one controller. The click callback reaches
 * the adapter only in onResume, so a callback set while the fragment is already visible takes
 * effect at the next resume.
 */
package com.welvitix.hr.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.MainActivity;
import com.welvitix.hr.R;
import com.welvitix.base.framework.adapter.MainMenuItemAdapter;
import com.welvitix.base.framework.bean.MainItem;
import com.welvitix.hr.controller.MainController;
import com.welvitix.hr.utils.AlertUtil;

import java.util.List;

public class MainFragment extends BaseFragment<MainController.MainUi> implements MainController.MainUi {

    RecyclerView mMenuList;
    MainMenuItemAdapter mAdapter;
    private MainController.MainCallback mCallback;


    @Override
    public void setCallback(MainController.MainCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        mMenuList = (RecyclerView) view.findViewById(R.id.menu_list);
        mMenuList.setHasFixedSize(true);
        // Three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity,3);

        mMenuList.setLayoutManager(layoutManager);
        mAdapter = new MainMenuItemAdapter(mActivity);
        mMenuList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is whatever mCallback holds at this moment, which is still null if
        // setCallback has not run yet.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected Controller getController() {
        // The cast requires the host to be MainActivity.
        return ((MainActivity) getActivity()).mController;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_content;
    }

    @Override
    public void refreshMenuList(List<MainItem> items) {
        mAdapter.setData(items);
    }

    @Override
    public void showNoCompCopyDialog() {
        // The dialog is built entirely by AlertUtil.
        AlertUtil.showNoCopyCode(getActivity());
    }
}
