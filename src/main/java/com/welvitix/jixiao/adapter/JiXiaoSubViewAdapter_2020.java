/*
 * Binds one dimension and its target strings into a row. The targets show as a bulleted block, or
 * an empty-state view is shown when there are none.
 */
package com.welvitix.jixiao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.jixiao.R;
import com.welvitix.jixiao.bean.JixiaoMapBean;
import com.welvitix.libs.utils.StringUtils;

public class JiXiaoSubViewAdapter_2020 extends BaseQuickAdapter<JixiaoMapBean.DimensionItem, BaseViewHolder> {

    private Context context;

    public JiXiaoSubViewAdapter_2020(Context context) {
        super(R.layout.item_jixiao_sub_2020);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JixiaoMapBean.DimensionItem item) {
        helper.setText(R.id.tv_title, StringUtils.ifNull("◆ "+item.dimen+" ◆", ""));
        if (item.targets != null && item.targets.size() > 0) {
            // Both branches set both views because row holders are reused; otherwise a row that
            // once had no targets would keep its target text hidden.
            helper.setGone(R.id.tv_empty, false);
            helper.setVisible(R.id.tv_target, true);
            // For targets "x" and "y" this builds "\n✦  x\n✦  y", one line per target after a
            // leading break.
            StringBuilder targetBuilder = new StringBuilder();
            for (int i = 0; i < item.targets.size(); i++) {
                targetBuilder.append("\n");
                targetBuilder.append("✦  ");
                targetBuilder.append(item.targets.get(i));
            }
            helper.setText(R.id.tv_target, targetBuilder.toString());
        } else {
            helper.setGone(R.id.tv_target, false);
            helper.setVisible(R.id.tv_empty, true);
        }
    }
}
