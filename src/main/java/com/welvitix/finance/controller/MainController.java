/*
 * Builds the fixed three-entry home menu when the controller attaches and hands it to the UI
 * through refreshMenuList. The click callback turns a tapped row into a screen launch on the
 * display. It reads the same list that onAttached filled, so a row's position maps straight to its
 * MainItem.
 */
package com.welvitix.finance.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.R;
import com.welvitix.base.framework.bean.MainItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.Arrays;
import java.util.List;

public class MainController extends ModuleController<MainController.MainUi,MainController.MainCallback> {

    private List<MainItem> mData;

    private MainController(){

    }

    /**
     * Each call returns a new controller; no instance is kept.
     */
    public static MainController getInstance(){
        return new MainController();
    }

    @Override
    protected MainCallback createUiCallback(MainUi ui) {
        return new MainCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                // mData is only set in onAttached, so clicks depend on that having run first. The
                // position follows the order built there: for example, 1 selects the loan entry.
                MainItem item = mData.get(position);
                if(item.id == R.id.item_todo){
                    getDisplay().launchToDo();
                }else if(item.id == R.id.item_loan){
                    getDisplay().launchLoan();
                }else if(item.id == R.id.item_expense){
                    getDisplay().launchExpense();
                }
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Arrays.asList gives a fixed-size list, and its order here is both the order shown and
        // the position-to-item mapping used by the click handler. An item whose id matches none of
        // the three branches would launch nothing.
        mData = Arrays.asList(new MainItem(R.id.item_todo,"待办",R.drawable.main_todo),
                new MainItem(R.id.item_loan,"借款单",R.drawable.main_loan),
                new MainItem(R.id.item_expense,"报销单",R.drawable.main_expense));
        mUiView.refreshMenuList(mData);
    }

    public interface MainUi extends Controller.Ui<MainCallback>{

        void refreshMenuList(List<MainItem> datas);
        void showNoCompCopyDialog();

    }

    public interface MainCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

    }

}
