/*
 * Shows one expense cost detail screen, choosing among transport, hotel and other-cost fragments.
 * launch writes the title, operate type, bill id, sub table and its name, payout type id, rate,
 * city and JSON data under the SHOW keys. handleIntent picks a fragment family from the sub table
 * and a View or editable variant from the operate type, then passes every extra as that fragment's
 * arguments. getController returns the shared ExpenseCostDetailController.
 */
package com.welvitix.finance;

import android.content.Context;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ExpenseCostDetailController;
import com.welvitix.finance.fragment.CityTransCostFragment;
import com.welvitix.finance.fragment.HotelCostFragment;
import com.welvitix.finance.fragment.HotelCostViewFragment;
import com.welvitix.finance.fragment.OtherCostFragment;
import com.welvitix.finance.fragment.OtherCostViewFragment;
import com.welvitix.finance.fragment.TeleTransCostFragment;
import com.welvitix.finance.fragment.TeleTransCostViewFragment;

/**
 * 费用详单activity
 */
public class ExpenseCostDetailActivity extends ModuleBaseActivity {

    /**
     * These are public so anything reading the arguments bundle can use the same keys as launch.
     * The string values are what actually match, so changing one breaks every reader still using
     * the old string.
     */
    public static final String SHOWSUBTABLE = "showsubtable";
    public static final String SHOWSUBTABLENAME = "showsubtablename";
    public static final String SHOWOPERATETYPE = "showoperatetype";
    public static final String SHOWBILLID = "showbillid";
    public static final String SHOWTITLENAME = "showtitlename";
    public static final String SHOWPAYOUTTYPEID = "showpayouttypeid";
    public static final String SHOWPAYOUTRATE = "showpayourate";
    public static final String SHOWPAYOUTCITY = "showpayoucity";
    public static final String SHOWDATAJSON="showdatajson";

    /**
     * Each field holds the fragment last created for its family. handleIntent assigns only the
     * field that matches the sub table and leaves the others untouched.
     */
    private TeleTransCostFragment mTransFragment;
    private HotelCostFragment mHotelFragment;
    private OtherCostFragment mOtherFragment;
    private CityTransCostFragment mCityFragment;

    public static void launch(Context context, String titleName,
                              int operatetype, int billid, String subtable, String subtablename, int payouttypeid, float payoutrate, String payoutcity,String jsondata) {
        Intent intent = new Intent(context, ExpenseCostDetailActivity.class);
        intent.putExtra(SHOWSUBTABLE, subtable);
        intent.putExtra(SHOWSUBTABLENAME, subtablename);
        intent.putExtra(SHOWOPERATETYPE, operatetype);
        intent.putExtra(SHOWBILLID, billid);
        intent.putExtra(SHOWTITLENAME, titleName);
        intent.putExtra(SHOWPAYOUTTYPEID, payouttypeid);
        intent.putExtra(SHOWPAYOUTRATE, payoutrate);
        intent.putExtra(SHOWPAYOUTCITY, payoutcity);
        intent.putExtra(SHOWDATAJSON, jsondata);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        String subtable = intent.getStringExtra(SHOWSUBTABLE);
        // A missing operate type defaults to 1, which selects the View variant in each branch
        // below. Any other value, for example 2, selects the editable fragment.
        int operatetype = intent.getIntExtra(SHOWOPERATETYPE, 1);
        // Transfer is tested before hotel, and any sub table matching neither goes to the
        // other-cost branch. For example, a transfer sub table with operatetype 2 gives
        // TeleTransCostFragment.
        if (Constants.SubTable.isTransfer(subtable)) {
            if (operatetype == 1) {
                mTransFragment = new TeleTransCostViewFragment();
            } else {
                mTransFragment = new TeleTransCostFragment();
            }
            mTransFragment.setArguments(intent.getExtras());
            display.showFragmentContent(mTransFragment);
        } else if (Constants.SubTable.isHotel(subtable)) {
            if (operatetype == 1) {
                mHotelFragment = new HotelCostViewFragment();
            } else {
                mHotelFragment = new HotelCostFragment();
            }
            mHotelFragment.setArguments(intent.getExtras());
            display.showFragmentContent(mHotelFragment);
        } else {
            if (operatetype == 1) {
                mOtherFragment = new OtherCostViewFragment();
            } else {
                mOtherFragment = new OtherCostFragment();
            }
            mOtherFragment.setArguments(intent.getExtras());
            display.showFragmentContent(mOtherFragment);
        }
    }

    @Override
    public Controller getController() {
        return ExpenseCostDetailController.getInstance();
    }

}
