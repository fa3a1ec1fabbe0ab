/*
 * Runs a loan request form. It fills the fields from a Lend, lets the user edit them, and builds a
 * checked Lend back from the fields when the controller asks for one. Saving, submitting,
 * deleting, images and selection pages are all passed to the LendDetailController callback, which
 * calls back into the Ui methods here. setCallback must run after onInitView, because it uses the
 * image adapter created there, and before any button is tapped, because almost every action goes
 * through mCallback. The department, project and fund source views keep the chosen id in their
 * view tag, and changing a parent choice clears the choices below it. Press-and-hold voice input
 * appends recognized text to the summary.
 */
package com.welvitix.finance.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.CommonSelectionActivity;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.base.framework.bean.ImageInfo;
import com.welvitix.finance.bean.Lend;
import com.welvitix.finance.controller.LendDetailController;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.finance.voice.BaseRecognizerListener;
import com.welvitix.libs.LongPressActivityHelper;
import com.welvitix.libs.utils.EditTextUtils;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.NumView;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.VoiceLineView;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

/**
 * Acts as both the edit Ui for the controller and the long-press listener; a long press asks the
 * controller whether to offer deleting the loan.
 */
public class LendDetailFragment extends BaseFragment<LendDetailController.LendDetailUi> implements LendDetailController.LendDetailEditUi, LongPressActivityHelper.OnLongPressListener {

    /**
     * The Message.what code that onVolumeChange sends and mHandler handles; it is the only case
     * the handler acts on.
     */
    private static final int VOICE_VOLUME_CHANGE = 0;

    /**
     * 摘要输入的最大字符数
     */
    public final static int MAX_SUMMARY_LENGTH = 40;

    EditText mLendSummary;
    EditText mLendMoney;
    /**
     * The three selection views show a name in their text and keep the matching id in their tag;
     * getLend, getDeptSelected and getProjectSelected read the tags back.
     */
    TextView mManaDept;
    TextView mBizDept;
    TextView mProject;
    TextView mFoundSource;
    EditText mPhone;
    TextView tvReturnTime;
    TextView tvLendTime;
    ScrollGridView scrollGridView;
    NumView numView;

    private LendDetailController.LendDetailCallback mCallback;
    /**
     * Static so that the static mHandler can reach it; onInitView reassigns it each time the view
     * is built.
     */
    private static VoiceLineView mVoiceLine;
    /**
     * The pattern "#.00" always gives two decimals and may drop the leading zero, so 1500 becomes
     * "1500.00" and 0.5 becomes ".50" before parseMoney gets it.
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
    ImageView mAudioInput;

    /**
     * Static and created lazily on the first press, so every later press reuses the same
     * recognizer with the same parameters.
     */
    private static SpeechRecognizer mIat;

    private ImagePickerAdapter mAdapterImage;
    /**
     * The only permission asked for here; each request for it uses code 1, which
     * onRequestPermissionsResult checks for.
     */
    private static final String[] PERMISSION_RADIO = {"android.permission.RECORD_AUDIO"};
    Dialog mDeleteDialog;
    /**
     * Built on the first showForceConfirm call and reused after that; mForceConfirmLend is
     * replaced on every call, so the reused dialog always submits the latest Lend.
     */
    AlertDialog mForceConfirmDialog = null;
    Lend mForceConfirmLend;

