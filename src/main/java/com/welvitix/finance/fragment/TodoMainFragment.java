/*
 * Hosts two tabs in a ViewPager, a not-checked list and a checked list, and gives each child this
 * fragment's own arguments. The options menu is turned on only when the second page is selected,
 * and its filter item opens the search screen through the checked fragment. A successful activity
 * result carrying a Filter under searchFilter is summarised in a toast.
 */
package com.welvitix.finance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.finance.R;
import com.welvitix.failureport.adapter.TabPagerAdapter;
import com.welvitix.finance.bean.Filter;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TodoMainFragment extends Fragment {
    public static final String TYPE_HOSPITAL_GZY = "typeGZY";

    TabLayout mTabLayout;
    ViewPager mViewPager;
    private TabPagerAdapter mAdapter;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    /**
     * Kept in its own field so the filter menu item can reach the checked fragment directly.
     */
    private Fragment fragmentChecked;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.oes_fragment_todo_main, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_todo_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_todo_viewpager);

        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.todo_notchecked));
        mTitles.add(getString(R.string.todo_checked));

        mFragments = new ArrayList<>();

        // Both children share the same arguments bundle, so the checked list reads its type flag
        // from it.
        Fragment fragmentNotChecked = new TodoNoCheckFragment();
        fragmentNotChecked.setArguments(getArguments());
        fragmentChecked = new TodoCheckedFragment();
        fragmentChecked.setArguments(getArguments());
        // Order matters: index 0 is the not-checked list and index 1 the checked list, matching
        // mTitles and the page test in onPageSelected.
        mFragments.add(fragmentNotChecked);
        mFragments.add(fragmentChecked);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The filter menu belongs to the checked list, so it is enabled only when a page
                // other than 0 is selected.
                if (position == 0) {
                    setHasOptionsMenu(false);
                } else {
                    setHasOptionsMenu(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter so the tabs take their titles from the pager adapter.
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oes_menu_todo_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_todo_filter)
            ((TodoCheckedFragment) fragmentChecked).
                    launchSearchActivity();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with extras are read. The toast has four lines: the filter text, then
        // type, date and state, each followed by its code.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Filter filter = (Filter) bundle.getSerializable("searchFilter");
                String message = "文本：" + filter.getText() + "\n";
                message += "" + filter.getType() + filter.getTypeCode() + "\n";
                message += "" + filter.getDate() + filter.getDateCode() + "\n";
                message += "" + filter.getState() + filter.getStateCode() + "\n";
                ToastUtil.showToast(getActivity(), message);
            }
        }
    }
}
