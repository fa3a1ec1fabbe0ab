/*
 * Groups empty marker event classes and one SearchEvent that carries a Filter. The marker types
 * have no fields, so receivers can only tell which save, refresh or status change happened by the
 * event's class.
 */
package com.welvitix.finance.event;

import com.welvitix.finance.bean.Filter;

public final class EventObjects {

    public static class InputCostDetailSaveEvent {
    }

    public static class ExpenseDetailSaveEvent {
    }

    public static class InputLendDetailSaveEvent {
    }

    public static class SubDetailAddOrUpdateEvent {
    }

    /**
     * 报销审批单流程节点状态改变
     */
    public static class CheckStatusChangeEvent {

    }

    public static class RefreshLendListEvent {
    }

    public static class RefreshExpenseListEvent {

    }

    public static class SearchEvent {

        public Filter mFilter;

        public SearchEvent(Filter mFilter) {
            this.mFilter = mFilter;
        }
    }

}
