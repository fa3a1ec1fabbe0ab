/*
 * Plain holder classes posted on the app event bus: OnInputEvent carries typed text,
 * AddScanDataEvent a scanned item, and EnsureSubmitReturnEvent two submit flags.
 */
package com.welvitix.materialrecycling.event;

import com.welvitix.materialrecycling.bean.MateListInfo;

public class Event {
    public static class OnInputEvent {

        public String code;

        /**
         * InputFragment posts this with the trimmed field text.
         */
        public OnInputEvent(String data) {
            this.code = data;
        }

    }
    public static class AddScanDataEvent {
        public MateListInfo mateListInfo;

        public AddScanDataEvent(MateListInfo mateListInfo) {
            this.mateListInfo = mateListInfo;
        }
    }

    public static class EnsureSubmitReturnEvent {
        public boolean succ;
        public boolean quit;

        public EnsureSubmitReturnEvent(boolean succ, boolean quit) {
            this.succ = succ;
            this.quit = quit;
        }
    }

}
