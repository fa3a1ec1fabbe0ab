/*
 * Runs a camera scanning screen for one pick note. An HMS RemoteView placed in the rim frame
 * decodes codes, and each result goes through handleScanResult to
 * PicknoteScanner2VM.parseScanResult. The activity reads the picknote and detail ids from its
 * intent, asks the view model to load them, and renders the goods name, spec, remaining count and
 * progress that the view model posts. A bar-code parse result from the view model triggers
 * toPickInput, and an EventSubmitInput from the event bus reloads the current detail.
 */
package com.welvitix.oes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.client.android.view.OnScannerCompletionListener;
import com.google.zxing.client.result.ParsedResult;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickProgress;
import com.welvitix.oes.bean.PicknoteEvent;
import com.welvitix.oes.database.service.PickDetailService;
import com.welvitix.oes.view.InvalidScanDialog;
import com.welvitix.oes.viewmodel.PicknoteScanner2VM;

import java.util.Objects;

@dagger.hilt.android.AndroidEntryPoint(BaseActivity.class)
public class PicknoteScanner2Activity extends Hilt_PicknoteScanner2Activity implements OnScannerCompletionListener,
        View.OnClickListener, OnResultCallback {
    /**
     * Handler message codes. onHandleMessageFromHandler actually switches on
     * PicknoteScannerActivity's constants, which hold the same values 1 and 2.
     */
    public static final int MSG_UPDATE_VIEW = 1;
    public static final int MSG_SCANNER_READY = MSG_UPDATE_VIEW + 1;

    protected int mPicknoteId;
    protected String mPickNo;
    protected int mPickDetailId;
    /**
     * Position of the current detail within the note. updateViews compares it with 1 and with
     * mCount to decide which of the previous and next buttons to show.
     */
    protected int iOrder;

    protected PicknoteProgressAndTextLayout mProgressBar;
    protected PickProgress mPickProgress;

    protected TextView mGoodsName;
    protected TextView mGoodsAddr;
    protected TextView mInvModel;
    protected TextView mRemainNum;

    protected TextView mTvNext;
    protected TextView mTvPrivous;
    protected PickDetailService mPickDetailService;

    BaseActivity mActivity;
    protected PickDetail mCurrent;
    protected int mCount;

    private PicknoteScanner2VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);

        BaseApplication.getEventBus().register(this);

        mProgressBar = findViewById(R.id.progress_text);

        mGoodsName = findViewById(R.id.scan_goods_name);
        mGoodsAddr = findViewById(R.id.scan_goods_addr);
        mInvModel = findViewById(R.id.scan_goods_model);

        mTvNext = findViewById(R.id.tv_next);
        mTvPrivous = findViewById(R.id.tv_privous);

        // The switch button is hidden; this screen only scans through the embedded RemoteView.
        findViewById(R.id.btn_switch).setVisibility(View.INVISIBLE);
        mTvNext.setOnClickListener(view -> showNext());

        mTvPrivous.setOnClickListener(view -> showPrevious());

        initProgressDialog();

        // The view model must exist before parseIntent runs, because parseIntent calls
        // viewModel.loadData.
        viewModel=new ViewModelProvider(this).get(PicknoteScanner2VM.class);
        // Builds the RemoteView that onStart, onResume and the other lifecycle overrides forward
        // to. It must run in onCreate, before those callbacks fire.
        initConfigViews();

        parseIntent();

        // observe view model data
        viewModel.getCurShowDetail().observe(this, pickDetail -> {
            // The marquee helper is reused so a long goods name scrolls instead of being cut off.
            setGoodsNameMarguee(pickDetail.getInvName());
            mInvModel.setText(pickDetail.getInvSepc());
        });
        // Formats the remaining count with the unit name of the view model's current detail.
        // requireNonNull throws if a count is posted while no detail is current.
        viewModel.getRemainNum().observe(this, integer -> mRemainNum.setText(getString(R.string.scan_goods_remaind_count, integer, Objects.requireNonNull(viewModel.getCurDetail()).getUnitName())));
        viewModel.getPickProgress().observe(this, pickProgress -> {
            mProgressBar.setMax(pickProgress.max);
            mProgressBar.setProgress(pickProgress.progress);
        });
        // Each parse result is passed on with this screen's picknote id and number, so the view
        // model can open the pick input for it.
        viewModel.getBarCodeParseBean().observe(this, aBoolean -> viewModel.toPickInput(this,mPicknoteId,mPickNo,aBoolean));
        viewModel.getToastMsg().observe(this, s -> ToastUtil.showToast(PicknoteScanner2Activity.this,s));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("PicknoteScannerActivity", "onNewIntent: ");
        super.onNewIntent(intent);
        // setIntent must come first, or parseIntent would read the old intent through getIntent
        // and reload the previous note.
        setIntent(intent);
        parseIntent();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_scan2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "已拣");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The single menu item opens the detail list of the same note, using the id and number
        // taken from the intent.
        if (item.getItemId() == Menu.FIRST) {
            PicknoteDetailList2Activity.launch(this,mPicknoteId,mPickNo);
            return true;
        }
        return super.onOptionsItemSelected(item);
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

    /**
     * The scanner view is paused before super.onPause. onStart and onResume call super first, then
     * start the view.
     */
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
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key, so the base class's back
        // handling never runs here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void handleScanResult(String result) {
        // An empty or null result shows a progress message for 2000 ms instead of reaching the
        // view model.
        if (TextUtils.isEmpty(result)) {
            show("未扫描到任何数据，请重新扫描", 2000L);
        } else {
            viewModel.parseScanResult(result);
        }
    }

    /**
     * 由 Intent 解析 Picknote 和 PickDetail 的 ID
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing int extras read as 0. A picknoteId of 0 is then rejected by the check below,
            // after loadData has already been called with it.
            mPicknoteId = intent.getIntExtra("picknoteId", 0);
            mPickNo = intent.getStringExtra("pickNo");
            mPickDetailId = intent.getIntExtra("pickDetailId", 0);
            iOrder = intent.getIntExtra("iOrder", 0);

            viewModel.loadData(mPicknoteId,mPickDetailId);
        }
        // An id of 0 or less shows a toast naming the pick number and closes the screen.
        if (mPicknoteId <= 0) {
            Toast.makeText(this, "单据" + mPickNo + "不存在!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // The title falls back to an empty string when the intent carries no pickNo.
        setPageTitle(mPickNo == null ? "" : mPickNo);
    }

    /**
     * 切换到下一个拣货项
     */
    protected void showNext() {
        viewModel.loadNextOrPrevious(true);
    }

    /**
     * 切换到上一个拣货项
     */
    protected void showPrevious() {
        viewModel.loadNextOrPrevious(false);
    }

    /**
     * Resets the given detail's pick data on a background thread, then launches
     * PicknoteInputActivity with the reloaded detail. The progress dialog covers the gap between
     * the two steps.
     */
    private void doReplayPickout(final PickDetail detail, final String result, final boolean isMatchBarcode) {
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog("清空当前项拣货数据");
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                // Runs off the main thread: the reset, the cleared batch list and the reload of
                // mCurrent all happen before onPostExecute reads mCurrent.
                mPickDetailService.updateToRePicknote(detail);
                detail.setDetailBatchList(null);
                mCurrent = mPickDetailService.load(detail.getId());
                return null;
            }

            @Override
            protected void onPostExecute(Integer code) {
                hideProgressDialog();
                PicknoteInputActivity.launch(mActivity, result, mPicknoteId, mPickNo, mCurrent, isMatchBarcode);
            }
        };
        task.execute();
    }

    /**
     * 更新当前视图
     */
    protected void updateViews() {
        // Renders mCurrent and mPickProgress directly, so both must be set before this runs.
        setGoodsNameMarguee(mCurrent.getInvName());
        String loc = TextUtils.isEmpty(mCurrent.getLocationName()) ? "无货架" : mCurrent.getLocationName();
        String addr = "当前库存：" + mCurrent.getStoreNum() + mCurrent.getMeterageUnit() + "（" + loc + "）";
        mGoodsAddr.setText(addr);
        String model = TextUtils.isEmpty(mCurrent.getInvModel()) ? "" : mCurrent.getInvModel();
        mInvModel.setText(model);

        mProgressBar.setMax(mPickProgress.max);
        mProgressBar.setProgress(mPickProgress.progress);

        // For example, iOrder 1 with mCount 5 hides previous and shows next, while iOrder 5 shows
        // previous and hides next.
        if (iOrder <= 1) {
            mTvPrivous.setVisibility(View.GONE);
        } else {
            mTvPrivous.setVisibility(View.VISIBLE);
        }
        if (iOrder == mCount) {
            mTvNext.setVisibility(View.GONE);
        } else {
            mTvNext.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Marquee scrolling needs single-line mode and the selected state. The focus flags are set on
     * every call before the text.
     */
    private void setGoodsNameMarguee(String txt) {
        mGoodsName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mGoodsName.setSingleLine(true);
        mGoodsName.setSelected(true);
        mGoodsName.setFocusable(true);
        mGoodsName.setFocusableInTouchMode(true);
        mGoodsName.setText(txt);
    }


    private void show4LoadScanComponents() {
        show("打开相机...", 0);
    }

    private void show4Validate() {
        show("扫描成功，请稍候...", 0);
    }

    /**
     * With a remind of 0 or less the dialog stays open until something else calls
     * hideProgressDialog, such as the MSG_SCANNER_READY case.
     */
    private void show(String msg, long remind) {
        showProgressDialog(msg);
        if (remind > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            }, remind);
        }
    }

    private void show4ValidateErrorAndRestart() {
        final InvalidScanDialog dialog = new InvalidScanDialog.Builder(mActivity).create();
        dialog.show();
        // The invalid-scan dialog is shown for 2500 ms, then dismissed, and continuous scanning is
        // resumed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                onValidateErrorAndRestart();
            }
        }, 2500);
    }


    protected void onHandleMessageFromHandler(Message msg) {
        switch (msg.what) {
            // There is no break, so MSG_UPDATE_VIEW runs updateViews and then also hides the
            // progress dialog in the next case.
            case PicknoteScannerActivity.MSG_UPDATE_VIEW: {
                updateViews();
            }
            case PicknoteScannerActivity.MSG_SCANNER_READY: {
                hideProgressDialog();
                break;
            }
            default:
                break;
        }
    }

    protected void onValidateErrorAndRestart() {
        remoteView.resumeContinuouslyScan();
    }

    /**
     * Created as a field while the activity is built on the main thread, so the delayed runnables
     * and messages run on the UI thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessageFromHandler(msg);
        }
    };

    private RemoteView remoteView;
    private FrameLayout rim;

    TextView lightSwitch;
    /**
     * Mirrors the flashlight state locally, because only switchLight is called on the RemoteView
     * and the icon is chosen from this flag.
     */
    boolean openLight = false;

    protected void initConfigViews() {
        rim = findViewById(R.id.rim);
        // Accepts every scan type that HmsScan offers. onCreate(null) passes no saved state to the
        // view before it fills the rim frame.
        remoteView = new RemoteView.Builder().setContext(this).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        remoteView.setOnResultCallback(this);
        remoteView.onCreate(null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);
        mRemainNum=findViewById(R.id.scan_remain_num);

        lightSwitch=findViewById(R.id.tv_lightswitch);
        lightSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_lightswitch) {
            // Flips the flag, toggles the light, then picks the on or off icon from the new value.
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
    public void OnScannerCompletion(String text, com.google.zxing.Result rawResult, ParsedResult parsedResult,
            Bitmap barcode) {
        handleScanResult(text);
    }

    @Override
    public void onResult(HmsScan[] obj) {
        // Pauses the camera after a result and resumes it 2000 ms later, but only if the activity
        // is still at least RESUMED, so a screen that has left the foreground does not restart the
        // camera.
        remoteView.onPause();
        remoteView.postDelayed(() -> {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                remoteView.onResume();
            }
        }, 2000);
        // Only the first decoded code's originalValue is handled.
        handleScanResult(obj[0].originalValue);
    }

    @Subscribe
    public void onReceiveRefresh(PicknoteEvent.EventSubmitInput eventSubmitInput) {
        // Reloads the note using the apply-detail id of the view model's current detail. It
        // requires a current detail, as requireNonNull throws otherwise.
        viewModel.loadData(mPicknoteId,Objects.requireNonNull(viewModel.getCurDetail()).getApplyBId());
    }

}
