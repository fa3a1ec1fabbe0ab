/*
 * Takes a scanned barcode for one pick line, shows the line's goods, batch and expiry, and records
 * in the local database how many units the user picks from that scan. onCreate reads the scan and
 * pick detail from the intent, decodeScanResult turns the scan into batch, date and hospital code,
 * and the text watcher caps the quantity at the remaining amount. Submitting runs an AsyncTask
 * that reloads the detail, adds the quantity to a matching batch row, and updates the detail and
 * the pick note's state. That state decides whether the user goes back to scanning, moves to the
 * completed note, or stays to retry.
 */
package com.welvitix.oes;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickDetailBatch;
import com.welvitix.oes.bean.PicknoteEvent;
import com.welvitix.oes.database.service.PickDetailBatchService;
import com.welvitix.oes.database.service.PickDetailService;
import com.welvitix.oes.database.service.PicknoteService;
import com.welvitix.oes.decode.DecodeFactory;
import com.welvitix.oes.decode.IDecode;
import com.welvitix.oes.utils.UIHelper;

public class PicknoteInputActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_picknote_input;
    }

    /**
     * Raw scan text; it is stored on the batch row as its scan string.
     */
    private String mResult;
    private long mPicknoteId;
    /**
     * Line being picked; doSubmit replaces it with a fresh copy loaded from the database before
     * updating counts.
     */
    private PickDetail mPickDetail;

    private String mPickNo;
    /**
     * When true, batch and expiry come from the pick detail instead of the scanned barcode.
     */
    private boolean isMatchBarcode;
    private String mInvDate;
    private String mInvBatch;
    /**
     * Hospital code decoded from the scan, or empty when no decoder applies; it is part of the
     * batch row lookup key.
     */
    private String mHosCode;
    /**
     * Remaining quantity for this line, fixed in onCreate; it caps the entered value.
     */
    private int mNeedCount;
    DrawableCenterTextView mBtnOk;
    EditText mEtInputCount;
    TextView mTvGoodsName;
    TextView mTvGoodsSerial;
    TextView mTvDatetime;
    TextView mTvModel;
    TextView mTvRemindCount;
    TextView mTvUnit;
    /**
     * Last accepted entry from the text watcher; this is the amount doSubmit adds to the batch and
     * the line.
     */
    int mInputCount = 0;
    /**
     * Serializes the background saves of separate submit tasks within this activity, so two saves
     * never read and update the counts at the same time.
     */
    Object SUBMIT_LOCK = new Object();

    /**
     * Packs the scan and pick context into extras that onCreate reads back under the same keys.
     */
    public static void launch(
            @NonNull BaseActivity activity,
            String result,
            long picknoteId,
            String pickNo,
            PickDetail pickDetail,
            boolean isMatchBarcode
    ) {
        Intent intent = new Intent(activity, PicknoteInputActivity.class);
        intent.putExtra("scanResult", result);
        intent.putExtra("picknoteId", picknoteId);
        intent.putExtra("pickNo", pickNo);
        intent.putExtra("pickDetail", pickDetail);
        intent.putExtra("is_match_barcode", isMatchBarcode);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvGoodsName = findViewById(R.id.picknote_input_name);
        mTvGoodsSerial = findViewById(R.id.picknote_input_batch);
        mTvDatetime = findViewById(R.id.picknote_input_date);
        mTvModel = findViewById(R.id.picknote_input_model);
        mTvRemindCount = findViewById(R.id.picknote_input_remind);
        mTvUnit = findViewById(R.id.tv_picknote_unit);
        mTvUnit = findViewById(R.id.tv_picknote_unit);

        mEtInputCount = findViewById(R.id.picknote_input_input);
        mEtInputCount.setOnEditorActionListener(this::whenEnterKeyDown);

        mBtnOk = findViewById(R.id.button);
        mBtnOk.setOnClickListener(view -> submit());
        initProgressDialog();
        mEtInputCount.addTextChangedListener(mTextWatcher);

        Intent intent = getIntent();
        if (intent != null) {
            mResult = intent.getStringExtra("scanResult");
            mPicknoteId = intent.getLongExtra("picknoteId", 0);
            mPickDetail = (PickDetail) intent.getSerializableExtra("pickDetail");
            mPickNo = intent.getStringExtra("pickNo");
            isMatchBarcode = intent.getBooleanExtra("is_match_barcode", false);
        }

        // Without a scan result there is nothing to decode, so the scanner is reopened for this
        // line and the screen closes. The ids are -1 when no detail came in. finish() only
        // schedules the close; the rest of onCreate still runs.
        if (TextUtils.isEmpty(mResult)) {
            Toast.makeText(this, "未收到扫描结果，请重新扫描", Toast.LENGTH_SHORT).show();
            long pickDetailId = mPickDetail == null ? -1 : mPickDetail.getId();
            int pickDetailIOrder = mPickDetail == null ? -1 : mPickDetail.getIOrder();
            UIHelper.launchToScan(this, mPicknoteId, mPickNo, pickDetailId, pickDetailIOrder, Constants.TYPE_SCANNER_DEFAULT);
            finish();
        }

        if (mPickNo != null) {
            setPageTitle(mPickNo);
        }

        if (mPickDetail != null) {
            // Remaining quantity is the line's remaining number minus its picked number, so 12 and
            // 4 give 8. With no detail it stays 0.
            mNeedCount = mPickDetail.getRemainNum() - mPickDetail.getPickedNum();

            mTvUnit.setText(mPickDetail.getMeterageUnit());
            mTvRemindCount.setText("余量 " + mNeedCount);
            mTvGoodsName.setText(mPickDetail.getInvName());

            // A missing model shows as empty text.
            String invModel = mPickDetail.getInvModel() == null ? "" : mPickDetail.getInvModel();
            mTvModel.setText(invModel);
        }

        decodeScanResult(mResult);

        mTvGoodsSerial.setText(StringUtils.ifNull(mInvBatch, "无数据"));
        // A null date becomes empty so the indexOf below can run.
        if (mInvDate == null) {
            mInvDate = "";
        }
        // When there is a space past index 0, only the text before it is kept, so 'A B' shows 'A'.
        // Otherwise the whole value goes through ifNull with '无数据' as the fallback.
        int breakIndex = mInvDate.indexOf(" ");
        mTvDatetime.setText(breakIndex > 0 ? mInvDate.substring(0, breakIndex) : StringUtils.ifNull(mInvDate, "无数据"));
        // Prefills the full remainder and selects it so typing replaces it.
        mEtInputCount.setText(String.valueOf(mNeedCount));
        mEtInputCount.selectAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When the factory returns no decoder, batch and date come from the pick detail if
     * isMatchBarcode is set and are otherwise left empty, and the hospital code is empty. With a
     * decoder, the scan is decoded against the line's inventory order and code. The hospital code
     * then always comes from the decoder, while batch and date come from it only when
     * isMatchBarcode is false.
     */
    private void decodeScanResult(final String scan) {
        IDecode decode = DecodeFactory.createFrom(scan);

        if (decode == null) {
            if (isMatchBarcode) {
                mInvDate = mPickDetail.getInvaDate();
                mInvBatch = mPickDetail.getBatchNo();
            } else {
                mInvDate = "";
                mInvBatch = "";
            }
            mHosCode = "";
        } else {
            decode.decode(mPickDetail.getInvOrder(), mPickDetail.getInvCode());
            if (isMatchBarcode) {
                mInvDate = mPickDetail.getInvaDate();
                mInvBatch = mPickDetail.getBatchNo();
            } else {
                mInvDate = decode.getInvDate();
                mInvBatch = decode.getInvBatch();
            }
            mHosCode = decode.getInvUsedByService();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the '已拣' action, always shown and handled in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, "已拣").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the picked-lines list for this note; other items get the default handling.
        if (item.getItemId() == 1) {
            PicknoteDetailListActivity.launch(this, mPicknoteId, mPickNo);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Consumes and submits only on the send or done action or an Enter key-down, so one Enter
     * press submits once.
     */
    protected boolean whenEnterKeyDown(TextView v, int actionId, KeyEvent event) {
        boolean returnFlag = false;
        if (EditorInfo.IME_ACTION_SEND == actionId
                || EditorInfo.IME_ACTION_DONE == actionId
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            returnFlag = true;
            submit();
        }
        return returnFlag;
    }


    /**
     * The button state guards against double submission; only the failure branch of onPostExecute
     * enables it again.
     */
    protected synchronized void submit() {
        if (!mBtnOk.isEnabled()) {
            return;
        }
        mBtnOk.setEnabled(false);
        doSubmit();
    }

    private void doSubmit() {
        // AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
        // worker thread, so the database work stays off the UI thread.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog("保存...");
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                synchronized (SUBMIT_LOCK) {
                    PicknoteService picknoteService = PicknoteService.getInstance(
                            PicknoteApplication.getAppContext());
                    PickDetailService pickDetailService = PickDetailService.getInstance(
                            PicknoteApplication.getAppContext());
                    // Reloads the line so its counts reflect saves made since this screen opened.
                    mPickDetail = pickDetailService.load(mPickDetail.getId());

                    // Only adds when something remains; otherwise it just refreshes and returns
                    // the note state.
                    if (mPickDetail.getRemainNum() > mPickDetail.getPickedNum()) {
                        PickDetailBatchService pickDetailBatchService = PickDetailBatchService.getInstance(
                                PicknoteApplication.getAppContext());
                        // Reuses the batch row that matches line, hospital code, inventory code,
                        // batch and date, so repeat scans of the same batch add up. An existing 3
                        // plus an entry of 5 becomes 8.
                        PickDetailBatch pickDetailBatch = pickDetailBatchService.findBy(
                                mPickDetail.getId(), mHosCode, mPickDetail.getInvCode(), mInvBatch, mInvDate);
                        if (pickDetailBatch == null) {
                            pickDetailBatch = new PickDetailBatch();
                        }
                        pickDetailBatch.setBatchNo(mInvBatch);
                        pickDetailBatch.setPicknoteId((int) mPicknoteId);
                        pickDetailBatch.setDetailId(mPickDetail.getId().intValue());
                        pickDetailBatch.setHosCode(mHosCode);
                        pickDetailBatch.setInvCode(mPickDetail.getInvCode());
                        pickDetailBatch.setInvOrder(mPickDetail.getInvOrder());
                        pickDetailBatch.setPickNum(mInputCount + pickDetailBatch.getPickNum());
                        pickDetailBatch.setScanString(mResult);
                        pickDetailBatch.setValidDate(mInvDate);

                        // A positive save result counts as success. The line's picked number then
                        // grows by the same amount, the note's start time and state are updated,
                        // and the state is returned. A failed save returns -1.
                        long r = pickDetailBatchService.save(pickDetailBatch);
                        if (r > 0) {
                            mPickDetail.setPickedNum(mInputCount + mPickDetail.getPickedNum());

                            pickDetailService.save(mPickDetail);
                            picknoteService.updateStartDateTime(mPicknoteId);
                            return picknoteService.updateState(mPicknoteId);
                        }
                        return -1;
                    } else {
                        return picknoteService.updateState(mPicknoteId);
                    }
                }
            }

            @Override
            protected void onPostExecute(Integer state) {
                hideProgressDialog();

                // States 0 and 2 return to scanning. When picked equals remaining the line is
                // complete, so the scanner gets detail id -1 and the next order, with iOrder 3
                // becoming 4; otherwise it stays on this line. State 1 opens the note detail
                // marked complete. Any other value, including -1, keeps the screen and re-enables
                // OK.
                if (state == 0 || state == 2) {
                    boolean isComplete = mPickDetail.getPickedNum() == mPickDetail.getRemainNum();
                    long detailId = isComplete ? -1 : mPickDetail.getId();
                    int iOrder = mPickDetail.getIOrder();
                    if (isComplete) {
                        iOrder += 1;
                    }
                    UIHelper.launchToScan(PicknoteInputActivity.this, mPicknoteId, mPickNo, detailId, iOrder, Constants.TYPE_SCANNER_DEFAULT);
                    finish();
                } else if (state == 1) {
                    UIHelper.launchToDetailWithComplete(PicknoteInputActivity.this, mPicknoteId, mPickNo, true);
                } else {
                    Toast.makeText(PicknoteInputActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    mBtnOk.setEnabled(true);
                }

                // Every outcome posts a list refresh event on the shared event bus.
                BaseApplication.getEventBus().post(new PicknoteEvent.EventRefreshList());
            }
        }.execute();
    }

    /**
     * Caps the entry at mNeedCount: a change that pushes the value over the remainder has its
     * newly inserted characters removed. For example, with a limit of 8, typing 9 after 8 gives
     * '89'; index 1 is dropped and '8' is restored and selected.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            int value = Integer.parseInt(s.toString());
            if (start >= 0 && value > mNeedCount) {
                CharSequence oldS = s.subSequence(start, count + start);
                StringBuilder sb = new StringBuilder(s);
                sb.delete(start, count + start);
                mEtInputCount.setText(sb.toString());
                mEtInputCount.selectAll();
                Toast.makeText(PicknoteInputActivity.this, "输入（" + value + "）大于余量值", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Over-limit values leave mInputCount unchanged. Accepted ones set it and show the new
            // remainder, so 5 of 8 gives '余量 3'. Empty input resets it to 0.
            if (editable.length() > 0) {
                int value = Integer.parseInt(editable.toString());
                if (value > mNeedCount) {
                    return;
                }
                mInputCount = value;
                mTvRemindCount.setText("余量 " + (mNeedCount - value));
                return;
            }
            mInputCount = 0;
            mTvRemindCount.setText("余量 " + mNeedCount);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };
}
