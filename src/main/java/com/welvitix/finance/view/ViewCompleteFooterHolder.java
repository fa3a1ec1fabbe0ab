/*
 * A RecyclerView footer row that shows a single line of text, such as a "view complete" notice at
 * the end of a list. The static factory inflates the footer layout, gives it full-width margins
 * and wraps it in this holder. The click and long-click listeners are passed through to the
 * adapter's base holder. Callers then read or replace the label with getText and setText.
 */
package com.welvitix.finance.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.finance.R;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class ViewCompleteFooterHolder extends ClickRecyclerViewAdapter.ViewHolder{

    private TextView text;

    private View viewCompleteFooterView;

    public ViewCompleteFooterHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(view, onItemClickListener,onItemLongClickListener);
        viewCompleteFooterView = view;
        // The label must exist in the inflated layout under this id, because getText and setText
        // dereference it without a null check.
        text=(TextView) view.findViewById(R.id.tv_view_complete);

    }

    /**
     * 添加footer
     * @return
     */
    public static ViewCompleteFooterHolder getNewSimpleLoadMoreHolder(ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        // The view is inflated with a null parent, so it carries no RecyclerView layout params
        // until the lines below set them.
        View view = View.inflate(BaseApplication.getAppContext(), R.layout.oes_footer_lend_list, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the cast truncates, so 12.75px becomes 12.
        int padding = (int) BaseApplication.getAppContext().getResources().getDimension(R.dimen.item_approval_card_marginright);
        int topMargin = (int) BaseApplication.getAppContext().getResources().getDimension(R.dimen.item_marginTop);
        // The same side value is applied left and right, and the same vertical value top and
        // bottom.
        layoutParams.setMargins(padding, topMargin, padding, topMargin);
        view.setLayoutParams(layoutParams);
        return new ViewCompleteFooterHolder(view,onItemClickListener,onItemLongClickListener);
    }

    /**
     * 获取text文本
     * @return
     */
    public String getText() {
        return text.getText().toString();
    }

    /**
     * 设置text文本
     * @param str
     */
    public void setText(String str){
        text.setText(str);
    }

}
