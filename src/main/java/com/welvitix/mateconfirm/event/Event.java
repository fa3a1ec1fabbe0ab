/*
 * Event classes posted on the app's event bus; each one only carries the values its poster passes
 * to the constructor.
 */
package com.welvitix.mateconfirm.event;

import com.welvitix.mateconfirm.bean.MateListInfo;

public class Event {

    /**
     * 添加扫描项事件
     */
    public static class AddScanDataEvent {
        public MateListInfo mateListInfo;

        public AddScanDataEvent(MateListInfo mateListInfo) {
            this.mateListInfo = mateListInfo;
        }
    }

    /**
     * 输入事件
     */
    public static class OnInputEvent {
        /**
         * Text entered by hand; InputFragment posts it after trimming.
         */
        public String code;

        public OnInputEvent(String data) {
            code = data;
        }
    }

    /**
     * 术后医护确认返回事件
     */
    public static class EnsureSubmitReturnEvent {
        /**
         * MateEnsureFragment's delete path posts succ false and quit true.
         */
        public boolean succ;
        public boolean quit;

        public EnsureSubmitReturnEvent(boolean succ, boolean quit) {
            this.succ = succ;
            this.quit = quit;
        }
    }
}
