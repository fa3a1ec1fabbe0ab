/*
 * Shows the list of repair engineers, fetched through the contract's presenter when the screen
 * opens and on pull-to-refresh. A skeleton placeholder covers the list while the first request
 * runs, and both the success and failure paths hide it and end the refresh animation. On success
 * each engineer is expanded into one row per department before reaching the adapter. Tapping a
 * row's phone number places a call through PhoneUtils.
 */
package com.welvitix.failureport.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.PhoneUtils;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.ServiceEng;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修工程师列表页
 */
public class ServiceEngListActivity extends Base2Activity implements ServiceEngListContract.View,ServiceEngListAdapter.OnItemClickListener{

    private RecyclerView rvItems;
    private SmartRefreshLayout smartRefresh;
    private ServiceEngListAdapter mAdapter;
    private List<ServiceEng> mList = new ArrayList<>();
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Created together with the activity; both the initial load and every refresh go through this
     * single instance.
     */
    private ServiceEngListContract.Presenter mPresenter = new ServiceEngListContract.Presenter();

    public static void launch(Context context){
        context.startActivity(new Intent(context,ServiceEngListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.failureport_activity_service_eng;
    }

    @Override
    protected void initViews() {
        rvItems = findViewById(R.id.rvItems);
        smartRefresh = findViewById(R.id.smartRefresh);

        // The adapter starts with the empty mList, and update later replaces its list reference.
        mAdapter = new ServiceEngListAdapter(mList,this);
        rvItems.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        rvItems.setAdapter(mAdapter);

        // Only pull-to-refresh is enabled; the whole list is reloaded each time with no paging.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getEngineerList();
            }
        });

        // The skeleton is bound to the adapter and shows the placeholder layout until hide is
        // called in either result callback.
        skeletonScreen = Skeleton
                .bind(rvItems)
                .adapter(mAdapter)
                .load(R.layout.failureport_place_holder)
                .show();

        //请求服务器数据
        mPresenter.getEngineerList();


    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("维修工程师列表");
    }

    @Override
    public void getEngineerListSuccess(List<ServiceEng> list) {
        // Runs on every response, including refreshes where the skeleton is already hidden.
        skeletonScreen.hide();
        smartRefresh.finishRefresh();
        /* 每一个dept一行,但是展示效果一样,所以重新封装一下bean,使其成为一行一个bean*/
        List<ServiceEng> tempList = new ArrayList<>();
        // A null list leaves tempList empty, which makes the adapter switch to its empty view.
        if(list != null){
            for (ServiceEng eng : list) {
                // An engineer with departments A and B becomes two rows with the same name and
                // phone. An engineer with an empty deptList produces no row at all, and a null
                // deptList throws.
                for (String deptName : eng.deptList) {
                    ServiceEng bean = new ServiceEng();
                    bean.deptName = deptName;
                    bean.phone = eng.phone;
                    bean.serviceEng = eng.serviceEng;
                    tempList.add(bean);
                }
            }
        }
        mAdapter.update(tempList);
    }

    @Override
    public void getEngineerListFailure(String message) {
        skeletonScreen.hide();
        smartRefresh.finishRefresh();
        showToast(message);
    }

    @Override
    public void itemClick(ServiceEng eng) {
        // Dials the phone of the tapped row; rows split from the same engineer all carry that
        // engineer's number.
        PhoneUtils.callPhone(ServiceEngListActivity.this,eng.phone);
    }
}
