/*
 * Fragment for editing one expense claim. It validates the claim fields and hands them to an
 * ExpenseDetailController.DetailCallback, which saves the claim, submits it for approval, or
 * stores it locally when the user presses back. The controller writes back through the
 * DetailEditUi methods (showDetail, refreshExpenseTypeList, refreshBudgTypeList, setProject,
 * setCity), which fill the views and install list click handlers that open
 * ExpenseDetailListActivity. setCallback dereferences mImageAdapter, which onInitView creates, so
 * the view must be initialised first; almost every handler then relies on mCallBack being set.
 * Holding the audio button drives a shared static SpeechRecognizer, and its volume readings reach
 * the VoiceLineView through a static Handler.
 */
package com.welvitix.finance.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.ChooseBudgTypeActivity;
import com.welvitix.finance.CommonSelectionActivity;
import com.welvitix.finance.Constants;
import com.welvitix.finance.ExpenseDetailListActivity;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.BudgTypeWithListItemAdapter;
import com.welvitix.finance.adapter.ExpenseTypeWithListItemAdapter;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.BudgType;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.bean.ExpenseDetailItem;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.finance.controller.ExpenseDetailController;
import com.welvitix.finance.database.service.AddExpenseDetailService;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.finance.voice.BaseRecognizerListener;
import com.welvitix.libs.LongPressActivityHelper;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.libs.view.VoiceLineView;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

/**
 * Acts as both the controller's edit view and the long-press listener, and leaves the long-press
 * decision to the callback.
 */
