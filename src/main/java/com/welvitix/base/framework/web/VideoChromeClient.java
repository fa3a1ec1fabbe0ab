/*
 * Lets a WebView play video full screen. When the page asks for a custom view, that view is added
 * to the supplied container, the container is brought to the front, and the window is set to full
 * screen; hiding reverses these steps. Page-load progress is passed on to an optional listener.
 */
package com.welvitix.base.framework.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 视频播放WebChromeClient
 */

public class VideoChromeClient extends WebChromeClient {

    private Activity mActivity;
    private View customView;
    private ViewGroup fullVideo;
    private WebLoadListener l;

    /**
     * 视频播放相关
     *
     * @param activity
     * @param fullVideo
     */
    public VideoChromeClient(Activity activity, ViewGroup fullVideo) {
        mActivity = activity;
        this.fullVideo = fullVideo;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // 将视频View放入全屏容器并显示
        this.customView = view;
        fullVideo.setVisibility(View.VISIBLE);
        fullVideo.addView(customView);
        fullVideo.bringToFront();
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHideCustomView() {
        // 退出全屏
        if (customView == null) {
            return;
        }
        fullVideo.removeView(customView);
        fullVideo.setVisibility(View.GONE);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The listener is optional and gets the progress value unchanged from WebChromeClient, in
        // the range 0 to 100.
        if (l != null) {
            l.onloading(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    public interface WebLoadListener {
        void onloading(int progress);
    }

    public void setOnWebLoadListener(WebLoadListener listener) {
        this.l = listener;
    }
}
