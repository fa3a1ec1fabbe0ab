/*
 * Static helpers that build dialogs: a year-only date picker, a blocking setup prompt, a message
 * that closes itself after a delay, a two-button confirm dialog, and a bottom sheet that adds
 * pictures from the camera or the gallery. They keep no shared state, and each call builds its own
 * dialog from the given activity or fragment. The picture helpers chain from fewer arguments to
 * more, filling in a limit of 9, camera request code 512 and the picture library's choose request
 * code.
 */
package com.welvitix.selfhelp.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.base.framework.LoginActivity;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.module.camera.CameraActivity;
import com.welvitix.selfhelp.R;

import java.io.File;
import java.util.Calendar;

public class AlertUtil {


    /**
     * The picker starts at defaultYear with today's month and day, and on create its layout is
     * trimmed to the year spinner. The dialog is returned unshown, so the caller must show it. The
     * listener still receives a month and day, which stay at today's values because the user
     * cannot change them.
     */
    public static DatePickerDialog showOnlySelectYearDialog(Context context, int defaultYear, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(context, R.style.Theme_AppCompat_DayNight), listener, defaultYear, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Platform picker views are looked up by resource name at runtime. If a name is
                // not found, the lookup yields no view and the matching step is skipped.
                LinearLayout pickers = (LinearLayout) this.findViewById(this.getContext().getResources().getIdentifier("android:id/pickers", (String) null, (String) null));
                if (pickers != null) {
                    NumberPicker mYearSpinner =  this.findViewById(this.getContext().getResources().getIdentifier("android:id/year", (String) null, (String) null));
                    // Removing every child and re-adding only the year spinner detaches the month
                    // and day spinners from the row.
                    pickers.removeAllViews();
                    if (mYearSpinner != null) {
                        pickers.addView(mYearSpinner);
                    }
                }

                // Hiding the month and day views separately covers layouts where they are not
                // children of the pickers container.
                View mMonthSpinner = this.findViewById(this.getContext().getResources().getIdentifier("android:id/month", (String) null, (String) null));
                View mDateSpinner = this.findViewById(this.getContext().getResources().getIdentifier("android:id/day", (String) null, (String) null));
                if (mMonthSpinner != null) {
                    mMonthSpinner.setVisibility(View.GONE);
                }

                if (mDateSpinner != null) {
                    mDateSpinner.setVisibility(View.GONE);
                }

            }

            public void onDateChanged(DatePicker view, int year, int month, int day) {
                super.onDateChanged(view, year, month, day);
                // While the year scrolls, the title shows the current value, replacing the prompt
                // title set below.
                this.setTitle("当前年份" + year);
            }
        };
        datePickerDialog.setTitle("请选择需要查询的年份");


        return datePickerDialog;
    }

    /**
     * Blocks back and outside taps, so the user must choose. Confirm launches
     * ChooseCompCopyActivity. Cancel saves logout state 1, opens the login screen and finishes the
     * activity. Platform type 1 gets one message; any other value gets the other.
     */
    public static AlertDialog showNoCopyCode(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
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
                })
                .create();
        dialog.setCancelable(false);

        if (PreferenceHelper.getInstance().getPlatformType() == 1) {
            dialog.setMessage("您还未设置单位和账套信息，请前往设置");
        } else {
            dialog.setMessage("您还未设置账套和资产归属信息，请前往设置");
        }
        dialog.show();
        return dialog;
    }


    public static void showDialogAndDissmissDelayed(Activity activity, String message, long delay) {
        final AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle("提示:");
        alert.setMessage(message);
        alert.show();
        // A Handler built with no looper uses the calling thread's looper, so this must be called
        // from a thread that has one, normally the main thread. The dismiss still runs after delay
        // ms even if the user has already closed the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alert.dismiss();
            }
        }, delay);
    }

    public static void showDialogAndDissmissDelayed(Activity activity, String message) {
        // Uses a default delay of 2000 ms, which is two seconds.
        showDialogAndDissmissDelayed(activity, message, 2000);
    }


    public static void showEnsureDialogTwoButton(Activity activity, String msg, DialogInterface.OnClickListener onClickListener) {
        // The null listener on the negative button means it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 在 fragment 中调用此方法
     * @param fragment
     * @param currentUploadCount
     */
    public static void showPictureSelectDialog(Fragment fragment, int currentUploadCount) {
        showPictureSelectDialog(fragment, currentUploadCount, 9);
    }

    /**
     * 在 fragment 中调用此方法
     * @param fragment
     * @param currentUploadCount
     * @param maxCount
     */
    public static void showPictureSelectDialog(Fragment fragment, int currentUploadCount, int maxCount) {
        showPictureSelectDialog(fragment, currentUploadCount, maxCount, 512, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Refuses with a toast once the limit is reached. For example, maxCount 9 with
     * currentUploadCount 9 shows "最多可上传9张附件" and opens no sheet.
     */
    public static void showPictureSelectDialog(Fragment fragment, int currentUploadCount, int maxCount, int caremaRequestCode, int selectRequestCode) {
        if (currentUploadCount >= maxCount) {
            ToastUtil.showToast(fragment.getActivity(), "最多可上传" + maxCount + "张附件");
            return;
        }

        final FixedBottomSheetDialog pickDialog = new FixedBottomSheetDialog(fragment.getActivity());
        View actionSheetView = View.inflate(fragment.getActivity(), com.welvitix.base.framework.R.layout.oes_sheet_choose_type, null);
        actionSheetView.findViewById(R.id.tv_bottomsheet_takepicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cameraPath = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" + File.separator + "images";
                Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
                intent.putExtra("extra_path", cameraPath);
                // The photo result comes back to the fragment's onActivityResult under
                // caremaRequestCode, not to the activity.
                fragment.startActivityForResult(intent, caremaRequestCode);
                pickDialog.dismiss();
            }
        });

        // The gallery limit is the remaining room, capped at 9 per pick. For example, maxCount 20
        // with current 5 gives min(15, 9) = 9, and maxCount 9 with current 4 gives 5.
        final int maxSelectNum = Math.min(maxCount - currentUploadCount, 9);
        actionSheetView.findViewById(R.id.tv_bottomsheet_choosefromgalley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入相册
                PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).compress(true)
                        .maxSelectNum(maxSelectNum)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(false)
                        .previewImage(true)
                        .imageSpanCount(3)
                        .forResult(selectRequestCode);
                // The sheet is closed right after the gallery is launched, so returning from it
                // shows the fragment directly.
                pickDialog.dismiss();
            }
        });
        actionSheetView.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
            }
        });
        pickDialog.setContentView(actionSheetView);
        pickDialog.show();
    }
}
