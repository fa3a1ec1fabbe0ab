/*
 * Shared base for the pick-note scanning screens. It reads the note and item from the launching
 * intent, loads the current PickDetail and progress on an AsyncTask, and shows them. Subclasses
 * pass scanned text to handleScanResult, which matches it against the item's barcode or inventory
 * code. A match then opens the quantity input screen or offers a re-pick or the next item; a miss
 * shows an invalid-scan dialog and then calls onValidateErrorAndRestart. Previous and next buttons
 * step iOrder by one and reload. mCurrent, iOrder and mPickDetailId are the state every path reads
 * and rewrites.
 */
package com.welvitix.oes;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickProgress;
import com.welvitix.oes.database.service.PickDetailService;
import com.welvitix.oes.database.service.PicknoteService;
import com.welvitix.oes.decode.DecodeFactory;
import com.welvitix.oes.utils.UIHelper;
import com.welvitix.oes.view.InvalidScanDialog;

public abstract class ScannerBaseActivity extends BaseActivity {

    protected TextView mGoodsName;
    protected TextView mGoodsAddr;
    protected TextView mInvModel;
    protected TextView mTvNext;
    protected TextView mTvPrivous;

    protected PicknoteProgressAndTextLayout mProgressBar;

    /**
     * Always this object, set first in onCreate. clickSwitch tests its runtime type to choose the
     * other scanner screen.
     */
    BaseActivity mActivity;

    protected PickDetail mCurrent;
    protected PickDetail mNext;
    protected PickDetail mPrevious;
    /**
     * mPickDetailId selects an exact row when positive. iOrder is the item's position within note
     * mPicknoteId and drives previous/next navigation.
     */
    protected long mPickDetailId;
    protected long mPicknoteId;
    protected int iOrder;
    protected String mPickNo;

    protected PicknoteService mPicknoteService;
    protected PickDetailService mPickDetailService;

    /**
     * picked progress
     */
    protected PickProgress mPickProgress;
    /**
     * Item count of the note as returned by PicknoteService.count; updateViews hides the next
     * button when iOrder equals it.
     */
    protected int mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        mProgressBar = (PicknoteProgressAndTextLayout) findViewById(R.id.progress_text);
        mGoodsName = (TextView) findViewById(R.id.scan_goods_name);
        mGoodsAddr = (TextView) findViewById(R.id.scan_goods_addr);
        mInvModel = (TextView) findViewById(R.id.scan_goods_model);

        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvPrivous = (TextView) findViewById(R.id.tv_privous);

        findViewById(R.id.btn_switch).setOnClickListener(v -> {
            clickSwitch();
        });

        mTvNext.setOnClickListener(v -> showNext());
        mTvPrivous.setOnClickListener(v -> showPrevious());
        initProgressDialog();

        // Services are obtained before parseIntent, because parseIntent starts the background load
        // that uses them.
        mPickDetailService = PickDetailService.getInstance(PicknoteApplication.getAppContext());
        mPicknoteService = PicknoteService.getInstance(PicknoteApplication.getAppContext());
        initConfigViews();
        parseIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("PicknoteScannerActivity", "onNewIntent: ");
        super.onNewIntent(intent);
        // parseIntent reads getIntent(), so without setIntent a reused activity would reload the
        // old extras.
        setIntent(intent);
        parseIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the same id onOptionsItemSelected checks to open the picked-items list.
        menu.add(0, 1, 0, "已拣").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            PicknoteDetailListActivity.launch(this, mPicknoteId, mPickNo);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract void onHandleMessageFromHandler(Message msg);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void clickSwitch() {
        // Relaunches with the same note, item and order but the other scanner type. The
        // event-driven screen switches to the barcode type, and any other subclass switches to the
        // event-driven type; the current screen then finishes.
        if (mActivity instanceof PicknoteScannerDataWedgeActivity) {
            UIHelper.launchToScan(mActivity, mPicknoteId, mPickNo, mPickDetailId, iOrder, Constants.TYPE_SCANNER_BARCODE);
        } else {
            UIHelper.launchToScan(mActivity, mPicknoteId, mPickNo, mPickDetailId, iOrder, Constants.TYPE_SCANNER_DATAWEDGE);
        }
        finish();
    }

