/*
 * Reads one code and returns it to the caller in the "card_code" extra with RESULT_OK, then
 * closes. Codes arrive two ways. The camera RemoteView reports decoded results through onResult. A
 * hardware scanner sends a broadcast with action "com.welvitix.inspect" and puts the text in its
 * "data" extra. Both paths end in handleScanResult. Each activity lifecycle call is forwarded to
 * the RemoteView, and the broadcast is only listened for between onResume and onPause.
 */
package com.welvitix.inspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

public class ScannerActivity extends AppCompatActivity implements OnResultCallback {

    ScanViewCallback mCallback;
    private FrameLayout rim;
    private RemoteView remoteView;

    /**
     * Empty payloads are ignored. The mCallback check means a broadcast is only acted on once
     * onCreate has finished.
     */
    private BroadcastReceiver mPdaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.welvitix.inspect".equals(action)) {
                String code = intent.getStringExtra("data");
                Log.i("PDA", "onReceive: " + code);
                if (!TextUtils.isEmpty(code)
                        && mCallback != null) {
                    handleScanResult(code);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        rim = findViewById(R.id.rim);

        // The scanner view is built in code, made to fill the rim container, and reports its
        // results to this activity.
        remoteView = new RemoteView.Builder().setContext(this).setFormat(0).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, layoutParams);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("二维码/条码");
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
            actionBar.setHomeAsUpIndicator(R.drawable.title_bar_back);

        }

        mCallback = new ScanViewCallback();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //根据id判断具体的按钮
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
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


        // Registered in onResume and unregistered in onPause, so each registration has exactly one
        // matching unregister; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        IntentFilter filter = new IntentFilter("com.welvitix.inspect");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(mPdaReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();

        unregisterReceiver(mPdaReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }


    @Override
    public void onResult(HmsScan[] hmsScans) {
        // Only the first decoded code is used; any further entries in the array are ignored.
        HmsScan hmsScan = hmsScans[0];

        handleScanResult(hmsScan.originalValue);
    }

    /**
     * The scanned text is returned as-is, with no format check; finishing right after setResult
     * hands it straight back to the caller.
     */
    private void handleScanResult(String cardCode) {
        Intent intent = new Intent();
        intent.putExtra("card_code", cardCode);
        setResult(RESULT_OK, intent);

        finish();
    }


    /**
     * Listener for a ZXing-style scanner view; it sends its completed code into the same result
     * path as the other two sources.
     */
    class ScanViewCallback
            implements OnScannerCompletionListener {

        @Override
        public void OnScannerCompletion(String code,
                                        Result rawResult, ParsedResult parsedResult, Bitmap barcodeImage) {
            handleScanResult(code);
        }
    }
}
