/*
 * Holds the list footer that shows a load-more message and a progress bar. The static factory
 * inflates a fresh footer with the application context, gives it full-width, wrap-height list
 * layout params and centers its inner layout. The callers then drive it through the text and
 * progress-bar methods.
 */
package com.welvitix.goodsinventory.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.R;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class LoadMoreFooterHolder extends ClickRecyclerViewAdapter.ViewHolder {
  /**
   * Overwritten by every factory call, so it refers only to the most recently built footer.
   */
  private static View loadMoreFooterView;

  private TextView text;

  private ProgressBar progressBar;

  /**
   * Provide a reference to the type of views that you are using
   * (custom ViewHolder)
   */
  public LoadMoreFooterHolder(View v, ClickRecyclerViewAdapter.OnItemClickListener mOnItemClickListener,
      ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
    super(v, mOnItemClickListener, onItemLongClickListener);
    text = (TextView) v.findViewById(R.id.wz_tv_loadmore_text);
    progressBar = (ProgressBar) v.findViewById(R.id.wz_pb_loadmore_progerss);
  }

  public static LoadMoreFooterHolder getNewSimpleLoadMoreHolder(ClickRecyclerViewAdapter.OnItemClickListener mOnItemClickListener,
      ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
    loadMoreFooterView = View.inflate(BaseApplication.getAppContext(), R.layout.wz_loadmorefooter, null);
    // A view inflated with a null parent has no layout params, so RecyclerView ones are set here
    // to span the list width.
    loadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

    LinearLayout layout = (LinearLayout) loadMoreFooterView.findViewById(R.id.wz_ll_loadmore_layout);
    layout.setGravity(Gravity.CENTER);

    return new LoadMoreFooterHolder(loadMoreFooterView, mOnItemClickListener, onItemLongClickListener);
  }

  public String getText() {
    return text.getText().toString();
  }

  public void setText(String st) {
    text.setText(st);
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  public void setProgressBar(ProgressBar progressBar) {
    // Replaces only the reference; the show and dismiss methods then act on this bar instead of
    // the one found in the layout.
    this.progressBar = progressBar;
  }

  public void showProgerssBar() {
    progressBar.setVisibility(View.VISIBLE);
  }

  public void dismissProgressBar() {
    // GONE also frees the bar's space, so the text re-centers within the footer.
    progressBar.setVisibility(View.GONE);
  }


}
