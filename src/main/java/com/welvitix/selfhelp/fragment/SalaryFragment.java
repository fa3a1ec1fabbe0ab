/*
 * Top salary screen with two fixed tabs, emolument and bonus, each backed by its own child
 * fragment in a ViewPager. initView builds matching title and fragment lists and hands both to
 * CommonTabFragmentAdapter; the TabLayout then takes its tab labels from that adapter.
 */
package com.welvitix.selfhelp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.CommonTabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SalaryFragment extends Fragment {
    TabLayout mTab;
    ViewPager mViewPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salary,container,false);
        mTab= (TabLayout) view.findViewById(R.id.salary_tab);
        mViewPager= (ViewPager) view.findViewById(R.id.salary_viewpager);
        // Runs before the view is returned, so the tabs and pager are populated as soon as
        // onCreateView completes.
        initView();
        return view;
    }

    protected void initView() {
        // Titles and fragments are paired by index, so both lists must be added in the same order.
        List<String> titles=new ArrayList<>();
        titles.add(getString(R.string.salary_emolument));
        titles.add(getString(R.string.salary_bonus));
        List<Fragment> fragments=new ArrayList<>();
        SalaryEmolumentTabFragment tab1=new SalaryEmolumentTabFragment();
        SalaryBonusTabFragment tab2=new SalaryBonusTabFragment();
        fragments.add(tab1);
        fragments.add(tab2);
        // The child fragment manager scopes both tab fragments to this fragment's lifecycle.
        CommonTabFragmentAdapter adapter=new CommonTabFragmentAdapter(getChildFragmentManager());
        adapter.setData(fragments,titles);
        mViewPager.setAdapter(adapter);
        // MODE_FIXED spreads the two tabs evenly instead of scrolling them.
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setupWithViewPager(mViewPager);
    }
}
