/*
 * Adapts the ZBar library decoder to IDecoder and wraps its text output in a ZXing Result.
 */
package com.google.zxing.client.android.decode;

import android.text.TextUtils;
import android.util.Log;

import com.dtr.zbar.build.ZBarDecoder;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

public class ZbarDecoder implements IDecoder {
    @Override
    public Result decode(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        // A new ZBar decoder is made on each call, so nothing carries over between frames.
        ZBarDecoder zBarDecoder = new ZBarDecoder();
        String result = null;
        try {
            result = zBarDecoder.decodeCrop(data, width, height, left, top, cropWidth, cropHeight);
        } catch (Exception e) {
            // Any exception is logged and treated the same as finding no code.
            Log.e("ZBarDecorder", "decode: ", e);
            e.printStackTrace();
        }
        // Null or empty text yields null; otherwise the Result holds the raw frame bytes, with no
        // result points and no format.
        if (!TextUtils.isEmpty(result)) {
            return new Result(result, data, null, null);
        } else {
            return null;
        }
    }

    /**
     * The callback is ignored, so ZBar decoding reports no result points.
     */
    @Override
    public void setResultCallback(ResultPointCallback resultCallback) {
    }
}
