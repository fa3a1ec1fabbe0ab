/*
 * Builds the fixed home menu, pushes it to the MainUi, and routes menu clicks to screens of the
 * display. On attach it also shows a dialog when the stored company copy value is null.
 */
package com.welvitix.hr.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.hr.R;
import com.welvitix.base.framework.bean.MainItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.Arrays;
import java.util.List;

public class MainController extends ModuleController<MainController.MainUi,MainController.MainCallback> {

    /**
     * Set on attach. The click handler indexes it by position, so it must stay in the order given
     * to refreshMenuList.
     */
    private List<MainItem> mData;

    /**
     * Private, so instances come only from getInstance, which makes a new one per call.
     */
    private MainController() {

    }

    public static MainController getInstance() {
        return new MainController();
    }

    @Override
    protected MainCallback createUiCallback(MainUi view) {
        return new MainCallback(){
            @Override
            public void onItemClickListener(View view, int potion) {
                // Routing is by item id, not by position. Any other id, item_expense included,
                // does nothing.
                MainItem item = mData.get(potion);
                if (item.id == R.id.item_todo) {
                        getDisplay().toPersonalInfo();
                } else if (item.id == R.id.item1) {
                    getDisplay().toMailListMainActivity();
                } else if (item.id == R.id.item2) {
                    getDisplay().toTeamListActivity();
                } else if (item.id == R.id.item_expense) {

                }
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Arrays.asList gives a fixed-size list, so the menu cannot grow through add.
        mData = Arrays.asList(
                new MainItem(R.id.item_todo,"个人信息",R.drawable.ic_user),
                new MainItem(R.id.item1,"通讯录",R.drawable.ic_user),
                new MainItem(R.id.item2,"团队",R.drawable.ic_user)
        );
        mUiView.refreshMenuList(mData);
        if (PreferenceHelper.getInstance().getCompCopy() == null) {
            mUiView.showNoCompCopyDialog();
        }
    }

    public interface MainUi extends Controller.Ui<MainCallback> {

        void refreshMenuList(List<MainItem> data);
        void showNoCompCopyDialog();
    }

    public interface MainCallback extends ClickRecyclerViewAdapter.OnItemClickListener{

    }
}
