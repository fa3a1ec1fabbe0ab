/*
 * Hosts two tabbed child lists, unprocessed and processed, in a ViewPager. For platform type 1
 * with interface at least 5.2.2, it adds a toolbar title that opens a company picker. The company
 * list is fetched in onViewCreated, and a pick returns through onActivityResult, which pushes the
 * chosen code into both children and reloads them. A "history" menu item opens
 * ManageCenterHisActivity with the current code. The frags array is shared with the pager adapter,
 * which overwrites its entries with the fragments actually attached.
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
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
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.ManageCenterHisActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SelectHospitalActivity;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理中心列表
 */
public class ManageCenterFragment extends Fragment {
    static final String TAG = "ManageCenterFragment";

    /**
     * Created in the constructor; ManageAdapter replaces entries with the attached instances, so
     * the casts below reach the live children.
     */
    Fragment[] frags;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    ManageAdapter mAdpater;

    TextView title;

    /**
     * Null until the company fetch succeeds, and title taps do nothing until then.
     */
    List<CompCopy> list;

    int selectPosition;

    public ManageCenterFragment() {
        frags = new Fragment[2];
        frags[0] = new ManageCenterListFragment();
        frags[1] = new ManageCenterViewFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        //平台类型为1且接口版本不低于5.2.2
        if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1) {
            // The title and toolbar belong to the host activity, not to this fragment's layout.
            title = getActivity().findViewById(R.id.tv_toolbar_title_new);
            getActivity().findViewById(R.id.ll_toolbar).setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list != null) {
                        Intent intent = new Intent(getActivity(), SelectHospitalActivity.class);
                        // Sends the current code from the title's tag, or "" if there is none, as
                        // the preselected value along with the full company list.
                        intent.putExtra("select", title.getTag() == null ? "" : title.getTag().toString());
                        intent.putParcelableArrayListExtra("hospital", (ArrayList<? extends Parcelable>) list);
                        startActivityForResult(intent, 100);
                    }
                }
            });

            new WebApi(1).searchCompCode(new HttpRequestCallback<Response<List<CompCopy>>>() {
                @Override
                public void onSuccess(Response<List<CompCopy>> response) {
                    if (response != null && response.result != null) {
                        list = response.result;
                        for (CompCopy compCopy : list) {
                            // The first entry with code "9999" sets the title to the all-units
                            // label and gives that code to both children, but only the list child
                            // is reloaded here.
                            if (compCopy.getCompCode().equals("9999")) {
                                title.setText("全部单位");
                                title.setTag(compCopy.getCompCode());
                                ((ManageCenterListFragment) frags[0]).setCompCode("9999");
                                ((ManageCenterListFragment) frags[0]).reloadData();
                                ((ManageCenterViewFragment) frags[1]).setCompCode("9999");
                                break;
                            }
                        }
                        // An empty list leaves the title as a "select hospital" prompt.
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
        // Only request 100 with result 200 is handled; a missing "position" extra selects index 0.
        if (requestCode == 100 && resultCode == 200) {
            selectPosition = data.getIntExtra("position", 0);
            title.setText(list.get(selectPosition).getCompName());
            title.setTag(list.get(selectPosition).getCompCode());
            ((ManageCenterListFragment) frags[0]).setCompCode(list.get(selectPosition).getCompCode());
            ((ManageCenterListFragment) frags[0]).reloadData();
            ((ManageCenterViewFragment) frags[1]).setCompCode(list.get(selectPosition).getCompCode());
            ((ManageCenterViewFragment) frags[1]).reloadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: fragment parent");
        Bundle bundle = getArguments();
        // The "show_index" argument chooses the starting tab, and defaults to the first one.
        int index = 0;
        if (bundle != null) {
            index = bundle.getInt("show_index", 0);
        }
        View view = inflater.inflate(R.layout.fragment_grouper_failure, null);
        mTabLayout = view.findViewById(R.id.tl_history_tab);
        mViewPager = view.findViewById(R.id.viewPager);
        setHasOptionsMenu(true);
        // The child fragment manager keeps the tab fragments scoped to this fragment.
        mAdpater = new ManageAdapter(getChildFragmentManager(), frags);
        mViewPager.setAdapter(mAdpater);
        mViewPager.setCurrentItem(index);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected tab index on the application singleton.
                FailureportApplication.getInstance().setPageIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clears any inherited items so that the single "history" action, id 2, is the only one
        // shown.
        menu.clear();
        MenuItem historyMenuItem = menu.add(0, 2, 0, "历史");
        historyMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // Platform type 1 passes the code chosen in the title, or "" if none has been
                // chosen or the title was never set up; other platforms pass the login's compCode.
                if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                    ManageCenterHisActivity.launch(getActivity(), title == null || title.getTag() == null ? "" : title.getTag().toString());
                } else {
                    ManageCenterHisActivity.launch(getActivity(),  LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    class ManageAdapter extends FragmentPagerAdapter {
        Fragment[] mFrags;

        public ManageAdapter(@NonNull FragmentManager fm, Fragment[] frags) {
            super(fm);
            mFrags = frags;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFrags[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Keep the fragment actually attached for this position, including restored ones.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Stores the instance returned by the FragmentManager, so restored fragments replace
            // the ones created in the constructor.
            mFrags[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the length of frags.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "未处理";
                case 1:
                    return "已处理";
                default:
                    // Fallback title for any position beyond the two tabs.
                    return "超出";
            }
        }
    }
}
