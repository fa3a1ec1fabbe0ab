/*
 * Builds and shows the app's dialogs from static methods: confirmations, text-input dialogs with
 * optional hold-to-talk speech entry and a selectable list, a permission rationale prompt, date
 * and time pickers, a picture-source bottom sheet, an expense-type bottom sheet, an upload
 * progress dialog and a company-setup prompt. The speech dialogs share one lazily created
 * recognizer, and volume callbacks travel through mHandler to whichever VoiceLineView the most
 * recent speech dialog stored. The list dialogs store their adapter in the static mAdapter, which
 * the plain and speech-only input dialogs also read for the id they report. Network loads go
 * through one lazily created WebApi.
 */
package com.welvitix.finance.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.base.framework.LoginActivity;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.finance.Constants;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.DialogListAdapter;
import com.welvitix.finance.adapter.ExpenseTypeAdapter;
import com.welvitix.finance.bean.DialogListItem;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.view.SimpleItemDecoration;
import com.welvitix.finance.voice.BaseRecognizerListener;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.VoiceLineView;
import com.welvitix.module.camera.CameraActivity;
import com.welvitix.base.framework.utils.PermissionUtils;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Has no instance state; every entry point is static and all shared state lives in the static
 * fields further down, so two dialogs shown one after another share the same list adapter,
 * recognizer and volume view.
 */
public class AlertUtil {
    /**
     * Shows a titled message with confirm and cancel buttons; ok runs on confirm, while cancel
     * only dismisses because it has no listener.
     */
    public static void showEnsureDialogTwoButton(Activity activity, String message, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(activity).setTitle("提示").
                setMessage(message).setPositiveButton("确定", ok).setNegativeButton("取消", null).
                create().show();
    }

    /**
     * Same as the two-button version but without a cancel button, so confirm, which runs ok, is
     * the only button offered.
     */
    public static void showEnsureDialogOneButton(Activity activity, String message, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(activity).setTitle("提示").
                setMessage(message).setPositiveButton("确定", ok).
                create().show();
    }

