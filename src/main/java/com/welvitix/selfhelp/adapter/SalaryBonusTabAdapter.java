/*
 * Pages through bonus tabs, one SalaryBonusDtlFragment per BonusTab, each created on first request
 * and cached by position. setData supplies the tab list that sets the page count and titles. The
 * callback must be set before a page is first built, because it is only passed in then.
 */
package com.welvitix.selfhelp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvitix.selfhelp.bean.BonusTab;
import com.welvitix.selfhelp.controller.SalaryController;
import com.welvitix.selfhelp.fragment.SalaryBonusDtlFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryBonusTabAdapter extends FragmentPagerAdapter {
    private Map<String ,SalaryBonusDtlFragment> data = new HashMap<>();
    SalaryController.SalaryCallback callback;
    private List<BonusTab> title;

    /**
     * Cached fragments are kept, so a position built before a new list arrives keeps the tab it
     * was built with.
     */
    public void setData(List<BonusTab> data){
        title = data;
        notifyDataSetChanged();
    }

    public void setSalaryCallback(SalaryController.SalaryCallback callback){
        this.callback = callback;
    }
    public SalaryBonusTabAdapter(FragmentManager fm ) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Keys are the position as text, for example "0" for the first page.
        SalaryBonusDtlFragment fragment = data.get(String.valueOf(position));
        if(fragment == null){
            fragment = new SalaryBonusDtlFragment();
            fragment.setBounsTab(title.get(position),position,callback);
            data.put(String.valueOf(position) , fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {


        return title == null ? 0 : title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null tab list gives an empty title.
        return title == null ? "":title.get(position).title;

    }
}
