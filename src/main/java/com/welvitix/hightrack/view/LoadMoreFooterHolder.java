/*
 * Footer row for load-more RecyclerView lists. It keeps the text label and the progress bar from
 * the loadmorefooter layout, so the adapter can change the message and show or hide the spinner.
 * getNewSimpleLoadMoreHolder inflates that layout with the application context, gives it
 * full-width and wrap-content layout params, and centers its contents. It then wraps the view in a
 * holder that passes the click and long-click listeners on to ClickRecyclerViewAdapter.ViewHolder.
 */
package com.welvitix.hightrack.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.hightrack.R;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class LoadMoreFooterHolder extends ClickRecyclerViewAdapter.ViewHolder {
    private View loadMoreFooterView;
    private TextView text;
    private ProgressBar progressBar;

    public LoadMoreFooterHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
        this.loadMoreFooterView = itemView;
        text = (TextView) itemView.findViewById(R.id.tv_loadmore_text);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loadmore_progerss);
    }

    public static LoadMoreFooterHolder getNewSimpleLoadMoreHolder(ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        // Inflated with no parent, so the root's XML layout attributes are dropped; the next line
        // sets the row's size explicitly.
        View itemView = View.inflate(BaseApplication.getAppContext(), R.layout.loadmorefooter, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout loadMoreLayout = (RelativeLayout) itemView.findViewById(R.id.ll_loadmore_layout);
        loadMoreLayout.setGravity(Gravity.CENTER);
        LoadMoreFooterHolder holder = new LoadMoreFooterHolder(itemView, onItemClickListener, onItemLongClickListener);
        return holder;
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
     * Replaces only the stored reference and leaves the row's view tree unchanged. After this
     * call, show and dismiss act on the new bar.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void showProgerssBar() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        // GONE rather than INVISIBLE, so the bar takes no space in the layout.
        this.progressBar.setVisibility(View.GONE);
    }
}
