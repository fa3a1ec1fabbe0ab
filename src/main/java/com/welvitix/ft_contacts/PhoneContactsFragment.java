/*
 * Lists the device contacts with a side letter index, a text filter and a selected/total counter.
 * Loads are started by PhoneContactsPresenter.loadContacts from four places: the first resume
 * after permission is confirmed, the permission-grant callback, pull-to-refresh, and the empty
 * view's action. Results come back through updateView. That method sets the total, resets the
 * counter text, passes the list to SwitcherHelper and stops the refresh spinner. The adapter
 * reports back in two ways. It sends index letters with their positions, which are kept in mMap
 * for side-bar jumps. It also sends each check change, which moves mSelectDataSize by one.
 */
package com.welvitix.ft_contacts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.XXPermissions;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.PersonalInfo;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.permission.PermissionInterceptor;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_contacts.adapter.PhoneCantactsAapter;
import com.welvitix.ft_contacts.databinding.FtContactsFragmentPhoneContactsBinding;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactsFragment extends MvpBaseFragment<PhoneContactsPresenter> implements IPhoneContactsView {

    /**
     * Switches the RecyclerView area between loading, empty, no-network and data layouts, and
     * receives each loaded list.
     */
    private SwitcherHelper mSwitcherHelper;

    private PhoneCantactsAapter mAdapter;

    /**
     * Maps an index letter to an adapter position; it is replaced whole on every adapter data
     * callback and read by the side bar.
     */
    private Map<String, Integer> mMap;

    /**
     * Size of the most recently loaded list; null counts as 0.
     */
    private int mAllDataSize;

    /**
     * Running count of checked items, raised or lowered by one per adapter callback.
     */
    private int mSelectDataSize;

    public PhoneContactsFragment() {
        // Created in the constructor so it exists before any adapter or side-bar callback can
        // touch it.
        mMap = new HashMap<>();
    }

    public static PhoneContactsFragment newInstance() {
        PhoneContactsFragment fragment = new PhoneContactsFragment();
        Bundle bundle = new Bundle();
        // An empty bundle is set so getArguments is non-null after recreation.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private FtContactsFragmentPhoneContactsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FtContactsFragmentPhoneContactsBinding.inflate(inflater, container, false);
        // The presenter is created and attached before initViews, whose listeners call it.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
        initViews(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_contacts_fragment_phone_contacts;
    }

    @Override
    public void initViews(View rootView) {
        //展示通讯录数据
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new PhoneCantactsAapter(getActivity());
        binding.recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reloads all contacts; updateView later turns the spinner off.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.loadContacts(getContext());
        });
        //返回按钮
        if (getActivity() instanceof MailListActivity) {
            binding.icBack.setVisibility(View.VISIBLE);
            binding.icBack.setOnClickListener(v -> {
                getActivity().finish();
            });
        }
        //1.设置无网络、空数据、加载中的布局
        mSwitcherHelper = new SwitcherHelper.Builder(binding.swipeRefreshLayout)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, v -> {
                    // The empty layout's action retries the same load as pull-to-refresh.
                    mPresenter.loadContacts(getContext());
                })
                .setLoading(R.layout.view_loading)
                .create();
        //侧边索引定位
        binding.sideBar.setOnStrSelectCallBack((index, selectStr) -> {
            // Scrolls to the position stored in mMap for the chosen letter.
            binding.recyclerView.smoothScrollToPosition(mMap.get(selectStr));
        });
        //2.索引数据及选中数量变化处理
        mSelectDataSize = 0;
        mAdapter.setOnAdapterChangeListener(new PhoneCantactsAapter.OnAdapterChangeListener() {
            @Override
            public void onDataHandleResultListener(List<String> indexs, Map<String, Integer> indexMap) {
                binding.sideBar.setDataResource(indexs);
                // Cleared before putAll so letters from an earlier data set do not keep stale
                // positions.
                mMap.clear();
                mMap.putAll(indexMap);
            }

            @Override
            public void onSelectDataListener(boolean isCheck) {
                if (isCheck) {
                    mSelectDataSize++;
                } else {
                    mSelectDataSize--;
                }
                // Shows checked over total; for example, 3 checks out of 120 contacts reads
                // "3/120".
                binding.tvAddAll.setText(mSelectDataSize + "/" + mAllDataSize);
            }
        });

        //医院名称
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        // The hospital name from the login info is the title, with the fallback text passed to
        // ifNull.
        binding.tvHospitalName.setText(StringUtils.ifNull(loginInfo.hospitalName, "通讯录"));

        //搜索
        binding.etName.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change re-runs the adapter's filter with the full current text.
                mAdapter.getFilter().filter(editable);
            }
        });
    }

    /**
     * 是否已加载过通讯录数据标志位
     */
    private boolean isLoadedData = false;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("PhoneContactsFragment", "onResume");
        // Loading on resume happens only while this stored flag is set; checkPermission clears it
        // when access is missing.
        if (PreferenceHelper.getInstance().getFirstLoadContactsStatus()) {//用户同意加载通讯录权限 重新加载联系人情况
            // checkPermission runs before the isLoadedData test, so every resume while the flag is
            // set re-checks access and, if it is missing, requests it again.
            if (checkPermission() && !isLoadedData) {
                mPresenter.loadContacts(getActivity());
                // Set only after the load is started from resume; later resumes skip the load.
                isLoadedData = true;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("PhoneContactsFragment", "onPause");
    }

    @Override
    public PhoneContactsPresenter createPresenter() {
        return new PhoneContactsPresenter(this);
    }

    @Override
    public void updateView(List<PersonalInfo> personalInfoList) {
        // A null list counts as 0 contacts, so the counter reads "0/0".
        mAllDataSize = personalInfoList == null ? 0 : personalInfoList.size();
        // The counter text restarts at 0 for a new list.
        binding.tvAddAll.setText("0/" + mAllDataSize);
        // SwitcherHelper decides which layout to show from the list and hands it to the adapter.
        mSwitcherHelper.updateData(personalInfoList);
        // Stops the spinner whichever path started the load.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 判断 用户是否同意读取通讯录权限
     *
     * @return true 已经同意 false 未同意
     */
    public boolean checkPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The stored flag is cleared before the request, so onResume will not load while
            // access is missing.
            PreferenceHelper.getInstance().saveFirstLoadContactsStatus(false);
            // When the user grants every requested permission, contacts are loaded here directly,
            // without setting isLoadedData.
            XXPermissions.with(this).permission(Manifest.permission.READ_CONTACTS).interceptor(new PermissionInterceptor()).request((permissions, all) -> {
                if (all) {
                    mPresenter.loadContacts(getActivity());
                }
            });
            // Returns at once, before the user answers, so the caller does not start its own load.
            return false;
        }
        return true;
    }
}
