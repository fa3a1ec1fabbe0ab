package com.welvitix.hr.interfaces;

/**
 * 列表选项点击接口
 */
public interface ListViewClickListener {
    /**
     *选项点击后回调
     * @param groupPosition —组索引
     * @param childPosition —子项索引
     * @param id —点击的视图id值
     */
    public void onViewClicked(int groupPosition, int childPosition, int id);

}