    //得到声音大小的handler
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOICE_VOLUME_CHANGE:
                    // The null check covers volume messages that arrive before onInitView has
                    // assigned the view.
                    if (mVoiceLine != null) {
                        mVoiceLine.setVolume(msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The dialog cannot be cancelled, so one of its two buttons always runs. Allow asks again for
     * the microphone, and Deny puts the idle mic icon back and hides the volume line.
     */
    private void showRationaleDialog(String message, String[] permissions, int requestCodeCommon) {
        new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This uses the fragment's own requestPermissions, so the answer comes
                        // back to this fragment's onRequestPermissionsResult with code 1.
                        requestPermissions(permissions, requestCodeCommon);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mVoiceLine.setVisibility(View.GONE);
                        mAudioInput.setImageResource(R.drawable.ic_audio_input);
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    @Override
    protected void onInitView(View rootView) {
        mLendSummary = rootView.findViewById(R.id.lendSummary);
        mLendMoney = rootView.findViewById(R.id.requestMoney);
        mManaDept = rootView.findViewById(R.id.manaDept);
        mBizDept = rootView.findViewById(R.id.tv_content_biz_dept);
        mProject = rootView.findViewById(R.id.project);
        mFoundSource = rootView.findViewById(R.id.found_source);
        mPhone = rootView.findViewById(R.id.lend_tel);
        tvReturnTime = rootView.findViewById(R.id.returnTime);
        tvLendTime = rootView.findViewById(R.id.lendTime);
        mAudioInput = rootView.findViewById(R.id.iv_audio_button);
        scrollGridView = rootView.findViewById(R.id.rv_costdetail_gridview);
        numView = rootView.findViewById(R.id.nv_numview);

        rootView.findViewById(R.id.lend_detail_btn_save).setOnClickListener(this::saveBtnOnclick);
        rootView.findViewById(R.id.lend_detail_btn_submit).setOnClickListener(this::submitBtnOnclick);
        rootView.findViewById(R.id.layout_time).setOnClickListener(this::timeOnClick);
        rootView.findViewById(R.id.layout_lend_time).setOnClickListener(this::lendTimeOnClick);

        rootView.findViewById(R.id.layout_mana_dept).setOnClickListener(this::click);
        rootView.findViewById(R.id.layout_project).setOnClickListener(this::click);
        rootView.findViewById(R.id.layout_found_source).setOnClickListener(this::click);

        // Adds the emoji filter next to the summary's existing input filters instead of replacing
        // them.
        mLendSummary.setFilters(Objects.extraArrays(mLendSummary.getFilters(), new ForbiddenEmojiFliter()));

        // Sets pan mode on the host activity's window, so the soft keyboard pans the screen to the
        // focused field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mLendMoney.addTextChangedListener(new InputNumberLimitWatcher(mLendMoney, 8,2));

        EditTextUtils.setOnFocusChangeListener(mLendMoney);

        //init图片适配
        mAdapterImage = new ImagePickerAdapter(mActivity, true);
        // Starts with no server images; reFreshImage fills them in later from the controller.
        mAdapterImage.setDocPrevData(null);
        mAdapterImage.setIsDelVisible(true);
        scrollGridView.setAdapter(mAdapterImage);

        //语音识别相关
        mVoiceLine = (VoiceLineView) rootView.findViewById(R.id.voiceline);


        //语音识别监听器
        RecognizerListener mRecoListener = new BaseRecognizerListener(new BaseRecognizerListener.OnResultSuccListener() {
            /**
             * 语音识别回调的结果集
             * @param s 转换得到的字符串
             */
            @Override
            public void onResult(String s) {
                // Appends non-empty text to the trimmed summary. The cursor is capped at 40 so it
                // stays inside the text if the field's filters cut it short. For example, 38
                // characters plus 5 recognized gives a 43-character string, and the cursor is set
                // at 40.
                if (!TextUtils.isEmpty(s)) {
                    String string = mLendSummary.getText().toString().trim() + s;
                    mLendSummary.setText(string);
                    mLendSummary.setSelection(Math.min(string.length(), MAX_SUMMARY_LENGTH));
                }
                //正常松开后图标复位，并隐藏音量线条动画
                mAudioInput.setImageResource(R.drawable.ic_audio_input);
                // This reset also runs for an empty result, so the icon and volume line never stay
                // in the recording state.
                mVoiceLine.setVisibility(View.GONE);
            }

            /**
             * 语音声量的变化
             * @param volume 声音大小值
             */
            @Override
            public void onVolumeChange(int volume) {
                // Volume changes go through mHandler instead of setting the view directly, and the
                // value is carried in arg1.
                Message message = mHandler.obtainMessage();
                message.what = VOICE_VOLUME_CHANGE;
                message.arg1 = volume;
                mHandler.sendMessage(message);
            }

            /**
             * 语音录入的整体处理异常回调
             * @param s 异常信息
             */
            @Override
            public void onError(String s) {
                //语音录入异常图标复位，并隐藏音量线条动画
                mVoiceLine.setVisibility(View.GONE);
                mAudioInput.setImageResource(R.drawable.ic_audio_input);
                // The error text from the recognizer is shown as a toast after the icon and volume
                // line are reset.
                showToast(s);

            }
        });
        // Press and hold to record: ACTION_DOWN checks the limit and the permission and then
        // starts listening, and ACTION_UP stops it, after which the text arrives in onResult.
        mAudioInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        String string = mLendSummary.getText().toString().trim();
                        // Recording is refused once the trimmed summary already has 40 or more
                        // characters; returning true takes the press so nothing starts.
                        if (string.length() >= MAX_SUMMARY_LENGTH) {
                            ToastUtil.showToast(getActivity(), "字数已达到上限值(40)");
                            return true;
                        }
                        //检测权限
                        if (!PermissionUtils.hasSelfPermissions(mActivity, PERMISSION_RADIO)) {
                            // Shows the explanation dialog when the system says one is due;
                            // otherwise it asks for the permission directly through the activity.
                            if (PermissionUtils.shouldShowRequestPermissionRationale(mActivity,
                                    PERMISSION_RADIO)) {
                                showRationaleDialog("程序需要麦克操作权限，才能进行语音录入",
                                        PERMISSION_RADIO, 1);
                            } else {
                                ActivityCompat.requestPermissions(mActivity, PERMISSION_RADIO, 1);
                            }
                            // A press without the permission never records, even if the user
                            // grants it right away; they must press again.
                            return true;
                        }

                        // Language and domain parameters are set only once, when the shared
                        // recognizer is first created.
                        if (mIat == null) {
                            //实例化语音识别器
                            mIat = SpeechRecognizer.createRecognizer(getActivity(), null);
                            // 设置文本听写
                            mIat.setParameter("domain", "iat");
                            // 设置中文
                            mIat.setParameter("language", "zh_cn");
                            // 设置普通话
                            mIat.setParameter("accent", "mandarin ");

                        }
                        //开始录音转文字
                        mIat.startListening(mRecoListener);
                        //开始录音后更换语音图标，及显示音量线条动画
                        mVoiceLine.setVisibility(View.VISIBLE);
                        // The recording icon and the visible volume line show that listening is on
                        // until ACTION_UP, onResult or onError resets them.
                        mAudioInput.setImageResource(R.drawable.icon_audio_input_recording);
                        break;

                    case MotionEvent.ACTION_UP:
                        // A release with no recognizer does nothing; this happens when the press
                        // was refused before the recognizer was created.
                        if (mIat != null) {
                            //停止录入
                            mIat.stopListening();
                            //松开后图标复位，并隐藏音量线条动画
                            mVoiceLine.setVisibility(View.GONE);
                            mAudioInput.setImageResource(R.drawable.ic_audio_input);
                        }
                        break;
                }
                // Returns false after a handled down or up, so the event keeps going to the view's
                // other handling.
                return false;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_lend_detail;
    }

    @Override
    public void setCallback(LendDetailController.LendDetailCallback callback) {
        // A null callback is ignored. Otherwise the adapter's image clicks go to the controller,
        // and the fragment arguments are handed over so the controller can load the form.
        if (callback != null) {
            this.mCallback = callback;

            mAdapterImage.setOnPickedImageClickedListener(callback);
            this.mCallback.handleBundle(getArguments());
        }

    }

    //开启权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the microphone request made from the touch listener or the rationale dialog.
        if (requestCode == 1) {
            // Below target SDK 23 permissions are granted at install time, so if the permission is
            // missing it returns with no toast and no reset.
            if (PermissionUtils.getTargetSdkVersion(mActivity) < 23 && !PermissionUtils.hasSelfPermissions(mActivity,
                    PERMISSION_RADIO)) {
                //目标版本低于 23 且没有权限时直接返回
                return;
            }

            // If the permission is refused, a toast is shown and the mic icon and volume line are
            // reset; if it is granted, nothing starts until the next press.
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                //拒绝打开麦克信息
                showToast("权限受限");
                mVoiceLine.setVisibility(View.GONE);
                mAudioInput.setImageResource(R.drawable.ic_audio_input);
            }
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera sends back one file path under "result_file". It is wrapped in a one-item
        // LocalMedia list so that it takes the same addImageDatas path as gallery picks.
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {//进入相机拍摄
            String filePath = data.getStringExtra("result_file");
            LocalMedia media = new LocalMedia();
            media.setPath(filePath);
            List<LocalMedia> medias = new ArrayList<>();
            medias.add(media);
            addImageDatas(medias);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {//图库选择图片
            // Gallery picks, possibly several, are read from the result intent by PictureSelector.
            addImageDatas( PictureSelector.obtainMultipleResult(data));
        } else {//其他的
            // Results for any other request code go to the controller, which may answer through
            // setManaDept, setProject or setFoundSource.
            mCallback.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void setNoData(boolean bl) {

    }

    @Override
    public void refresh(Lend data) {
        String projectName;
        int projectId;
        // When the bill kind id is 2, the project field shows the matter item name and id instead
        // of the project's.
        if (data.getBillKindId() == 2) {
            projectName = data.getMatterItemName();
            projectId = data.getMatterItemId();

        } else {
            projectName = data.getProjName();
            projectId = data.getProjId();

        }

        mLendSummary.setText(data.getLendSummary());
        // The amount is formatted to two decimals first, so 1500 shows as "1500.00" after
        // parseMoney.
        mLendMoney.setText(StringUtils.parseMoney(mDecimalFormat.format(data.getLendMoney())));

        // Attaches the focus change listener to the money field again after its text has been
        // replaced.
        EditTextUtils.setOnFocusChangeListener(mLendMoney);


        mProject.setText(projectName);
        mManaDept.setText(data.getManaDetpName());
        mFoundSource.setText(data.getFundSourceName());

        // The tags store the ids that getLend parses later; these tag values come from the bean as
        // they are, while the set methods below store strings.
        mProject.setTag(projectId);
        mManaDept.setTag(data.getManaDetpId());
        mFoundSource.setTag(data.getFundSourceCode());
        mPhone.setText(data.getNote());

        String returnDay = data.getReturnDayDate();
        String applyDay = data.getApplyDayDate();
        tvReturnTime.setText(returnDay);
        tvLendTime.setText(applyDay);
    }

    @Override
    public void showChooseImageType() {
        // The current image count is passed so the picker dialog knows how many images are already
        // attached.
        AlertUtil.showPictureSelectDialog(this, mAdapterImage.getImageCount());
    }

    /**
     * 显示删除附件的确认对话框
     *
     * @param position 下标
     * @param imgUrl   图片地址
     */
    @Override
    public void showDeleteDialog(int position, String imgUrl) {
        new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the controller gets the position and URL; it decides whether and
                        // when to call removeImgs.
                        mCallback.deletImg(position, imgUrl);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void showForceConfirm(Lend mLend, String message) {
        mForceConfirmLend = mLend;
        if (mForceConfirmDialog == null) {
            mForceConfirmDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the field when the button is clicked, so it submits the Lend
                            // from the most recent showForceConfirm call.
                            mCallback.submitLendForce(mForceConfirmLend);
                        }
                    })
                    .create();
        }
        // The message is read as HTML each time, and the dialog shared with earlier calls is shown
        // again.
        mForceConfirmDialog.setMessage(Html.fromHtml(message));
        mForceConfirmDialog.show();
    }

    /**
     * 删除图片
     *
     * @param position 位置
     */
    @Override
    public void removeImgs(int position) {
        // The image counter is refreshed right after removal so that it matches the adapter.
        mAdapterImage.removeData(position);
        this.numView.setNum(mAdapterImage.getImageCount());
    }

    @Override
    public void updateImgAdapterLsit(List<ImageInfo> data) {
        mAdapterImage.updateDataList(data);
    }

    @Override
    public void reFreshImage(List<DocPrev> listPrevImgs) {
        mAdapterImage.setDocPrevData(listPrevImgs);
        this.numView.setmNum(mAdapterImage.getImageCount());
    }

    @Override
    public void addImageDatas(List<LocalMedia> media) {
        if (mAdapterImage != null) {
            mAdapterImage.addData(media);
        }
        // The controller gets the same media list to keep for upload, even when the adapter is
        // missing.
        mCallback.addImagePathList(media);

        this.numView.setmNum(this.mAdapterImage.getCount() - 1);
    }

    @Override
    public void showUploadProgress(int i, int i1, long l, long l1) {
        // Hands the upload progress values on to AlertUtil unchanged.
        AlertUtil.showUploadProgress(mActivity, i, i1, l, l1);
    }

    @Override
    public void saveOrSubmitSucc() {
        // Only posts the save event on the application event bus; this method itself does not
        // close the screen or reset the form.
        FinanceApplication.getEventBus().post(new EventObjects.InputLendDetailSaveEvent());
    }

    /**
     * Saving and submitting both leave reading and checking the fields to the controller, which
     * calls getLend.
     */
    public void saveBtnOnclick(View v) {
        mCallback.saveLend();
    }

    public void submitBtnOnclick(View v) {

        mCallback.submitLend();
    }


    /**
     * 还款日期
     *
     * @param view
     */
    public void timeOnClick(View view) {
        // The picker's month, which starts at zero, is passed to formatToDate as it is; the text
        // written here is what getLend later reads as the return date.
        AlertUtil.showDatePickDialog(getActivity(), (DatePicker datePicker, int year, int month, int day) -> {
            String str = TimeUtil.formatToDate(year, month, day);
            tvReturnTime.setText(str);
        });

    }

    /**
     * 借款日期
     *
     * @param view
     */
    public void lendTimeOnClick(View view) {
        // Sets the loan date text, which getLend compares with the return date.
        AlertUtil.showDatePickDialog(getActivity(), (DatePicker datePicker, int year, int month, int day) -> {
            String str = TimeUtil.formatToDate(year, month, day);
            tvLendTime.setText(str);
        });

    }


    /**
     * 打开归口科室、项目或经费来源的选择页面
     *
     * @param view
     */
    protected void click(View view) {

        // The controller builds the selection parameters from the tapped layout's id; a null
        // result means no selection page opens.
        CommonSelectionParam param = mCallback.obtainParamsBy(view.getId());
        if (null != param) {
            CommonSelectionActivity.launchForResult(this, param);
        }

    }


    @Override
    public void setManaDept(String deptId, String deptName) {

        mManaDept.setText(deptName);
        // Keeps the old tag before overwriting it. If the id changed, for example from "3" to "7",
        // the project and fund source are cleared; picking "3" again keeps them.
        Object tag = mManaDept.getTag();

        mManaDept.setTag(deptId);

        if (!Objects.equals(tag, mManaDept.getTag())) {
            mProject.setText("");
            mProject.setTag(null);
            mFoundSource.setText("");
            mFoundSource.setTag(null);
        }
    }

    @Override
    public void setProject(String projectId, String projectName) {
        // The same rule as the department one level down: a different project id clears only the
        // fund source.
        Object tag = mProject.getTag();
        mProject.setText(projectName);
        mProject.setTag(projectId);
        if (!Objects.equals(tag, mProject.getTag())) {
            mFoundSource.setText("");
            mFoundSource.setTag(null);
        }
    }

    @Override
    public void setFoundSource(String foundSourceId, String foundSourceName) {
        mFoundSource.setText(foundSourceName);
        mFoundSource.setTag(foundSourceId);
    }

    @Override
    public Object getDeptSelected() {
        // Returns the stored tag object as it is, or null if no department is chosen.
        return  mManaDept.getTag();
    }

    @Override
    public Object getProjectSelected() {
        return mProject.getTag();
    }


    /**
     * 获取输入的参数
     *
     * @return Lend对象，校验不通过时返回null
     */
    @Override
    public Lend getLend(String couldUseCash, String curYearMaxLend, String approval, String lendRequestMaxDays ) {
        // Checks the fields in this order: summary, amount, contact, dates, department, project,
        // fund source, attachments. The first failure shows a toast and returns null, so the
        // caller must treat null as a failed check.
        Lend lend = new Lend();
        //摘要
        String lendSummary = mLendSummary.getText().toString().trim();
        if (TextUtils.isEmpty(lendSummary)) {
            showToast("借款摘要不能为空");
            return null;
        } else {
            lend.setLendSummary(lendSummary);
        }

        //借款金额
        String rm = mLendMoney.getText().toString().trim();
        // The amount text is normalized by getMoney first, and an empty result is rejected with
        // the empty-or-zero message.
        rm = StringUtils.getMoney(rm);
        if (TextUtils.isEmpty(rm)) {
            showToast("借款金额不能为空或者0");

            return null;
        }
        Double requestMoney = Double.parseDouble(rm);
        // The limit allows an amount of exactly 10,000,000.
        if (requestMoney > 10000000) {
            showToast("借款金额不能超过1000万");
            return null;
        }

        // The cash cap applies only when couldUseCash is "01" and a cap is given. With a cap of
        // "5000", 6000 is rejected and 5000 passes.
        if ("01".equals(couldUseCash)
                && !TextUtils.isEmpty(curYearMaxLend)
                && requestMoney > Double.parseDouble(curYearMaxLend)){
            showToast("现金最大借款不能超过" + curYearMaxLend );
            return null;
        }

        lend.setRequestMoney(requestMoney);

        //联系 方式
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("联系方式不能为空");
            return null;
        }
        lend.setNote(phone);

        String labelLendTime = tvLendTime.getText().toString().trim();
        if (TextUtils.isEmpty(labelLendTime)) {
            showToast("请选择借款日期");
            return null;
        }
        // The loan date is set before the return date is checked, but a later failure discards the
        // whole Lend anyway.
        lend.setApplyDate(labelLendTime);
        String labelReturnTime = tvReturnTime.getText().toString().trim();
        if (TextUtils.isEmpty(labelReturnTime)) {
            showToast("请选择还款日期");
            return null;
        }

        // The return date must be strictly later, so the same day for both gives a duration of 0
        // and is rejected.
        long duration = TimeUtil.getDurationBetween2Date(labelReturnTime, labelLendTime);
        if ( duration <= 0 ){
            showToast("还款日期必须大于借款日期");
            return null;
        }
        boolean spanYear = TimeUtil.isSpanYear( labelLendTime, labelReturnTime);
        if(spanYear){
            showToast("还款日期不能超过年底");
            return null;
        }
        if (!TextUtils.isEmpty(lendRequestMaxDays)) {
            // Milliseconds are turned into whole days by integer division, so 30 days plus 20
            // hours counts as 30. With a maximum of "30", a 30-day loan passes and a 31-day loan
            // fails.
            long days = TimeUtil.getDurationBetween2Date(labelReturnTime, labelLendTime) / 1000 / 60 / 60 / 24;
            if (days > Long.parseLong(lendRequestMaxDays)) {
                showToast("借款日期不能超过" + lendRequestMaxDays + "天");
                return null;
            }
        }

        lend.setReturnDate(labelReturnTime);

        //归口科室
        if (TextUtils.isEmpty(mManaDept.getText().toString())) {
            showToast("归口科室不能为空");
            return null;
        }
        // A missing tag gives id 0; otherwise the tag's string form must parse as an int.
        lend.setManaDetpId(mManaDept.getTag() == null ? 0 : Integer.parseInt(mManaDept.getTag().toString()));
        //项目
        if (TextUtils.isEmpty(mProject.getText().toString())) {
            showToast("项目不能为空");
            return null;
        }
        // projId stays 0 when no tag is set, so the attachment rule below, which needs projId
        // below 0, does not apply then.
        int projId = 0;
        if (mProject.getTag() != null) {
            projId = Integer.parseInt(mProject.getTag().toString());
        }
        lend.setProjId(projId);
        //经费
        if (TextUtils.isEmpty(mFoundSource.getText().toString())) {
            showToast("经费来源不能为空");
            return null;
        }
        lend.setFundSourceCode(mFoundSource.getTag() == null ? "" : mFoundSource.getTag().toString());

        //需要审批且项目编号小于0时，按借款金额校验附件数量
        if("是".equalsIgnoreCase(approval)
                && projId < 0 ){
            int imageCount = mAdapterImage.getImageCount();
            // Required attachments depend on the amount: under 50,000 needs 1 image, 50,000 up to
            // but not including 100,000 needs 2, and 100,000 or more needs 3. For example, 80,000
            // with one image is rejected.
            if( requestMoney < 50000 && imageCount < 1 ){
                showToast("请上传相应的科研条");
                return null;
            }else if( requestMoney >= 50000  && requestMoney < 100_000 && imageCount < 2 ){
                showToast("请上传相应的科研条和合同");
                return null;
            }else if( requestMoney >= 100_000 && imageCount < 3 ){
                showToast("请上传相应的科研条和合同，审核意见");
                return null;
            }
        }


        return lend;
    }

    @Override
    public List<String> getUpImgs() {
        // The adapter's image entries as strings, which the controller collects for upload.
        return mAdapterImage.getStringAllData();
    }

    @Override
    public boolean onLongPressed() {
        // The controller decides whether the long press is handled, and so whether the delete
        // dialog shows.
        return mCallback.determineWhitherDeleteExpense();
    }

    @Override
    public void showDetLendDialog() {
        //显示删除借款的对话框
        if (mDeleteDialog == null) {
            // The dialog is built once and reused. Tapping the delete icon asks the controller to
            // delete, while tapping the rest of the content view or outside it closes the dialog.
            mDeleteDialog = new Dialog(mActivity, R.style.AppTheme_DeleteDailog);
            View delView = LayoutInflater.from(mActivity).inflate(R.layout.oes_dialog_delete, null);
            delView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.doDeleteExpense();
                }
            });
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                }
            });
            mDeleteDialog.setContentView(delView);
            mDeleteDialog.setCanceledOnTouchOutside(true);
        }

        //展示移除
        mDeleteDialog.show();
    }


}
