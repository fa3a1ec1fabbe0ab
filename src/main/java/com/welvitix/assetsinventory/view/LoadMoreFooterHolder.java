/*
 * Holds the footer row a RecyclerView shows while more items load: the factory inflates the
 * loadmorefooter layout full width and centred, and the holder exposes its text and progress bar
 * so callers can switch the spinner on and off.
 */
package com.welvitix.assetsinventory.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.assetsinventory.R;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

/**
 * 用于提示正在加载的加载更多提示View
 */
public class LoadMoreFooterHolder extends ClickRecyclerViewAdapter.ViewHolder {

    /**
     * Static and overwritten by every factory call, so it holds only the most recently inflated
     * footer.
     */
    private static View loadMoreFooterView;
    private TextView text;
    private ProgressBar progressBar;

    public LoadMoreFooterHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);

        // Both ids must exist in the item layout, otherwise these fields are null and the methods
        // below throw.
        text = (TextView) itemView.findViewById(R.id.tv_loadmore_text);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loadmore_progerss);
    }


    public static LoadMoreFooterHolder getNewSimpleLoadMoreHolder(ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                                                                  ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        // Inflated with the application context and no parent, so explicit
        // RecyclerView.LayoutParams set full width and wrapped height.
        loadMoreFooterView = View.inflate(BaseApplication.getAppContext(), R.layout.loadmorefooter, null);
        loadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout) loadMoreFooterView.findViewById(R.id.ll_loadmore_layout)).setGravity(Gravity.CENTER);
        return new LoadMoreFooterHolder(loadMoreFooterView, onItemClickListener, onItemLongClickListener);
    }

    public String getText() {
        return text.getText().toString();
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Replaces only the field; the bar in the layout is unchanged, and show and dismiss then act
     * on the passed bar.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * @Description: 开启进度条
     * @return: void
     */
    public void showProgerssBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * @Description: 关闭进度条
     * @return: void
     */
    public void dismissProgressBar() {
        // GONE rather than INVISIBLE, so the bar also frees its space in the layout.
        progressBar.setVisibility(View.GONE);
    }
}
