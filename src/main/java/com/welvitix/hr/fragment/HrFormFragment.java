/*
 * Shows the user's HR form applications in a pull-to-refresh list and offers the form event types
 * that can be started, both in a bottom-sheet grid and as toolbar menu items. A SwitcherHelper
 * swaps the list for loading, empty or no-network layouts. The controller hands in a callback
 * through setCallback, which asks for the event-type data at once. The controller pushes results
 * back through updateData for the list and updateAddDialogData for event types, and the latter
 * rebuilds the options menu from getOptionMenuData. Choosing an event type either asks the
 * callback to validate an exit application or opens HrFormDetailActivity.
 */
package com.welvitix.hr.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.hr.HrFormDetailActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.HrFormAdapter;
import com.welvitix.hr.adapter.HrFormAddAdapter;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormEventBean;
import com.welvitix.hr.controller.HrFormController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;

public class HrFormFragment extends BaseFragment<HrFormController.HrFormUi> implements HrFormController.HrFormUi{
    SwipeRefreshLayout srl;
    RecyclerView mRecyclerView;
    LoginInfo user = null;
    private HrFormAdapter mAdapter;
    private SwitcherHelper mSwitchHelper;
    private static final int START_ITEM = Menu.FIRST;
    private HrFormController.HrFormCallback mCallback;
    private HrFormAddAdapter mAddDialogAdapter;

    /**
     * If the callback arrives before onInitView, mAdapter is still null and the item click
     * listener is not attached here. Event-type data is requested immediately so the options menu
     * can be filled without opening the dialog.
     */
    @Override
    public void setCallback(HrFormController.HrFormCallback callback) {
        this.mCallback = callback;
        if(mCallback != null){
            if(mAdapter != null){
                mAdapter.setItemClickListener(callback);
            }
            mCallback.loadAddDialogData();
        }
    }

    @Override
    protected void onInitView(View root) {
        srl = root.findViewById(R.id.hr_srl_form);
        mRecyclerView = root.findViewById(R.id.hr_rv_form);
        root.findViewById(R.id.hr_form_add).setOnClickListener(v->showAddDialog());
        setHasOptionsMenu(true);
        ((Toolbar)(mActivity.findViewById(com.welvitix.base.framework.R.id.toolbar))).setOverflowIcon(getResources().getDrawable(R.drawable.ic_add_white_24dp));
        mAdapter = new HrFormAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        mRecyclerView.setAdapter(mAdapter);
        srl.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh and the empty-view tap both go through the callback, so mCallback must
        // be set before the user can trigger either.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.refresh();
            }
        });

        // The switcher wraps the refresh layout and shows the data list or one of three state
        // layouts: no network with a retry view, empty with tap-to-refresh, and loading.
        mSwitchHelper = new SwitcherHelper.Builder(srl)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.refresh();
                    }
                })
                .setLoading(R.layout.view_loading)
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hrform;
    }

    @Override
    public void updateData(ArrayList<HrFormAppBean> data) {
        // The switcher decides between the list and the empty layout. The spinner is stopped only
        // if a pull-to-refresh started it.
        mSwitchHelper.updateData(data);
        if(srl != null && srl.isRefreshing()){
            srl.setRefreshing(false);
        }
    }

    @Override
    public void updateAddDialogData(ArrayList<HrFormEventBean> data) {
        // The dialog adapter exists only after showAddDialog has run at least once; before that
        // the data reaches the user only through the menu.
        if(mAddDialogAdapter != null){
            mAddDialogAdapter.setData(data);
        }
        // Invalidating makes the framework call onCreateOptionsMenu again, so the menu items match
        // the new event list.
        mActivity.invalidateOptionsMenu();
    }

    @Override
    public void showLoading() {
        mSwitchHelper.showLoading();
    }


    /**
     * Each call builds a new dialog and a new adapter, replacing mAddDialogAdapter. The adapter
     * starts empty and is filled when loadAddDialogData answers through updateAddDialogData.
     */
    public void showAddDialog(){
        View contentView = View.inflate(mActivity, R.layout.hr_add_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(contentView);
        dialog.show();
        ScrollGridView gridView = contentView.findViewById(R.id.hr_add_dialog_grid);
        mAddDialogAdapter = new HrFormAddAdapter(mActivity, null);
        gridView.setAdapter(mAddDialogAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HrFormDetailActivity.launch(mActivity, (HrFormEventBean) mAddDialogAdapter.getItem(position));
                dialog.dismiss();
            }
        });
        mCallback.loadAddDialogData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ArrayList<HrFormEventBean> data = mCallback.getOptionMenuData();
        if(data != null && data.size() > 0){
            // the item id is the index into the option menu data
            int i = 0;
            for(HrFormEventBean item: data){
                // Item id and order both come from the list index. For three events the ids are 0,
                // 1, 2 and the orders 1, 2, 3, so the menu keeps the list order.
                menu.add(Menu.NONE, i, i+1, item.eventName);
                i = i+1;
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item == null || mCallback.getOptionMenuData() == null){
            return super.onOptionsItemSelected(item);
        }
        // The item id is used as a list index, which holds only while the callback's list is
        // unchanged since the menu was built.
        HrFormEventBean mHrFormEventBean = mCallback.getOptionMenuData().get(item.getItemId());
        // Login info is read from preferences on the first selection and cached in the field for
        // later ones.
        if(user == null) {
            user = PreferenceHelper.getInstance().getLoginInfo();
        }
        // Platform type 1, an interface version whose comparison with "5.1.3" is not -1 (a null
        // version compares as "0.0"), and event code "exitJob" in any letter case send the event
        // to applyValid instead of opening the form.
        if(user.platformType == 1
                && VersionUtils.compareVersion(StringUtils.ifNull(user.interfaceVersion,"0.0"), "5.1.3") != -1
                && "exitJob".equalsIgnoreCase(mHrFormEventBean.eventCode)){
            mCallback.applyValid(mHrFormEventBean);
            return true;
        }
        HrFormDetailActivity.launch(mActivity, mHrFormEventBean);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
