/*
 * Shows one list page whose behaviour is fixed by `mState`, which must be set before onCreateView
 * runs. Mode 0 binds the plain adapter and asks the callback for local data. Mode 1 wraps the
 * adapter with a load-more footer and requests network pages, fetching more when the list is
 * scrolled to the bottom. The callback receives every load request and item click. Results come
 * back through refreshData, which updates the switcher view and the load-more flags that the
 * scroll listener reads. Both floating buttons open MateScanActivity, one for a scan gun and one
 * for the camera.
 */
package com.welvitix.mateconfirm.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.HeaderAndFooterWrapper;
import com.welvitix.libs.holder.LoadMoreFooterHolder;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.mateconfirm.Constants;
import com.welvitix.mateconfirm.MateScanActivity;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.adapter.MateListAdapter;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.MateListController;
import com.welvitix.mateconfirm.utils.AlertUtils;
import com.welvitix.mateconfirm.utils.PreferenceHelper;

import java.util.List;

public class MateListSubFragment extends Fragment {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout srf;
    FloatingActionButton fabScan;
    FloatingActionButton fabGun;

    private LinearLayoutManager linearLayoutManager;
    private HeaderAndFooterWrapper mAdapter;
    private MateListAdapter mBaseAdapter;

    private SwitcherHelper.Builder mSwitcherBuilder;
    private SwitcherHelper mSwitcherHelper;

    private LoadMoreFooterHolder mFooterHolder;
    // 加载更多使能状态
    private boolean mEnableLoadMore;
    //加载更多中...
    private boolean isLoadingMore;
    private MateListController.ListCallBack mCallBack;
    /**
     * 0 selects the local-data mode and 1 the network mode; other values fall into the network
     * branches of the load checks but get the plain adapter, as mode 0 does.
     */
    private int mState;
    /**
     * Whether more pages may be requested; refreshData sets it from the controller's reply.
     */
    private boolean isLoadedData;

