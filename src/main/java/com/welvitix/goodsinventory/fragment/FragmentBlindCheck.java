/*
 * Shows a blind inventory check as a pull-to-refresh list and passes every user action to a
 * controller callback. setCallback stores the callback. onResume gives it to the adapter as the
 * click and long-click listener and asks it to refresh. The controller answers through update,
 * which feeds the switcher helper, the adapter and, once it exists, the summary dialog. Camera,
 * scanner and search actions call the matching callback methods, and submit does so only after a
 * confirmation dialog. The check id and company flag come from the fragment arguments, with -1 and
 * "0" as fallbacks.
 */
package com.welvitix.goodsinventory.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.goodsinventory.EquipGsActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.CheckAdapter;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.BlindCheckController;
import com.welvitix.goodsinventory.dialog.BlindCheckMoreDialog;
import com.welvitix.goodsinventory.utils.AlertUtil;
import com.welvitix.goodsinventory.view.SimpleItemDecoration;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

/**
 * Serves both as the view type of ModuleBaseFragment and as the BlindCheckUi the controller
 * drives. Actions guarded by a null check on mCallback do nothing until setCallback has run.
 */
public class FragmentBlindCheck extends ModuleBaseFragment<BlindCheckController.BlindCheckUi> implements
        BlindCheckController.BlindCheckUi {
    RecyclerView recyclerView;
    LinearLayout bottomLayout;
    private CheckAdapter mAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private SwitcherHelper mSwitcherHelper;

    private LinearLayoutManager linearLayoutManager;
    FloatingActionButton scrollToTop;
    private BlindCheckController.BlindCheckCallback mCallback;
    /**
     * Only openMore creates this, and it is then kept. update and updateDialog change it only
     * after the dialog has been opened once.
     */
    private BlindCheckMoreDialog moreDialog;

    @Override
    protected void onInitView(View rootView) {
        this.recyclerView = rootView.findViewById(R.id.wz_rv_normalcheck_recycler);
        this.bottomLayout = rootView.findViewById(R.id.wz_ll_normalcheck_bottomlayout);
        this.scrollToTop = rootView.findViewById(R.id.wz_tv_normalcheck_scrollToTop);
        this.swipeRefreshLayout = rootView.findViewById(R.id.wz_sr_normalcheck_refresh);

        rootView.findViewById(R.id.lv_camera).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.lv_bluetooth).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.wz_tv_normalcheck_scrollToTop).setOnClickListener(this::onClick);

        setHasOptionsMenu(true);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.mAdapter = new CheckAdapter(getActivity());
        this.mAdapter.setBlindCheck(true);
        this.recyclerView.addItemDecoration(new SimpleItemDecoration(5, 5, 0, 0, 0));
        this.recyclerView.setAdapter(mAdapter);
        // Reads back the manager set above, so the scroll listener can ask it for the first
        // visible position without a cast on each scroll.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstPosition = linearLayoutManager.findFirstVisibleItemPosition(); // 第一个可见视图
                // Any first visible position past item 0 shows the jump-to-top button. INVISIBLE
                // rather than GONE keeps the button's space in the layout.
                if (firstPosition > 0) {
                    scrollToTop.setVisibility(View.VISIBLE);
                } else {

                    scrollToTop.setVisibility(View.INVISIBLE);
                }

            }
        });
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // A pull only asks the controller to reload. The spinner is turned on and off through
        // showProgress when cancelable is true.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != mCallback) {
                    mCallback.onRefresh();
                }
            }
        });
        // Builds a helper around the refresh layout with loading, no-network and empty layouts. A
        // tap on the empty view asks the callback to refresh.
        mSwitcherHelper = new SwitcherHelper.Builder(swipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setDataAdatper(mAdapter)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onRefresh();
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are attached and data reloaded on every resume, including a return from
        // screens the callback opened.
        if (null != mAdapter) {
            mAdapter.setItemClickListener(mCallback);
            mAdapter.setItemLongClickListener(mCallback);
        }
        if (null != mCallback) {
            mCallback.onRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_normalchecklist;
    }

    @Override
    public void setCallback(BlindCheckController.BlindCheckCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showProgress(boolean loadding, String hint, boolean cancelable) {
        // Cancelable loads reuse the pull-to-refresh spinner. Non-cancelable loads fall back to
        // the base fragment's progress display.
        if(cancelable){
            swipeRefreshLayout.setRefreshing(loadding);
        }else {
            super.showProgress(loadding, hint, cancelable);
        }
    }

    @Override
    public void showError(String info) {
        ToastUtil.showToast(getActivity(), info);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wz_menu_normal_check, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Routes the two scan buttons to the callback and scrolls the list to position 0 for the
     * jump-to-top button.
     */
    protected void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lv_camera) {
            if (null != mCallback) {
                mCallback.toCameraScan();
            }
        } else if (id == R.id.lv_bluetooth) {
            if (null != mCallback) {
                mCallback.toGunScan();
            }
        } else if (id == R.id.wz_tv_normalcheck_scrollToTop) {
            if (null != mCallback) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Submit first asks for confirmation, and only the positive button calls submit. Cancel
        // just closes the dialog.
        if (id == R.id.wz_menu_normalcheck_submit) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("是否确认提交盘点结果？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != mCallback) {
                                mCallback.submit();
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else if (id == R.id.wz_menu_normalcheck_search) {
            if (null != mCallback) {
                mCallback.toCheckSearch();
            }
        }
        // Returns the base class result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(EquipCheck check, List<EquipCheckDetail> equipCheckDetails, int size, double totalCount, double yingkuiCount) {
        // The helper gets the rows first and then the adapter gets them, together with the check
        // way and the totals it shows.
        mSwitcherHelper.updateData(equipCheckDetails);
        mAdapter.setData(equipCheckDetails, check.getCheckWay(), size, totalCount, yingkuiCount);
        // Keeps an already opened summary dialog in step with each reload, because openMore passes
        // data only when it creates the dialog.
        if (null != moreDialog) {
            moreDialog.setData(mCallback, check, yingkuiCount, size, totalCount);
        }
    }

    @Override
    public void updateDialog(double yingkui) {
        if (null != moreDialog) {
            // The single difference value is passed for both arguments of setCount.
            moreDialog.setCount(yingkui, yingkui);
        }
    }

    @Override
    public int getCheckIdFromArgs() {
        Bundle bundle = getArguments();
        int id = -1;
        // Yields -1 when arguments are missing or empty, or when they lack blind_arg. For example,
        // a bundle holding only blind_iscom still gives -1.
        if (null != bundle && bundle.size() > 0) {
            id = bundle.getInt("blind_arg", -1);
        }
        Log.i("NormalCheck", "getCheckIdFromArgs: " + id);
        return id;
    }

    @Override
    public String getIsCom() {
        Bundle bundle = getArguments();
        if (null != bundle && bundle.size() > 0) {
            // The same checks as the id apply here, and "0" is returned when the key is absent.
            String isCom = bundle.getString("blind_iscom", "0");
            return isCom;
        }
        return "0";
    }

    @Override
    public void openMore(EquipCheck check, int size, double totalCount, double yingkuiCount) {
        // Creates the dialog and fills it the first time only. Later calls reuse it with the data
        // last set by update.
        if (null == moreDialog) {
            moreDialog = new BlindCheckMoreDialog(getActivity());
            moreDialog.setData(mCallback, check, yingkuiCount, size, totalCount);
        }
        // The isShowing check stops a second show call on a dialog that is already on screen.
        if (!moreDialog.isShowing()) {
            moreDialog.show();
        }
    }

    @Override
    public void showNoSysCopy() {
        AlertUtil.showNoCopyCode(mActivity);
    }

    @Override
    public void setTitle(String title) {
       setTitleCenter(title);
    }

    @Override
    public void showNoEquipGs() {
        // Confirming opens EquipGsActivity, and cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您还未设置资产归属信息，是否前往设置")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EquipGsActivity.launch(getActivity());
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
