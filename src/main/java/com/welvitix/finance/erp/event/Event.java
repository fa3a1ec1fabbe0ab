/*
 * Plain holder classes used as event messages, with public mutable fields. Two carry a search
 * Filter, three carry nothing and only signal that something changed, and two carry a saved
 * sub-item together with its list position.
 */
package com.welvitix.finance.erp.event;

import com.welvitix.finance.erp.bean.ExpenseDetailSub;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.bean.LendDtlSubInfo;

public final class Event {


    public static class ExpenseSearchEvent {
        public Filter mFilter;

        public ExpenseSearchEvent(Filter filter) {
            mFilter = filter;
        }
    }

    public static class LendSearchEvent {
        public Filter mFilter;

        public LendSearchEvent(Filter filter) {
            mFilter = filter;
        }
    }

    public static class CheckStatusChangeEvent {}

    public static class OnExpenseListChange {}

    public static class OnLendListChange {}

    public static class OnExpenseSubSave {

        public ExpenseDetailSub info;
        /**
         * Position of the saved sub-item in its list, passed through exactly as given to the
         * constructor.
         */
        public int position;

        public OnExpenseSubSave(ExpenseDetailSub info, int position) {
            this.info = info;
            this.position = position;
        }
    }

    public static class OnLendSubSave {

        public LendDtlSubInfo info;
        public int position;

        public OnLendSubSave(LendDtlSubInfo info, int position) {
            this.info = info;
            this.position = position;
        }
    }

}
