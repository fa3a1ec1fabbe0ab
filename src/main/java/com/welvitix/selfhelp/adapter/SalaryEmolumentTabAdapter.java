/*
 * Pages through the twelve months of a year, one pay-detail fragment per month, each built on
 * first request and cached by position. The fragment class is chosen by PreferenceHelper's isOES
 * flag at creation time, and each fragment receives the year and callback set beforehand.
 * clearData empties the cache so that pages built later use the current values.
 */
package com.welvitix.selfhelp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvitix.libs.AbsLazyFragment;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.fragment.SalaryEmolumentDtlFragment;
import com.welvitix.selfhelp.fragment.SalaryEmolumentDtlNewFragment;
import com.welvitix.selfhelp.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class SalaryEmolumentTabAdapter extends FragmentPagerAdapter {
    private Map<String, AbsLazyFragment> data = new HashMap<>();
    /**
     * Fixed at 12, one page per month; nothing in this class changes it.
     */
    private int count = 12;
    private SalaryController.SalaryCallback callback;
    private String year;

    public void setSalaryCallback(SalaryController.SalaryCallback callback){
        this.callback = callback;
    }

    public void setCurrentYear(String year){
        this.year = year;
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages whose fragment the FragmentManager does
     * not already hold, so clearing the map affects only pages built afterwards.
     */
    public void clearData(){
        if(data != null){
            data.clear();
        }
        notifyDataSetChanged();
    }
    public SalaryEmolumentTabAdapter(FragmentManager fm ) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        AbsLazyFragment fragment = data.get(String.valueOf(position));
        if(fragment == null){
            if (PreferenceHelper.getInstance().getIsOES()) {
                fragment = new SalaryEmolumentDtlNewFragment();
                ((SalaryEmolumentDtlNewFragment) fragment).setTime(year, position + 1,position, callback);
            } else {
                fragment = new SalaryEmolumentDtlFragment();
                ((SalaryEmolumentDtlFragment) fragment).setTime(year, position + 1,position, callback);
            }
            data.put(String.valueOf(position) , fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {


        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The month number is zero-padded to two digits: position 0 gives "01月" and position 11
        // gives "12月".
        return String.format("%02d" , position + 1) + "月";
    }
}
