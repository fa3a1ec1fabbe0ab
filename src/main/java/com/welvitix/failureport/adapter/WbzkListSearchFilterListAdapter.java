/*
 * Shows one active filter condition per row as text in tv_search_content. The item's flags are
 * tested in a fixed order, and the first flag that is true decides which fields are shown.
 */
package com.welvitix.failureport.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WbzkListFilter;

/**
 * 委办作课-单据-筛选输入后展示适配器
 */
public class WbzkListSearchFilterListAdapter extends BaseQuickAdapter<WbzkListFilter, BaseViewHolder> {

    public WbzkListSearchFilterListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WbzkListFilter item) {
        // If several flags are set only the first in this order is used; if none is set the text
        // is left unchanged.
        if(item.isTime){
            helper.setText(R.id.tv_search_content, item.beginTime + "-" + item.endTime);
        }else if(item.isCompCode){
            String name = item.compCopy != null?item.compCopy.getCompName():"";
            helper.setText(R.id.tv_search_content, name);
        }else if(item.isBillType){
            // billType is a string: "0" and "1" get their own labels, and any other value,
            // including null, gets the third.
            String typeStr = "0".equals(item.billType)?"内保":"1".equals(item.billType)?"外保":"质控";
            helper.setText(R.id.tv_search_content, typeStr);
        }else if(item.isMate){
            helper.setText(R.id.tv_search_content, item.mateName);
        }else if(item.isDept){
            helper.setText(R.id.tv_search_content, item.deptName);
        }else if(item.isStore){
            helper.setText(R.id.tv_search_content, item.storeName);
        }
    }
}
