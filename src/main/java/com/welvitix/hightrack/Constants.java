/*
 * Shared constants for the module: intent action and extra keys, scan types, load-more states,
 * barcode input targets, common-selection keys, the camera permission and search keys. The
 * activities read these by name, so a changed value changes what senders and receivers must agree
 * on.
 */
package com.welvitix.hightrack;

import android.Manifest;

public class Constants {


  public static final String ACTION_PDA_INTENT = "com.welvitix.hightrack.ACTION_PDA";

    /**
     * CheckScanActivity defaults to BARCODE when no scan type is given, and CheckScanBillActivity
     * compares the saved preference with BARCODE.
     */
    public static final class SCANTYPE {
        public static final int BARCODE = 2;
        public static final int BLUETOOTH = 1;
    }

    public static class ShowToastMessage {
        public static final String MESSAGE_NO_INTERNET = "网络不可用";
      }

    /**
     * States 1 through 4 of a load-more footer, from ready through loading and failed to no more
     * data.
     */
    public static class LoadMoreState {
        public static final int LOADMORE_STATE_PREPARE = 1;
        public static final int LOADMORE_STATE_LOADING = 2;
        public static final int LOADMORE_STATE_FAILED  = 3;
        public static final int LOADMORE_STATE_NOMORE  = 4;
    }

    /**
     * Senders and readers must use the same key. UP_OBJECT equals the literal "upInfo" that
     * CheckNumInputActivity writes directly.
     */
    public static class IntentExtraKey {
        public static final String BILL_STATE = "bill_state";
        public static final String BILL_ID = "bill_id";

        public static final String SCAN_RESULT = "scan_result";

        public static final String SCAN_TYPE = "scan_type";
        public static final String UP_OBJECT = "upInfo";
        public static final String RETURN_OBJECT = "returnInfo";
        public static final String PATIENT_BARCODE = "patient_barcode";
        public static final String PATIENT_DETAIL = "patient_detail";
        public static final String PATIENT_DETAIL_MATE = "patient_detail_mate";
        public static final String INPUT_BARCODE_TARGET = "inputBarcodeTarget";
    }

    /**
     * Values 0 to 6 name which screen receives a typed barcode. Each value must stay distinct so a
     * receiver can tell the targets apart.
     */
    public static class InputBarcodeTarget{
      public static final int CHECK_BILL = 0;
      public static final int CHECK_DTL = 1;
      public static final int PATIENT_PATIENT = 2;
      public static final int PATIENT_DTL = 3;

      public static final int CHECK_BILL_LIST_NEW = 4;
      public static final int CHECK_BILL_DETAIL_NEW = 5;
      public static final int CHECK_BILL_DETAIL_NEW2 = 6;
    }

    /**
     * obtain in CommonSelectionActivity writes REQ_URL, FIELD_TEXT and, when there are parameters,
     * REQ_PARAM under these keys.
     */
    public static class CommonSelection {
        public static final String REQ_URL = "req_url";
        public static final String REQ_PARAM = "req_param";
        public static final String FIELD_KEY = "field_key";
        public static final String FIELD_TEXT = "field_text";

        public static final String RESULT_EXTRA = "result_extra";
    }

    public static class Permission {
        /**
         * A one-element array, in the shape used for an Android runtime permission request for the
         * camera.
         */
        public static final String[] PERMISSION_CAMERA = new String[]{
                Manifest.permission.CAMERA
        };
    }

    /**
     * Keys for passing a search request and its chosen result bean between screens.
     */
    public static class Search {
        public static final String SEARCH_INTENT = "search_intent";
        public static final String SEARCH_RESULT_BEAN = "search_bean";
    }
}
