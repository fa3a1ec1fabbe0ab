/*
 * Runs the screen for picking one pick-note item with a hardware scanner that delivers decoded
 * text as events on the application's Otto bus rather than through a camera. It builds on
 * ScannerBaseActivity, which reads the intent, loads the current PickDetail and calls updateViews.
 * This class adds three quantity labels to that view. While resumed it is registered on the bus,
 * and each received data string goes straight to the inherited handleScanResult for matching. The
 * remaining abstract hooks are left empty.
 */
package com.welvitix.oes;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;

/**
 * Concrete scanner screen whose layout comes from getContentViewId and whose scans come from bus
 * events rather than from a Handler or camera.
 */
public class PicknoteScannerDataWedgeActivity extends
        ScannerBaseActivity {

    /**
     * Quantity labels written only by updateViews, each formatted with the item's meterage unit.
     */
    protected TextView mNeedNum;
    protected TextView mPickedNum;
    protected TextView mRemanNum;

    ImageView mBtnScanner;

    public static final String INTENT_ACTION_PDA_BAYNEXUS = "SYSTEM_BAR_READ";
    public static String INTENT_ACTION_SCANNER = "com.welvitix.oes.RECVR";

    /**
     * Intent action, extra and payload key names for the scanner's broadcast API; this class only
     * declares them, and scan data reaches it through the event bus instead.
     */
    public static final String ACTION_SOFTSCANTRIGGER = "com.motorolasolutions.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER";
    public static final String EXTRA_PARAM = "com.motorolasolutions.emdk.datawedge.api.EXTRA_PARAMETER";
    public static final String DWAPI_TOGGLE_SCANNING = "TOGGLE_SCANNING";
    public static final String DWAPI_START_SCANNING = "START_SCANNING";
    public static final String DWAPI_STOP_SCANNING = "STOP_SCANNING";

    public static final String DATA_STRING_TAG = "com.motorolasolutions.emdk.datawedge.data_string";
    public static final String DECODE_DATA_TAG = "com.motorolasolutions.emdk.datawedge.decode_data";
    public static final String LABEL_TYPE_TAG = "com.motorolasolutions.emdk.datawedge.label_type";

    public static final String SOURCE_TAG = "com.motorolasolutions.emdk.datawedge.source";

    // Magnetic stripe reader special tags
    public static final String MSR_TRACK1_TAG = "com.motorolasolutions.emdk.datawedge.msr_track1";
    public static final String MSR_TRACK2_TAG = "com.motorolasolutions.emdk.datawedge.msr_track2";
    public static final String MSR_TRACK3_TAG = "com.motorolasolutions.emdk.datawedge.msr_track3";
    public static final String MSR_TRACK1_STATUS_TAG = "com.motorolasolutions.emdk.datawedge.msr_track1_status";
    public static final String MSR_TRACK2_STATUS_TAG = "com.motorolasolutions.emdk.datawedge.msr_track2_status";
    public static final String MSR_TRACK3_STATUS_TAG = "com.motorolasolutions.emdk.datawedge.msr_track3_status";
    public static final String MSR_TRACK1_HASHED_TAG = "com.motorolasolutions.emdk.datawedge.msr_track1_hashed";
    public static final String MSR_TRACK2_HASHED_TAG = "com.motorolasolutions.emdk.datawedge.msr_track2_hashed";
    public static final String MSR_TRACK3_HASHED_TAG = "com.motorolasolutions.emdk.datawedge.msr_track3_hashed";
    public static final String MSR_TRACK1_ENCRYPTED_TAG = "com.motorolasolutions.emdk.datawedge.msr_track1_encrypted";
    public static final String MSR_TRACK2_ENCRYPTED_TAG = "com.motorolasolutions.emdk.datawedge.msr_track2_encrypted";
    public static final String MSR_TRACK3_ENCRYPTED_TAG = "com.motorolasolutions.emdk.datawedge.msr_track3_encrypted";
    public static final String MSR_DATA_TAG = "com.motorolasolutions.emdk.datawedge.msr_data";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups come after super.onCreate has already started the async load of the
        // current item. That load's updateViews runs from onPostExecute, which is posted to the
        // main thread and so only runs after onCreate returns, by which time these fields are set.
        mNeedNum = (TextView) findViewById(R.id.scan_need_num);
        mPickedNum = (TextView) findViewById(R.id.scan_picked_num);
        mRemanNum = (TextView) findViewById(R.id.scan_remain_num);

        mBtnScanner = (ImageView) findViewById(R.id.btn_scanner);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_datawedge;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so scan events posted while the
        // screen is not in the foreground are not delivered here.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        handleScanResult(event.dataString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        mNeedNum.setText(getString(R.string.scan_goods_need_count, mCurrent.getRemainNum(),
                mCurrent.getMeterageUnit()));
        mPickedNum.setText(getString(R.string.scan_goods_picked_count, mCurrent.getPickedNum(),
                mCurrent.getMeterageUnit()));
        // The need label shows remainNum itself and the third label shows remainNum minus
        // pickedNum. For example, remainNum 10 and pickedNum 4 display need 10, picked 4 and
        // remaining 6.
        int remaind = mCurrent.getRemainNum() - mCurrent.getPickedNum();
        mRemanNum.setText(getString(R.string.scan_goods_remaind_count,
                remaind, mCurrent.getMeterageUnit()));
    }

    @Override
    protected void initConfigViews() {

    }

    @Override
    protected void onHandleMessageFromHandler(Message msg) {

    }

    /**
     * Left empty, so once the invalid-scan dialog closes nothing restarts; the next scan simply
     * arrives as a new bus event.
     */
    @Override
    protected void onValidateErrorAndRestart() {

    }
}
