/*
 * Contract for decoders that read a barcode from a cropped region of a raw frame and can take a
 * result-point callback.
 */
package com.google.zxing.client.android.decode;

import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

public interface IDecoder {

    Result decode(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight);

    void setResultCallback(ResultPointCallback resultCallback);
}