public class ExpenseCreateFragment extends BaseFragment<ExpenseDetailController.DetailEditUi>
        implements ExpenseDetailController.DetailEditUi, LongPressActivityHelper.OnLongPressListener {

    /**
     * 允许输入的报销事由的最大的长度
     */
    public static final int MAX_SUMMARY_LENGTH = 60;
    /**
     * Message code the recognizer listener posts to mHandler; arg1 carries the volume level.
     */
    private static final int VOICE_VOLUME_CHANGE = 0;
    /**
     * Static, so the recognizer is created once on the first successful press and then reused by
     * every instance of this fragment.
     */
    private static SpeechRecognizer mIat;
    /**
     * Static and reassigned on each onInitView, so mHandler always draws on the most recently
     * created view.
     */
    private static VoiceLineView mVoiceLine;
    /**
     * Applies volume messages to the voice line; the null check covers a message that arrives
     * before any view has been assigned.
     */
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOICE_VOLUME_CHANGE:
                    if (mVoiceLine != null) mVoiceLine.setVolume(msg.arg1);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    RelativeLayout addExpenseType;
    EditText reason;
    TextView project;
    RelativeLayout rateLayout;
    RelativeLayout cityLayout;
    EditText rate;
    TextView city;
    LinearLayout outLinearLayout;
    EditText outHeader;
    EditText outCountry;
    EditText outPlanPsnNum;
    EditText outRealPsnNum;
    ScrollListView mSubDetailListView;
    ScrollListView mSubBudgListView;
    ImagePickerAdapter mImageAdapter;
    ScrollGridView mGridImage;
    Dialog mDeleteDialog;
    AlertDialog mForceConfirmDialog = null;
    ExpenseTypeWithListItemAdapter mSubDetailListAdapter;
    BudgTypeWithListItemAdapter mSubBudgListAdapter;
    ImageView mAudioInput;
    private ProgressDialog mUnableCancelProgressbar;
    ExpenseCreateCollapseHolder mCollapseHolder;

    /**
     * Taken from the launch ExpenseType (operate type 2) or from the loaded detail; value 1 hides
     * the city field and skips city checks, and value 5 shows the rate and out-country sections
     * and requires a non-zero rate.
     */
    private int mPayoutTypeId;
    /**
     * Holds the bill id of an unsubmitted detail (id <= 0) stored by showDetail; getParamBillId
     * falls back to it when the arguments carry no bill_id.
     */
    private int createBillId;

    private ExpenseDetailController.DetailCallback mCallBack;

    /**
     * Allow requests the permissions through the fragment with the given code, so the answer
     * arrives in onRequestPermissionsResult; deny only resets the voice UI and leaves the
     * permission unrequested.
     */
    private void showRationaleDialog(String message, final String[] permissions,
                                     final int permsRequestCode) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", (dialog, which) -> requestPermissions(permissions,
                        permsRequestCode))
                .setNegativeButton("拒绝", (dialog, which) ->
                {
                    mVoiceLine.setVisibility(View.GONE);
                    mAudioInput.setImageResource(R.drawable.oes_voice_translate);
                }
                ).setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * The callback maps the clicked view id to selection parameters; a null result means that view
     * has no selection screen, so nothing opens, and any result comes back through
     * onActivityResult to the callback.
     */
    protected void click(View v) {
        CommonSelectionParam param = mCallBack.obtainParamsBy(v.getId());
        if (null != param) {
            CommonSelectionActivity.launchForResult(this, param);
        }
    }

    /**
     * Runs only after canSave passes; the id of the clicked button decides between a plain save
     * and a submission for approval, and any other id does nothing.
     */
    public void saveOrApproval(View v) {

        if (!canSave()) return;

        int id = v.getId();
        String note = reason.getText().toString().trim();
        int projectId = getProjId();
        // The city id lives in the view's tag, and stays null when no city has been chosen.
        String cityId = city.getTag() != null ? city.getTag().toString().trim() : null;
        // A blank rate defaults to 1, so "" gives 1.0f and "6.5" gives 6.5f.
        float rate = !TextUtils.isEmpty(this.rate.getText().toString()
                .trim()) ? Float.parseFloat(this.rate.getText().toString().trim())
                : 1;

        String captName = outHeader.getText().toString().trim();
        String country = outCountry.getText().toString().trim();
        String planPsnNum = outPlanPsnNum.getText().toString().trim();
        String realPsnNum = outRealPsnNum.getText().toString().trim();

        if (id == R.id.lend_detail_btn_save) {
            mCallBack.submitToSave(cityId, rate, note, projectId, 0,
                    captName, country, planPsnNum, realPsnNum);
        } else if (id == R.id.lend_detail_btn_submit) {
            mCallBack.submitToApproval(cityId, rate, note, projectId, 0,
                    captName, country, planPsnNum, realPsnNum);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: reason, project id,
     * city (unless payout type is 1), then rate (only for payout type 5).
     */
    private boolean canSave() {
        if (TextUtils.isEmpty(reason.getText().toString().trim())) {
            ToastUtil.showToast(mActivity, "请填写报销事由");
            return false;
        }

        // getProjId returns 0 when the project tag is unset, so an unchosen project fails here.
        if (getProjId() == 0) {
            ToastUtil.showToast(mActivity, "请选择项目");
            return false;
        }

        if (getPayoutTypeId() != 1) {
            if (TextUtils.isEmpty(city.getText().toString().trim())) {
                ToastUtil.showToast(getActivity(), "请选择城市");
                return false;
            }
        }

        String rateStr = rate.getText().toString().trim();
        int typeId = getPayoutTypeId();
        // The rate is parsed only when it is non-blank; with payout type 5, a rate of "0" parses
        // to 0 and is refused just as an empty field is.
        if (typeId == 5 && (TextUtils.isEmpty(rateStr) || Float.parseFloat(rateStr) == 0)) {
            ToastUtil.showToast(getActivity(), "请输入汇率");
            return false;
        }

        return true;
    }

    /**
     * Uses the same gates as canSave except that no reason is required, and the project check
     * reads the visible name rather than the tag id.
     */
    public void onAddExpenseTypeClick(View v) {

        if (TextUtils.isEmpty(project.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }

        if (getPayoutTypeId() != 1) {
            if (TextUtils.isEmpty(city.getText().toString().trim())) {
                showToast("请选择城市");
                return;
            }
        }

        String rateStr = rate.getText().toString().trim();
        int typeId = getPayoutTypeId();
        if (typeId == 5 && (TextUtils.isEmpty(rateStr) || Float.parseFloat(rateStr) == 0)) {
            showToast("请输入汇率");
            return;
        }

        // The choice of expense type returns through onActivityResult, which hands it to the
        // callback.
        mCallBack.toChooseExpenseType();
    }

    /**
     * Unlike adding an expense type, this performs no rate check before choosing a budget type.
     */
    protected void clickAddBudgType() {
        if (TextUtils.isEmpty(project.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }

        if (getPayoutTypeId() != 1) {
            if (TextUtils.isEmpty(city.getText().toString().trim())) {
                showToast("请选择城市");
                return;
            }
        }

        // Without an expense type argument, a fresh ExpenseType carrying only the current payout
        // type id is sent.
        ExpenseType type = getParamExpenseType();
        if (null == type) {
            type = new ExpenseType();
            type.setTypeId(mPayoutTypeId);
        }

        // Request code 8 is not matched in onActivityResult, so that result goes to the callback.
        ChooseBudgTypeActivity.launchForResult(this, 8, type, getProjId());
    }

    /**
     * Every back press stores the current form locally through the callback, with no validation,
     * so empty or partial fields are saved as they are; the method always returns false.
     */
    @Override
    public boolean onBackPressed() {
        String note = reason.getText().toString().trim();
        int projectId = getProjId();
        String cityId = city.getTag() != null ? city.getTag().toString().trim() : null;
        float rate = !TextUtils.isEmpty(this.rate.getText().toString().trim())
                ? Float.parseFloat(this.rate.getText().toString().trim())
                : 1;
        String captName = outHeader.getText().toString().trim();
        String country = outCountry.getText().toString().trim();
        String planPsnNum = outPlanPsnNum.getText().toString().trim();
        String realPsnNum = outRealPsnNum.getText().toString().trim();

        // Passes the same argument layout as saveOrApproval, including the constant 0 in fifth
        // position.
        mCallBack.saveToLocal(cityId, rate, note, projectId, 0,
                captName, country, planPsnNum, realPsnNum);
        return false;
    }

    @Override
    public boolean onLongPressed() {
        return mCallBack.determineWhitherDeleteExpense();
    }

    /**
     * A camera result carries one file path in result_file, which is wrapped in a single
     * LocalMedia; the picture selector returns a list. Any other request code, or either of these
     * codes with null data, is passed to the callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
            String picFile = data.getStringExtra("result_file");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(picFile);
            List<LocalMedia> entities = new ArrayList<>();
            entities.add(localMedia);
            addImageDatas(entities);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            addImageDatas(PictureSelector.obtainMultipleResult(data));
        } else {
            mCallBack.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Also registers the callback as the listener for clicks on picked images.
     */
    @Override
    public void setCallback(ExpenseDetailController.DetailCallback mCallBack) {
        this.mCallBack = mCallBack;
        mImageAdapter.setOnPickedImageClickedListener(mCallBack);
    }

    /**
     * Binds the views, wires the click handlers, and builds the adapters before any data arrives.
     * For operate type 2 it also sets the payout type and the detail list click, and it installs
     * the hold-to-talk voice input.
     */
    @Override
    protected void onInitView(View v) {

        mSubDetailListView = v.findViewById(R.id.list_expenses_create);
        mSubBudgListView = v.findViewById(R.id.list_expenses_budg);

        reason = v.findViewById(R.id.et_expense_reason);
        mAudioInput = v.findViewById(R.id.iv_audio_button);
        project = v.findViewById(R.id.et_expense_project);
        addExpenseType = v.findViewById(R.id.rl_add_expensetype);
        rateLayout = v.findViewById(R.id.layout_rate);
        cityLayout = v.findViewById(R.id.layout_city);
        rate = v.findViewById(R.id.et_expense_rate);
        city = v.findViewById(R.id.et_expense_city);
        outLinearLayout = v.findViewById(R.id.ll_out_country);
        outHeader = v.findViewById(R.id.et_expense_header);
        outCountry = v.findViewById(R.id.et_expense_country);
        outPlanPsnNum = v.findViewById(R.id.et_expense_plan_psn_num);
        outRealPsnNum = v.findViewById(R.id.et_expense_real_psn_num);

        mGridImage = v.findViewById(R.id.sgv_imgs);

        v.findViewById(R.id.layout_project).setOnClickListener(this::click);
        v.findViewById(R.id.et_expense_city).setOnClickListener(this::click);
        v.findViewById(R.id.lend_detail_btn_save).setOnClickListener(this::saveOrApproval);
        v.findViewById(R.id.lend_detail_btn_submit).setOnClickListener(this::saveOrApproval);
        v.findViewById(R.id.rl_add_expensetype).setOnClickListener(this::onAddExpenseTypeClick);
        v.findViewById(R.id.rl_add_expense_budg).setOnClickListener(v1 -> clickAddBudgType());

        setHasOptionsMenu(true);

        // Adds ForbiddenEmojiFliter to the filters the reason field already has, keeping the
        // existing ones.
        reason.setFilters(Objects.extraArrays(reason.getFilters(), new ForbiddenEmojiFliter()));

        // Not cancelable, so the user cannot dismiss it while showUnableCancelProgress keeps it
        // open.
        mUnableCancelProgressbar = new ProgressDialog(mActivity);
        mUnableCancelProgressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mUnableCancelProgressbar.setCancelable(false);

        mImageAdapter = new ImagePickerAdapter(mActivity, true);
        mGridImage.setAdapter(mImageAdapter);
        // Starts with no attachments; showDetail loads the detail's attachments later.
        mImageAdapter.setDocPrevData(null);

        mImageAdapter.setIsDelVisible(true);

        rate.addTextChangedListener(new InputNumberLimitWatcher(rate, 5));

        mSubDetailListAdapter = new ExpenseTypeWithListItemAdapter(mActivity);
        mSubDetailListView.setAdapter(mSubDetailListAdapter);

        mSubBudgListAdapter = new BudgTypeWithListItemAdapter(mActivity, 4);
        // A delete click on a budget row only forwards its position; the callback owns the removal
        // and the refresh.
        mSubBudgListAdapter.setOnItemDeleteClickListener(new BudgTypeWithListItemAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClicked(int position) {
                mCallBack.deleteSubBudgListItem(position);
            }
        });
        mSubBudgListView.setAdapter(mSubBudgListAdapter);

        // Operate type 2 is also the default when no arguments exist, so a fragment with no
        // arguments takes this branch.
        if (getParamOperateType() == 2) {
            if (getParamExpenseType() != null) {
                mPayoutTypeId = getParamExpenseType().getTypeId();
            }

            mSubDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores a click whose position lies past the adapter's current count.
                    if (mSubDetailListAdapter.getCount() > position) {
                        ExpenseTypeChild expenseTypeChild = (ExpenseTypeChild) mSubDetailListAdapter.getItem(position);
                        ExpenseDetailItem detailItem = new ExpenseDetailItem();
                        detailItem.subTableName = expenseTypeChild.subTableName;
                        detailItem.subTable = expenseTypeChild.getTableId();

                        // Opens the detail list in mode 2 for the current bill id; getRate and
                        // getCity are read when the row is clicked, so current field values are
                        // passed.
                        ExpenseDetailListActivity.launch(getActivity(), detailItem,
                                2,
                                getParamBillId(),
                                mPayoutTypeId,
                                String.valueOf(getRate()),
                                getCity());
                    }
                }
            });

            // The rate and out-country sections are shown only for payout type 5, and only when an
            // expense type argument exists.
            if (getParamExpenseType() != null) {
                if (mPayoutTypeId == 5) {
                    rateLayout.setVisibility(View.VISIBLE);
                    outLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    rateLayout.setVisibility(View.GONE);
                    outLinearLayout.setVisibility(View.GONE);
                }
            }
        }

        mVoiceLine = v.findViewById(R.id.voiceline);
        // Recognised text is appended to the trimmed reason. The cursor goes to the end but never
        // past MAX_SUMMARY_LENGTH: 55 existing plus 10 recognised gives length 65 and a cursor at
        // 60.
        RecognizerListener mRecoListener = new BaseRecognizerListener(new BaseRecognizerListener.OnResultSuccListener() {
            @Override
            public void onResult(String voicesTxt) {
                if (!TextUtils.isEmpty(voicesTxt)) {
                    String value = reason.getText().toString().trim() + voicesTxt;
                    reason.setText(value);
                    reason.setSelection(Math.min(value.length(), MAX_SUMMARY_LENGTH));
                }

                // Whether or not any text was recognised, the icon is reset and the voice line
                // hidden.
                mAudioInput.setImageResource(R.drawable.ic_audio_input);
                mVoiceLine.setVisibility(View.GONE);
            }

            @Override
            public void onVolumeChange(int volume) {
                // The volume is posted through mHandler, and its handleMessage applies it to
                // mVoiceLine.
                Message msg = mHandler.obtainMessage();
                msg.what = VOICE_VOLUME_CHANGE;
                msg.arg1 = volume;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String msg) {
                mVoiceLine.setVisibility(View.GONE);
                mAudioInput.setImageResource(R.drawable.ic_audio_input);
                showToast(msg);
            }
        });

        // ACTION_DOWN starts recording after three gates (length limit, microphone permission,
        // recognizer creation); ACTION_UP stops it. Each early exit returns true, and every other
        // path returns false.
        mAudioInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Once the reason already holds MAX_SUMMARY_LENGTH characters after
                        // trimming, no recording starts.
                        if (reason.getText().toString().trim().length() >= MAX_SUMMARY_LENGTH) {
                            showToast("字数已达到上限值(" + MAX_SUMMARY_LENGTH + ")");
                            return true;
                        }

                        // Without the permission, this press either shows the rationale or asks
                        // directly, and in both cases it does not record.
                        if (!PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_RADIO)) {
                            //添加权限请求代码
                            if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity,
                                    Constants.Permission.PERMISSION_RADIO)) {
                                showRationaleDialog("程序需要麦克操作权限，才能进行语音录入",
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            } else {
                                // This path asks through the activity with the same code 1 that
                                // onRequestPermissionsResult checks.
                                ActivityCompat.requestPermissions(mActivity,
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            }
                            return true;
                        }

                        // A null result from createRecognizer means initialisation failed; the
                        // parameters are set only once, when the shared instance is created.
                        if (null == mIat) {
                            mIat = SpeechRecognizer.createRecognizer(mActivity, null);
                            if (null == mIat) {
                                showToast("语音识别功能初始化失败");
                                return true;
                            } else {
                                mIat.setParameter("domain", "iat");
                                mIat.setParameter("language", "zh_cn");
                                mIat.setParameter("accent", "mandarin ");
                            }
                        }

                        mIat.startListening(mRecoListener);
                        mVoiceLine.setVisibility(View.VISIBLE);
                        mAudioInput.setImageResource(R.drawable.icon_audio_input_recording);
                        break;
                    case MotionEvent.ACTION_UP:
                        // ACTION_UP can arrive when no recognizer exists, for example after the
                        // permission gate, so the stop is guarded.
                        if (null != mIat) {
                            mIat.stopListening();
                            mVoiceLine.setVisibility(View.GONE);
                        }
                        mAudioInput.setImageResource(R.drawable.ic_audio_input);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Code 1 is the microphone request. When target SDK is at least M or the permission is held,
     * any denial in grantResults toasts and resets the voice UI.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (PermissionUtils.getTargetSdkVersion(mActivity) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(mActivity, Constants.Permission.PERMISSION_RADIO)) {
                    if (!PermissionUtils.verifyPermissions(grantResults)) {
                        showToast("权限受限");
                        mVoiceLine.setVisibility(View.GONE);
                        mAudioInput.setImageResource(R.drawable.ic_audio_input);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_expense_detail_edit;
    }

    /**
     * Keeps the holder so showDetail and refreshExpenseTypeList can fill its header views; both
     * need it initialised.
     */
    @Override
    protected CollapseViewHolder addCollapseView() {
        mCollapseHolder = new ExpenseCreateCollapseHolder();
        return mCollapseHolder;
    }

    /**
     * The adapter is null-checked but the callback is not; both receive the same list.
     */
    public void addImageDatas(List<LocalMedia> localMediaList) {
        if (null != mImageAdapter)
            mImageAdapter.addData(localMediaList);
        mCallBack.addImagePathList(localMediaList);
    }

    /**
     * A bill_id argument wins, and -1 (missing) falls back to createBillId, which stays 0 until
     * showDetail stores an unsubmitted id. With no arguments and no detail yet, this returns 0.
     */
    @Override
    public int getParamBillId() {
        int val = -1;
        Bundle data = getArguments();
        if (null != data) {
            val = data.getInt("bill_id", -1);
        }

        return val != -1 ? val : createBillId;
    }

    /**
     * Defaults to 2 when arguments or the key are missing.
     */
    @Override
    public int getParamOperateType() {
        Bundle data = getArguments();
        return data != null ? data.getInt("operate_type", 2) : 2;
    }

    /**
     * Defaults to 3 when arguments or the key are missing.
     */
    @Override
    public int getParamTypeIntoDetail() {
        Bundle data = getArguments();
        return data != null ? data
                .getInt("type_into_detail", 3) : 3;
    }

    /**
     * Fills the whole form from a loaded detail and ignores null. It sets the section visibility,
     * the header state, the field texts and tags, and the list click handler, then refreshes both
     * lists and the attachments.
     */
    @Override
    public void showDetail(final ExpenseDetail detail) {
        if (detail == null) return;

        mCollapseHolder.mTvAccount.setText(detail.getEmpName());

        int payoutType = detail.getPayoutTypeId();
        if (payoutType == 5) {
            rateLayout.setVisibility(View.VISIBLE);
            outLinearLayout.setVisibility(View.VISIBLE);
            outHeader.setText(StringUtils.ifNull(detail.getCapt_name(), ""));
            outCountry.setText(StringUtils.ifNull(detail.getDist_country(), ""));
            outPlanPsnNum.setText(StringUtils.ifNull(detail.getPlan_person_num(), ""));
            outRealPsnNum.setText(StringUtils.ifNull(detail.getReal_person_num(), ""));
        } else {
            rateLayout.setVisibility(View.GONE);
            outLinearLayout.setVisibility(View.GONE);
        }

        // Payout type 1 hides the city row; canSave skips the city check for that type.
        if (detail.getPayoutTypeId() == 1) {
            cityLayout.setVisibility(View.GONE);
        } else {
            cityLayout.setVisibility(View.VISIBLE);
        }

        // A bill id of zero or less is shown as not submitted, with a blank code, and its id is
        // kept for getParamBillId. A positive id instead calls
        // AddExpenseDetailService.deleteByBillId for that bill, then shows the converted state and
        // the bill code.
        if (detail.getBillId() <= 0) {
            mCollapseHolder.mTvState.setText("未提交");
            mCollapseHolder.mTvBillCode.setText("");
            createBillId = detail.getBillId();
        } else {
            AddExpenseDetailService.getInstance(BaseApplication.getAppContext())
                    .deleteByBillId(detail.getBillId());
            mCollapseHolder.mTvState.setText(
                    Constants.BillState.convert(detail.getState()).text());
            mCollapseHolder.mTvBillCode.setText(
                    StringUtils.ifNull(detail.getBillCode(), ""));
        }


        reason.setText(StringUtils.ifNull(detail.getPayReason(), ""));
        project.setText(StringUtils.ifNull(detail.getProjName(), ""));
        // The tag holds the project id; getProjId parses its string form as an int.
        project.setTag(detail.getProjId());

        // 支出类型id
        mPayoutTypeId = detail.getPayoutTypeId();

        // 完善报销费用类型列表点击函数
        mSubDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSubDetailListAdapter.getCount() > position) {
                    ExpenseTypeChild expenseTypeChild = (ExpenseTypeChild) mSubDetailListAdapter.getItem(position);
                    ExpenseDetailItem detailItem = new ExpenseDetailItem();
                    detailItem.subTableName = expenseTypeChild.subTableName;
                    detailItem.subTable = expenseTypeChild.getTableId();

                    // Mode 4 is used for a bill with a positive id and mode 2 otherwise; the
                    // handler captures this detail, so updateCallbackWithNew must replace it when
                    // the detail changes.
                    ExpenseDetailListActivity.launch(
                            getActivity(),
                            detailItem,
                            (detail.getBillId() > 0) ? 4
                                    : 2,
                            detail.getBillId(),
                            mPayoutTypeId, String.valueOf(getRate()),
                            getCity());
                }

            }
        });

        // Applies only when launched with an expense type argument, and sets only the rate row.
        if (getParamExpenseType() != null) {
            if (mPayoutTypeId == 5) {
                rateLayout.setVisibility(View.VISIBLE);
            } else {
                rateLayout.setVisibility(View.GONE);
            }
        }

        city.setText(StringUtils.ifNull(detail.getCityName(), ""));
        // The city tag holds the id that saves, getCity and the change checks in setCity read.
        city.setTag(detail.getCityId());
        // A missing rate leaves the field blank, which getRate and saving read as 1.
        rate.setText(!TextUtils.isEmpty(detail.getRate()) ? detail.getRate() : "");

        refreshExpenseTypeList(detail.getRequestMoney(), detail.getDetailList());
        refreshBudgTypeList(detail.getRequestMoney(), detail.getBudg());
        mImageAdapter.setDocPrevData(detail.getDocPrev());
    }

    /**
     * Replaces the list click handler so it captures the new detail's bill id; otherwise rows
     * would keep opening with the old one.
     */
    @Override
    public void updateCallbackWithNew(ExpenseDetail detail) {
        mSubDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSubDetailListAdapter.getCount() > position) {
                    ExpenseTypeChild expenseTypeChild = (ExpenseTypeChild) mSubDetailListAdapter.getItem(position);
                    ExpenseDetailItem detailItem = new ExpenseDetailItem();
                    detailItem.subTableName = expenseTypeChild.subTableName;
                    detailItem.subTable = expenseTypeChild.getTableId();

                    ExpenseDetailListActivity.launch(
                            getActivity(),
                            detailItem,
                            (detail.getBillId() > 0) ? 4
                                    : 2,
                            detail.getBillId(),
                            mPayoutTypeId, String.valueOf(getRate()),
                            getCity());
                }
            }
        });
    }

    /**
     * The requested total goes to the collapsed header. The rate is locked once the list holds any
     * row and becomes editable again when the list is null or empty.
     */
    @Override
    public void refreshExpenseTypeList(String requestMoney, List<ExpenseTypeChild> detailList) {
        mCollapseHolder.mTvMoney.setText(StringUtils.parseMoney(requestMoney));
        mSubDetailListAdapter.setData(detailList);

        if (detailList != null && detailList.size() > 0) {
            rate.setEnabled(false);
        } else {
            rate.setEnabled(true);
        }
    }

    /**
     * A single budget entry receives the whole requested amount, written into the object passed
     * in. Longer lists keep their own amounts, and null is passed to the adapter unchanged.
     */
    @Override
    public void refreshBudgTypeList(String requestMoney, List<BudgType> budg) {
        Log.i("BaseFragment", "refreshBudgTypeList: ");
        if (budg != null) {
            if (budg.size() == 1) {
                budg.get(0).money = requestMoney;
            }
        }

        mSubBudgListAdapter.setData(budg);
    }

    @Override
    public void removeImageAndUpdateUi(int position) {
        mImageAdapter.removeData(position);
    }

    @Override
    public int getPayoutTypeId() {
        return mPayoutTypeId;
    }

    /**
     * The tag is replaced before asking, so getProjId reports the new id while the dialog is open.
     * The same project, or an empty detail list, applies the name at once. Otherwise confirming
     * sets the name and asks the callback to refresh; cancelling restores the old tag and leaves
     * the old name. For example, with old "12", new "15" and two detail rows, the dialog appears.
     */
    @Override
    public void setProject(final String projId, final String projName) {
        final Object oldProj = project.getTag();
        project.setTag(projId);
        final Object newProj = project.getTag();
        if (Objects.equals(oldProj, newProj) || mSubDetailListAdapter.getCount() <= 0) {
            project.setText(projName);
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("重新选择项目会清除报销详情")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            project.setText(projName);
                            mCallBack.needToRefreshBudgType(newProj);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            project.setTag(oldProj);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showUnableCancelProgress(boolean isShow, String message) {
        if (isShow) {
            mUnableCancelProgressbar.setMessage(message);
            mUnableCancelProgressbar.show();
        } else {
            mUnableCancelProgressbar.dismiss();
        }
    }

    /**
     * Null when there are no arguments or no expense_type entry.
     */
    @Override
    public ExpenseType getParamExpenseType() {
        Bundle data = getArguments();
        return null != data ? (ExpenseType) data.getParcelable("expense_type") : null;
    }

    @Override
    public void showChooseImageType() {
        // Passes the current image count to the picture dialog.
        AlertUtil.showPictureSelectDialog(this, mImageAdapter.getImageCount());
    }

    /**
     * Confirming casts the adapter item at that position to DocPrev and hands both to the callback
     * for deletion.
     */
    @Override
    public void showDeleteDialog(final int position) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示").setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallBack.deleteImage(position,
                                (DocPrev) mImageAdapter.getItem(position));
                    }
                }).setNegativeButton("取消", null).create()
                .show();
    }

    @Override
    public int getProjId() {
        // The tag's string form is parsed, so "15" gives 15; an unset tag gives 0, which canSave
        // treats as no project.
        return project.getTag() != null ? Integer.parseInt(project.getTag().toString()) : 0;
    }

    /**
     * The dialog is built once and then reused. The delete icon asks the callback to delete the
     * expense, and a tap elsewhere on the content dismisses the dialog.
     */
    @Override
    public void showDeleteDialog() {
        if (null == mDeleteDialog) {
            mDeleteDialog = new Dialog(mActivity, R.style.AppTheme_DeleteDailog);
            View contentView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.oes_dialog_delete, null);
            contentView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.doDeleteExpense();
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDeleteDialog.dismiss();
                }
            });
            mDeleteDialog.setContentView(contentView);
            mDeleteDialog.setCanceledOnTouchOutside(true);
        }

        mDeleteDialog.show();
    }

    @Override
    public void showForceConfirm(String message) {
        // Built once; each call replaces the message, parsed as HTML, before showing, and
        // submitting calls submitToApprovalForce.
        if (null == mForceConfirmDialog) {
            mForceConfirmDialog = new AlertDialog.Builder(mActivity).setTitle("提示")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallBack.submitToApprovalForce();
                        }
                    }).create();
        }

        mForceConfirmDialog.setMessage(Html.fromHtml(message));
        mForceConfirmDialog.show();
    }

    @Override
    public void setCity(final String cityId, final String cityName) {

        // Follows the same replace-then-confirm flow as setProject, so the tag holds the new id
        // while the dialog is open and cancelling restores the old one.
        final Object oldCity = city.getTag();
        city.setTag(cityId);
        final Object newCity = city.getTag();
        if (Objects.equals(oldCity, newCity) || mSubDetailListAdapter.getCount() <= 0) {
            city.setText(cityName);
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("重新选择城市会清除报销详情")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            city.setText(cityName);
                            mCallBack.needToRefreshBudgType(newCity);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            city.setTag(oldCity);
                        }
                    })
                    .show();
        }

        // For any payout type other than 1, the expense standard check runs at once with the new
        // city id, before the dialog has been answered.
        if (getPayoutTypeId() != 1) {
            mCallBack.checkExpenseStandard(cityId, getPayoutTypeId());
        }
    }

    @Override
    public float getRate() {
        // A blank field reads as 1, so the detail list and saves receive 1 when no rate has been
        // entered.
        return !TextUtils.isEmpty(rate.getText().toString().trim()) ? Float.parseFloat(rate.getText().toString().trim())
                : 1;
    }

    @Override
    public String getCity() {
        // Builds "id,name", so tag 12 with text A gives "12,A". An unset tag becomes the text null
        // through String.valueOf, giving "null," followed by the name.
        String cityId = (TextUtils.isEmpty(String.valueOf(city.getTag())) ? "" : String.valueOf(city.getTag())) + ",";
        String cityName = !TextUtils.isEmpty(city.getText().toString().trim()) ? city.getText().toString().trim() : "";
        return cityId + cityName;
    }

    /**
     * Holds the collapsed toolbar's account, bill code, state and money views; init binds them
     * from the layout that setLayout names.
     */
    class ExpenseCreateCollapseHolder extends CollapseViewHolder {

        TextView mTvAccount;
        TextView mTvBillCode;
        TextView mTvState;
        TextView mTvMoney;

        @Override
        public void init(View v) {
            super.init(v);
            mTvAccount = v.findViewById(R.id.tv_account);
            mTvBillCode = v.findViewById(R.id.tv_billCode);
            mTvState = v.findViewById(R.id.tv_state);
            mTvMoney = v.findViewById(R.id.tv_money);
        }

        @Override
        public int setLayout() {
            return R.layout.oes_toolbar_expsens_detail_edit;
        }
    }
}
