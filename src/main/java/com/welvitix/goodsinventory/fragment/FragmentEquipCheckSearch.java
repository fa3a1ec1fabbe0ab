/*
 * Lets the user search the detail rows of one inventory check, and delete or restore a row from a
 * confirmation dialog the controller requests. The check comes from the "equip_check_search_tag"
 * argument through getEquipCheckData, which both the adapter setup and getCheckId rely on. Each
 * onResume links the adapter's click and long-click listeners to the controller callback and asks
 * it to reload. The controller then sends rows back through update. Search text filters the
 * adapter, and dialog actions write through EquipCheckDetailService and then ask the controller to
 * refresh.
 */
package com.welvitix.goodsinventory.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.CheckSearchAdapter;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.EquipCheckSearchController;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class FragmentEquipCheckSearch extends ModuleBaseFragment<EquipCheckSearchController.EquipCheckSearchUi>
        implements EquipCheckSearchController.EquipCheckSearchUi, SearchView.OnQueryTextListener {

    RecyclerView recyclerView;

    FloatingActionButton scrollToTop;

    private EquipCheckSearchController.EquipCheckSearchCallBack mCallback;

    private CheckSearchAdapter mAdapter;

    /**
     * The current check, reassigned each time getEquipCheckData runs.
     */
    private EquipCheck mData;

    private LinearLayoutManager linearLayoutManager;
    private SearchView searchView;

    @Override
    protected void onInitView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.wz_rv_equipcheck_search_recyclerview);
        scrollToTop = (FloatingActionButton) view.findViewById(R.id.wz_tv_equipcheck_search_scrollToTop);
        view.findViewById(R.id.wz_tv_equipcheck_search_scrollToTop).setOnClickListener(this::onClick);
        setHasOptionsMenu(true);
        setTitleCenter("物资搜索");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Read before the adapter is built, so the adapter receives the check passed in the
        // arguments.
        mData = getEquipCheckData();
        mAdapter = new CheckSearchAdapter(getActivity(), mData);
        recyclerView.addItemDecoration(
                new SimpleItemDecoration(5, 5, 0, 0, 0));
        recyclerView.setAdapter(mAdapter);
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The scroll-to-top button shows only once the first visible row is past position
                // 0.
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {
                    scrollToTop.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public EquipCheck getEquipCheckData() {
        // A new EquipCheck is returned when there are no arguments. If arguments exist without
        // this key, the result is null.
        mData = new EquipCheck();
        if (getArguments() != null && getArguments().size() > 0) {
            mData = getArguments().getParcelable("equip_check_search_tag");
        }
        return mData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_equipcheck_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is linked until onInitView has created the adapter.
        if (mAdapter != null) {
            // Listeners are set here rather than in setCallback, so a callback set after the view
            // exists reaches the adapter on the next resume.
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setItemLongClickListener(mCallback);
            if (mCallback != null) {
                mCallback.updateData();
            }//end if
            // Redraws the list from whatever data the adapter holds after updateData.
            mAdapter.notifyDataSetChanged();
        } //end if
    }

    @Override
    public void setCallback(EquipCheckSearchController.EquipCheckSearchCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    protected void onClick(View v) {
        if (v.getId() == R.id.wz_tv_equipcheck_search_scrollToTop) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void update(List<EquipCheckDetail> details) {
        mAdapter.setData(details);
    }

    @Override
    public void showDeleteEnsureDialog(final EquipCheckDetail detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setNegativeButton("取消", null);

        // Only PAN_YING rows offer deletion; every other state offers a restore.
        if (detail.getCheckState() == EquipCheckDetail.PAN_YING) {
            builder.setMessage("是否要删除该资产?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //删除行
                    EquipCheckDetailService.getInstance(getActivity()).delete(detail);
                    // This cast requires the controller behind this fragment to be a
                    // NormalCheckController; any other type throws ClassCastException.
                    NormalCheckController controller = (NormalCheckController) getController();
                    controller.fresh();
                }
            });
        } else {
            builder.setMessage("是否要恢复该资产状态?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //恢复原有状态
                    detail.setCheckState(EquipCheckDetail.NO_CHECK);
                    detail.setPandlReason(null);
                    detail.setChkAmount(detail.getOldChkAmount());
                    detail.setLocalAppState(0);
                    EquipCheckDetailService.getInstance(getActivity()).save(detail);
                    NormalCheckController controller = (NormalCheckController) getController();
                    controller.fresh();
                }
            });
        }//end if

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public int getCheckId() {
        // Rereads the arguments on every call instead of using the cached mData.
        mData = getEquipCheckData();
        return mData.getCheckId();
    }

    /**************************** 实现查询接口 ********************************/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_chooseassets, menu);
        MenuItem item = menu.findItem(R.id.wz_search);
        // Expects the wz_search menu item to carry a SearchView as its action view.
        searchView = (SearchView) item.getActionView();
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("");//搜索框提示语
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting and each text change both filter, so results follow the text as it is typed.
        mAdapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mAdapter.getFilter().filter(newText);
        return true;
    }
}
