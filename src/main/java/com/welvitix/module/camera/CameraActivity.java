/*
 * Runs a full-screen capture screen. The CameraSurfaceView takes the picture, and its
 * TakePictureCallback first drives a progress dialog, then swaps the live view for a preview panel
 * with cancel, retry and confirm buttons. Optional intent extras set the folder and file name,
 * which are handed to the surface view before any capture. Confirming returns the file's absolute
 * path under RESULT_FILE_PATH_NAME with RESULT_OK, while cancelling finishes without setting a
 * result. Camera permission is checked on every onResume, which resumes the camera only when the
 * permission is held, and onPause tears the camera down.
 */
package com.welvitix.module.camera;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;

import com.welvitix.base.framework.utils.PermissionUtils;

import java.io.File;
import java.util.Date;

public class CameraActivity extends AppCompatActivity {
    public static final String TAG = CameraActivity.class.getSimpleName();

    /**
     * Optional intent extra keys read in onCreate. A missing or empty value leaves the surface
     * view's own default folder or file name in place.
     */
    public static final String EXTRA_PATH = "extra_path";  //照片生成路径
    public static final String EXTRA_NAME = "extra_name";  //照片生成名称

    /**
     * Key of the result extra that holds the saved picture's absolute path. It is set only when
     * the user confirms a file that still exists.
     */
    public static final String RESULT_FILE_PATH_NAME = "result_file";

    public static final int REQUEST_CODE = 512;

    /**
     * Picture from the latest successful capture. Cancel and retry clear it, and it is the only
     * file the confirm button can return.
     */
    private File mTakepicture;
    private String mPreviousPic;// 原来的照片
    /**
     * Holds just the camera permission. The same array is used for every check, rationale prompt
     * and request in this class.
     */
    private static final String[] PERMISSION_CAMERA_STORAGE = new String[]{
            Manifest.permission.CAMERA
    };

    private CameraSurfaceView surfaceView;
    private ImageView ivPreview;
    private ImageView ivCancel;
    private ImageView ivRetry;
    private ImageView ivOk;
    private RelativeLayout layoutPreview;

    private ProgressDialog mProgressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {


        // Title removal and the fullscreen flag come before setContentView, because window
        // features cannot be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //实现窗口全屏
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_common);

        surfaceView = findViewById(R.id.surfaceView);

