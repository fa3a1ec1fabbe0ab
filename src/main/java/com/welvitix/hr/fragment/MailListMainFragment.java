/*
 * Shows a searchable list of personal-info entries in a vertical RecyclerView under a collapsing
 * header. The header's three text views open the phone list, group list and friend list screens,
 * and the organisation row opens the group detail screen. The controller pushes data in through
 * refreshListView and reads entries back by position through getDataByPosition, and both go to the
 * same adapter. Search text typed in the options menu goes to the adapter's filter on every change
 * and on submit. setCallback hands the callback straight to the adapter, so it relies on
 * onInitView having created mAdapter first.
 */
package com.welvitix.hr.fragment;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.GroupDtlListActivity;
import com.welvitix.hr.GroupListActivity;
import com.welvitix.hr.MailListActivity;
import com.welvitix.hr.MailListFriendActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.MailListMainAdapter;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.hr.controller.MailListMainController;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

public class MailListMainFragment extends BaseFragment<MailListMainController.MailListMainUi> implements MailListMainController.MailListMainUi {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    /**
     * Assigned in addCollapseView; onInitView reads its text views, so it relies on
     * addCollapseView and the holder's init having run first.
     */
    private MailListMainViewHolder mailListMainViewHolder;
    private SearchView searchView;
    private MailListMainAdapter mAdapter;
    private MailListMainController.MailListCallback mCallback;



    @Override
    public void setCallback(MailListMainController.MailListCallback callback) {
        // The callback is kept and also installed as the adapter's item click listener, so taps on
        // list rows reach the controller.
        this.mCallback = callback;
        mAdapter.setItemClickListener(mCallback);
    }
    @Override
    protected void onInitView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The organisation row goes through the onClick method below rather than an inline
        // listener like the header entries.
        view.findViewById(R.id.ll_zuzhi).setOnClickListener(this::onClick);
        // A fixed size lets RecyclerView skip re-measuring itself each time the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MailListMainAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(2, 2,
                0, 0));
        // With nested scrolling off, the list does not pass its scroll events up to a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mailListMainViewHolder.mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailListActivity.launch(getActivity());
            }
        });
        // A null typeface with NORMAL style resets the phone entry to the default font with no
        // bold or italic.
        mailListMainViewHolder.mTvPhone.setTypeface(null,Typeface.NORMAL);
        mailListMainViewHolder.mTvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupListActivity.launch(getActivity());
            }
        });
        mailListMainViewHolder.tvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailListFriendActivity.launch(getActivity());
            }
        });
    }

    public void onClick(View view) {
        // Only the organisation row id is handled, and any other view id does nothing; the title,
        // empty string and "0" are passed to the launcher unchanged.
        switch (view.getId()){
            case R.id.ll_zuzhi:{
                GroupDtlListActivity.launch(getActivity(),"组织架构","","0");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist_main;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        // The cast needs the search item in menu_search to use the androidx SearchView as its
        // action view.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("请输入关键字");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                mAdapter.getFilter().filter(s);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }


    /**
     * Header content inflated from toolbar_mail_main; init looks up the three entries that
     * onInitView later wires to their screens.
     */
    class MailListMainViewHolder extends CollapseViewHolder{
        @Override
        public int setLayout() {
            return R.layout.toolbar_mail_main;
        }

        TextView mTvPhone;
        TextView mTvGroup;
        TextView tvFriend;

        @Override
        public void init(View rootView) {
            super.init(rootView);
            mTvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
            mTvGroup = (TextView) rootView.findViewById(R.id.tv_group);
            tvFriend = (TextView) rootView.findViewById(R.id.tv_friend);
        }
    }

    @Override
    protected CollapseViewHolder addCollapseView() {
        // The reference is kept so onInitView can reach the header's text views.
        mailListMainViewHolder = new MailListMainViewHolder();
        return mailListMainViewHolder;
    }

    @Override
    public void refreshListView(List<UsualPersonalInfo> mList){
        // The new list replaces the adapter's data wholesale.
        mAdapter.setData(mList);
    }

    @Override
    public UsualPersonalInfo getDataByPosition(int position){
        // Positions refer to the adapter's current data.
        return mAdapter.getDataByPosition(position);
    }
}
