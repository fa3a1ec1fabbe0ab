/*
 * Holds one NativeMethods instance in a static field shared by all callers, and turns native error
 * codes into readable text. getErrorMessage asks the native library for the message, logs the code
 * and message to both FileLogger and Log, and returns the text.
 */
package app.welrebex;

import android.util.Log;

import com.dortatia.sclTech.NativeMethods;

import app.util.FileLogger;

public class NativeBridge {
    private static final String TAG = "SoftSo";

    public static final NativeMethods natives = new NativeMethods();

    /**
     * 获取错误信息
     * @param soErrorCode - 错误码
     * @return 错误信息
     */
    public final String getErrorMessage(int soErrorCode){
        // The native call fills this 128-byte buffer and sets soErrorMsgLen[0] to the number of
        // bytes it wrote.
        byte[] soErrorMsg = new byte[128];
        int[] soErrorMsgLen = {0};
        natives.GL_GetErrorMsg(soErrorCode, soErrorMsg, soErrorMsgLen);
        String errorMessage = new String(soErrorMsg, 0, soErrorMsgLen[0]);
        FileLogger.getInstance().log("soErrorCode == " + soErrorCode);
        FileLogger.getInstance().log("soErrorMsg == " + errorMessage);
        Log.e(TAG, "soErrorCode == " + soErrorCode);
        Log.e(TAG, "soErrorMsg == " + errorMessage);
        return errorMessage;
    }
}
