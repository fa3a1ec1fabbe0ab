/*
 * Builds a preview surface, a shutter button and a flash toggle in code, and drives a CameraManger
 * through both the page lifecycle and the surface lifecycle. The camera opens only once resume has
 * been called and the surface exists; whichever comes second calls openCamera. destroy and
 * surfaceDestroyed stop the preview, and destroy also closes the driver. An
 * OrientationEventListener passes the device angle to the manager's updateOrientation, and a
 * shutter tap builds the target file path and asks the manager to take the picture, with the
 * result going to the callback set by setTakePictureCallback.
 */
package com.welvitix.module.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * 拍照界面：相机预览，底部的快门按钮拍照，右上角切换闪光灯，点预览对焦。
 * 照片存为pictureRootPath/pictureFileName（默认在应用的图片目录，按时间命名）。
 */
public class CameraSurfaceView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";

    private final SurfaceView mSurfaceView;
    /**
     * Created lazily in resume because it needs the Activity; it is null until then, so every UI
     * handler checks it first.
     */
    private CameraManger mCameraManager;
    private OrientationEventListener mOrientationListener;
    private CameraManger.TakePictureCallback mTakePictureCallback;
    private String mPictureRootPath;
    private String mPictureFileName;
    /**
     * Together these two flags gate openCamera: the surface must exist and the page must be in the
     * foreground.
     */
    private boolean mSurfaceReady;
    private boolean mResumed;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);
        // Tapping the preview asks for a focus pass; taps before the first resume do nothing.
        mSurfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraManager != null) {
                    mCameraManager.manualFocus();
                }
            }
        });

        // Sizes below are in dp, converted to pixels by density; e.g. at density 3 the shutter is
        // 192 px wide with a 12 px ring.
        float density = getResources().getDisplayMetrics().density;
        View shutter = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke((int) (4 * density), Color.LTGRAY);
        shutter.setBackground(circle);
        shutter.setContentDescription("拍照");
        LayoutParams shutterParams = new LayoutParams((int) (64 * density), (int) (64 * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (32 * density);
        addView(shutter, shutterParams);
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });

        TextView flash = new TextView(context);
        flash.setText("闪光灯");
        flash.setTextColor(Color.WHITE);
        int padding = (int) (12 * density);
        flash.setPadding(padding, padding, padding, padding);
        addView(flash, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        flash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraManager != null) {
                    mCameraManager.toggleFlash();
                }
            }
        });
    }

    public void setPictureRootPath(String path) {
        mPictureRootPath = path;
    }

    public void setPictureFileName(String fileName) {
        mPictureFileName = fileName;
    }

    public void setTakePictureCallback(CameraManger.TakePictureCallback callback) {
        mTakePictureCallback = callback;
        // The callback is also kept in mTakePictureCallback, so it reaches the manager whether it
        // is set before or after resume.
        if (mCameraManager != null) {
            mCameraManager.setTakePictureCallback(callback);
        }
    }

    /**
     * 页面回到前台：打开相机（预览画面准备好时）并开始预览
     */
    public void resume(Activity activity) {
        mResumed = true;
        if (mCameraManager == null) {
            mCameraManager = new CameraManger(activity);
            // The manager survives destroy and is reused on the next resume, keeping this
            // callback.
            mCameraManager.setTakePictureCallback(mTakePictureCallback);
        }
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(activity) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Unknown readings are skipped so the manager keeps its last angle.
                    if (orientation != ORIENTATION_UNKNOWN && mCameraManager != null) {
                        mCameraManager.updateOrientation(orientation);
                    }
                }
            };
        }
        // Without a usable sensor the listener stays off and the manager gets no orientation
        // updates.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
        // Returns early if the surface is not ready yet; surfaceCreated opens the camera later.
        openCamera();
    }

    /**
     * 页面离开前台：停止预览并关闭相机
     */
    public void destroy() {
        mResumed = false;
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mCameraManager != null) {
            mCameraManager.stopPreview();
            mCameraManager.closeDriver();
        }
    }

    /**
     * 放弃刚拍的照片，重新预览
     */
    public void restartTakePicture() {
        if (mCameraManager != null) {
            mCameraManager.restartTakePicture();
        }
    }

    private void openCamera() {
        // Whatever the order of resume and surfaceCreated, the second of them is the call that
        // passes this check.
        if (!mResumed || !mSurfaceReady || mCameraManager == null) {
            return;
        }
        try {
            mCameraManager.openDriver(mSurfaceView.getHolder());
            mCameraManager.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "openCamera: " + e.getMessage());
        }
    }

    private void takePicture() {
        if (mCameraManager == null || !mCameraManager.isOpen()) {
            return;
        }
        String root = mPictureRootPath;
        // Falls back to the app's external Pictures folder, or to the cache folder when
        // getExternalFilesDir returns null because external storage is unavailable.
        if (root == null) {
            File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            root = (dir != null ? dir : getContext().getCacheDir()).getAbsolutePath();
        }
        // A set file name is used for every shot; otherwise each shot gets IMG_ plus the current
        // time in milliseconds and .jpg.
        String name = mPictureFileName != null ? mPictureFileName : "IMG_" + System.currentTimeMillis() + ".jpg";
        mCameraManager.takePicture(new File(root, name).getAbsolutePath());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag drops first, so a resume while the surface is gone does not try to open the
        // camera on it.
        mSurfaceReady = false;
        if (mCameraManager != null) {
            mCameraManager.stopPreview();
        }
    }
}
