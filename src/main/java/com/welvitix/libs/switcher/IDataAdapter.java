package com.welvitix.libs.switcher;

/**
 * SwitcherHelper交给数据的适配器
 */
public interface IDataAdapter<DATA> {

    /**
     * 设置数据并刷新
     */
    void setData(DATA data);

    /**
     * 没有数据时SwitcherHelper显示空视图
     */
    boolean isEmpty();
}
