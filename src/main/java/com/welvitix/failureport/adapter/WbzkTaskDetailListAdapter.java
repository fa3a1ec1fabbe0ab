/*
 * Renders maintenance task steps with a shortened order note, title, description and optional
 * note. Each row also has a delete icon and a three-way result radio group. Taps on the delete
 * icon, the add-note icon and the three radio buttons are delivered as child clicks to the handler
 * registered on the adapter. The last data row gets its own background and hides the dotted
 * separator.
 */
package com.welvitix.failureport.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WbzkTaskDetailResp;
import com.welvitix.libs.utils.StringUtils;

public class WbzkTaskDetailListAdapter extends BaseQuickAdapter<WbzkTaskDetailResp.MaintTaskStep, BaseViewHolder> {
    public WbzkTaskDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WbzkTaskDetailResp.MaintTaskStep item) {
        String name = item.orderNote;
        // Notes longer than 6 characters are cut, so "ABCDEFGH" becomes "ABCDEF..."; shorter ones
        // are kept as is.
        if(!TextUtils.isEmpty(name) && name.length() > 6){
            name = name.substring(0, 6) + "...";
        }

        helper.setText(R.id.item_order, StringUtils.ifNull(name,""));
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setText(R.id.tv_item_desc, item.stepDesc);
        helper.setText(R.id.tv_item_note, StringUtils.ifNull(item.note,""));
        // The note line is shown only when a note exists and is removed from the layout otherwise.
        helper.setGone(R.id.tv_item_note, !StringUtils.isEmpty(item.note));
        // The delete icon is shown only when the step has no srcBilltype; when hidden it still
        // keeps its space.
        helper.setVisible(R.id.iv_delete, TextUtils.isEmpty(item.srcBilltype));

        helper.addOnClickListener(R.id.iv_delete, R.id.iv_add_note, R.id.rb_status_nopass, R.id.rb_status_nouse, R.id.rb_status_pass);

        // An empty result clears the group so a recycled row shows no earlier choice; any result
        // other than "nopass" or "nouse" checks pass.
        if(TextUtils.isEmpty(item.stepResult)) {
            ((RadioGroup) helper.getView(R.id.rg_status)).clearCheck();
        }else if("nopass".equals(item.stepResult)){
            helper.setChecked(R.id.rb_status_nopass, true);
        }else if("nouse".equals(item.stepResult)){
            helper.setChecked(R.id.rb_status_nouse, true);
        }else {
            helper.setChecked(R.id.rb_status_pass, true);
        }

        // The layout position counts header views, so the header count is removed to get the data
        // index; with 1 header and 5 steps, the last step is at layout position 5.
        if(helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size()-1){
            helper.setBackgroundRes(R.id.item_wbzk_detail_layout, R.drawable.bg_wbzk_detail_list_last_layout);
            helper.setVisible(R.id.item_bottom_dot_line, false);
        }else {
            // Both properties are reset here because a recycled row may last have been styled as
            // the final one.
            helper.setVisible(R.id.item_bottom_dot_line, true);
            helper.setBackgroundColor(R.id.item_wbzk_detail_layout, Color.WHITE);
        }
    }
}
