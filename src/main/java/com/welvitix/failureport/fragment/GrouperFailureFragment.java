/*
 * Shows two pages of grouper failure records in tabs, a dispatch page and a view page, and lets
 * the user filter both by a hospital or unit code. onCreateView builds the pager from the shared
 * frags array, reusing any restored child pages, and records each page change in the application
 * singleton. When the login is for platform type 1 with interface version 5.2.2 or later,
 * onViewCreated shows a toolbar title, fetches the code list and picks the "9999" entry if one
 * exists. A pick from SelectHospitalActivity comes back through onActivityResult, which pushes the
 * new code into both pages and reloads them, and the history menu item passes that code on.
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.GrouperHisActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SelectHospitalActivity;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class GrouperFailureFragment extends Fragment {

    ViewPager mViewPager;
    GrouperAdapter mAdpater;
    /**
     * Index 0 is always the dispatch page and index 1 the view page; the adapter and the code
     * handlers index this same array.
     */
    Fragment[] frags = new Fragment[2];
    TabLayout mTabLayout;
    TextView title;
    /**
     * Null until searchCompCode succeeds, so clicks on the title do nothing before then.
     */
    List<CompCopy> list;
    /**
     * Index into list returned by the picker, which received this same list.
     */
    int selectPosition;

    {
        // Created once per fragment instance; onCreateView swaps in any restored child pages so
        // the pager and the company-code handlers act on the same two objects.
        frags[0] = new GrouperFailureDisptachFragment();
        frags[1] = new GrouperFailureViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        int pageIndex = 0;
        if (bundle != null) {
            // Falls back to the first page when there are no arguments or no "show_index" key.
            pageIndex = bundle.getInt("show_index", 0);
        }

        View view = inflater.inflate(R.layout.fragment_grouper_failure, null);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_history_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        setHasOptionsMenu(true);

        // Matching by type rather than position means the order in which the child manager lists
        // restored pages does not matter.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof GrouperFailureDisptachFragment) {
                frags[0] = f;
            } else if (f instanceof GrouperFailureViewFragment) {
                frags[1] = f;
            }
        }
        mAdpater = new GrouperAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mAdpater);
        // The page is set before setupWithViewPager so the linked tabs start on the same page.
        mViewPager.setCurrentItem(pageIndex);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabIndicatorFullWidth(false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only stored in the application singleton; this fragment never reads it back.
                FailureportApplication.getInstance().setPageIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // Any compareVersion result except -1 passes, and a null interfaceVersion counts as "0.0",
        // so "5.2.2" and "5.3" qualify while "5.1" does not.
        if (loginInfo.platformType == 1 &&
                VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1) {
            // These views belong to the host activity's layout, not to this fragment's view.
            title = getActivity().findViewById(R.id.tv_toolbar_title_new);
            getActivity().findViewById(R.id.ll_toolbar).setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list != null) {
                        Intent intent = new Intent(getActivity(), SelectHospitalActivity.class);
                        // The tag holds the current unit code, sent as "select" so the picker can
                        // mark it, or an empty string when nothing is chosen yet.
                        intent.putExtra("select", title.getTag() != null ? title.getTag().toString() : "");
                        intent.putParcelableArrayListExtra("hospital", (ArrayList<? extends Parcelable>) list);
                        startActivityForResult(intent, 100);
                    }
                }
            });

            WebApi webApi = new WebApi(1);
            webApi.searchCompCode(new HttpRequestCallback<Response<List<CompCopy>>>() {
                @Override
                public void onSuccess(Response<List<CompCopy>> data) {
                    if (data != null && data.result != null) {
                        list = data.result;
                        for (CompCopy c : list) {
                            // The first entry with code "9999" becomes the default; only the
                            // dispatch page is populated at once, the view page only receives the
                            // code, and return ends the loop.
                            if (c.getCompCode().equals("9999")) {
                                title.setText("全部单位");
                                title.setTag(c.getCompCode());
                                ((GrouperFailureDisptachFragment) frags[0]).setCompCode("9999");
                                ((GrouperFailureDisptachFragment) frags[0]).onLazyPopulate(true);
                                ((GrouperFailureViewFragment) frags[1]).setCompCode("9999");
                                return;
                            }
                        }
                        // A non-empty list without a "9999" entry leaves the title text unchanged.
                        if (list.size() == 0) {
                            title.setText("选择医院");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker launch above, and 200 is the picker's own success
        // code.
        if (requestCode == 100 && resultCode == 200) {
            selectPosition = data.getIntExtra("position", 0);
            title.setText(list.get(selectPosition).getCompName());
            title.setTag(list.get(selectPosition).getCompCode());
            ((GrouperFailureDisptachFragment) frags[0]).setCompCode(list.get(selectPosition).getCompCode());
            ((GrouperFailureDisptachFragment) frags[0]).reloadData();
            ((GrouperFailureViewFragment) frags[1]).setCompCode(list.get(selectPosition).getCompCode());
            ((GrouperFailureViewFragment) frags[1]).reloadData();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first stops the "历史" item from being added again each time the menu is
        // prepared, and also drops items added earlier.
        menu.clear();
        // Item id 2 is the value that onOptionsItemSelected checks for.
        menu.add(0, 2, 0, "历史").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == 2) {
            // Newer interface versions open the history for the selected unit code
            LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
            if (loginInfo.platformType == 1 &&
                    VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1) {
                String code = "";
                // The code stays empty if the title was never set up or no unit has been chosen
                // yet.
                if (title != null && title.getTag() != null) {
                    code = title.getTag().toString();
                }
                GrouperHisActivity.launch(getActivity(), code);
            }else {
                GrouperHisActivity.launch(getActivity());
            }
        }
        // The item is not marked as handled, so the super result is returned even after launching
        // history.
        return super.onOptionsItemSelected(menuItem);
    }

    class GrouperAdapter extends FragmentPagerAdapter {

        Fragment[] mFrags;

        public GrouperAdapter(FragmentManager fm, Fragment[] frags) {
            super(fm);
            // Holds the fragment's own array, not a copy, so it returns the same instances the
            // handlers cast and update.
            mFrags = frags;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return mFrags[i];
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the length of frags.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "未下达";
                case 1:
                    return "已下达";
                default:
                    // Cannot be reached while getCount returns 2.
                    return "超出";
            }
        }
    }
}
