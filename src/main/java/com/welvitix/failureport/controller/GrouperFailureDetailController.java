/*
 * Drives a screen that shows one work order's detail, plays its audio note, previews its fault
 * pictures and lets the user dispatch or cancel the order. Attaching builds the web API and
 * requests the detail by the id the UI supplies. A successful reply is kept in mWorknoteDetail,
 * which the preview, dispatch and cancel paths read. Audio runs on one MediaPlayer held by the
 * controller: initMediaPlayer must create it before playAudio is used, and detaching releases it.
 * Results and errors go back to the UI through mUiView.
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

/**
 * 故障上报明细——内勤Controller
 **/
public class GrouperFailureDetailController extends ModuleController<GrouperFailureDetailController.FailureDetailUi, GrouperFailureDetailController.FailureDetailCallback> {
    static GrouperFailureDetailController instance;
    private IWebApi mWebApi = null;
    private WorknoteDetail mWorknoteDetail;
    private android.media.MediaPlayer mPlayer;
    boolean isAutoPlay = false;

    private GrouperFailureDetailController() {
    }

    /**
     * Builds a fresh controller on every call rather than returning a shared one.
     */
    public static GrouperFailureDetailController getInstance() {
        return new GrouperFailureDetailController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The web API must exist before loadDetail runs, since loadDetail calls it straight away.
        // It is keyed by the platform type of the current login.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        loadDetail(mUiView.getRequestWoHid());
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // The player may never have been created if no audio was set up, so it is checked before
        // being reset and released.
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
        }
        // Clearing the reference keeps later code from touching a released player.
        mPlayer = null;
    }

    /**
     * The network check comes first so that no progress indicator is left showing when offline.
     */
    private void loadDetail(long woHid) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "加载工单明细...");
        mWebApi.loadWorknoteDetailByEngineer(woHid, new HttpRequestCallback<Response<WorknoteDetail>>() {
            @Override
            public void onSuccess(Response<WorknoteDetail> response) {
                mUiView.showProgress(false, null);
                // A status of 0 counts as success. Any other status clears the stored detail, so
                // the preview path finds nothing to show.
                if (response.status == 0) {
                    mWorknoteDetail = response.result;
                    mUiView.showDetail(mWorknoteDetail);
                } else {
                    mWorknoteDetail = null;
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errCode, String message, Throwable throwable) {
                super.onFailure(errCode, message, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(message);
                // The failure path also clears the stored detail. Dispatch and cancel read it
                // without a null check, so they must only be offered after a successful load.
                mWorknoteDetail = null;
            }
        });
    }

    @Override
    protected FailureDetailCallback createUiCallback(FailureDetailUi uiView) {
        return new FailureDetailCallback() {
            // The source URL is remembered so a finished clip can be loaded again. isPlayed
            // records that the clip played to the end.
            String url = null;
            boolean isPlayed = false;

            @Override
            public void stopAudio() {

            }

            // Sets up the player for an ImageView play button. The listeners update the button and
            // flags, and preparation runs asynchronously. The returned value is read before
            // preparation finishes. The real length reaches the UI through onAudioPrepared once
            // the clip is ready.
            @Override
            public long initMediaPlayer(String path, ImageView imageView, int playDrawable, int stopDrawable) {
                try {
                    url = path;
                    mPlayer = new android.media.MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Constants.HEADERS are sent with the request for the stream.
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(path), Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(android.media.MediaPlayer mp) {
                            mUiView.onAudioPrepared(mp.getDuration());
                            // isAutoPlay is only set by playAudio after a finished clip is
                            // reloaded. It makes the clip start as soon as the new preparation
                            // completes, and it is cleared so a later prepare does not start
                            // playback on its own.
                            if (isAutoPlay) {
                                isAutoPlay = false;
                                mPlayer.start();
                                imageView.setImageResource(stopDrawable);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(android.media.MediaPlayer mp) {
                            imageView.setImageResource(playDrawable);
                            // Marks the clip as finished so the next play request reloads the
                            // source instead of calling start again.
                            isPlayed = true;
                        }
                    });
                    mPlayer.prepareAsync();
                    // Any setup failure, such as a bad URI or a data-source error, returns 0
                    // instead of throwing.
                    return mPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            @Override
            public void playAudio(ImageView imageView, int playDrawable, int stopDrawable) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    imageView.setImageResource(playDrawable);
                } else {
                    if (isPlayed) {
                        try {
                            isAutoPlay = true;
                            isPlayed = false;
                            // After reset the player needs its stream type and data source set
                            // again before prepareAsync. The button icon changes in the prepared
                            // callback, not here.
                            mPlayer.reset();
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                            mPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mPlayer.start();
                        imageView.setImageResource(stopDrawable);
                    }
                }
            }

            // This is the same flow as the ImageView version, but for a TextView whose left
            // compound drawable acts as the button. setCompoundDrawables draws only drawables
            // whose bounds were already set by the caller.
            @Override
            public long initMediaPlayer(String path, TextView imageView, Drawable playDrawable, Drawable stopDrawable) {
                try {
                    url = path;
                    mPlayer = new android.media.MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(path), Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(android.media.MediaPlayer mp) {
                            mUiView.onAudioPrepared(mp.getDuration());
                            if (isAutoPlay) {
                                isAutoPlay = false;
                                mPlayer.start();
                                // The stop icon replaces the left drawable. The top, right and
                                // bottom slots are cleared.
                                imageView.setCompoundDrawables(stopDrawable, null, null, null);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(android.media.MediaPlayer mp) {
                            imageView.setCompoundDrawables(playDrawable, null, null, null);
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

            @Override
            public void playAudio(TextView imageView, Drawable playDrawable, Drawable stopDrawable) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    imageView.setCompoundDrawables(playDrawable, null, null, null);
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
                        imageView.setCompoundDrawables(stopDrawable, null, null, null);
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
            public void showPreviewImage(int imageIndex) {
                // The tap is ignored when there is no detail, no picture list, an index past the
                // end, or no display. For example, with 3 pictures an index of 3 returns, while an
                // index of 1 opens the preview at the second picture.
                if (mWorknoteDetail == null || mWorknoteDetail.failurePic == null || mWorknoteDetail.failurePic.length <= imageIndex || getDisplay() == null)
                    return;
                List<LocalMedia> localMediaList = new ArrayList<>();
                // Every picture is passed to the previewer, not just the tapped one. This lets the
                // user swipe through them all. Each URL is first turned into a full image address.
                for (String url : mWorknoteDetail.failurePic) {
                    url = UrlUtil.parstImageUrl(url);
                    localMediaList.add(new LocalMedia(url, 0, 0, null));
                }
                getDisplay().showImagePreview(imageIndex, localMediaList);
            }
        };
    }

    private void doCancle() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "正在撤回...");
        // The single order id is wrapped in brackets as a one-element list. For example, woHId 123
        // is sent as "[123]" together with the logged-in account.
        mWebApi.cancelWorknotesByHeader(LoginServiceImp.Companion.getInstance().getLoginInfo().account, "[" + mWorknoteDetail.woHId + "]", new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    // On success the app goes back to the main screen and then shows the
                    // confirmation message.
                    getDisplay().showMainActivity();
                    mUiView.showError("操作成功");
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errCode, String message, Throwable throwable) {
                super.onFailure(errCode, message, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(message);
                Log.i("Controller", "onFailure: " + "result=" + message);
            }
        });
    }

    private void doDispatch() {
        // Dispatch makes no request here. It passes the bracketed id list, such as "[123]", to the
        // UI, which shows the worker list to choose from.
        mUiView.toShowWorkerList("[" + mWorknoteDetail.woHId + "]");
    }

    @Override
    protected String getUiTitle(FailureDetailUi uiView) {
        return "工单明细";
    }

    /**
     * 故障上报明细——内勤Controller UI界面接口
     **/
    public interface FailureDetailUi extends MUi<FailureDetailCallback> {
        void showDetail(WorknoteDetail woNote);

        void toShowWorkerList(String woHIdsList);

        /**
         * Supplies the order id that onAttached loads.
         */
        long getRequestWoHid();

        /**
         * Receives the clip length in milliseconds once asynchronous preparation finishes.
         */
        void onAudioPrepared(int totalTime);
    }

    /**
     * 故障上报明细——内勤Controller UI回调接口
     **/
    public interface FailureDetailCallback {
        /**
         * Each member that takes drawables has a TextView variant with Drawable icons and an
         * ImageView variant with resource ids. A view should use one pair consistently, because
         * both variants share a single player.
         */
        long initMediaPlayer(String path, TextView imageView, Drawable playDrawable, Drawable stopDrawable);

        long initMediaPlayer(String path, ImageView imageView, int playDrawable, int stopDrawable);

        void playAudio(TextView imageView, Drawable playDrawable, Drawable stopDrawable);

        void playAudio(ImageView imageView, int playDrawable, int stopDrawable);

        void clickDispatch();

        void clickCancle();

        void showPreviewImage(int imageIndex);

        void stopAudio();
    }
}
