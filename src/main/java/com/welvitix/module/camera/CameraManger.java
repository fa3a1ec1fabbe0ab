/*
 * Owns one camera. It opens the camera through CameraDevice, applies settings through
 * ConfigurationManager, and runs preview, autofocus, torch and capture on it. Calls are expected
 * in the order openDriver, startPreview, then takePicture or the focus and torch calls, with
 * closeDriver releasing the camera. A capture's JPEG bytes go to JpegPictureCallback, which starts
 * a HandleThread to write them to the requested path. That thread reports progress as messages 1
 * to 4 to a main-looper handler, which turns them into TakePictureCallback calls. The previewing
 * flag is shared across these paths to keep start and stop calls paired.
 */
package com.welvitix.module.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.huntero.jpegturbo.HunteroJpeg;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManger implements Camera.AutoFocusCallback {
    public static final String TAG = CameraManger.class.getSimpleName();

    private final Context mContext;
    private ConfigurationManager mConfigManager;
    private CameraDevice mCamera;
    /**
     * Set by the first openDriver and never cleared. As a result, initFromCameraParameters runs
     * only once per manager, even if the camera is closed and reopened.
     */
    private boolean initialized;
    /**
     * Passed unchanged to CameraDevice.open; nothing in this class changes it.
     */
    private int requestCameraId = -1;
    /**
     * True from startPreview until stopPreview or takePicture. It guards against starting or
     * stopping the preview twice.
     */
    private boolean previewing;

    /**
     * 构造方法
     * @param context The Activity which wants to use the camera.
     */
    public CameraManger(Context context) {
        mContext = context;
        mConfigManager = new ConfigurationManager(context);
    }

    /**
     * @return true if a camera is open
     */
    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * Opens the requested camera, if one exists.
     *
     * @param holder The surface object which the camera will draw preview frames into.
     * @throws IOException     Indicates the camera driver failed to open.
     * @throws RuntimeException Indicates the camera driver failed to open.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already-open camera is reused, so calling openDriver again only reapplies the
        // settings and the preview surface.
        CameraDevice theCamera = mCamera;
        if (theCamera == null) {
            theCamera = CameraDevice.open(requestCameraId);
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            mCamera = theCamera;
        }

        if (!initialized) {
            initialized = true;
            mConfigManager.initFromCameraParameters(theCamera);
        }

        Camera cameraObject = theCamera.getCamera();
        Camera.Parameters parameters = cameraObject.getParameters();
        // The parameters are flattened to a string before any change, so they can be restored if
        // the driver rejects the desired set.
        String parametersFlattened = parameters == null ? null : parameters.flatten();
        try {
            mConfigManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
            // Reset:
            if (parametersFlattened != null) {
                parameters = cameraObject.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    cameraObject.setParameters(parameters);
                    mConfigManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    // Well, darn. Give up
                    Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
        // The preview surface is attached last, whether or not configuration succeeded.
        cameraObject.setPreviewDisplay(holder);
    }

    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        if (mCamera != null) {
            mCamera.getCamera().release();
            mCamera = null;
        }
    }

    /**
     * 重新拍照
     */
    public void restartTakePicture() {
        // After takePicture the previewing flag is already false. stopPreview therefore does
        // nothing, and startPreview restarts the stopped preview and focuses again.
        stopPreview();
        startPreview();
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public synchronized void startPreview() {
        CameraDevice theCamera = mCamera;
        // The flag stops startPreview from being sent twice, but autofocus is requested on every
        // call while a camera is open.
        if (theCamera != null && !previewing) {
            theCamera.getCamera().startPreview();
            previewing = true;
        }
        if (theCamera != null) {
            theCamera.getCamera().autoFocus(this);
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public synchronized void stopPreview() {
        if (mCamera != null && previewing) {
            // Autofocus is cancelled before the preview stops. Nothing happens when there is no
            // camera or no running preview.
            mCamera.getCamera().cancelAutoFocus();
            mCamera.getCamera().stopPreview();
            previewing = false;
        }
    }

    /**
     * 横竖屏自适应
     *
     * @param orientation
     */
    public void updateOrientation(int orientation) {
        // Hands the orientation and the open camera to ConfigurationManager.updateRotation. With
        // no camera open, the call does nothing.
        if (mCamera != null && mConfigManager != null) {
            // 更新相机方向
            mConfigManager.updateRotation(mCamera, orientation);
        }
    }

    public void manualFocus() {
        // Runs only while previewing, so it cannot focus after a capture until the preview
        // restarts.
        if (mCamera != null && previewing) {
            mCamera.getCamera().cancelAutoFocus(); // in case autofocus is still in progress
            mCamera.getCamera().autoFocus(this);
        }
    }

    public boolean toggleFlash() {
        if (mCamera != null && mConfigManager != null) {
            Camera camera = mCamera.getCamera();
            // Reads the current torch state from the camera, sets the opposite and returns the new
            // state. With no camera, it returns false and changes nothing.
            boolean on = !mConfigManager.getTorchState(camera);
            mConfigManager.setTorch(camera, on);
            return on;
        }
        return false;
    }

    public void takePicture(String path) {
        if (mCamera != null) {
            Log.i(TAG, "takePicture: no preview");
            // The flag is cleared because the camera stops its preview when it takes a picture;
            // this lets restartTakePicture start the preview again.
            previewing = false;
            // Only a JPEG callback is given, with no shutter or raw callback. The single
            // JpegPictureCallback is reused, and setSavePath fixes where this shot's bytes are
            // written.
            mCamera.getCamera().takePicture(null, null, mJpegPictureCallback.setSavePath(path));
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Cancelling after a successful focus releases the focus lock. Failed focus attempts are
        // left alone.
        if (success) {
            camera.cancelAutoFocus();
        }
    }

    /**
     * Set by the screen before capture. While it is null, the handler drops every message.
     */
    TakePictureCallback mTakePictureCallback = null;

    public void setTakePictureCallback(TakePictureCallback takePictureCallback) {
        this.mTakePictureCallback = takePictureCallback;
    }

    JpegPictureCallback mJpegPictureCallback = new JpegPictureCallback();
    /**
     * Bound to the main looper, so TakePictureCallback runs on the UI thread even though
     * HandleThread sends the messages. Message 1 becomes onProgress(0) as saving starts, 2 becomes
     * onProgress(1) after the file is written, 3 becomes onProgress(2) after decoding, and 4
     * becomes onSuccess with a File built from msg.obj.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mTakePictureCallback == null) {return;}

            switch (msg.what) {
                case 1://保存图片 - 开始
                    mTakePictureCallback.onProgress(0);
                    break;
                case 2://保存图片 - 结束
                    mTakePictureCallback.onProgress(1);
                    break;
                case 3://压缩图片 - 结束
                    mTakePictureCallback.onProgress(2);
                    break;
                case 4://结束后进行返回数据
                    mTakePictureCallback.onSuccess(new File(msg.obj.toString()));
                    break;
            }
        }
    };

    class JpegPictureCallback implements Camera.PictureCallback {
        private String savePath;

        public JpegPictureCallback setSavePath(String path) {
            this.savePath = path;
            return this;
        }

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            Log.i(TAG, "onPictureTaken: ");
            // The bytes leave the camera callback at once. Saving and decoding run on a new thread
            // for each picture.
            new HandleThread(data, savePath).start();
        }
    }

    private class HandleThread extends Thread {
        byte[] data;
        String savePath;

        HandleThread(byte[] data, String savePath) {
            this.data = data;
            this.savePath = savePath;
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
            //保存
            File takePictureFile = new File(savePath);
            // Missing parent folders are created, and an older file at the same path is deleted,
            // so each capture writes a fresh file.
            File dir = takePictureFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (takePictureFile.exists()) {
                takePictureFile.delete();
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            long time = System.currentTimeMillis();
            saveToFile(bais, takePictureFile);

            Log.i(TAG, "onPictureTaken: saveToFile=" + (System.currentTimeMillis() - time));
            try {
                bais.close();
            } catch (IOException e) {}
            handler.sendEmptyMessage(2);
            time = System.currentTimeMillis();
            // The decoded bitmap is timed, logged and recycled at once, before message 3 is sent.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Log.i(TAG, "onPictureTaken: decodeByteArray=" + (System.currentTimeMillis() - time));

            bitmap.recycle();
            handler.sendEmptyMessage(3);
            // The path, not the bytes, travels with message 4. The handler builds the File that
            // the screen receives from it.
            handler.obtainMessage(4, savePath).sendToTarget();
        }
    }

    /**
     * 保存字节流数据到文件中
     *
     * @param input 二进制数据
     * @param file  目标文件
     */
    private void saveToFile(InputStream input, File file) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            // Copies in 2 KB chunks. For example, a 5000-byte JPEG is written as 2048, 2048 and
            // 904 bytes, and then read returns -1.
            byte[] buffer = new byte[2 * 1024];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the EXIF orientation of the file at savePath, rotates the bitmap to match, and writes
     * it back to the same path through HunteroJpeg.compressBitmap at the rotated size. Only 90,
     * 180 and 270 are handled; any other tag, including flips, leaves the bitmap unrotated. For
     * example, a 4000x3000 bitmap tagged ROTATE_90 becomes 3000x4000 before compression. An
     * IOException is printed, and compression is skipped.
     */
    private void compressWithRotation(Bitmap bitmap, String savePath) {
        try {
            long time = System.currentTimeMillis();
            ExifInterface ei = new ExifInterface(savePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.i(TAG, "compressWithRotation: get attr of orientation=" + (System.currentTimeMillis() - time));
            int rotatedDegree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedDegree = 270;
                    break;
            }

            Bitmap matrixBitmap;
            if (rotatedDegree != 0) {
                time = System.currentTimeMillis();

                // Create a matrix for the manipulation
                Matrix matrix = new Matrix();
                // Rotate the bitmap
                matrix.postRotate(rotatedDegree);

                // Create a new bitmap from the original using the matrix to rotate the image
                matrixBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap = matrixBitmap;
                Log.i(TAG, "compressWithRotation: matrix=" + (System.currentTimeMillis() - time));
            }

            time = System.currentTimeMillis();
            matrixBitmap = bitmap;
            HunteroJpeg.compressBitmap(matrixBitmap, matrixBitmap.getWidth(), matrixBitmap.getHeight(), 40, savePath, true);
            Log.i(TAG, "compressWithRotation: compress=" + (System.currentTimeMillis() - time));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * onProgress receives 0, 1 and 2 in that order, then onSuccess is called once with the saved
     * file, all on the main thread.
     */
    public interface TakePictureCallback {
        void onProgress(int progress);

        void onSuccess(File takePictureFile);
    }
}
