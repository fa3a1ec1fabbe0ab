/*
 * Callbacks for a tapped date and for a change of the month shown.
 */
package com.welvitix.libs.view.calendar;

/**
 * 月历的点击与翻页（月份从0开始）
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
