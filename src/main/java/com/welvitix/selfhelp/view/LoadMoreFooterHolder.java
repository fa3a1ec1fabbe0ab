/*
 * Holds the footer row of a RecyclerView list that loads more items, giving access to its label
 * and progress bar. getNewSimpleLoadMoreHolder inflates the footer layout, makes it full width
 * with centered content, and builds the holder. Item click listeners are passed on to
 * ClickRecyclerViewAdapter.ViewHolder. Adapters then change the text and show or hide the progress
 * bar.
 */
package com.welvitix.selfhelp.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;

/**
 * 加载更多底部Holder的UI统一类
 */
public class LoadMoreFooterHolder extends ClickRecyclerViewAdapter.ViewHolder {

    private View loadMoreFooterView;

    private TextView text;

    private ProgressBar progressBar;


    /**
     * itemView must contain tv_loadmore_text and pb_loadmore_progerss. Otherwise findViewById
     * returns null, and the getters, setters and show/dismiss calls later throw.
     */
    public LoadMoreFooterHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener
            onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener
            onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
        loadMoreFooterView = itemView;
        text = (TextView) loadMoreFooterView.findViewById(R.id.tv_loadmore_text);
        progressBar = (ProgressBar) loadMoreFooterView.findViewById(R.id.pb_loadmore_progerss);

    }


    /**
     * 获取一个简单的加载更多底部Holder
     */
    public static LoadMoreFooterHolder getNewSimpleLoadMoreHolder(ClickRecyclerViewAdapter
                                                                          .OnItemClickListener
                                                                          onItemClickListener,
                                                                  ClickRecyclerViewAdapter
                                                                          .OnItemLongClickListener
                                                                          onItemLongClickListener) {
        // Inflates with the application context and no parent. The root's XML layout params are
        // therefore dropped, which is why the next step sets them explicitly.
        View loadMoreFooterView = View.inflate(BaseApplication.getAppContext(), R.layout.loadmorefooter,
                null);
        loadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout layout = (RelativeLayout) loadMoreFooterView.findViewById(R.id.ll_loadmore_layout);
        // Centers the label and progress bar within the full-width row.
        layout.setGravity(Gravity.CENTER);
        LoadMoreFooterHolder loadMoreFooterHolder = new LoadMoreFooterHolder(loadMoreFooterView,
                onItemClickListener, onItemLongClickListener);
        return loadMoreFooterHolder;
    }

    public String getText() {
        return this.text.getText().toString();
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Replaces only the stored reference; the new bar is not added to the layout. showProgerssBar
     * and dismissProgressBar then act on whichever bar is stored.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * 展示加载的进度条
     */
    public void showProgerssBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 让加载的进度条消失
     */
    public void dismissProgressBar() {
        // GONE also frees the bar's space, so the label can take it, unlike INVISIBLE.
        progressBar.setVisibility(View.GONE);
    }


}
