/*
 * Static helpers that build and show the app's dialogs: system date and time pickers, a text-input
 * dialog, bottom sheets for goods types and for picture or video sources, confirm dialogs and a
 * number wheel. Each method creates its dialog, wires the click listeners and shows it in one
 * call, so callers only supply callbacks. The picture and video sheets start CameraActivity or the
 * PictureSelector gallery, whose results come back through the calling fragment's or activity's
 * onActivityResult with CameraActivity.REQUEST_CODE or PictureConfig.CHOOSE_REQUEST. In the
 * picture sheets, camera and gallery open only after XXPermissions reports all requested
 * permissions granted.
 */
package com.welvitix.base.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.qqtheme.framework.picker.NumberPicker;

import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.permission.PermissionInterceptor;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.module.camera.CameraActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class AlertUtils {
    public static final int VIDEO_RECORD_REQUEST_CODE = 987;

    /**
     * Opens on today's date; Calendar.MONTH is zero-based, which is the month form
     * DatePickerDialog takes, so no adjustment is needed. The chosen date reaches the caller only
     * through the listener.
     */
    public static void showDatePickDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Opens on the current hour and minute in 24-hour mode (the final true), with the choice
     * delivered to the listener.
     */
    public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener) {
        final Calendar calendar = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(context, listener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.show();
    }

    /**
     * Callbacks for the input dialog's confirm button: showEmptyToast receives the still-open
     * dialog when the trimmed text is empty, onEnsureClicked receives the trimmed text just before
     * the dialog closes.
     */
    public interface OnInputDialogEnsureClickListener {
        void showEmptyToast(AlertDialog alertDialog);

        void onEnsureClicked(String msg);
    }

    /**
     * Same as the full overload, with a default limit of 150 characters.
     */
    public static AlertDialog showInputDialogTwoButton(int layoutId, Activity context, String title, String oldString, String hint,
                                                       String strConfirm, final OnInputDialogEnsureClickListener onEnableClickListener,
                                                       final View.OnClickListener cancelListener) {
        return showInputDialogTwoButton(layoutId, context, title, oldString, hint, strConfirm, 150, onEnableClickListener, cancelListener);
    }

    /**
     * Inflates layoutId, which must contain tv_inputdialog_title, et_inputdialog_message,
     * tv_inputdialog_cancel and tv_inputdialog_agree, since each lookup is used without a null
     * check. The returned dialog is already showing, so the caller can dismiss it itself, for
     * example from showEmptyToast.
     */
    public static AlertDialog showInputDialogTwoButton(int layoutId, Activity context, String title, String oldString, String hint,
                                                       String strConfirm, int maxLength, final OnInputDialogEnsureClickListener onEnableClickListener,
                                                       final View.OnClickListener cancelListener) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, layoutId, null);
        TextView tvTitle = view.findViewById(R.id.tv_inputdialog_title);
        tvTitle.setText(title);
        EditText etInputdialogMessage = view.findViewById(R.id.et_inputdialog_message);
        // Emoji are rejected and length is capped at maxLength; setText also runs through these
        // filters, so an oldString longer than the cap is cut when it is filled in.
        etInputdialogMessage.setFilters(new InputFilter[]{new ForbiddenEmojiFliter(), new InputFilter.LengthFilter(maxLength)});
        etInputdialogMessage.setText(oldString);
        etInputdialogMessage.setHint(hint);
        // Places the cursor after the prefilled text so typing continues at the end.
        etInputdialogMessage.setSelection(etInputdialogMessage.getText().length());
        final AlertDialog alertDialog = mAlertDialog;
        TextView tvInputdialogCancel = view.findViewById(R.id.tv_inputdialog_cancel);
        tvInputdialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's cancel callback runs before the dismiss, while the dialog is still
                // showing; with a null listener the button only closes it.
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                alertDialog.dismiss();
            }
        });
        TextView tvInputdialogAgree = view.findViewById(R.id.tv_inputdialog_agree);
        tvInputdialogAgree.setText(strConfirm);
        tvInputdialogAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty: for "   " showEmptyToast is called and
                // the dialog stays open, while for " ab " onEnsureClicked receives "ab" and the
                // dialog closes. With a null listener an empty entry does nothing.
                if (TextUtils.isEmpty(etInputdialogMessage.getText().toString().trim())) {
                    if (onEnableClickListener != null) {
                        onEnableClickListener.showEmptyToast(alertDialog);
                    }
                } else {
                    if (onEnableClickListener != null) {
                        onEnableClickListener.onEnsureClicked(etInputdialogMessage.getText().toString().trim());
                    }
                    alertDialog.dismiss();
                }
            }
        });
        // The inflated layout is attached before show, since the dialog lays out its content when
        // it is first shown.
        mAlertDialog.setView(view);
        mAlertDialog.show();
        return mAlertDialog;
    }

    /**
     * Convenience overload using R.layout.input_dialog and the 150-character limit.
     */
    public static AlertDialog showInputDialogTwoButton(Activity context, String title, String oldString, String hint,
                                                       String strConfirm, final OnInputDialogEnsureClickListener onEnableClickListener,
                                                       final View.OnClickListener cancelListener) {
        return showInputDialogTwoButton(R.layout.input_dialog, context, title, oldString, hint, strConfirm, onEnableClickListener,
                cancelListener);
    }

    /**
     * Both options share clickListener, so it must tell them apart by the clicked view's id
     * (R.id.tv_goods or R.id.tv_equip). Picking an option does not close the sheet; only cancel
     * dismisses it here, and the returned dialog lets the caller close it.
     */
    public static FixedBottomSheetDialog showWbzhGoodsTypeDialog(final Fragment fragment,
                                                                 View.OnClickListener clickListener) {
        FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(fragment.getActivity());
        View view = View.inflate(fragment.getActivity(), R.layout.oes_wbzk_goods_type_dialog, null);
        TextView tvGoods = view.findViewById(R.id.tv_goods);
        TextView tvEquip = view.findViewById(R.id.tv_equip);
        tvGoods.setOnClickListener(clickListener);
        tvEquip.setOnClickListener(clickListener);
        view.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Same wiring as showWbzhGoodsTypeDialog but with the oes_wbzk_bottom_dialog layout, which
     * must carry the same three view ids.
     */
    public static FixedBottomSheetDialog showWbzhBottomDialog(final Fragment fragment,
                                                              View.OnClickListener clickListener) {
        FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(fragment.getActivity());
        View view = View.inflate(fragment.getActivity(), R.layout.oes_wbzk_bottom_dialog, null);
        TextView tvGoods = view.findViewById(R.id.tv_goods);
        TextView tvEquip = view.findViewById(R.id.tv_equip);
        tvGoods.setOnClickListener(clickListener);
        tvEquip.setOnClickListener(clickListener);
        view.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 弹出窗口选择类型 拍照 从相册选择， 适用于fragment
     */
    public static void showPictureSelectDialog(final Fragment fragment, final int maxNum) {
        // Built on the fragment's activity, so this should be called only while the fragment is
        // attached and getActivity() is non-null.
        FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(fragment.getActivity());
        View view = View.inflate(fragment.getActivity(), R.layout.oes_sheet_choose_type, null);
        view.findViewById(R.id.tv_bottomsheet_takepicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request is asynchronous: the sheet is dismissed right after it is
                // issued, and the camera opens later only if every requested permission is
                // granted. A refusal leaves the sheet closed with nothing opened.
                XXPermissions.with(fragment)
                        .permission(Manifest.permission.CAMERA)//选中权限
                        .interceptor(new PermissionInterceptor())
                        .request((permissions, allGranted) -> {
                            if (allGranted) {
                                // Photos go to an oes/images folder under the app's external cache
                                // directory, passed to CameraActivity as the extra_path extra.
                                String path = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" + File.separator + "images";
                                Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
                                intent.putExtra("extra_path", path);
                                // The result reaches the fragment's onActivityResult with
                                // CameraActivity.REQUEST_CODE. The activity overload uses the same
                                // code.
                                fragment.startActivityForResult(intent, CameraActivity.REQUEST_CODE);
                            }
                        });
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bottomsheet_choosefromgalley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XXPermissions.with(fragment)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)//选中权限
                        .interceptor(new PermissionInterceptor())
                        .request((permissions, allGranted) -> {
                            if (allGranted) {
                                // Started from the fragment so the selection returns to its
                                // onActivityResult with PictureConfig.CHOOSE_REQUEST; images only,
                                // compressed, up to maxNum in multiple mode, no camera tile, three
                                // per row.
                                PictureSelector.create(fragment)
                                        .openGallery(PictureMimeType.ofImage())
                                        .compress(true)
                                        .maxSelectNum(maxNum)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .isCamera(false)
                                        .previewImage(true)
                                        .imageSpanCount(3)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        });
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 弹出窗口选择类型 录像 从相册选择视频， 适用于fragment
     */
    public static void showVideoSelectDialog(final Fragment fragment, final int maxSelectNum) {
        // Reuses the picture sheet layout and relabels its first option as video recording.
        FragmentActivity activity = fragment.getActivity();
        FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(activity);
        View view = View.inflate(activity, R.layout.oes_sheet_choose_type, null);
        TextView tvRecord = view.findViewById(R.id.tv_bottomsheet_takepicture);
        tvRecord.setText("录像");
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RecordVideoRequestOption().setMaxDuration(10);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bottomsheet_choosefromgalley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single mode is used when maxSelectNum is 1 or less and multiple mode otherwise,
                // so 1 gives SINGLE and 3 gives MULTIPLE; recordVideoSecond sets a 10-second
                // recording limit.
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofVideo())
                        .recordVideoSecond(10)
                        .maxSelectNum(maxSelectNum)
                        .compress(true)
                        .selectionMode(maxSelectNum <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .imageSpanCount(3)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 弹出窗口选择类型 拍照 从相册选择， 适用于activity
     */
    public static void showPictureSelectDialog(final Activity context, final int maxNum) {
        // Activity version of the picture sheet: results return to the activity's onActivityResult
        // with the same request codes, and gallery images are picked with compress(false), whereas
        // the fragment version compresses them.
        FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(context);
        View view = View.inflate(context, R.layout.oes_sheet_choose_type, null);
        view.findViewById(R.id.tv_bottomsheet_takepicture).setOnClickListener(view1 -> {

            XXPermissions.with(context)
                    .permission(Manifest.permission.CAMERA)//选中权限
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, allGranted) -> {
                        if (allGranted) {
                            String path = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" + File.separator + "images";
                            Intent intent = new Intent(context, CameraActivity.class);
                            intent.putExtra("extra_path", path);
                            context.startActivityForResult(intent, CameraActivity.REQUEST_CODE);
                        }
                    });

            // The sheet closes without waiting for the permission callback, as in the fragment
            // version.
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_bottomsheet_choosefromgalley).setOnClickListener(v -> {

            XXPermissions.with(context)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)//选中权限
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, allGranted) -> {
                        if (allGranted) {
                            PictureSelector.create(context)
                                    .openGallery(PictureMimeType.ofImage())
                                    .compress(false)
                                    .maxSelectNum(maxNum)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .isCamera(false)
                                    .previewImage(true)
                                    .imageSpanCount(3)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    });
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 通用的确定与取消两个按钮的弹窗
     */
    public static void showEnsureDialogTwoButton(Activity activity, String msg,
                                                 DialogInterface.OnClickListener onClickListener) {
        // The negative button has no listener, so it only closes the dialog; after the positive
        // listener runs the dialog closes as well, which is the default for AlertDialog buttons.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", onClickListener).
                setNegativeButton("取消", null).create().show();
    }

    /**
     * Lets the caller react to cancel too; passing null for either listener makes that button only
     * close the dialog.
     */
    public static void showEnsureDialogTwoButton(Activity activity, String msg,
                                                 DialogInterface.OnClickListener positiveOnClickListener,
                                                 DialogInterface.OnClickListener negativeOnClickListener) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", positiveOnClickListener).
                setNegativeButton("取消", negativeOnClickListener).create().show();
    }

    /**
     * 通用的单个按钮的弹窗
     */
    public static void showEnsureDialogOneButton(Activity activity, String msg,
                                                 DialogInterface.OnClickListener onClickListener) {
        // Single confirm button; the dialog closes after the listener runs.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", onClickListener).create().show();
    }

    /**
     * Shows a dark-themed wheel of the given integers. selectedDays is the value to preselect as a
     * decimal string: when null or empty the last list value is preselected, otherwise it must
     * parse as an int or Integer.valueOf throws NumberFormatException.
     */
    public static void showNumberPickBottom(Activity activity, String title, List<Integer> numberDaysList,
                                            String selectedDays, NumberPicker.OnNumberPickListener onNumberPickListener) {
        // A null or empty list shows a no-data toast and no picker.
        if (numberDaysList == null || numberDaysList.size() == 0) {
            ToastUtil.showToast(activity, "没有数据");
            return;
        }

        float wheelScale = 0.8f;
        int textSize = 22;
        // Button and title text are scaled from the wheel text size: (int) (22 * 0.8f) truncates
        // 17.6 to 17.
        int textSizeButton = (int) (textSize * wheelScale);
        NumberPicker mWheelDialog = new NumberPicker(activity);
        mWheelDialog.setTextSize(textSize);
        mWheelDialog.setOffset(2);
        mWheelDialog.setDividerColor(activity.getResources().getColor(R.color.colorDivider_picker));
        mWheelDialog.setDividerRatio(1f);// 线比率，占据屏幕的比率
        mWheelDialog.setTextColor(activity.getResources().getColor(R.color.colorTextWhite), activity.getResources().getColor(R.color.colorTextWhite45));
        mWheelDialog.setCancelTextSize(textSizeButton);
        mWheelDialog.setSubmitTextSize(textSizeButton);
        mWheelDialog.setTitleTextSize(textSizeButton);
        mWheelDialog.setCancelTextColor(activity.getResources().getColor(R.color.colorTextBlue));
        mWheelDialog.setSubmitTextColor(activity.getResources().getColor(R.color.colorTextBlue));
        mWheelDialog.setTopLineColor(activity.getResources().getColor(R.color.transparent));
        mWheelDialog.setOnNumberPickListener(onNumberPickListener);
        mWheelDialog.setBackgroundColor(activity.getResources().getColor(R.color.bg_picker_dark));
        mWheelDialog.setTopBackgroundColor(activity.getResources().getColor(R.color.bg_picker_dark2));
        // setItems takes a Number array, so the Integer list is copied element by element in its
        // original order.
        Number[] array = new Number[numberDaysList.size()];
        for (int i = 0; i < numberDaysList.size(); i++) {
            array[i] = numberDaysList.get(i);
        }
        mWheelDialog.setTitleText(title);
        mWheelDialog.setTitleTextColor(activity.getResources().getColor(R.color.colorTextWhite));
        mWheelDialog.setItems(array);
        mWheelDialog.setShadowColor(Color.BLACK);
        // Example: for [1, 3, 7] an empty selectedDays preselects 7, while "3" preselects 3.
        mWheelDialog.setSelectedItem(TextUtils.isEmpty(selectedDays) ? numberDaysList.get(numberDaysList.size() - 1) :
                Integer.valueOf(selectedDays));
        mWheelDialog.show();
    }
}
