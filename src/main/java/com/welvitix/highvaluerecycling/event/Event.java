/*
 * Groups small event payload classes as public static nested types. Each holds public fields, set
 * by its constructor or by a default, and has no behaviour, so senders and receivers share data
 * only through those fields.
 */
package com.welvitix.highvaluerecycling.event;

import com.welvitix.highvaluerecycling.bean.MateListInfo;

public class Event {
    public static class EnsureSubmitReturnEvent {
        public boolean succ;
        public boolean quit;

        public EnsureSubmitReturnEvent(boolean succ, boolean quit) {
            this.succ = succ;
            this.quit = quit;
        }
    }

    public static class AddScanDataEvent {
        public MateListInfo mateListInfo;

        public AddScanDataEvent(MateListInfo mateListInfo) {
            this.mateListInfo = mateListInfo;
        }
    }

    /**
     * Has no fields, so the event carries meaning only through its type.
     */
    public static class CheckListNeedRefresh {

    }
    public static class ParseInputBarcode{
        /**
         * Starts as an empty string rather than null.
         */
        public String barcode = "";
    }


    /**
     * 输入页面返回的数据
     *
     */
    public static  class OnInputEvent{
        public String  code;
        public OnInputEvent(String data) {
            this.code=data;
        }
    }
}
