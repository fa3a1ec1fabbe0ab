/*
 * Shows the main menu as a three-column grid and connects it to MainController. The controller
 * supplies a callback, which onResume hands to the adapter as its item click listener. The
 * controller pushes menu items in through refreshMenuList. Every resume checks the stored comp
 * copy and shows a prompt if it is null.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.MainMenuItemAdapter;
import com.welvitix.base.framework.bean.MainItem;
import com.welvitix.finance.controller.MainController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.utils.PreferenceHelper;

import java.util.List;

public class MainFragment extends BaseFragment<MainController.MainUi> implements MainController.MainUi {

    RecyclerView mMenuList;
    MainMenuItemAdapter mAdapter;

    private MainController.MainCallback mCallback;

    @Override
    public void setCallback(MainController.MainCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        mMenuList = (RecyclerView) view.findViewById(R.id.menu_list);
        // The list may skip re-measuring itself when the adapter data changes.
        mMenuList.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        mMenuList.setLayoutManager(manager);
        mAdapter = new MainMenuItemAdapter(mActivity);
        mMenuList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so the prompt appears again each time the fragment
        // returns while the comp copy is still missing.
        if (PreferenceHelper.getInstance().getCompCopy() == null) {
            showNoCompCopyDialog();
        }
        // This is set again on every resume, so the adapter gets whatever callback is current;
        // before setCallback has run, this passes null.
        mAdapter.setItemClickListener(mCallback);
    }

    @Override
    protected Controller getController() {
        return MainController.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_main_content;
    }

    @Override
    public void refreshMenuList(List<MainItem> listMenu) {
        mAdapter.setData(listMenu);
    }

    @Override
    public void showNoCompCopyDialog() {
        AlertUtil.showNoCopyCode(getActivity());
    }
}
