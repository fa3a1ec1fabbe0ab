/*
 * Shows one pick line's goods details and lets the user enter how many units to pick, then hands
 * the entered text to PicknoteInput2VM. onCreate passes the launching intent straight to the view
 * model's init. The screen then reads appCode, pickDetail2 and barCodeParseBean from the view
 * model to fill its labels. A text watcher holds the entry to the remaining quantity and keeps the
 * remainder label current. Submitting disables the OK button; the view model's toast, loading and
 * finish streams then re-enable it, drive the progress dialog or close the screen.
 */
package com.welvitix.oes;

import android.content.Intent;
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
import androidx.lifecycle.ViewModelProvider;

import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.oes.bean.BarCodeParseBean;
import com.welvitix.oes.bean.PickDetail2;
import com.welvitix.oes.viewmodel.PicknoteInput2VM;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class PicknoteInput2Activity extends Hilt_PicknoteInput2Activity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_picknote_input2;
    }

    /**
     * Quantity still to pick for this line, fixed once in onCreate; the text watcher rejects any
     * entry above it.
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
    TextView tvCurAmount;
    /**
     * Last accepted entry, set by the text watcher; it goes back to 0 while the field is empty.
     */
    int mInputCount = 0;
    Object SUBMIT_LOCK = new Object();

    private PicknoteInput2VM viewModel;

    /**
     * Packs the pick context into intent extras and starts this screen; onCreate hands that whole
     * intent to the view model's init.
     */
    public static void launch(
            @NonNull BaseActivity activity,//启动activity
            int appMainId, String appCode, PickDetail2 pickDetail2, BarCodeParseBean barCodeParseBean
    ) {
        Intent intent = new Intent(activity, PicknoteInput2Activity.class);
        intent.putExtra("appMainId", appMainId);
        intent.putExtra("appCode", appCode);
        intent.putExtra("pickDetail", pickDetail2);
        intent.putExtra("barCodeParseBean", barCodeParseBean);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProvider scopes the view model to this activity, so the same instance survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(PicknoteInput2VM.class);
        viewModel.init(getIntent());

        // LiveData observers only deliver once the activity is started, after onCreate returns, so
        // mBtnOk and the progress dialog set up below exist by then. Each toast from the view
        // model also re-enables OK, which is what lets the user retry after submit disabled it.
        viewModel.getToastMsg().observe(this, s -> {
            ToastUtil.showToast(this, s);
            mBtnOk.setEnabled(true);
        });

        viewModel.isFinishActivity().observe(this, isFinishActivity -> {
            if (isFinishActivity) {
                // Closing is posted 300 ms later through the button's handler rather than done at
                // once.
                mBtnOk.getHandler().postDelayed(this::finish, 300);
            }
        });

        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showProgressDialog("");
            } else {
                hideProgressDialog();
            }
        });

        // This stream and the loading stream control the same dialog, so whichever emits last
        // decides whether it is shown. An empty message hides it.
        viewModel.getProgressDialogStr().observe(this, s -> {
            if (TextUtils.isEmpty(s)) {
                hideProgressDialog();
            } else {
                showProgressDialog(s);
            }
        });

        tvCurAmount = findViewById(R.id.tvCurAmount);
        mTvGoodsName = findViewById(R.id.picknote_input_name);
        mTvGoodsSerial = findViewById(R.id.picknote_input_batch);
        mTvDatetime = findViewById(R.id.picknote_input_date);
        mTvModel = findViewById(R.id.picknote_input_model);
        mTvRemindCount = findViewById(R.id.picknote_input_remind);
        mTvUnit = findViewById(R.id.tv_picknote_unit);
        mTvUnit = findViewById(R.id.tv_picknote_unit);

        mEtInputCount = findViewById(R.id.picknote_input_input);
        // The keyboard's done or send action and the Enter key submit just like the OK button.
        mEtInputCount.setOnEditorActionListener(this::whenEnterKeyDown);

        mBtnOk = findViewById(R.id.button);
        mBtnOk.setOnClickListener(view -> submit());
        initProgressDialog();
        mEtInputCount.addTextChangedListener(mTextWatcher);

        //设置主标题
        setPageTitle(viewModel.appCode);

        // Remaining quantity is the applied amount minus what is already picked. For example, 10
        // applied with 3 picked gives 7, shown as '余量 7' and prefilled below.
        mNeedCount = viewModel.pickDetail2.getAppAmount() - viewModel.pickDetail2.getPickedNum();

        mTvUnit.setText(viewModel.pickDetail2.getUnitName());
        mTvRemindCount.setText("余量 " + mNeedCount);
        mTvGoodsName.setText(viewModel.pickDetail2.getInvName());

        String invSepc = viewModel.pickDetail2.getInvSepc();
        mTvModel.setText(invSepc);
        // Shows the stock amount carried by the parsed barcode, formatted as a float, followed by
        // the unit name.
        tvCurAmount.setText(StringUtils.getStrFormatFloat(viewModel.barCodeParseBean.getKucunAmount()) + " " + viewModel.pickDetail2.getUnitName());
        mTvGoodsSerial.setText(StringUtils.ifNull(viewModel.pickDetail2.getBatchSn(), "无数据"));
        // The expiry date is a timestamp converted to text; without one the label shows '无'.
        if (viewModel.pickDetail2.getInvaDate() != null) {
            mTvDatetime.setText(TimeUtil.stampToString(viewModel.pickDetail2.getInvaDate().toString()));
        } else {
            mTvDatetime.setText("无");
        }
        // Prefills the full remainder and selects it so the first keystroke replaces it; this
        // setText already runs the text watcher.
        mEtInputCount.setText(String.valueOf(mNeedCount));
        mEtInputCount.selectAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the '已拣' action, always shown in the bar and handled in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, "已拣").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the list of lines already picked for this order; any other item falls through to
        // the default handling.
        if (item.getItemId() == 1) {
            PicknoteDetailList2Activity.launch(this, viewModel.getAppMainId(), viewModel.appCode);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returns true, consuming the event, only for the send or done action or an Enter key-down.
     * Enter key-up is not matched, so one press submits once.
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
     * The OK button's enabled state guards against double submission. The first call disables it,
     * and later calls return early until a view-model toast enables it again.
     */
    protected synchronized void submit() {
        if (!mBtnOk.isEnabled()) {
            return;
        }
        mBtnOk.setEnabled(false);
        viewModel.submit(mEtInputCount.getText().toString());
    }


    /**
     * Caps the entry at mNeedCount and keeps the remainder label in step with the entered value.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            int value = Integer.parseInt(s.toString());
            // When a change pushes the number over the remainder, only the characters just
            // inserted are removed. For example, with mNeedCount 7, typing 5 after 7 gives '75'
            // with start 1 and count 1. Deleting index 1 to 2 restores '7', which is set back,
            // selected and reported in a toast.
            if (start >= 0 && value > mNeedCount) {
                CharSequence oldS = s.subSequence(start, count + start);
                StringBuilder sb = new StringBuilder(s);
                sb.delete(start, count + start);
                mEtInputCount.setText(sb.toString());
                mEtInputCount.selectAll();
                Toast.makeText(PicknoteInput2Activity.this, "输入（" + value + "）大于余量值", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Values over the remainder are skipped here, leaving mInputCount and the label as
            // they were. An accepted 5 out of 7 shows '余量 2', and an empty field restores the full
            // remainder.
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
