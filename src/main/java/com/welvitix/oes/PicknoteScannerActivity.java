/*
 * Camera scan screen built on ScannerBaseActivity. It embeds an HMS RemoteView, forwards the
 * activity lifecycle to it, and sends each decoded value to the inherited handleScanResult. It
 * extends updateViews to also show the remaining quantity of the current detail, and toggles the
 * flashlight from a text button.
 */
package com.welvitix.oes;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

public class PicknoteScannerActivity extends ScannerBaseActivity implements OnScannerCompletionListener, View.OnClickListener, OnResultCallback {

    public static final int MSG_UPDATE_VIEW = 1;
    public static final int MSG_SCANNER_READY = MSG_UPDATE_VIEW + 1;

    /**
     * Text view for the remaining quantity. It is looked up in initConfigViews and filled by
     * updateViews.
     */
    protected TextView mRemanNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_scan;
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        remoteView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        remoteView.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds the RemoteView that the lifecycle overrides above forward to. Those calls depend on
     * this having run first.
     */
    @Override
    protected void initConfigViews() {
        rim = findViewById(R.id.rim);
        remoteView = new RemoteView.Builder().setContext(this).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);
        mRemanNum=findViewById(R.id.scan_remain_num);

        lightSwitch=findViewById(R.id.tv_lightswitch);
        lightSwitch.setOnClickListener(this);
    }

    /**
     * Called after the invalid-scan dialog closes, to restart continuous scanning on the embedded
     * view.
     */
    @Override
    protected void onValidateErrorAndRestart() {
        remoteView.resumeContinuouslyScan();
    }

    @Override
    protected void onHandleMessageFromHandler(Message msg) {
        switch (msg.what) {
            // There is no break, so an update message refreshes the views and then also hides the
            // progress dialog.
            case MSG_UPDATE_VIEW: {
                updateViews();
            }
            case MSG_SCANNER_READY: {
                hideProgressDialog();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // Remaining is the detail's remain number minus the picked number, for example 10 minus 4
        // shows 6, followed by the metering unit.
        mRemanNum.setText(getString(R.string.scan_goods_remaind_count, mCurrent.getRemainNum() - mCurrent.getPickedNum(), mCurrent.getMeterageUnit()));
    }

    @Override
    public void OnScannerCompletion(String rawResult, Result result, ParsedResult parsedResult, Bitmap bitmap) {
        handleScanResult(rawResult);
    }

    private RemoteView remoteView;
    private FrameLayout rim;

    TextView lightSwitch;
    /**
     * Tracks the light state locally, since switchLight only toggles it and the icon is chosen
     * from this flag.
     */
    boolean openLight = false;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_lightswitch) {
            openLight = !openLight;
            remoteView.switchLight();
            if (openLight) {
                lightSwitch.setBackgroundResource(R.drawable.ic_light_on);
            } else {
                lightSwitch.setBackgroundResource(R.drawable.ic_light_off);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onResult(HmsScan[] obj) {
        // Pauses scanning for 2000 ms after a hit and resumes only if the activity is still
        // RESUMED. Only the first result's originalValue is handled.
        remoteView.onPause();
        remoteView.postDelayed(() -> {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                remoteView.onResume();
            }
        }, 2000);
        handleScanResult(obj[0].originalValue);
    }
}
