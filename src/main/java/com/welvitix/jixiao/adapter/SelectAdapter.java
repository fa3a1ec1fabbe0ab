package com.welvitix.jixiao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.jixiao.R;
import com.welvitix.libs.utils.StringUtils;

/**
 * Binds each string to a single text row and shows a blank row for a null entry. SelectActivity
 * uses it for its list of choices.
 */
public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public SelectAdapter(Context context) {
        super(R.layout.item_select);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_select_text, StringUtils.ifNull(item,""));
    }
}