        ivPreview = findViewById(R.id.iv_preview);
        ivCancel = findViewById(R.id.iv_cancel);
        ivRetry = findViewById(R.id.iv_retry);
        ivOk = findViewById(R.id.iv_ok);
        layoutPreview = findViewById(R.id.relativeLayout_preview);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if (getIntent() != null){
            String filePath = getIntent().getStringExtra(EXTRA_PATH);
            if (!TextUtils.isEmpty(filePath)) {
                surfaceView.setPictureRootPath(filePath);
            }

            String fileName = getIntent().getStringExtra(EXTRA_NAME);
            if (!TextUtils.isEmpty(fileName)) {
                surfaceView.setPictureFileName(fileName);
            }
        }
        // Expects steps 0, 1 and 2 in that order, as CameraManger's handler sends them. Steps 0
        // and 1 reuse one dialog and only change its message, and step 2 hides it before onSuccess
        // switches to the preview.
        surfaceView.setTakePictureCallback(new CameraManger.TakePictureCallback() {
            @Override
            public void onProgress(int step) {
                switch (step) {
                    case 0:
                        mProgressDialog.setMessage("正在保存图片...");
                        mProgressDialog.show();
                        break;
                    case 1:
                        mProgressDialog.setMessage("正在进行压缩...");
                        mProgressDialog.show();
                        break;
                    case 2:
                        // hide keeps the dialog object for the next capture. Dismissal happens
                        // only in onPause.
                        mProgressDialog.hide();
                        break;
                }
            }

            @Override
            public void onSuccess(File filePath) {
                Log.i(TAG, "onSuccess: " + Uri.fromFile(filePath).getPath());
                mTakepicture = filePath;

                // The preview panel is shown even when the file is missing. In that case the OK
                // button is hidden, so only cancel and retry remain.
                surfaceView.setVisibility(View.GONE);
                layoutPreview.setVisibility(View.VISIBLE);
                if (mTakepicture != null && mTakepicture.exists()) {
                    ivOk.setVisibility(View.VISIBLE);
                    // The signature uses the current time, so each capture gets a new Glide cache
                    // key even when it reuses the same path; without it, a retry could show the
                    // previous image. thumbnail(0.1f) shows a tenth-size version first.
                    Glide.with(ivPreview.getContext())
                            .load(mTakepicture)
                            .thumbnail(0.1f)
                            .apply(new RequestOptions().signature(new MediaStoreSignature("image/jpeg", new Date().getTime(), 0)))
                            .into(ivPreview);
                } else {
                    ivOk.setVisibility(View.GONE);
                }
                mPreviousPic = mTakepicture == null ? null : mTakepicture.getAbsolutePath();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteOnExit schedules removal for when the VM terminates rather than deleting
                // the file now. Dropping the reference means confirm can no longer return this
                // file.
                if (mTakepicture != null) {
                    mTakepicture.deleteOnExit();
                    mTakepicture = null;
                }
                CameraActivity.this.finish();
            }
        });
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The existence check catches a file removed after capture. In that case the user
                // is asked to shoot again instead of receiving a path to nothing.
                if (mTakepicture != null && mTakepicture.exists()) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_FILE_PATH_NAME, mTakepicture.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    CameraActivity.this.finish();
                } else {
                    Toast.makeText(CameraActivity.this, "拍照的图片丢失，请重新拍照", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTakepicture != null) {
                    mTakepicture.deleteOnExit();
                    mTakepicture = null;
                }
                // Restarts the preview, then brings the live view back and hides the preview
                // panel, which returns the screen to its state before capture.
                surfaceView.restartTakePicture();
                surfaceView.setVisibility(View.VISIBLE);
                layoutPreview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: ");
        super.onResume();

        // Runs on every resume, including after the system permission dialog closes. A grant made
        // there therefore resumes the camera on the next pass.
        if (PermissionUtils.hasSelfPermissions(this, PERMISSION_CAMERA_STORAGE)) {
            surfaceView.resume(this);
        } else { //request the camera
            // When the user has declined before, a non-cancelable explanation dialog comes first;
            // otherwise the system dialog is requested directly. Both paths use request code 1.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, PERMISSION_CAMERA_STORAGE)) {
                String rationale = "程序需要相机操作权限，才能进行拍照";
                showRationaleDialog(rationale, PERMISSION_CAMERA_STORAGE, 1);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION_CAMERA_STORAGE, 1);
            }
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause: ");
        // surfaceView.destroy is called on every pause, and onResume is the only place here that
        // calls resume again.
        surfaceView.destroy();

        // Only a dialog that is showing is dismissed and dropped; a hidden one is kept.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // With the permission held, pausing also calls onBackPressed, which ends the screen.
        // Without the permission the activity stays, because the permission dialog itself pauses
        // it and the activity must survive that.
        if (PermissionUtils.hasSelfPermissions(this, PERMISSION_CAMERA_STORAGE)) {
            onBackPressed();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For apps targeting below API 23 whose permission check fails, the result is ignored and
        // the screen stays open.
        if (PermissionUtils.getTargetSdkVersion(this) < 23 && !PermissionUtils.hasSelfPermissions(this, PERMISSION_CAMERA_STORAGE)) {
            return;
        }
        // A denial reported by verifyPermissions shows a toast and closes the screen. On success
        // nothing happens here, because the following onResume resumes the camera.
        boolean result = PermissionUtils.verifyPermissions(grantResults);
        if (!result) {
            Toast.makeText(this, "权限受限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 进行权限检查的提示
     *
     * @param message
     * @param permissions
     * @param requestCode
     */
    private void showRationaleDialog(String message, final String[] permissions, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Allow sends the real system request with the caller's permissions and code. Deny shows
        // the same toast and finish as a denied request.
        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(CameraActivity.this, permissions, requestCode);
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(CameraActivity.this, "权限受限", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // The dialog cannot be cancelled, so back or outside taps cannot leave the screen waiting
        // with no request made; the user must pick a button.
        builder.setCancelable(false);
        builder.setMessage(message).show();
    }
}
