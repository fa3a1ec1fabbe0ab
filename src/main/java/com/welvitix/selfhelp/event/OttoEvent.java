/*
 * Plain payload classes for events passed between screens, each holding only public fields set by
 * its constructor, so receivers read the fields directly; the empty classes carry no data and act
 * only as signals.
 */
package com.welvitix.selfhelp.event;

import com.welvitix.selfhelp.bean.BonusTab;

import java.util.List;

public class OttoEvent {
    public static class ApplySignInSuccess {

        public String date;

        public ApplySignInSuccess(String date) {
            this.date = date;
        }
    }

    /**
     * 批准
     */
    public static class ApproveRefresh {
        public ApproveRefresh() {
        }
    }

    /**
     * 提交成功
     */
    public static class ApplySuccess {
        public ApplySuccess() {
        }
    }

    /**
     * 通知工资列表item改变
     */
    public static class OnBonusTabChange {
        public List<BonusTab> list;

        public OnBonusTabChange(List<BonusTab> list) {
            this.list = list;
        }
    }

    /**
     * 通知工资列表ui日期改变
     */
    public static class OnEmolumentDateChange {
        /**
         * The year the salary list date should switch to.
         */
        public int year;

        public OnEmolumentDateChange(int year) {
            this.year = year;
        }
    }

    public static class OnBonusDateChange{
        public int year;

        public OnBonusDateChange(int year) {
            this.year = year;
        }
    }

    public static class OnCheckScanEvent {

    }

    /**
     * Carries whether an entry was deleted and the list position it applied to.
     */
    public static class RestTendListChange {
        public boolean delete;
        public int position;
        /**
         * The no-argument form means no deletion at position 0.
         */
        public RestTendListChange() {
            this.delete = false;
            this.position = 0;
        }
        public RestTendListChange(boolean delete, int position) {
            this.delete = delete;
            this.position = position;
        }
    }
}
