/*
 * Drives the screen showing one work order's detail. When attached, it fetches the detail for the
 * id the UI supplies and keeps it in mWorknoteDetail. UI actions go through the callback built in
 * createUiCallback. The callback plays a recording through a single MediaPlayer, swapping a
 * play/stop icon on an ImageView or TextView, and replays a finished clip by preparing it again
 * from the stored URL. Withdrawing the order and handing it to the worker list both use the loaded
 * detail's woHId, and detaching resets and releases the player.
 */
package com.welvitix.failureport.controller;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.Constants;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WorknoteDetailHistoryController extends ModuleController<WorknoteDetailHistoryController.WorknoteDetailHistoryUi, WorknoteDetailHistoryController.WorknoteDetailHistoryCallback> {


    /**
     * Returns a fresh controller on every call; nothing is kept between calls.
     */
    public static WorknoteDetailHistoryController getInstance() {
        return new WorknoteDetailHistoryController();
    }

    /**
     * Set by loadDetail on a status-0 reply and cleared on any other outcome; read by image
     * preview, dispatch and withdrawal.
     */
    private WorknoteDetail mWorknoteDetail;

    /**
     * Created by initMediaPlayer and released in onDetached; playAudio expects initMediaPlayer to
     * have run first.
     */
    private MediaPlayer mPlayer;

    private IWebApi mWebApi = null;

    private WorknoteDetailHistoryController() {
        // The web API is bound to the platform type of the login info current when the controller
        // is built.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    /**
     * Set just before a replay is prepared again, so the prepared listener starts playback by
     * itself and then clears the flag.
     */
    boolean isAutoPlay = false;

    @Override
    protected WorknoteDetailHistoryCallback createUiCallback(final WorknoteDetailHistoryUi ui) {
        return new WorknoteDetailHistoryCallback() {
            // Remembered by initMediaPlayer so a finished clip can be loaded again after reset.
            String url = null;
            // Becomes true when playback completes; the next play press then rebuilds the source
            // instead of calling start.
            boolean isPlayed = false;

            @Override
            public void stopAudio() {

            }

            @Override
            public void playAudio(ImageView imageView, int startIconRes, int stopIconRes) {
                // Acts as a toggle: a playing clip is paused and shows the start icon again.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    imageView.setImageResource(startIconRes);
                } else {
                    if (isPlayed) {
                        try {
                            isAutoPlay = true;
                            isPlayed = false;
                            // reset returns the player to its idle state, which setDataSource
                            // requires; the stop icon is set later in onPrepared because
                            // isAutoPlay is true.
                            mPlayer.reset();
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                            mPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The clip is neither playing nor finished, so the prepared or paused clip
                        // starts or resumes directly.
                        mPlayer.start();
                        imageView.setImageResource(stopIconRes);
                    }
                }
            }


        /**
         * 初始化播放器,在播放和停止时需要修改imageView的图片
         * @param path URI
         * @param v 播放/停止按钮
         * @param startIconRes 播放按钮图片
         * @param stopIconRes 停止按钮图片
         * @return 0,播放失败
         */
        @Override
        public long initMediaPlayer(String path, final ImageView v, final int startIconRes, final int stopIconRes) {
            // Any exception while setting up makes this return 0; the prepared duration also
            // reaches the UI through onAudioPrepared once asynchronous preparation finishes.
            try {
                url = path;
                // A new player replaces mPlayer on each call, and Constants.HEADERS are sent with
                // the request for the audio URI.
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(path), Constants.HEADERS);
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // MediaPlayer reports the duration in milliseconds, e.g. 12500 for a 12.5
                        // s clip.
                        mUiView.onAudioPrepared(mp.getDuration());
                        // Only a replay requested from playAudio starts playback here; the first
                        // preparation just reports the duration and waits for a press.
                        if (isAutoPlay) {
                            isAutoPlay = false;
                            mPlayer.start();
                            v.setImageResource(stopIconRes);
                        }
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        v.setImageResource(startIconRes);
                        // Marks the clip finished so playAudio prepares it again from url.
                        isPlayed = true;
                    }
                });
                mPlayer.prepareAsync();
                return mPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }


        /**
         * 初始化播放器,在播放和停止时需要修改TextView的图片
         * @param path URI
         * @param v 播放/停止按钮
         * @param startIcon 播放按钮图片
         * @param stopIcon 停止按钮图片
         * @return 0,播放失败
         */
        @Override
        public long initMediaPlayer(String path, final TextView v, final Drawable startIcon, final Drawable stopIcon) {
            // Same flow as the ImageView version, but the icon is the left compound drawable of a
            // TextView.
            try {
                url = path;
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(path), Constants.HEADERS);
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mUiView.onAudioPrepared(mp.getDuration());
                        if (isAutoPlay) {
                            isAutoPlay = false;
                            mPlayer.start();
                            // setCompoundDrawables uses each drawable's existing bounds, so
                            // startIcon and stopIcon need bounds set beforehand to be visible.
                            v.setCompoundDrawables(stopIcon, null, null, null);
                        }
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        v.setCompoundDrawables(startIcon, null, null, null);
                        isPlayed = true;
                    }
                });
                mPlayer.prepareAsync();
                return mPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }


        /**
         * 开始或暂停播放
         * @param imageView 播放/停止按钮
         * @param startIcon 播放按钮图片
         * @param stopIcon 停止按钮图片
         */
        @Override
        public void playAudio(TextView imageView, Drawable startIcon, Drawable stopIcon) {
            // Same pause, replay and resume logic as the ImageView playAudio, applied to the
            // TextView's left drawable.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                imageView.setCompoundDrawables(startIcon, null, null, null);
            } else {
                if (isPlayed) {
                    try {
                        isAutoPlay = true;
                        isPlayed = false;
                        mPlayer.reset();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                        mPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    mPlayer.start();
                    imageView.setCompoundDrawables(stopIcon, null, null, null);
                }
            }
        }

            @Override
            public void clickDispatch() {
                doDispatch();
            }

            @Override
            public void clickCancle() {
                doCancle();
            }

            @Override
            public void showPreviewImage(int position) {
                // Shows nothing unless the detail is loaded, has pictures, position is a valid
                // index and a display is attached; e.g. with three pictures, position 2 opens the
                // preview and position 3 does nothing.
                if (mWorknoteDetail != null && mWorknoteDetail.failurePic != null && mWorknoteDetail.failurePic.length > position && getDisplay() != null) {
                    List<LocalMedia> datas = new ArrayList<>();
                    // Every picture goes into the list, not just the tapped one, so the preview
                    // can page through them starting at position.
                    for (String pic : mWorknoteDetail.failurePic) {
                        pic = UrlUtil.parstImageUrl(pic);
                        datas.add(new LocalMedia(pic, 0, 0, null));
                    }
                    getDisplay().showImagePreview(position, datas);
                }
            }
        };
    }

    /**
     * Withdraws the loaded work order after a network check, showing progress until the reply or
     * failure arrives; expects mWorknoteDetail to have been set by loadDetail.
     */
    private void doCancle() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "正在撤回...");
        // The id is sent as a one-element bracketed list, e.g. woHId 42 becomes "[42]".
        mWebApi.cancelWorknotesByHeader(LoginServiceImp.Companion.getInstance().getLoginInfo().account, "[" + mWorknoteDetail.woHId + "]", new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> r) {
                mUiView.showProgress(false, null);
                // Status 0 means success: the app returns to the main activity and then shows the
                // success message; any other status shows the server message.
                if (r.status == 0) {
                    getDisplay().showMainActivity();
                    mUiView.showError("操作成功");
                } else {
                    mUiView.showError(r.message);
                }
            }

            @Override
            public void onFailure(int code, String result, Throwable throwable) {
                super.onFailure(code, result, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(result);
                Log.i("Controller", "onFailure: result=" + result);
            }
        });
    }

    private void doDispatch() {
        // Passes the same bracketed id form as withdrawal, e.g. "[42]", to the UI that opens the
        // worker list.
        mUiView.toShowWorkerList("[" + mWorknoteDetail.woHId + "]");
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The detail is fetched every time the controller is attached, using the id the UI
        // reports.
        loadDetail(mUiView.getRequestWoHid());
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        if (mPlayer != null) {
            // reset then release frees the player's resources; nulling the field leaves no
            // reference to the released player.
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayer = null;
    }

    /**
     * Fetches the detail for woHid; without network it only shows an error and leaves
     * mWorknoteDetail as it was.
     */
    private void loadDetail(long woHid) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "加载工单明细...");
        mWebApi.loadWorknoteDetailByEngineer(woHid, new HttpRequestCallback<Response<WorknoteDetail>>() {
            @Override
            public void onSuccess(Response<WorknoteDetail> r) {
                mUiView.showProgress(false, null);
                if (r.status == 0) {
                    mWorknoteDetail = r.result;
                    mUiView.showDetail(mWorknoteDetail);
                } else {
                    // Clearing the detail on an error status makes the preview guard skip, so a
                    // detail from an earlier load is not reused.
                    mWorknoteDetail = null;
                    mUiView.showError(r.message);
                }
            }

            @Override
            public void onFailure(int code, String result, Throwable throwable) {
                super.onFailure(code, result, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(result);
                mWorknoteDetail = null;
            }
        });
    }

    @Override
    protected String getUiTitle(WorknoteDetailHistoryUi ui) {
        return "工单明细";
    }

    /**
     * Screen-side operations the controller calls; getRequestWoHid supplies the id loaded on
     * attach, and onAudioPrepared receives the clip duration.
     */
    public interface WorknoteDetailHistoryUi extends MUi<WorknoteDetailHistoryCallback> {
        void showDetail(WorknoteDetail woObj);

        void toShowWorkerList(String id);

        long getRequestWoHid();

        void onAudioPrepared(int duration);
    }

    /**
     * Actions the screen invokes; each initMediaPlayer overload pairs with the playAudio overload
     * for the same view type.
     */
    public interface WorknoteDetailHistoryCallback {
        void stopAudio();

        void playAudio(ImageView imageView, int startIconRes, int stopIconRes);

        long initMediaPlayer(String path, ImageView imageView, int startIconRes, int stopIconRes);

        long initMediaPlayer(String path, TextView imageView, Drawable startIcon, Drawable stopIcon);

        void playAudio(TextView imageView, Drawable startIcon, Drawable stopIcon);

        void clickDispatch();

        void clickCancle();

        void showPreviewImage(int position);
    }

}
