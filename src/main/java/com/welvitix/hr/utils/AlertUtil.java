/*
 * Static dialog helpers. The first is a prompt that cannot be dismissed and sends the user either
 * to choose a unit and account set or back to login. The second is a bottom sheet that starts
 * either a camera activity or an image gallery picker. Both pickers start from the given fragment,
 * so their results come back to that fragment's onActivityResult under CameraActivity.REQUEST_CODE
 * or PictureConfig.CHOOSE_REQUEST. Each sheet option dismisses the sheet after it launches its
 * screen.
 */
package com.welvitix.hr.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.ChooseCompCopyActivity;
import com.welvitix.base.framework.LoginActivity;
import com.welvitix.hr.R;
import com.welvitix.libs.view.FixedBottomSheetDialog;
import com.welvitix.module.camera.CameraActivity;

import java.io.File;

public class AlertUtil {
    private static final int MAX_NOTE_LENGTH = 100;

    /**
     * Confirm opens the unit and account-set chooser; cancel stores logout state 1, opens login
     * and finishes the calling activity.
     */
    public static void showNoCopyCode(Activity activity){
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
                        PreferenceHelper.getInstance(activity).saveLogoutState(1);
                        LoginActivity.launch(activity);
                        activity.finish();
                    }
                }).create();
        // Back presses and taps outside do not close the dialog, so the user has to press one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.setMessage("您还未设置单位和账套信息，请前往设置");
        dialog.show();
    }

    /**
     * maxSelectNum sets both the limit and the mode: 1, 0 or a negative number gives single
     * selection, and 3 gives multiple selection of up to three images.
     */
    public static void showPictureSelectDialog(Fragment fragment,int maxSelectNum) {
        Activity mActivity = fragment.getActivity();
        FixedBottomSheetDialog pickDialog = new FixedBottomSheetDialog(mActivity);
        View view = View.inflate(mActivity, R.layout.oes_sheet_choose_type, null);
        view.findViewById(R.id.tv_bottomsheet_takepicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target folder is oes/images under the app's external cache directory, passed to
                // the camera activity as extra_path.
                String path = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" + File.separator + "images";
                Intent intent = new Intent(mActivity, CameraActivity.class);
                intent.putExtra("extra_path", path);
                // Started from the fragment rather than the activity, so the fragment receives the
                // result.
                fragment.startActivityForResult(intent, CameraActivity.REQUEST_CODE);
                pickDialog.dismiss();
            }
        });
        // Opens the image-only gallery with compression on, a three-column grid and preview
        // enabled.
        view.findViewById(R.id.tv_bottomsheet_choosefromgalley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectionMode: 1 = single, 2 = multiple
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .compress(true)
                        .compressMode(1)
                        .selectionMode(maxSelectNum <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .imageSpanCount(3)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                pickDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bottomsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
            }
        });
        pickDialog.setContentView(view);
        pickDialog.show();
    }
    /**
     * Default form: the user may pick only one image.
     */
    public static void showPictureSelectDialog(Fragment fragment) {
        showPictureSelectDialog(fragment, 1);
    }
}
