/*
 * Shows the pick notes from PicknoteList2VM in a pull-to-refresh list, with a search box that
 * filters the adapter and a side index bar. It observes the view model's toast, loading and list
 * LiveData. loadData runs once at creation, on a swipe, from the refresh menu item and whenever an
 * EventSubmitMoveOut arrives on the event bus. Tapping a row opens PicknoteDetailList2Activity for
 * that note's main id and code.
 */
package com.welvitix.oes;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.squareup.otto.Subscribe;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.oes.adapter.PicknoteGroupList2Adapter;
import com.welvitix.oes.bean.Picknote;
import com.welvitix.oes.bean.Picknote2;
import com.welvitix.oes.bean.PicknoteEvent;
import com.welvitix.oes.viewmodel.PicknoteList2VM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@dagger.hilt.android.AndroidEntryPoint(BaseActivity.class)
@com.alibaba.android.arouter.facade.annotation.Route(path = "/picknote/main2")
public class PicknoteList2Activity extends Hilt_PicknoteList2Activity {
   private static final String TAG="PicknoteListActivity";
   private PicknoteList2VM viewModel;
    RecyclerView mListView;
    EditText mSearch;
    WaveSideBar sideBar;

    SwipeRefreshLayout swipeRefreshLayout;

    private PicknoteGroupList2Adapter mAdapter;
    private List<Picknote> mData;
    /**
     * Maps a side-bar index label to a list position. Selecting a label that has no entry here
     * makes the side bar listener do nothing.
     */
    private final Map<String, Integer> mMap=new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picknote_list2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives the move-out event of the detail screen (onReceiveRefresh) while it exists.
        com.welvitix.base.framework.BaseApplication.getEventBus().register(this);
        setPageTitle(R.string.title_picknote_list);
        swipeRefreshLayout= findViewById(R.id.swipeRefreshLayout);
        mListView=findViewById(R.id.recyclerview);
        mSearch=findViewById(R.id.et_search);
        sideBar=findViewById(R.id.sideBar);

        initProgressDialog();
        // viewModel is only assigned further down in onCreate, but the lambda reads the field when
        // a swipe happens, after onCreate has returned. Swipe reloads pass false, while the menu
        // item and the bus event pass true.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.loadData(this,false));
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(manager);
        mAdapter=new PicknoteGroupList2Adapter(this);
        mListView.setAdapter(mAdapter);
        //adapter item点击
        mAdapter.setItemClickListener((view, position) -> {
            // The click position indexes the view model's current list value. requireNonNull
            // throws if a click arrives before any list has been posted.
            Picknote2 picknote= Objects.requireNonNull(viewModel.getPicknoteList().getValue()).get(position);
            PicknoteDetailList2Activity.launch(this,picknote.getAppMainId(),picknote.getAppCode());
        });

        //input filter
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change hands the whole current text to the adapter's filter, so the
                // shown rows follow the box contents.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // right sidebar
        sideBar.setVisibility(View.INVISIBLE);
        sideBar.setLazyRespond(true);
        // Looks up the touched index in mMap and clamps a negative position to 0. It then maps
        // that position through getSectionPosition and scrolls so that row sits at the top with
        // offset 0.
        sideBar.setOnSelectIndexItemListener(index -> {
            Integer position=mMap.get(index);
            if (position!=null){
                if (position<0){
                    position=0;
                }
                LinearLayoutManager llm = (LinearLayoutManager) mListView.getLayoutManager();
                llm.scrollToPositionWithOffset(mAdapter.getSectionPosition(position), 0);
            }
        });

        viewModel = new ViewModelProvider(this).get(PicknoteList2VM.class);
        //订阅VM中的数据
        viewModel.getToastMsg().observe(this, msg -> ToastUtil.showToast(PicknoteList2Activity.this,msg));
        // A false value clears both the progress dialog and the swipe spinner, so a reload started
        // from either path ends with no indicator left showing.
        viewModel.getLoading().observe(this, isShow -> {
            if (isShow){
                showProgressDialog(R.string.load_picks);
            }else{
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Each new list replaces the adapter data and stops the swipe spinner.
        viewModel.getPicknoteList().observe(this, list -> {
            swipeRefreshLayout.setRefreshing(false);
            mAdapter.setData(list);
        });
        //加载数据
        viewModel.loadData(this,false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-visible refresh action with id Menu.FIRST, which onOptionsItemSelected
        // matches to force a reload.
        MenuItem item= menu.add(Menu.NONE, Menu.FIRST, Menu.NONE,"刷新");
        item.setIcon(android.R.drawable.ic_menu_rotate);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==Menu.FIRST){
            viewModel.loadData(this,true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Unregisters from the bus that onCreate registered with, so refresh events stop reaching this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        com.welvitix.base.framework.BaseApplication.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onReceiveRefresh(PicknoteEvent.EventSubmitMoveOut event){
        viewModel.loadData(this,true);
    }

}