    /**
     * Created during field initialisation on the main thread, so its messages and delayed
     * runnables run on the main looper; it serves show and the invalid-scan timeout.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessageFromHandler(msg);
        }
    };

    protected void handleScanResult(String text) {
        if (TextUtils.isEmpty(text)) {
            // An empty scan shows the message as a progress dialog that show hides again after
            // 2000 ms.
            show("未扫描到任何数据，请重新扫描", 2 * 1000);
        } else {
            //check code
            boolean invPickByBarcode = false;
            boolean isInputInvName = false;
            // Items without a barcode are matched by inventory order and code through
            // DecodeFactory. A negative pattern type means the text fits no known pattern, so it
            // is wrapped and treated as type 2; for example, "A100" becomes "$A100$$".
            if (TextUtils.isEmpty(mCurrent.getBarCode())) {
                //check by invcode
                int type = DecodeFactory.isPattern(text);
                if (type < 0) {
                    text = "$" + text + "$$";
                    type = 2;
                }
                isInputInvName = DecodeFactory.findInvOrder(type, text, mCurrent.getInvOrder(), mCurrent.getInvCode());
            } else {
                // With a barcode set, the match is exact and case-sensitive, and the flag tells
                // the input screen which method matched.
                invPickByBarcode = true;
                isInputInvName = mCurrent.getBarCode().equals(text);
            }
            if (isInputInvName) {
                //check if is picked all
                if (mCurrent.getPickedNum() < mCurrent.getRemainNum()) {
                    PicknoteInputActivity.launch(mActivity, text, mPicknoteId, mPickNo, mCurrent, invPickByBarcode);
                } else {
                    //if next is exist, jump
                    String scanResult = text;
                    boolean isPickByBarcode = invPickByBarcode;
                    // Whether an item exists at iOrder + 1 decides if the second button moves to
                    // it or just dismisses the dialog through a null listener.
                    boolean hasNext = mPickDetailService.getPickDetailInorder(mPicknoteId
                            , iOrder + 1) != null;
                    if (hasNext) {
                        UIHelper.showDialog(mActivity, "温馨提示", "当前物料已经拣货完毕",
                                "重  拣",
                                (DialogInterface.OnClickListener) (dialog, which) -> doReplayPickout(mCurrent, scanResult, isPickByBarcode),
                                "进入下一项"
                                , (DialogInterface.OnClickListener) (dialog, which) -> showNext());
                    } else {
                        UIHelper.showDialog(mActivity, "温馨提示", "当前物料已经拣货完毕",
                                "重  拣",
                                (DialogInterface.OnClickListener) (dialog, which) -> doReplayPickout(mCurrent, scanResult, isPickByBarcode),
                                "取  消"
                                , null);
                    }

                }
            } else {
                show4ValidateErrorAndRestart();
            }
        }
    }

    private void parseIntent() {
        Intent data = getIntent();
        if (data != null) {
            // Missing extras default to 0. A missing note id therefore counts as not found, and a
            // missing detail id makes loadCurrentDetail search by iOrder.
            mPicknoteId = data.getLongExtra("picknoteId", 0);
            mPickNo = data.getStringExtra("pickNo");
            mPickDetailId = data.getLongExtra("pickDetailId", 0);
            iOrder = data.getIntExtra("iOrder", 0);
        }

        if (mPicknoteId <= 0) {
            Toast.makeText(this, "单据" + mPickNo + "不存在!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // A null pickNo gives an empty title instead of the text "null".
        setPageTitle(mPickNo == null ? "" : mPickNo);
        loadCurrentDetail();
    }

    protected void showNext() {
        // iOrder only changes after a successful load, so a failed step leaves the position as it
        // was.
        loadNextOrPrevious(iOrder + 1);
    }

    protected void showPrevious() {
        loadNextOrPrevious(iOrder - 1);
    }

    /**
     * mCurrent is replaced on the main thread once a detail is found. A null result at either end of the order
     * opens the detail list with the complete flag.
     */
    private void loadNextOrPrevious(int nextOrPrevious) {
        final BaseActivity context = this;
        new AsyncTask<Integer, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog("加载数据...");
            }

            // Holds the background result until onPostExecute, so the shared mCurrent is only
            // replaced on the main thread.
            private PickDetail mLoaded;

