package com.welvitix.hr.utils.sidebar;

/**
 * Receives a sidebar pick as its index and the string chosen.
 */
public interface ISideBarSelectCallBack {

    /**
     * 回调函数
     * @param position 位置
     * @param selectStr 值
     */
    void onSelectStr(int position, String selectStr);
}
