package com.google.zxing.client.android.view;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Stand-in for the ZXing Android view layer (view.OnScannerCompletionListener): hears each code
 * the scanner reads: its text, the raw ZXing result, the parsed result and a picture of the code
 * (null when there is none).
 */
public interface OnScannerCompletionListener {

    void OnScannerCompletion(String rawResult, Result result, ParsedResult parsedResult, Bitmap barcode);
}
