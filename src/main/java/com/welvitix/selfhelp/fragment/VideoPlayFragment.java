/*
 * Plays a video by loading the path from the "file_path" argument into an X5WebView. After
 * loading, it sets the window to a translucent pixel format, allows overscroll on the web view,
 * and passes a Bundle of video settings through the X5 extension's invokeMiscMethod. The
 * controller only supplies a callback, which is stored. Configuration changes go to the superclass
 * inside a try block, so any exception there is printed instead of propagated.
 */
package com.welvitix.selfhelp.fragment;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.controller.VideoPlayController;
import com.welvitix.selfhelp.view.X5WebView;

public class VideoPlayFragment extends BaseFragment<VideoPlayController.PlayUi> implements VideoPlayController.PlayUi {
    X5WebView webView;

    private String filePath;
    private VideoPlayController.PlayCallback callback;

    @Override
    protected void onInitView(View view) {
        webView = (X5WebView) view.findViewById(R.id.webView);
        // Must run before loadUrl, because filePath is only set by handleBundle.
        handleBundle();
        webView.loadUrl(filePath);
        // Changes the format of the whole host activity window, not just this fragment's view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // X5视频播放参数
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);
        data.putBoolean("supportLiteWnd", false);
        data.putInt("DefaultVideoScreen", 2);
        IX5WebViewExtension extension = webView.getX5WebViewExtension();
        // The video settings are skipped whenever getX5WebViewExtension returns null.
        if (extension != null) {
            extension.invokeMiscMethod("setVideoParams", data);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        try {
            // Any exception from the superclass here is caught and printed, so a configuration
            // change never throws out of this method.
            super.onConfigurationChanged(config);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {


            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBundle() {
        Bundle bundle = getArguments();
        // getString returns null when the key is absent, and that null then reaches loadUrl.
        filePath = bundle.getString("file_path");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public void setCallback(VideoPlayController.PlayCallback callback) {
        this.callback = callback;
    }
}
