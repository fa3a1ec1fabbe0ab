/*
 * Builds the home menu and routes taps on it. On attach it creates a list with the check entry and
 * adds the usage entry only when the logged-in platformType is 1. The list is passed to the UI,
 * and a tap opens the screen that belongs to the tapped entry.
 */
package com.welvitix.hightrack.controller;

import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.R;
import com.welvitix.base.framework.bean.MainItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainController extends ModuleController<MainController.MainUi, MainController.MainCallback> {
    private List<MainItem> mData;
    private static MainController instance;

    private MainController() {}

    public static MainController getInstance() {
        return new MainController();
    }

    @Override
    protected MainCallback createUiCallback(MainUi ui) {
        return new MainCallback(){
            @Override
            public void onItemClickListener(View itemView, int position) {
                // Entries are matched by resource id rather than by position, so the optional
                // entry can be added without breaking routing. Any other id does nothing.
                MainItem item = mData.get(position);
                if(item.id == R.id.item_todo) {
                    getDisplay().launchCheckBillListActivity();
                } else if(item.id == R.id.item_expense) {
                    getDisplay().launchScanPatientActivity();
                }

            }
        };

    }

    protected void onAttached() {
        super.onAttached();
        // The ArrayList wrapper is needed because Arrays.asList returns a fixed-size list that
        // would reject the add below.
        mData = new ArrayList<>(Arrays.asList(new MainItem(R.id.item_todo, "验收", R.drawable.main_item_check)));
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1){
            mData.add(new MainItem(R.id.item_expense, "高值使用", R.drawable.main_item_patient));
        }
        mUiView.refreshMenuList(mData);
    }


    public interface MainUi extends Controller.Ui<MainCallback> {
        void refreshMenuList(List<MainItem> data);
        void showNoCompCopyDialog();
    }

    public interface MainCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
    }
}
