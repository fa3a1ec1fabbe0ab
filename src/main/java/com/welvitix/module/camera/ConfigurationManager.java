/*
 * Chooses and applies camera parameters for a CameraDevice. initFromCameraParameters must run
 * first: it picks the preview size closest to the screen's shape and size and the largest picture
 * size, which setDesiredCameraParameters then writes along with auto focus. updateRotation turns
 * the device angle into display and photo rotation and is also called with 0 at the end of setup.
 * The torch pair reads and writes the flash mode through the same Parameters round trip.
 */
package com.welvitix.module.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 相机参数：按屏幕选预览尺寸、选最大的拍照尺寸、对焦模式、显示方向和闪光灯
 */
final class ConfigurationManager {

    private final Context mContext;
    private Camera.Size mPreviewSize;
    private Camera.Size mPictureSize;

    ConfigurationManager(Context context) {
        mContext = context;
    }

    /**
     * 读出相机支持的尺寸，选出与屏幕比例最接近的预览尺寸和面积最大的拍照尺寸
     */
    void initFromCameraParameters(CameraDevice device) {
        Camera.Parameters parameters = device.getCamera().getParameters();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Long side over short, so portrait and landscape compare alike; e.g. 1080x2340 gives
        // about 2.17. A zero side gives ratio 0.
        float screenRatio = shortSide == 0 ? 0 : (float) longSide / shortSide;
        mPreviewSize = closest(parameters.getSupportedPreviewSizes(), screenRatio, longSide);
        mPictureSize = largest(parameters.getSupportedPictureSizes());
    }

    private static Camera.Size closest(List<Camera.Size> sizes, float ratio, int longSide) {
        Camera.Size best = null;
        float bestScore = Float.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            int l = Math.max(size.width, size.height);
            int s = Math.min(size.width, size.height);
            // Sizes with a zero side are skipped to avoid dividing by zero.
            if (s == 0) {
                continue;
            }
            // Shape mismatch weighs ten times more than size mismatch; e.g. for ratio 2.17 and
            // long side 2340, 1920x1080 scores about 3.89 + 0.18 = 4.07, and 2340x1080 scores 0.
            float score = Math.abs((float) l / s - ratio) * 10 + Math.abs(l - longSide) / (float) Math.max(1, longSide);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // Area is computed in long so large sizes cannot overflow int; on a tie the earlier
            // size is kept.
            if (best == null || (long) size.width * size.height > (long) best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    /**
     * 设置预览、拍照尺寸和自动对焦；safeMode时只设预览尺寸
     */
    void setDesiredCameraParameters(CameraDevice device, boolean safeMode) {
        Camera camera = device.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        if (mPreviewSize != null) {
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        }
        if (!safeMode) {
            if (mPictureSize != null) {
                parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        camera.setParameters(parameters);
        // Photo rotation starts from a device angle of 0 until the first orientation reading
        // arrives.
        updateRotation(device, 0);
    }

    /**
     * 按设备当前方向（OrientationEventListener的角度）设置照片的旋转角度；预览按竖屏显示
     */
    void updateRotation(CameraDevice device, int orientation) {
        // Rounds to the nearest quarter turn; e.g. 44 becomes 0, 46 becomes 90, and 350 gives (395
        // / 90) * 90 = 360, then 0 after % 360.
        int degrees = (orientation + 45) / 90 * 90 % 360;
        boolean front = device.getFacing() == CameraFacing.FRONT;
        Camera camera = device.getCamera();
        // Front cameras are mirrored, so their display rotation is the sensor angle reversed; e.g.
        // a front sensor at 270 gives 90, and a back sensor at 90 gives 90.
        camera.setDisplayOrientation(front ? (360 - device.getOrientation() % 360) % 360 : device.getOrientation());
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null) {
            // Photo rotation subtracts the device turn for front cameras and adds it for back
            // ones; e.g. sensor 90 and device 90 give 180 on the back camera and 0 on the front.
            parameters.setRotation(front ? (device.getOrientation() - degrees + 360) % 360
                    : (device.getOrientation() + degrees) % 360);
            camera.setParameters(parameters);
        }
    }

    boolean getTorchState(Camera camera) {
        Camera.Parameters parameters = camera == null ? null : camera.getParameters();
        if (parameters == null) {
            return false;
        }
        String mode = parameters.getFlashMode();
        // Both torch and flash-on count as lit.
        return Camera.Parameters.FLASH_MODE_TORCH.equals(mode) || Camera.Parameters.FLASH_MODE_ON.equals(mode);
    }

    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode, e.g. on a camera with no flash, leaves the parameters unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
