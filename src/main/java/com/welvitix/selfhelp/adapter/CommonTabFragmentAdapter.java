/*
 * Pages through a list of fragments, with a tab title for each page taken from a parallel list of
 * strings.
 */
package com.welvitix.selfhelp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

//切换fragment
public class CommonTabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> data;
    private List<String> title;


    /**
     * Stores both lists as given and does not notify the pager.
     */
    public void setData(List<? extends Fragment> data, List<String> title) {
        this.data = data;
        this.title = title;
    }

    public CommonTabFragmentAdapter(FragmentManager fm) {
        super(fm);

    }


    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        // While no data is set the count is 0, so getItem is not called.
        return data != null ? data.size() : 0;
    }

    //获取页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to pages by index, so the title list must be at least as long as the
        // fragment list.
        return title.get(position);
    }

}
