package com.welvitix.jixiao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.jixiao.R;
import com.welvitix.jixiao.bean.JixiaoMapBean;
import com.welvitix.libs.utils.StringUtils;

/**
 * One row per dimension: its name as the title and each target as a bulleted line below it.
 */
public class JiXiaoSubViewAdapter extends BaseQuickAdapter<JixiaoMapBean.DimensionItem, BaseViewHolder> {

    private Context context;

    public JiXiaoSubViewAdapter(Context context) {
        super(R.layout.item_jixiao_sub);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JixiaoMapBean.DimensionItem item) {
        helper.setText(R.id.tv_title, StringUtils.ifNull(item.dimen, ""));
        // Each target adds a leading newline, so the text starts with a line break. For targets
        // "a" and "b" it reads "\n◎  a\n◎  b". With no targets, tv_target is cleared.
        if (item.targets != null && item.targets.size() > 0) {
            StringBuilder targetBuilder = new StringBuilder();
            for (int i = 0; i < item.targets.size(); i++) {
                targetBuilder.append("\n");
                targetBuilder.append("◎  ");
                targetBuilder.append(item.targets.get(i));
            }
            helper.setText(R.id.tv_target, targetBuilder.toString());
        } else {
            helper.setText(R.id.tv_target, "");
        }
    }
}
