package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (api.RefreshLayout): the refresh layout handed to the 1.x
 * listeners; it is the served 2.x RefreshLayout under the 1.x name.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
