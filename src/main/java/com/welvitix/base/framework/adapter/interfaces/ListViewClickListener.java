package com.welvitix.base.framework.adapter.interfaces;

/**
 * 列表控件单个视图的点击监听接口
 */
public interface ListViewClickListener {
	
    /**
     * 为单个视图绑定的点击监听接口
     * @param position 索引
     * @param rowIndex 行索引
     * @param columnIndex 列索引
     */
	void onViewClicked(int position, int rowIndex, int columnIndex);
}
