/*
 * Builds and controls a list-end row that holds a small progress spinner followed by a text label,
 * laid out horizontally and centred. The factory creates the views in code and hands the label and
 * spinner to the constructor, so the setters act on those same views. The spinner starts hidden
 * and is toggled by showProgerssBar and dismissProgressBar.
 */
package com.welvitix.libs.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

/**
 * 列表底部“加载更多”条目：一个进度圈和一行文字
 */
public class LoadMoreFooterHolder extends ClickRecyclerViewAdapter.ViewHolder {

    private final TextView text;
    private final ProgressBar progressBar;

    public LoadMoreFooterHolder(View itemView, TextView text, ProgressBar progressBar,
                                ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                                ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
        this.text = text;
        this.progressBar = progressBar;
    }

    /**
     * 新建一个整行宽、内容居中的尾部条目
     */
    public static LoadMoreFooterHolder getNewSimpleLoadMoreHolder(Context context,
                                                                  ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                                                                  ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        // 12dp converted to pixels and truncated, e.g. density 2.0 gives 24px of padding around
        // the row and 12px between the spinner and the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams because this layout is the item root that the RecyclerView
        // adds; MATCH_PARENT makes the row span the list width.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The style attribute passed as the third argument selects the platform's small spinner.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Starts GONE so the row shows only text until showProgerssBar is called, and GONE frees
        // the spinner's width so the text stays centred.
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new LoadMoreFooterHolder(layout, textView, progressBar, onItemClickListener, onItemLongClickListener);
    }

    /**
     * Reads the label back as a String; setText replaces it in place without touching the spinner.
     */
    public String getText() {
        return text.getText().toString();
    }

    public void setText(String st) {
        text.setText(st);
    }

    public void showProgerssBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}
