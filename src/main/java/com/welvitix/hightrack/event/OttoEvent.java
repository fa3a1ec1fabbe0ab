/*
 * Defines payload classes that are posted on the Otto event bus and delivered to subscribers by
 * class; CheckBillListFragment, for one, subscribes to OnConfirmSuccess. Two carry no data,
 * OnDeleteScanResult uses final fields, and the rest expose public mutable fields set by their
 * constructors.
 */
package com.welvitix.hightrack.event;

import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;

public class OttoEvent {

    /**
     * Carries no data; receiving this type is the whole signal.
     */
    public static class CheckListNeedRefresh {}

    public static class ParseInputBarcode {
        public int target;
        public String barcode;

        public ParseInputBarcode(int target, String barcode) {
            this.target = target;
            this.barcode = barcode;
        }
    }

    /**
     * When posted, CheckBillListFragment.onConfirmSuccess reloads its bill list through
     * refreshData(false, false).
     */
    public static class OnConfirmSuccess {
        public OnConfirmSuccess() {
        }
    }

    public static class OnInputNumEvent {
        public GoodsInfo goodsInfo;
        public String scanResult;
        public float num;

        public OnInputNumEvent(GoodsInfo goodsInfo, String scanResult, float num) {
            this.goodsInfo = goodsInfo;
            this.scanResult = scanResult;
            this.num = num;
        }
    }

    public static class OnInputNumChangeEvent {
        public GoodsInfo goodsInfo;
        public float num;
        public int position;
        public OnInputNumChangeEvent(GoodsInfo goodsInfo, int position, float num) {
            this.goodsInfo = goodsInfo;
            this.position = position;
            this.num = num;
        }
    }

    public static class OnCheckScanEvent {
        public GoodsInfo goodsInfo;
        public OnCheckScanEvent(GoodsInfo goodsInfo) {
            this.goodsInfo = goodsInfo;
        }
    }

    public static class OnScanNewDataEvent {
        public PatientScanResult mScanResult;

        public OnScanNewDataEvent(PatientScanResult mScanResult) {
            this.mScanResult = mScanResult;
        }
    }

    public static class OnDeleteScanResult {
        /**
         * Records which constructor built the event, so subscribers must check it before reading
         * mDelItem: true means mate only and mDelItem is null.
         */
        public final PatientDetailMate mMate;
        public final boolean mDel;
        public final PatientScanResult mDelItem;

        public OnDeleteScanResult(PatientDetailMate mMate) {
            this.mMate = mMate;
            this.mDel = true;
            this.mDelItem = null;
        }

        /**
         * Item form: mDel is false and mDelItem holds the given scan result alongside the mate.
         */
        public OnDeleteScanResult(PatientDetailMate mMate, PatientScanResult mDelItem) {
            this.mMate = mMate;
            this.mDel = false;
            this.mDelItem = mDelItem;
        }
    }
}