            @Override
            protected Boolean doInBackground(Integer... params) {
                mLoaded = mPickDetailService.getPickDetailInorder(mPicknoteId, params[0]);
                return mLoaded != null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                hideProgressDialog();
                if (aBoolean) {
                    mCurrent = mLoaded;
                    // Order and id are taken from the loaded row instead of the requested value.
                    iOrder = mCurrent.getIOrder();
                    mPickDetailId = mCurrent.getId();
                    updateViews();
                } else {
                    UIHelper.launchToDetailWithComplete(context, mPicknoteId, mPickNo, true);
                }
            }
        }.execute(nextOrPrevious);
    }

    /**
     * Of the loaders here, only this one sets mCount and mPickProgress, which updateViews reads.
     * It writes mCurrent, iOrder and those fields from the background thread.
     */
    private void loadCurrentDetail() {

        final BaseActivity context = this;
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog("加载数据...");
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // A positive detail id loads that row; otherwise getNeedPickDetail looks one up by
                // note and iOrder.
                if (mPickDetailId > 0) {
                    mCurrent = mPickDetailService.load(mPickDetailId);
                } else {
                    mCurrent = mPickDetailService.getNeedPickDetail(mPicknoteId, iOrder);
                }
                boolean isSuccess = false;
                if (mCurrent != null) {
                    isSuccess = true;
                } else {
                    // No item found returns false, which sends onPostExecute to the detail list
                    // with the complete flag.
                    return isSuccess;
                }
                mCount = mPicknoteService.count(mPicknoteId);
                iOrder = mCurrent.getIOrder();
                mPickProgress = mPickDetailService.getPicknoteProgress(mPicknoteId);
                isSuccess = mCurrent != null;
                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                hideProgressDialog();
                if (aBoolean) {
                    mPickDetailId = mCurrent.getId();
                    updateViews();
                } else {
                    UIHelper.launchToDetailWithComplete(context, mPicknoteId, mPickNo, true);
                }
            }
        }.execute();
    }

    /**
     * The parameter mCurrent shadows the field. The reset is applied to the passed item, and the
     * field is then reloaded by id so the input screen receives the cleared row.
     */
    private void doReplayPickout(final PickDetail mCurrent,
                                 final String doCode, final boolean isPickByBarcode) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog("清空当前项拣货数据");
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                mPickDetailService.updateToRePicknote(mCurrent);// 清空本次打码拣货
                // The in-memory batch list of the passed object is also dropped after the database
                // reset.
                mCurrent.setDetailBatchList(null);
                ScannerBaseActivity.this.mCurrent = mPickDetailService
                        .load(mCurrent.getId());
                return null;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                hideProgressDialog();
                PicknoteInputActivity.launch(mActivity, doCode, mPicknoteId, mPickNo, ScannerBaseActivity.this.mCurrent, isPickByBarcode);
            }
        }.execute();
    }

    protected void updateViews() {

        setGoodsNameMarguee(mCurrent.getInvName());
        // An empty location name falls back to the no-shelf placeholder. For example, storeNum 12
        // with unit "box" renders as "12box" followed by the location in full-width brackets.
        String storeLoc = TextUtils.isEmpty(mCurrent.getLocationName()) ? "无货架"
                : mCurrent.getLocationName();
        String nums = "当前库存：" + mCurrent.getStoreNum() + mCurrent.getMeterageUnit()
                + "（" + storeLoc + "）";
        mGoodsAddr.setText(nums);
        String invModel = TextUtils.isEmpty(mCurrent.getInvModel()) ? "" : mCurrent.getInvModel();
        mInvModel.setText(invModel);

        // mPickProgress must already be loaded; navigation reuses the value from the last
        // loadCurrentDetail.
        mProgressBar.setMax(mPickProgress.max);
        mProgressBar.setProgress(mPickProgress.progress);

        // With mCount 5, order 1 shows only next, order 5 shows only previous, and order 3 shows
        // both.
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

    protected abstract void initConfigViews();

    private void setGoodsNameMarguee(String goodsName) {

        // A marquee only scrolls on a single-line view that is selected, which is why all these
        // are set before the text.
        mGoodsName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mGoodsName.setSingleLine(true);

        mGoodsName.setSelected(true);

        mGoodsName.setFocusable(true);
        mGoodsName.setFocusableInTouchMode(true);
        mGoodsName.setText(goodsName);
    }

    private void show4LoadScanComponents() {
        // A delay of 0 leaves the dialog open until something else hides it.
        show("打开相机...", 0);
    }

    private void show4Validate() {
        show("扫描成功，请稍候...", 0);
    }

    private void show(String msg, long delayMillis) {
        showProgressDialog(msg);
        // Only positive delays schedule the automatic hide on the handler.
        if (delayMillis > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            }, delayMillis);
        }
    }

    private void show4ValidateErrorAndRestart() {
        final InvalidScanDialog dialog = new InvalidScanDialog.Builder(mActivity).create();
        dialog.show();
        // The invalid-scan dialog closes by itself after 2500 ms, and only then is the subclass
        // hook called to resume scanning.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                onValidateErrorAndRestart();
            }
        }, 2500);
    }

    protected abstract void onValidateErrorAndRestart();

}
