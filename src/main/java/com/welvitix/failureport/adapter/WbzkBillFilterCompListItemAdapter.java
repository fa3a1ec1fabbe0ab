/*
 * Lists units (CompCopy) for a bill filter and allows at most one to be selected. The selection
 * lives in compCode. convert checks a row's tv_name when its code matches the selection, and a tap
 * on tv_name toggles the selection and redraws every row. Callers can preset or clear the
 * selection with setSelectedCompCode and read it back with getSelectedCompCode.
 */
package com.welvitix.failureport.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.failureport.R;

import java.util.List;

/**
 * 单据筛选中的单位选择列表适配器
 */
public class WbzkBillFilterCompListItemAdapter extends BaseQuickAdapter<CompCopy, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public WbzkBillFilterCompListItemAdapter(int layoutResId) {
        super(layoutResId);
        // Only child-view clicks are wired here; convert registers tv_name as the child view that
        // triggers onItemChildClick.
        setOnItemChildClickListener(this);
    }

    private CompCopy compCode;
    //这里使用单选模式
    public CompCopy getSelectedCompCode() {
        return compCode;
    }

    /**
     * Passing null clears the check mark on every row.
     */
    public void setSelectedCompCode(CompCopy compCode) {
        this.compCode = compCode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CompCopy item) {
        helper.setText(R.id.tv_name, item.getCompName());
        // The match ignores letter case and requires a non-null selection.
        helper.setChecked(R.id.tv_name, compCode != null && item.getCompCode().equalsIgnoreCase(compCode.getCompCode()));

        helper.addOnClickListener(R.id.tv_name);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d(TAG, "onItemClick: ");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<CompCopy> data = getData();
        // Positions outside the current data are ignored.
        if(data != null && data.size() > position){
            CompCopy compCopy = data.get(position);
            // Tapping the already selected unit clears the selection, and tapping any other unit
            // replaces it.
            if(compCode!=null && compCopy.getCompCode().equals(compCode.getCompCode())){
                compCode = null;
            }else {
                compCode = compCopy;
            }
            notifyDataSetChanged();
        }
    }
}