    /**
     * Shows an editable text dialog prefilled with content and reports the trimmed text on
     * confirm; content must be non-null because its length is used to place the cursor at the end.
     * No length or emoji filter is installed here, and empty text is accepted.
     */
    public static void showInputDialogTwoButton(Activity activity, String title, String content, String rightB, OnInputDialogEnsureClickListener onInputDialogEnsureClickListener, View.OnClickListener cancel) {
        AlertDialog create = new AlertDialog.Builder(activity).create();
        View inflate = View.inflate(activity, R.layout.oes_input_dialog, null);
        TextView tv_oes_input_title = (TextView) inflate.findViewById(R.id.tv_inputdialog_title);
        tv_oes_input_title.setText(title);
        EditText et_inputdialog_message = (EditText) inflate.findViewById(R.id.et_inputdialog_message);
        et_inputdialog_message.setText(content);
        et_inputdialog_message.setSelection(content.length());
        TextView tv_oes_input_cancel = (TextView) inflate.findViewById(R.id.tv_inputdialog_cancel);
        tv_oes_input_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's cancel listener runs before dismissal; with a null listener the
                // button just dismisses.
                if (cancel != null) {
                    cancel.onClick(v);
                }
                create.dismiss();
            }
        });
        TextView tv_oes_input_agree = (TextView) inflate.findViewById(R.id.tv_inputdialog_agree);
        tv_oes_input_agree.setText(rightB);
        tv_oes_input_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInputDialogEnsureClickListener != null) {
                    String trim = et_inputdialog_message.getText().toString().trim();

                    // mAdapter is the static list adapter last created by one of the list dialogs;
                    // when none has been created yet the id is -1, the same value the agree dialog
                    // treats as no selection.
                    onInputDialogEnsureClickListener.onEnsureClicked(trim, mAdapter == null ? -1 : mAdapter.getSelectedTarId());
                }
                // Dismisses after the callback whether or not a listener was given.
                create.dismiss();
            }
        });
        create.setView(inflate);
        create.show();
    }

    /**
     * Like the plain input dialog but adds hold-to-talk speech entry and requires non-empty text
     * on confirm. Recognized speech is appended to the field, a VoiceLineView shows the live
     * volume while recording, and text is capped at MAX_NOTE_LENGTH characters with emoji rejected
     * by the filter chain.
     */
    public static void showAudioInputDialogTwoButton(Activity activity, String title, String content, String rightB, OnInputDialogEnsureClickListener onInputDialogEnsureClickListener, View.OnClickListener cancel) {
        AlertDialog create = new AlertDialog.Builder(activity, R.style.TransDialog).create();
        View inflate = View.inflate(activity, R.layout.input_audio_dialog, null);
        TextView tv_oes_input_title = (TextView) inflate.findViewById(R.id.tv_inputdialog_title);
        // Stored in the static field so mHandler can reach it from volume callbacks; showing
        // another speech dialog replaces it.
        voiceLineView = inflate.findViewById(R.id.voiceline);
        tv_oes_input_title.setText(title);
        EditText et_inputdialog_message = (EditText) inflate.findViewById(R.id.et_inputdialog_message);
        et_inputdialog_message.setText(content);
        et_inputdialog_message.setSelection(content.length());
        // Passing MAX_NOTE_LENGTH + 1 yields a cap of exactly MAX_NOTE_LENGTH (100) characters,
        // because the filter subtracts one in its constructor.
        et_inputdialog_message.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()
                , new MaxTextLengthFilter(MAX_NOTE_LENGTH + 1)});
        TextView tv_oes_input_cancel = (TextView) inflate.findViewById(R.id.tv_inputdialog_cancel);
        tv_oes_input_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.onClick(v);
                }
                create.dismiss();
            }
        });
        TextView tv_oes_input_agree = (TextView) inflate.findViewById(R.id.tv_inputdialog_agree);
        tv_oes_input_agree.setText(rightB);
        tv_oes_input_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = et_inputdialog_message.getText().toString().trim();
                // Blank or whitespace-only text is rejected with a toast and the dialog stays
                // open.
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showToast(activity, "审批意见不能为空");
                    return;
                }
                if (onInputDialogEnsureClickListener != null) {

                    onInputDialogEnsureClickListener.onEnsureClicked(trim, mAdapter == null ? -1 : mAdapter.getSelectedTarId());
                }
                create.dismiss();
            }
        });
        ImageView iv_audio_input = inflate.findViewById(R.id.iv_audio_input);
        // Callbacks for the recognizer session started on press; both results and errors hide the
        // volume line.
        RecognizerListener mRecoListener = new BaseRecognizerListener(new BaseRecognizerListener.OnResultSuccListener() {
            @Override
            public void onResult(String results) {
                if (!TextUtils.isEmpty(results)) {
                    String trim = et_inputdialog_message.getText().toString().trim();
                    // Appends to the trimmed text, so trailing spaces typed before speaking are
                    // dropped.
                    trim += results;
                    // setText runs through the field's filters, so the stored text can be shorter
                    // than trim; with 95 existing characters plus 10 recognized, only 5 are kept.
                    et_inputdialog_message.setText(trim);
                    // Clamping to MAX_NOTE_LENGTH keeps the cursor inside the filtered text; in
                    // the 95 + 10 case trim is 105 long but the field holds 100, and selecting
                    // position 105 would be out of range.
                    et_inputdialog_message.setSelection(Math.min(trim.length(), MAX_NOTE_LENGTH));
                    iv_audio_input.setImageResource(R.drawable.icon_audio_input_wait);
                }
                voiceLineView.setVisibility(View.GONE);
            }

            @Override
            public void onVolumeChange(int volume) {
                // Volume is posted through mHandler, which applies it to voiceLineView in
                // handleMessage on the handler's thread.
                Message msg = mHandler.obtainMessage();
                msg.what = VOICE_VOLUME_CHANGE;
                msg.arg1 = volume;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorMsg) {
                // Shows the recognizer's error text; the icon is reset on release, not here.
                ToastUtil.showToast(activity, errorMsg);
                voiceLineView.setVisibility(View.GONE);

            }
        });
        // Press starts recognition and release stops it, giving hold-to-talk behaviour.
        iv_audio_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Refuses to record once the trimmed text has reached the cap, since
                        // nothing more could be appended.
                        if (et_inputdialog_message.getText().toString().trim().length() >= MAX_NOTE_LENGTH) {
                            ToastUtil.showToast(activity, "字数已达到上限值(" + MAX_NOTE_LENGTH + ")");
                            return true;
                        }
                        // Without microphone permission the press only triggers a request with
                        // code 1 and returns; recording needs a new press after the permission is
                        // granted.
                        if (!PermissionUtils.hasSelfPermissions(activity, Constants.Permission.PERMISSION_RADIO)) {
                            // When PermissionUtils reports that a rationale should be shown, the
                            // explanation dialog asks first and requests on its allow button;
                            // otherwise the request goes out directly.
                            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Constants.Permission.PERMISSION_RADIO)) {
                                showRationaleDialog(activity, "程序需要麦克操作权限，才能进行语音录入",
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            } else {
                                ActivityCompat.requestPermissions(activity,
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            }
                            return true;
                        }
                        // The recognizer is created once, with the first activity passed in, and
                        // reused by every later speech dialog.
                        if (mIat == null) {
                            mIat = SpeechRecognizer.createRecognizer(activity, null);
                            // 设置听写参数
                            mIat.setParameter("domain", "iat");
                            mIat.setParameter("language", "zh_cn");
                            mIat.setParameter("accent", "mandarin ");

                        }
                        // mRecoListener belongs to this dialog, so results land in this dialog's
                        // field even though the recognizer is shared.
                        mIat.startListening(mRecoListener);
                        voiceLineView.setVisibility(View.VISIBLE);
                        iv_audio_input.setImageResource(R.drawable.icon_audio_input_recording);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release before any recognizer exists, such as after a refused press,
                        // only resets the icon.
                        if (mIat != null) {
                            mIat.stopListening();
                            voiceLineView.setVisibility(View.GONE);
                        }
                        iv_audio_input.setImageResource(R.drawable.icon_audio_input_wait);
                        break;
                    default:
                        break;
                }
                // Returns false on the normal path so the view's own touch handling still runs;
                // the refusal paths above return true instead.
                return false;
            }
        });

        create.setView(inflate);
        create.show();
    }

    /**
     * Speech input dialog with a list of credit targets fetched from the server each time it is
     * shown; confirm requires non-empty text and reports the adapter's selected id, and unlike the
     * agree variant it does not require a selection.
     */
    public static void showAudioInputDialogTwoButtonReject(Activity activity, String title, String content, String rightB, OnInputDialogEnsureClickListener onInputDialogEnsureClickListener, View.OnClickListener cancel) {
        AlertDialog create = new AlertDialog.Builder(activity, R.style.TransDialog).create();
        // This layout adds a list plus a loading row with spinner and status text to the speech
        // input controls.
        View inflate = View.inflate(activity, R.layout.input_audio_dialog_withlist, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.dialog_choose_list);
        LinearLayout linearLayout = inflate.findViewById(R.id.dialog_list_loading);
        ProgressBar apb = inflate.findViewById(R.id.dialog_list_pb);
        TextView aText = inflate.findViewById(R.id.dialog_list_loadtext);
        // Height is computed from item 0: with h its measured height and zero padding, six
        // attached rows give 4 * h + 9 and two rows give 2 * h + 3, adding 3 for each gap between
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppContext(), RecyclerView.VERTICAL, false) {
            // limits the list height to at most four rows
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                // getChildCount counts views currently laid out, so when none are attached the
                // default measuring is used.
                int childCount = getChildCount();
                if (childCount > 0) {
                    View child = recycler.getViewForPosition(0);
                    measureChild(child, widthSpec, heightSpec);
                    int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    int measuredHeight = child.getMeasuredHeight();
                    if (getChildCount() > 4) {
                        setMeasuredDimension(measuredWidth, measuredHeight * 4 + getPaddingTop() + getPaddingBottom() + 3 * 3);
                    } else {
                        setMeasuredDimension(measuredWidth, measuredHeight * getChildCount() + getPaddingTop() + getPaddingBottom() + (getChildCount() - 1) * 3);
                    }
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }

            }
        });
        // Replaces the static adapter, so later calls to the plain and speech-only input dialogs
        // read this dialog's selection.
        mAdapter = new DialogListAdapter(BaseApplication.getAppContext());
        mAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A tap only marks the row; the chosen id is read from the adapter when confirm is
                // pressed.
                mAdapter.setSelectedPosition(position);
            }
        });
        recyclerView.addItemDecoration(new SimpleItemDecoration(0, 3, 0, 0));
        recyclerView.setAdapter(mAdapter);
        // Loading starts when the dialog appears, so the list is fetched again on every show.
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // WebApi is created lazily and shared with the expense-type sheet.
                if (mWebApi == null) {
                    mWebApi = new WebApi();
                }
                loadCreditTar();
            }

            private void loadCreditTar() {
                // The request is scoped by the logged-in company code taken from the login
                // service.
                mWebApi.loadCreditTar(LoginServiceImp.Companion.getInstance().getLoginInfo().compCode, new HttpRequestCallback<Response<List<DialogListItem>>>() {
                    @Override
                    public void onPreExecute() {
                        // Status text is reset before each load so an earlier failure message is
                        // not left showing.
                        aText.setText("正在加载");
                        linearLayout.setVisibility(View.VISIBLE);
                        super.onPreExecute();
                    }

                    @Override
                    public void onSuccess(Response<List<DialogListItem>> response) {
                        // Shows the list and hides the loading row once data arrives.
                        mAdapter.setData(response.result);
                        recyclerView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        // On failure the spinner hides but the loading row stays visible with the
                        // failure text, and the list is not shown.
                        apb.setVisibility(View.GONE);
                        aText.setText("加载失败");
                        super.onFailure(code, message, e);
                    }
                });
            }
        });
        // From here the dialog is set up the same way as showAudioInputDialogTwoButton, apart from
        // the confirm handler.
        TextView tv_oes_input_title = (TextView) inflate.findViewById(R.id.tv_inputdialog_title);
        voiceLineView = inflate.findViewById(R.id.voiceline);
        tv_oes_input_title.setText(title);
        EditText et_inputdialog_message = (EditText) inflate.findViewById(R.id.et_inputdialog_message);
        et_inputdialog_message.setText(content);
        et_inputdialog_message.setSelection(content.length());
        et_inputdialog_message.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()
                , new MaxTextLengthFilter(MAX_NOTE_LENGTH + 1)});
        TextView tv_oes_input_cancel = (TextView) inflate.findViewById(R.id.tv_inputdialog_cancel);
        tv_oes_input_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.onClick(v);
                }
                create.dismiss();
            }
        });
        TextView tv_oes_input_agree = (TextView) inflate.findViewById(R.id.tv_inputdialog_agree);
        tv_oes_input_agree.setText(rightB);
        tv_oes_input_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = et_inputdialog_message.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showToast(activity, "审批意见不能为空");
                    return;
                }
                if (onInputDialogEnsureClickListener != null) {

                    // Reads mAdapter directly; this method assigned it above, so it is non-null
                    // here.
                    onInputDialogEnsureClickListener.onEnsureClicked(trim, mAdapter.getSelectedTarId());
                }
                create.dismiss();
            }
        });
        ImageView iv_audio_input = inflate.findViewById(R.id.iv_audio_input);
        // Same append-and-clamp handling as the speech-only dialog: filtered text may be shorter
        // than the concatenation, so the cursor is clamped to MAX_NOTE_LENGTH.
        RecognizerListener mRecoListener = new BaseRecognizerListener(new BaseRecognizerListener.OnResultSuccListener() {
            @Override
            public void onResult(String results) {
                if (!TextUtils.isEmpty(results)) {
                    String trim = et_inputdialog_message.getText().toString().trim();

                    trim += results;
                    et_inputdialog_message.setText(trim);
                    et_inputdialog_message.setSelection(Math.min(trim.length(), MAX_NOTE_LENGTH));
                    iv_audio_input.setImageResource(R.drawable.icon_audio_input_wait);
                }
                voiceLineView.setVisibility(View.GONE);
            }

            @Override
            public void onVolumeChange(int volume) {
                Message msg = mHandler.obtainMessage();
                msg.what = VOICE_VOLUME_CHANGE;
                msg.arg1 = volume;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
                voiceLineView.setVisibility(View.GONE);

            }
        });
        // Same hold-to-talk flow as the speech-only dialog: length check, permission check, lazy
        // recognizer creation, then start on press and stop on release.
        iv_audio_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (et_inputdialog_message.getText().toString().trim().length() >= MAX_NOTE_LENGTH) {
                            ToastUtil.showToast(activity, "字数已达到上限值(" + MAX_NOTE_LENGTH + ")");
                            return true;
                        }
                        if (!PermissionUtils.hasSelfPermissions(activity, Constants.Permission.PERMISSION_RADIO)) {
                            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Constants.Permission.PERMISSION_RADIO)) {
                                showRationaleDialog(activity, "程序需要麦克操作权限，才能进行语音录入",
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            } else {
                                ActivityCompat.requestPermissions(activity,
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            }
                            return true;
                        }
                        if (mIat == null) {
                            mIat = SpeechRecognizer.createRecognizer(activity, null);
                            // 设置听写参数
                            mIat.setParameter("domain", "iat");
                            mIat.setParameter("language", "zh_cn");
                            mIat.setParameter("accent", "mandarin ");

                        }
                        mIat.startListening(mRecoListener);
                        voiceLineView.setVisibility(View.VISIBLE);
                        iv_audio_input.setImageResource(R.drawable.icon_audio_input_recording);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mIat != null) {
                            mIat.stopListening();
                            voiceLineView.setVisibility(View.GONE);
                        }
                        iv_audio_input.setImageResource(R.drawable.icon_audio_input_wait);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        create.setView(inflate);
        create.show();
    }

    /**
     * Speech input dialog whose selectable list is supplied by the caller instead of the network;
     * confirm requires a selected entry but accepts empty text, the reverse of the reject variant.
     */
    public static void showAudioInputDialogTwoButtonAgree(Activity activity, String title, String content, String rightB, List<DialogListItem> lilst, OnInputDialogEnsureClickListener onInputDialogEnsureClickListener, View.OnClickListener cancel) {
        AlertDialog create = new AlertDialog.Builder(activity, R.style.TransDialog).create();
        View inflate = View.inflate(activity, R.layout.input_audio_dialog_withlist, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.dialog_choose_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppContext(), RecyclerView.VERTICAL, false) {
            // limits the list height to at most four rows
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                int childCount = getChildCount();
                if (childCount > 0) {
                    View child = recycler.getViewForPosition(0);
                    measureChild(child, widthSpec, heightSpec);
                    int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    int measuredHeight = child.getMeasuredHeight();
                    if (getChildCount() > 4) {
                        setMeasuredDimension(measuredWidth, measuredHeight * 4 + getPaddingTop() + getPaddingBottom() + 3 * 3);
                    } else {
                        setMeasuredDimension(measuredWidth, measuredHeight * getChildCount() + getPaddingTop() + getPaddingBottom() + (getChildCount() - 1) * 3);
                    }
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }

            }
        });
        mAdapter = new DialogListAdapter(BaseApplication.getAppContext());
        mAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                mAdapter.setSelectedPosition(position);
            }
        });
        recyclerView.addItemDecoration(new SimpleItemDecoration(0, 3, 0, 0));
        recyclerView.setAdapter(mAdapter);
        // Data is set immediately because no load is involved.
        mAdapter.setData(lilst);

        // The rest mirrors the other speech dialogs, apart from the filters and the confirm check.
        TextView tv_oes_input_title = (TextView) inflate.findViewById(R.id.tv_inputdialog_title);
        voiceLineView = inflate.findViewById(R.id.voiceline);
        tv_oes_input_title.setText(title);
        EditText et_inputdialog_message = (EditText) inflate.findViewById(R.id.et_inputdialog_message);
        et_inputdialog_message.setText(content);
        et_inputdialog_message.setSelection(content.length());
        // Only the length filter is installed here, so emoji are not rejected in this variant.
        et_inputdialog_message.setFilters(new InputFilter[]{new MaxTextLengthFilter(MAX_NOTE_LENGTH + 1)});
        TextView tv_oes_input_cancel = (TextView) inflate.findViewById(R.id.tv_inputdialog_cancel);
        tv_oes_input_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.onClick(v);
                }
                create.dismiss();
            }
        });
        TextView tv_oes_input_agree = (TextView) inflate.findViewById(R.id.tv_inputdialog_agree);
        tv_oes_input_agree.setText(rightB);
        tv_oes_input_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 from the adapter means no row was chosen; the toast keeps the dialog open.
                if (mAdapter.getSelectedTarId() == -1) {
                    ToastUtil.showToast(activity, "请选择经费来源");
                    return;
                }
                if (onInputDialogEnsureClickListener != null) {

                    // Text is trimmed but may be empty here.
                    onInputDialogEnsureClickListener.onEnsureClicked(et_inputdialog_message.getText().toString().trim(), mAdapter.getSelectedTarId());
                }
                create.dismiss();
            }
        });
        ImageView iv_audio_input = inflate.findViewById(R.id.iv_audio_input);
        RecognizerListener mRecoListener = new BaseRecognizerListener(new BaseRecognizerListener.OnResultSuccListener() {
            @Override
            public void onResult(String results) {
                if (!TextUtils.isEmpty(results)) {
                    String trim = et_inputdialog_message.getText().toString().trim();

                    trim += results;
                    et_inputdialog_message.setText(trim);
                    // Clamped for the same reason as in the other speech dialogs: the filtered
                    // text never exceeds MAX_NOTE_LENGTH.
                    et_inputdialog_message.setSelection(Math.min(trim.length(), MAX_NOTE_LENGTH));
                    iv_audio_input.setImageResource(R.drawable.icon_audio_input_wait);
                }
                voiceLineView.setVisibility(View.GONE);
            }

            @Override
            public void onVolumeChange(int volume) {
                Message msg = mHandler.obtainMessage();
                msg.what = VOICE_VOLUME_CHANGE;
                msg.arg1 = volume;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
                voiceLineView.setVisibility(View.GONE);
            }
        });
        // Hold-to-talk handling identical to the other two speech dialogs.
        iv_audio_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (et_inputdialog_message.getText().toString().trim().length() >= MAX_NOTE_LENGTH) {
                            ToastUtil.showToast(activity, "字数已达到上限值(" + MAX_NOTE_LENGTH + ")");
                            return true;
                        }
                        if (!PermissionUtils.hasSelfPermissions(activity, Constants.Permission.PERMISSION_RADIO)) {
                            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Constants.Permission.PERMISSION_RADIO)) {
                                showRationaleDialog(activity, "程序需要麦克操作权限，才能进行语音录入",
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            } else {
                                ActivityCompat.requestPermissions(activity,
                                        Constants.Permission.PERMISSION_RADIO,
                                        1);
                            }
                            return true;
                        }
                        if (mIat == null) {
                            mIat = SpeechRecognizer.createRecognizer(activity, null);
                            // 设置听写参数
                            mIat.setParameter("domain", "iat");
                            mIat.setParameter("language", "zh_cn");
                            mIat.setParameter("accent", "mandarin ");

                        }
                        mIat.startListening(mRecoListener);
                        voiceLineView.setVisibility(View.VISIBLE);
                        iv_audio_input.setImageResource(R.drawable.icon_audio_input_recording);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mIat != null) {
                            mIat.stopListening();
                            voiceLineView.setVisibility(View.GONE);
                        }
                        iv_audio_input.setImageResource(R.drawable.icon_audio_input_wait);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        create.setView(inflate);
        create.show();
    }

    /**
     * Explains why a permission is needed before asking; the dialog cannot be cancelled, allow
     * requests the permission with the given request code, and deny only closes it without
     * requesting.
     */
    public static void showRationaleDialog(Activity activity, String message, String[] permission, int requestCode) {
        new AlertDialog.Builder(activity)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, permission, requestCode);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * Opens on today's date; Calendar.MONTH is zero-based, which matches the month argument
     * DatePickerDialog expects.
     */
    public static void showDatePickDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Opens at the current hour and minute in 24-hour mode.
     */
    public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    /**
     * maxSelect acts as the number of pictures already chosen: at 20 the sheet is not shown,
     * otherwise the gallery allows 20 - maxSelect more.
     */
    public static void showPictureSelectDialog(Fragment fragment, int maxSelect) {
        if (maxSelect == 20) {
            ToastUtil.showToast(fragment.getActivity(), "最多可上传20张附件");
            return;
        }
        final FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(fragment.getActivity());
        View contentView = View.inflate(fragment.getActivity(), R.layout.oes_sheet_choose_type, null);

        contentView.findViewById(R.id.tv_bottomsheet_takepicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera photos go under the app's external cache directory in oes/images, passed
                // to the camera screen as extra_path.
                String datapath = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" + File.separator + "images";
                Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
                intent.putExtra("extra_path", datapath);
                // Started from the fragment so the result is delivered to the fragment with
                // CameraActivity.REQUEST_CODE.
                fragment.startActivityForResult(intent, CameraActivity.REQUEST_CODE);
                dialog.dismiss();
            }
        });
        // With 5 already chosen the gallery allows 15; the min keeps the limit at 20 when
        // maxSelect is negative.
        int maxSelection = 20 - maxSelect;
        maxSelection = Math.min(20, maxSelection);
        // Copied into a final local so the click listener can capture it.
        final int finalMaxSelection = maxSelection;
        contentView.findViewById(R.id.tv_bottomsheet_choosefromgalley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an image-only gallery in multiple-selection mode with compression and no
                // camera entry, three images per row, delivering the result to the fragment under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .compress(true)
                        .maxSelectNum(finalMaxSelection)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(false)
                        .previewImage(true)
                        .imageSpanCount(3)// 每行显示个数
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Shows a bottom-sheet grid of expense types in three columns and passes the tapped type to
     * the listener after closing the sheet.
     */
    public static void showExpenseTypeDialog(Activity activity, final OnExpenseTypeSelectedListener onExpenseTypeSelectedListener) {
        final FixedBottomSheetDialog bottomSheetDialog = new FixedBottomSheetDialog(activity);
        bottomSheetDialog.setContentView(R.layout.oes_choose_expense_type);
        ProgressBar pb_expense_pb = bottomSheetDialog.findViewById(R.id.pb_expense_pb);
        RecyclerView rv_choose_expense_type_list = bottomSheetDialog.findViewById(R.id.rv_choose_expense_type_list);
        rv_choose_expense_type_list.addItemDecoration(new SimpleItemDecoration(0, 50, 0, 0));
        rv_choose_expense_type_list.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
        // The adapter is static and kept between calls, so types loaded once are reused by later
        // sheets.
        if (expenseTypeAdapter == null) {
            expenseTypeAdapter = new ExpenseTypeAdapter();

        }
        // The click listener is replaced on every call so taps reach this sheet and this caller's
        // listener rather than those of an earlier call.
        expenseTypeAdapter.setItemClikListener(new OnExpenseTypeSelectedListener() {
            @Override
            public void onExpenseTypeSelected(ExpenseType expenseType) {
                // Dismisses first, then notifies the caller with the tapped type.
                bottomSheetDialog.dismiss();
                onExpenseTypeSelectedListener.onExpenseTypeSelected(expenseType);
            }
        });
        rv_choose_expense_type_list.setAdapter(expenseTypeAdapter);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mWebApi == null) {
                    mWebApi = new WebApi();
                }
                // Fetches only while the cached adapter is empty; after a failed load it stays
                // empty, so the next show tries again.
                if (expenseTypeAdapter.getItemCount() == 0) {
                    loadExpenseType();
                }
            }

            private void loadExpenseType() {
                mWebApi.loadExpenseType(new HttpRequestCallback<Response<List<ExpenseType>>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        pb_expense_pb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Response<List<ExpenseType>> listResponse) {
                        expenseTypeAdapter.setData(listResponse.result);
                        // Spinner hides only after the data has been handed to the adapter.
                        pb_expense_pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        super.onFailure(code, message, e);
                        // Hides the spinner on failure; the grid stays empty.
                        pb_expense_pb.setVisibility(View.GONE);

                    }
                });
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Reuses one static dialog across calls, so the context of the first call is used until
     * dismissUploadProgress clears it; the title shows current out of total.
     */
    public static void showUploadProgress(Context context, int current, int total, long progress, long max) {
        // Both values are divided by 1000 so long amounts fit ProgressDialog's int range: progress
        // 2,500,000 of max 10,000,000 shows as 2500 of 10000, and a max under 1000 becomes 0.
        int totalProgress = (int) (max / 1000);
        if (progressDialog == null) {
            // Horizontal style is set only when the dialog is created; later calls only update
            // max, progress and title.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        }
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(totalProgress);
        progressDialog.setProgress((int) (progress / 1000));
        progressDialog.setTitle("上传进度 " + current + "/" + total);
        progressDialog.show();
    }

    /**
     * Nulling the field lets the next showUploadProgress build a fresh dialog with its own
     * context.
     */
    public static void dismissUploadProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Blocking prompt shown when company and account-set information is missing: confirm opens the
     * setup screen, while cancel saves logout state 1, opens the login screen and finishes the
     * current activity.
     */
    public static void showNoCopyCode(Activity activity) {
        AlertDialog alertDialog = new AlertDialog
                .Builder(activity)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChooseCompCopyActivity.launch(activity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceHelper.getInstance().saveLogoutState(1);
                        LoginActivity.launch(activity);
                        activity.finish();
                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage("您还未设置单位和账套信息，请前往设置");
        alertDialog.show();
    }

    public interface OnLendTypeSelectedListener {
        void onLendTypeSelected(int id, String code, String lendTypeName);
    }

    /**
     * Receives the expense type tapped in showExpenseTypeDialog.
     */
    public interface OnExpenseTypeSelectedListener {
        void onExpenseTypeSelected(ExpenseType expenseType);
    }

    /**
     * Created on the first show of a dialog that loads data and reused afterwards.
     */
    private static WebApi mWebApi;
    /**
     * Non-null only between showUploadProgress and dismissUploadProgress.
     */
    private static ProgressDialog progressDialog;
    /**
     * Kept across sheets so a successful load is fetched only once.
     */
    private static ExpenseTypeAdapter expenseTypeAdapter;
    /**
     * content is the trimmed text; creditTarId is the selected list id, or -1 when no list adapter
     * exists or nothing is selected.
     */
    public interface OnInputDialogEnsureClickListener {
        public void onEnsureClicked(String content,int creditTarId);
    }

    /**
     * Length cap that shortens oversized pasted or spoken text instead of rejecting all of it, and
     * shows a toast whenever input is cut.
     */
    static class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            // Stores one less than the argument, so callers pass MAX_NOTE_LENGTH + 1 to get a cap
            // of MAX_NOTE_LENGTH.
            mMaxLength = max - 1;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,int dstart, int dend) {
            // 获取最大输入长度-textview中最初长度=剩余长度

            int keep = mMaxLength - (dest.length() - (dend - dstart));
            // keep is the room left once the replaced range is removed: with a cap of 100, 98
            // characters present and nothing replaced, keep is 2.
            int textLength = end-start;

            // The toast fires whenever the insertion does not fully fit, including when it is
            // dropped entirely.
            if (keep < textLength) {
                ToastUtil.showToast(BaseApplication.getAppContext(), "字数已达到上限值(" + MAX_NOTE_LENGTH + ")");
            }

            if (keep <= 0) {
                // An empty string rejects the insertion, as when typing into a field that already
                // holds 100 characters.
                return "";
            } else if (keep >= textLength) {
                // null tells the framework to accept the source unchanged.
                return null;
            } else {
                // Keeps only the first keep characters; inserting 5 into 98 of 100 keeps 2.
                return source.subSequence(start, start + keep);
            }
        }

    }

    /**
     * Shared by all input dialogs; each list dialog replaces it, and the plain and speech-only
     * dialogs read whichever was set last.
     */
    private static DialogListAdapter mAdapter;
    private final static int VOICE_VOLUME_CHANGE = 0;
    /**
     * Character cap for note text in the speech dialogs, used by the filter, the press check and
     * cursor clamping.
     */
    private final static int MAX_NOTE_LENGTH = 100;
    /**
     * One recognizer for the process, created with the activity whose talk button was pressed
     * first.
     */
    private static SpeechRecognizer mIat;
    /**
     * Points to the volume view of the speech dialog shown most recently.
     */
    private static VoiceLineView voiceLineView;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * initialised this class; it forwards volume levels to the current voiceLineView and skips
     * them while none has been set.
     */
    static Handler mHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what==VOICE_VOLUME_CHANGE&&voiceLineView!=null){
                voiceLineView.setVolume(msg.arg1);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Convenience overload for when nothing has been chosen yet, allowing the full 20 pictures.
     */
    public static void showPictureSelectDialog(Fragment fragment) {
        showPictureSelectDialog(fragment, 0);
    }
}