    /**
     * Must be called before onCreateView, which issues the first load only when a callback is
     * already set.
     */
    public void setCallBack(MateListController.ListCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setState(final int state) {
        mState = state;
        if (mBaseAdapter != null) {
            mBaseAdapter.setmState(mState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matelist_sub, container, false);
        srf = view.findViewById(R.id.srf);
        mRecyclerView = view.findViewById(R.id.rv_recyclerView);
        fabScan = view.findViewById(R.id.fab_scan);
        fabGun = view.findViewById(R.id.fab_gun);
        mBaseAdapter = new MateListAdapter(getActivity());
        mBaseAdapter.setmState(mState);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(getActivity(), R.dimen.list_divider_height_fatter));
        // The switcher is built around the refresh layout, and its data adapter is chosen per mode
        // before create() is called.
        mSwitcherBuilder = new SwitcherHelper.Builder(srf)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mState == 0) {
                            mCallBack.loadLocalData();
                        } else {
                            mCallBack.loadData(true, false);
                        }

                    }
                });
        // Only mode 1 gets the footer wrapper and the scroll listener, so mFooterHolder stays null
        // in every other mode.
        if (mState == 1) {
            mBaseAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int postion) {
                    mCallBack.onNetItemClick(view, postion);
                }
            });
            // 构建HeadView、FooterView适配器(多ItemType的实现)
            mAdapter = new HeaderAndFooterWrapper(getActivity(), mBaseAdapter) {
                @Override
                public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
                }
            };
            // 设置加载更多
            addLoadingFooter();
            // The switcher gets the wrapper, not the base adapter, so the footer row is shown
            // together with the data.
            mSwitcherHelper = mSwitcherBuilder.setDataAdatper(mAdapter).create();

            // 设置RecyclerView滚动监听
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                int firstPosition;
                int lastPosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // canScrollVertically(1) is false once the last row is fully in view, which is
                    // what triggers paging.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (mEnableLoadMore) {
                            if (!isLoadingMore) {
                                // Set before the request so the repeated onScrolled calls while
                                // the bottom stays visible send only one request; refreshData
                                // clears it.
                                isLoadingMore = true;
                                // 加载更多数据
                                mCallBack.loadData(false, true);
                            }
                        } else {
                            // With paging off, reaching the bottom just keeps the footer showing
                            // its no-more text.
                            setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
                        }
                    }

                }
            });
            // The wrapper, not mBaseAdapter, goes to the RecyclerView, so positions include the
            // footer row.
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mSwitcherHelper = mSwitcherBuilder.setDataAdatper(mBaseAdapter).create();
            mRecyclerView.setAdapter(mBaseAdapter);
            mBaseAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int postion) {
                    mCallBack.onLocalItemClick(view, postion);
                }
            });
        }
        srf.setColorSchemeColors(getResources().getColor(R.color.btn_add_background));
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallBack != null) {
                    if (mState == 0) {
                        mCallBack.loadLocalData();
                    } else {
                        mCallBack.loadData(true, false);
                    }

                }
            }
        });
        // A pull to refresh reloads local data in mode 0, or in mode 1 calls loadData with true as
        // the first argument, as the empty-view click does.
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mState == 0) {
                    mCallBack.loadLocalData();
                } else {
                    mCallBack.loadData(true, false);
                }
            }
        });

        fabGun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only while the stored flag is false; confirming it stores
                // true, so later taps launch the gun scan directly.
                if (!PreferenceHelper.getInstance().getIsScanGunEquip()) {
                    AlertUtils.showIsScanGunDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PreferenceHelper.getInstance().saveIsScanGunEquip(true);
                            MateScanActivity.launch(getActivity(), "flag_gun", false);
                        }
                    });
                } else {
                    MateScanActivity.launch(getActivity(), "flag_gun", false);
                }

            }
        });

        fabScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MateScanActivity.launch(getActivity(), "flag_camera", false);
            }
        });
        // First load when the view is created. Mode 1 passes false as the first argument here,
        // unlike the refresh and empty-view paths.
        if (mCallBack != null) {
            if (mState == 0) {
                mCallBack.loadLocalData();
            } else {
                mCallBack.loadData(false, false);
            }

        }
        return view;
    }


    /**
     * Needs mAdapter to exist; its click and long-click listeners do nothing, so the footer only
     * shows status text.
     */
    private void addLoadingFooter() {
        mFooterHolder = LoadMoreFooterHolder.getNewSimpleLoadMoreHolder(BaseApplication.getAppContext(), new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        }, new ClickRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position) {
                return false;
            }
        });
        mAdapter.addFootView(mFooterHolder);
    }


    /**
     * 刷新数据
     *
     * @param list       列表数据
     * @param enableMore 是否允许加载更多
     */
    public void refreshData(List<MateListInfo> list, boolean enableMore) {
        // Null and empty lists are both passed as null, so the switcher receives one value for "no
        // data".
        mSwitcherHelper.updateData(list == null || list.size() == 0 ? null : list);
        if (mState == 0) {
            dismissRefresh();
        } else {
            // For example, enableMore true shows the prepare text and lets the next bottom scroll
            // call loadData(false, true). With false, the no-more text stays and paging stops
            // until a later reply enables it.
            if (enableMore) {
                setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_PREPARE);
            } else {
                setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_NOMORE);
            }
            isLoadingMore = false;
            mEnableLoadMore = enableMore;
        }
    }

    /**
     * Shows the switcher's loading view over the list.
     */
    public void displayLoading() {
        mSwitcherHelper.showLoading();
    }

    public void dismissRefresh() {
        // The layout exists only after onCreateView, so an earlier call does nothing.
        if (srf != null) srf.setRefreshing(false);
    }

    /**
     * 设置更多加载状态
     *
     * @param state 有更多、加载中、失败、无更多
     */
    public void setLoadMoreState(int state) {

        // Null in mode 0, and in mode 1 before onCreateView, so the call is then a no-op; states
        // not matched below leave the footer unchanged.
        if (mFooterHolder != null) {
            if (state == Constants.LoadMoreState.LOADMORE_STATE_FAILED) {
                mFooterHolder.setText("加载失败");
                mFooterHolder.dismissProgressBar();
            } else if (state == Constants.LoadMoreState.LOADMORE_STATE_LOADING) {
                mFooterHolder.setText(getString(R.string.list_load_more_data));
                mFooterHolder.showProgerssBar();
            } else if (state == Constants.LoadMoreState.LOADMORE_STATE_NOMORE) {
                mFooterHolder.setText(getString(R.string.list_no_more_data));
                mFooterHolder.dismissProgressBar();
            } else if (state == Constants.LoadMoreState.LOADMORE_STATE_PREPARE) {
                mFooterHolder.setText("上滑加载更多");
                mFooterHolder.dismissProgressBar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
