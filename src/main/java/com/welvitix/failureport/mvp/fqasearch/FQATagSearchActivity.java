/*
 * Shows a paged search over FQA entries for the work note passed in at launch, and hands the entry
 * the user picks back to the calling fragment. initViews reads the WorknoteDetail, wires the
 * keyboard search action, pull-to-refresh and load-more, then sends a first query. Each query goes
 * through the presenter, which answers on searchFQASuccess or searchFQAFailure. mCurrentPagingBean
 * is the state these paths share: load-more reads its total and current page, and the success
 * callback writes them back.
 */
package com.welvitix.failureport.mvp.fqasearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.PagingBean;
import com.welvitix.failureport.bean.WorknoteDetail;

import java.util.ArrayList;
import java.util.List;

public class FQATagSearchActivity extends Base2Activity implements FQATagSearchAdapter.OnItemClickListener, FQATagSearchContract.View {

    /**
     * Must equal the pageSize the model sends (5), because the load-more page count is computed
     * from it.
     */
    private static int sPageSize = 5;

    private EditText etSearchInput;
    private RecyclerView rvItems;
    private SmartRefreshLayout smartRefresh;
    private List<FQABean> mList = new ArrayList<>();
    private FQATagSearchAdapter mAdapter;
    private PagingBean mCurrentPagingBean = new PagingBean();
    /**
     * Keywords of the last search or refresh, which load-more repeats so later pages match them;
     * empty until then.
     */
    private String mSearchKeywords = "";

    private WorknoteDetail mWorknoteDetailBean;

    private RecyclerViewSkeletonScreen skeletonScreen;

    private FQATagSearchContract.Presenter mPresenter = new FQATagSearchContract.Presenter();

    /**
     * The work note travels under the "bean" key and is read back in initViews; the fragment
     * receives the result with requestCode, and context only builds the Intent.
     */
    public static void launch(Fragment fragment, int requestCode, Context context, WorknoteDetail bean) {
        Intent intent = new Intent(context, FQATagSearchActivity.class);
        intent.putExtra("bean", bean);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.failure_activity_fqa_tag_search;
    }

    @Override
    protected void initViews() {
        mCurrentPagingBean.setCurrentPage(1);

        // Every query below reads woHId from this bean, so the activity needs the "bean" extra
        // that launch sets.
        mWorknoteDetailBean = getIntent().getParcelableExtra("bean");

        etSearchInput = findViewById(R.id.etSearchInput);
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key action triggers a query, and blank input is ignored with the
                // keyboard left open; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputString = v.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(inputString)) {
                        mSearchKeywords = inputString;
                        // A new search always restarts at page 1 and replaces the list (loadMore
                        // false).
                        mPresenter.searchFQA(1, inputString, String.valueOf(mWorknoteDetailBean.woHId), false);
                        hideKeyboard(etSearchInput);
                    }
                }
                return false;
            }
        });

        rvItems = findViewById(R.id.rvItems);
        smartRefresh = findViewById(R.id.smartRefresh);

        mAdapter = new FQATagSearchAdapter(mList, this);
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvItems.setAdapter(mAdapter);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Page count is a ceiling division: totalNum 12 gives (12-1)/5+1 = 3 pages and 10
            // gives 2, while totalNum 0 keeps 0, so no further page is requested.
            int totalPage = 0;
            if (mCurrentPagingBean.getTotalNum() != 0) {
                totalPage = (mCurrentPagingBean.getTotalNum() - 1) / sPageSize + 1;
            }
            if (mCurrentPagingBean.getCurrentPage() + 1 <= totalPage) {
                // The page is advanced before the request is sent, and searchFQASuccess then
                // overwrites it with the page the response reports.
                mCurrentPagingBean.setCurrentPage(mCurrentPagingBean.getCurrentPage() + 1);

                mPresenter.searchFQA(mCurrentPagingBean.getCurrentPage(), mSearchKeywords,
                        String.valueOf(mWorknoteDetailBean.woHId),
                        true);
            } else {
                showToast("已经加载全部数据");
                // No request is made on this branch, so the load-more indicator has to be stopped
                // here or it would keep showing.
                smartRefresh.finishLoadMore();
            }
        });

        smartRefresh.setOnRefreshListener(refreshlayout -> {
            // Refresh re-reads the field rather than reusing mSearchKeywords, so edited text takes
            // effect; with a blank field nothing is requested and the indicator closes at once.
            String inputString = etSearchInput.getText().toString().trim();
            if (!StringUtils.isNullOrEmpty(inputString)) {
                mSearchKeywords = inputString;
                mPresenter.searchFQA(1, inputString, String.valueOf(mWorknoteDetailBean.woHId), false);
            } else {
                smartRefresh.finishRefresh();
            }
        });

        // Placeholder rows cover the list until a non-load-more result or any failure hides them.
        skeletonScreen = Skeleton.bind(rvItems)
                .adapter(mAdapter)
                .load(R.layout.failureport_place_holder_higher)
                .show();

        // The field is pre-filled with the equipment name, but the first query sends empty
        // keywords. The name only feeds later searches and refreshes; load-mores page the shown query.
        etSearchInput.setText(mWorknoteDetailBean.equipName);
        mPresenter.searchFQA(mCurrentPagingBean.getCurrentPage(),
                "",
                String.valueOf(mWorknoteDetailBean.woHId),
                false);
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("故障知识查询");
    }

    @Override
    public void itemClick(FQABean bean) {
        Intent data = new Intent();
        data.putExtra("FQABean", bean);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void searchFQASuccess(PagingBean pagingBean, List<FQABean> list) {
        // Values are copied into the existing object so the load-more listener keeps reading the
        // same instance.
        mCurrentPagingBean.setTotalNum(pagingBean.getTotalNum());
        mCurrentPagingBean.setCurrentPage(pagingBean.getCurrentPage());
        mCurrentPagingBean.setPageTotal(pagingBean.getPageTotal());
        // Load-more pages are appended; any other result replaces the list and ends the skeleton.
        if (pagingBean.isLoadMore()) {
            mAdapter.add(list);
        } else {
            mAdapter.update(list);
            skeletonScreen.hide();
        }
        // Both indicators are finished because the callback does not record which gesture started
        // the request.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    public void searchFQAFailure(String errorContent) {
        skeletonScreen.hide();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();

        // Any failure, a load-more one included, clears the list, and the adapter then shows its
        // single placeholder row.
        mAdapter.update(null);
        showToast(errorContent);
    }
}
