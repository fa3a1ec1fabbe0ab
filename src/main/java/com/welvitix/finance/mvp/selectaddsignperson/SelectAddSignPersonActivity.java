package com.welvitix.finance.mvp.selectaddsignperson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.AddSignPerson;
import com.welvitix.finance.bean.TodoCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择加签人界面
 */
public class SelectAddSignPersonActivity extends Base2Activity implements SelectAddSignPersonContract.IView, AddSignPersonAdapter.OnItemClickListener, View.OnClickListener {

    EditText etName;
    RecyclerView rvItems;
    SmartRefreshLayout smartRefresh;
    /**
     * Last page loaded; load-more requests the page after it, and refresh sets it back to 1.
     */
    private int mPageNum = 1; //页码，第一个页码需要从1开始
    private static final int sPageSize = 20; //每页的条目个数
    private AddSignPersonAdapter mAdapter;
    private List<AddSignPerson> mList = new ArrayList<>();
    /**
     * Set before each request and read in loadAllAddSignPersonListSuccess; refresh and search
     * clear it, and load-more sets it.
     */
    private boolean mFlagLoadMore = false; //加载更多的标志
    /**
     * Created during field initialization with this activity as its view, so it already exists
     * when initViews issues the first request.
     */
    private SelectAddSignPersonPresenter mPresenter = new SelectAddSignPersonPresenter(this);; //Presenter
    /**
     * Stays null until a row is tapped, and the add-sign button does nothing until then.
     */
    private AddSignPerson mCurrentAddSignPerson; //当前选中的人

    /**
     * Stays null if the launch intent carried no extras.
     */
    private TodoCheck mCurrentTodoCheck;//当前选中的代办事项，传入进来的

    //启动当前界面
    public static void launch(Context context,TodoCheck todoCheck) {
        Intent intent = new Intent(context, SelectAddSignPersonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("todoCheck",todoCheck);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.finance_activity_select_add_sign_person;
    }

    @Override
    protected void initViews() {
        etName = findViewById(R.id.et_name);
        rvItems = findViewById(R.id.rv_items);
        smartRefresh =  findViewById(R.id.smart_refresh);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_add_sign).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mCurrentTodoCheck = bundle.getParcelable("todoCheck");
        }
        //先加载数据
        mPresenter.loadAllAddSignName(true, mPageNum, sPageSize, "");

        // The adapter is given mList itself, so pages appended through the adapter also land in
        // the activity's list.
        mAdapter = new AddSignPersonAdapter(mList, this);
        //设置布局初始化
        rvItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvItems.setAdapter(mAdapter);
        //设置下拉刷新、上拉加载更多的监听
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with the current search text and passes false, so
                // no loading view is shown.
                mPageNum = 1;
                mFlagLoadMore = false;
                mPresenter.loadAllAddSignName(false, mPageNum, sPageSize, etName.getText().toString());
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the page after mPageNum; the counter only moves forward in the
                // success callback.
                mFlagLoadMore = true;
                // Example: after pages 1 and 2 have loaded, mPageNum is 2, so this asks for page
                // 3. If that page returns no rows, mPageNum stays 2 and the next pull asks for
                // page 3 again.
                mPresenter.loadAllAddSignName(false, mPageNum + 1, sPageSize, etName.getText().toString());
            }
        });

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(etName);
                    mPageNum = 1;
                    mFlagLoadMore = false;
                    // A keyboard search resets paging like a refresh but shows the loading view,
                    // and takes the text from the action's TextView; returning true consumes the
                    // action.
                    mPresenter.loadAllAddSignName(true, mPageNum, sPageSize, v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void toolBarConfig(Toolbar toolBar) {
        toolBar.setTitle("加签审核人");
    }

    @Override
    public void loadAllAddSignPersonListSuccess(List<AddSignPerson> data) {
        //判断是加载更多，还是刷新
        if (mFlagLoadMore) {
            // Load-more appends, and mPageNum only advances when the page actually had rows.
            mAdapter.add(data);
            if (data.size() > 0) {
                mPageNum++;
            }
            smartRefresh.finishLoadMore();
        } else {
            // Refresh and search replace the list; an empty result makes the adapter show its
            // placeholder row.
            mAdapter.update(data);
            smartRefresh.finishRefresh();
        }
    }

    @Override
    public void loadAllAddSignPersonListFailure(String message) {
        // Both indicators are finished because this callback carries no sign of which kind of
        // request failed.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        showToast(message);
    }

    @Override
    public void agreeAndAddSignSuccess() {
        showToast(getString(R.string.finance_agree_and_add_sign_success));
        finish();
    }

    @Override
    public void agreeAndAddSignFailure(String message) {
        showToast(message);
    }

    @Override
    public void itemClick(AddSignPerson addSignPerson) {
        // Only records the choice; the adapter updates the tick marks itself.
        mCurrentAddSignPerson = addSignPerson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewClicked(View v) {
        int id = v.getId();
        if(id == R.id.tv_cancel){
            finish();//取消，就关闭当前界面
        }else if(id == R.id.tv_add_sign){

            // Without a selected person, the tap is ignored with no message.
            if(mCurrentAddSignPerson != null){
                //同意并加签操作
                mPresenter.agreeAndAddSign(mCurrentAddSignPerson,mCurrentTodoCheck);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both button listeners set in initViews come here, and onViewClicked dispatches by view
        // id.
        onViewClicked(v);
    }

}
