/*
 * Entry screen of the contacts area. It offers shortcuts to the device contacts screen, a group
 * page, the organization chart and search, plus a list of frequent contacts. onCreateView inflates
 * the binding, then creates and attaches a MaiListMainPresenter, then wires the views through that
 * binding. onResume asks the presenter to reload each time the fragment becomes visible. The
 * presenter answers through refreshListView, which hands the list to the adapter. The binding must
 * be assigned before initViews runs, because every listener and the RecyclerView setup go through
 * it.
 */
package com.welvitix.ft_contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.ft_contacts.adapter.MailListMainAdapter;
import com.welvitix.ft_contacts.databinding.FtContactsFragmentMaillistMainBinding;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class MailListMainFragment extends MvpBaseFragment<MaiListMainPresenter> implements IMailListMainView {

    private static final String ARG_POSITION = "position";

    /**
     * Filled from the arguments in onCreate; stays null when no arguments were set.
     */
    private String mPosition;

    /**
     * Created in initViews; refreshListView relies on it, so initViews must have run before any
     * list arrives.
     */
    private MailListMainAdapter mAdapter;

    public MailListMainFragment() {
        // Required empty public constructor
    }

    /**
     * The position is stored under the "position" key and read back in onCreate.
     */
    public static MailListMainFragment newInstance(String position) {
        // The bundle is stored with setArguments so the value survives fragment recreation, unlike
        // a constructor argument.
        MailListMainFragment fragment = new MailListMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString gives null if the key is missing; ContactsFragment passes an empty string.
            mPosition = getArguments().getString(ARG_POSITION);
        }
    }


    private FtContactsFragmentMaillistMainBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FtContactsFragmentMaillistMainBinding.inflate(inflater, container, false);
        // A new presenter is created on every view creation and attached to this fragment before
        // any listener can call it.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
        initViews(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void initViews(View rootView) {
        binding.tvContact.setOnClickListener(v -> {
            // Opens the standalone device contacts screen.
            MailListActivity.launch(getActivity());
        });
        binding.tvGroup.setOnClickListener(v -> {
            // Navigation is by ARouter path string, so the target must be registered under exactly
            // this path.
            ARouter.getInstance().build("/hr/my_group").navigation();
        });
        // Fixed size is declared so adapter changes do not trigger a re-measure of the
        // RecyclerView itself.
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new MailListMainAdapter(getActivity());
        binding.recyclerView.setAdapter(mAdapter);
        // Adds item spacing from the four numeric arguments to SimpleItemDecoration.
        binding.recyclerView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0));
        // Stops the list from dispatching nested scroll events to its parent.
        binding.recyclerView.setNestedScrollingEnabled(false);
        //组织架构
        binding.llZuzhi.setOnClickListener(view -> {
            ARouter arRuter = ARouter.getInstance();
            // Passes a department name and a type of "0" as extras to the organization page.
            arRuter.build("/hr/zuzhi").withString("deptName", "组织架构").withString("type", "0").navigation();
        });
        //搜索
        binding.tvSearch.setOnClickListener(view -> {
            ARouter arRuter = ARouter.getInstance();
            // Search is opened with the same type "0" extra as the organization page.
            arRuter.build("/hr/mailsearch").withString("type", "0").navigation();
        });
    }

    @Override
    public MaiListMainPresenter createPresenter() {
        return new MaiListMainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_contacts_fragment_maillist_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载常联系人数据
        mPresenter.loadData(getContext());
    }

    @Override
    public void refreshListView(List<UsualPersonalInfo> personalInfoList) {
        // Replaces the adapter's contents with the newly loaded list.
        mAdapter.setData(personalInfoList);
    }
}
