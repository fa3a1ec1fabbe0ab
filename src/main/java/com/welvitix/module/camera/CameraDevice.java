/*
 * Opens one hardware camera through android.hardware.Camera and records, at open time, which way
 * it faces and its sensor angle, so later rotation maths need not query CameraInfo again. open
 * picks the camera and returns null rather than throwing when there is none or it cannot be
 * opened; the object does not change afterwards.
 */
package com.welvitix.module.camera;

import android.hardware.Camera;

/**
 * 打开的一个相机：相机对象、朝向和传感器方向
 */
public final class CameraDevice {

    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    private CameraDevice(Camera camera, CameraFacing facing, int orientation) {
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    /**
     * 打开指定编号的相机；编号小于0时打开第一个后置相机（没有则第一个相机）。没有相机或打开失败时为null。
     */
    public static CameraDevice open(int cameraId) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return null;
        }
        int index = cameraId;
        if (index < 0) {
            // Falls back to camera 0 when no back camera exists; e.g. a device with only one front
            // camera opens index 0.
            index = 0;
            for (int i = 0; i < count; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                    break;
                }
            }
        }
        // An explicit id at or beyond the count, e.g. 2 on a device with two cameras, gives null
        // before getCameraInfo is asked about it.
        if (index >= count) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        Camera camera;
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            return null;
        }
        if (camera == null) {
            return null;
        }
        // Any facing other than front counts as back.
        CameraFacing facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
        return new CameraDevice(camera, facing, info.orientation);
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    /**
     * 传感器相对设备自然方向的角度
     */
    public int getOrientation() {
        return orientation;
    }
}
