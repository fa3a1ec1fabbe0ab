/*
 * Callback reporting a sidebar selection by its position and string.
 */
package com.welvitix.base.framework.utils.sidebar;

public interface ISideBarSelectCallBack {

    void onSelectStr(final int position, final String selectStr);
}
