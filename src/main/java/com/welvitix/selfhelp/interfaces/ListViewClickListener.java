package com.welvitix.selfhelp.interfaces;

/**
 * The container id lets one listener tell apart clicks from several lists.
 */
public interface ListViewClickListener {
    /**
     * ListView控件的点击回调
     *
     * @param containerId
     *     Id of ListView container
     * @param position
     *    the index of ListView selected item
     * @param viewType
     *    the type of ListView selected item's view
     */
    void onViewClicked(int containerId, int position, int viewType);
}
