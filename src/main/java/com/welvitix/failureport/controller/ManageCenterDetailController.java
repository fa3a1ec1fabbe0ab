/*
 * Drives a fault-bill detail screen: on attach it fetches one bill by the id the UI supplies,
 * keeps it in mFailureBill and passes it to the UI. The UI callback built in createUiCallback
 * reads that same bill to list attachments, open the image preview and start dispatch. The
 * callback also drives one MediaPlayer for the bill's audio clip, so initMediaPlayer has to run
 * before playAudio, which calls mPlayer directly. A play request that arrives before preparation
 * finishes sets isAutoPlay, and the prepared listener then starts playback. onDetached releases
 * the player.
 */
package com.welvitix.failureport.controller;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.Constants;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.failureport.bean.DetailMultiInfo;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.util.ManageCenterDispatchHelper;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ManageCenterDetailController extends ModuleController<ManageCenterDetailController.ManageCenterDetailUi,
        ManageCenterDetailController.ManageCenterDetailCallback> {
    private IWebApi mWebApi = null;
    /**
     * Filled only by a successful loadDetail response; the preview, attachment list and dispatch
     * all read it and treat null as "nothing loaded yet".
     */
    private FailureBill mFailureBill;
    private MediaPlayer mPlayer;
    /**
     * Set when playback is asked for before the source is ready; the onPrepared listener clears it
     * and starts the player, so one request results in exactly one start.
     */
    boolean isAutoPlay = false;

    private ManageCenterDetailController(){
        super();
    }

    public static ManageCenterDetailController getInstance() {
        return new ManageCenterDetailController();
    }

    @Override
    protected ManageCenterDetailCallback createUiCallback(ManageCenterDetailUi requestUi) {
        // The fields below belong to this one callback object and are shared by both
        // initMediaPlayer/playAudio pairs: url is kept so a finished clip can be reloaded, and
        // isPlayed marks that playback reached the end.
        return new ManageCenterDetailCallback() {
            String url = null;
            boolean isPlayed =false;
            // True once the current source has finished preparing.
            boolean isPrepared =false;
            @Override
            public void stopAudio() {
            }

            @Override
            public void playAudio(TextView view, Drawable playDrawable,  Drawable pauseDrawable) {
                // Four cases: playing pauses and shows the play icon; a finished clip is reset and
                // prepared again from the saved url with auto-play on; a clip still preparing only
                // records the wish to play; a prepared, paused clip starts and shows the pause
                // icon.
                if(mPlayer.isPlaying()){
                    mPlayer.pause();
                    view.setCompoundDrawables(playDrawable,null,null,null);
                }else if(isPlayed){
                    try {
                        // isPrepared is cleared with the reset, so a second tap while the clip
                        // re-prepares goes to the auto-play branch instead of calling start on an
                        // unprepared player.
                        isAutoPlay =true;
                        isPlayed =false;
                        isPrepared =false;
                        // reset returns the player to its idle state, which setDataSource requires
                        // before the same url can be loaded again.
                        mPlayer.reset();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                        mPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if(!isPrepared){
                    isAutoPlay =true;
                }else{
                    mPlayer.start();
                    view.setCompoundDrawables(pauseDrawable,null,null,null);
                }
            }

            @Override
            public long initMediaPlayer(String url,TextView view, Drawable playDrawable,  Drawable pauseDrawable) {
                try {
                    this.url=url;
                    isPrepared =false;
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            isPrepared =true;
                            // Reports the real clip length to the UI as soon as it is known,
                            // before any auto-start.
                            mUiView.onAudioPrepared(mp.getDuration());
                            if(isAutoPlay){
                                isAutoPlay=false;
                                mPlayer.start();
                                view.setCompoundDrawables(pauseDrawable,null,null,null);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            view.setCompoundDrawables(playDrawable,null,null,null);
                            // Marks the clip as finished so the next playAudio call reloads it
                            // instead of calling start.
                            isPlayed=true;
                        }
                    });
                    // 准备播放
                    mPlayer.prepareAsync();
                    return mPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0L;
            }

            @Override
            public long initMediaPlayer(String url,ImageView v, int playRes, int pauseRes) {
                try {
                    this.url=url;
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mUiView.onAudioPrepared(mp.getDuration());
                            if(isAutoPlay){
                                isAutoPlay=false;
                                mPlayer.start();
                                v.setImageResource(pauseRes);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // 停止播放
                            v.setImageResource(playRes);
                            isPlayed=true;
                        }
                    });
                    // 准备播放
                    mPlayer.prepareAsync();
                    return  mPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0L;
            }

            @Override
            public void playAudio(ImageView v, int playRes, int pauseRes) {
                if(mPlayer.isPlaying()){
                    mPlayer.pause();
                    v.setImageResource(playRes);
                }else if(isPlayed){
                    try {
                        isAutoPlay =true;
                        isPlayed =false;
                        mPlayer.reset();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                        mPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    mPlayer.start();
                    v.setImageResource(pauseRes);
                }
            }

            @Override
            public void showPreviewImage(int position) {
                // Returns without showing anything when no bill is loaded or position is past the
                // last picture; for example, with 3 pictures, position 3 is ignored.
                if (mFailureBill == null)
                    return;
                if (mFailureBill.getFailurePic() == null || mFailureBill.getFailurePic().length <= position)
                    return;
                List<LocalMedia> data = new ArrayList<>();
                // Every picture is added, not just the tapped one, so the preview opens at
                // position and can page through the rest.
                for (String imageStr:mFailureBill.getFailurePic()) {

                    String url = UrlUtil.parstImageUrl(imageStr);
                    // Only the url is filled in; size, duration and mime type are left at 0 or
                    // null.
                    LocalMedia media = new LocalMedia(url, 0L, 0, null);
                    data.add(media);

                }

                AndroidDisplay display = getDisplay();
                display.showImagePreview(position, data);
            }

            @Override
            public void clickDispatch() {
                doDispatch();
            }

            @Override
            public List<DetailMultiInfo> getAllAttaches() {
                if (mFailureBill == null)
                    return null;
                List<DetailMultiInfo> multiInfoList = new ArrayList<>();
                if (mFailureBill.getFailurePic() != null) {
                    for (int i = 0; i < mFailureBill.getFailurePic().length ; i++) {
                        DetailMultiInfo detailMultiInfo = new DetailMultiInfo();
                        detailMultiInfo.path = mFailureBill.getFailurePic()[i];
                        detailMultiInfo.type = 0;
                        multiInfoList.add(detailMultiInfo);
                    }

                }

                if (mFailureBill.getFailureVideo() != null) {
                    for (int i = 0; i < mFailureBill.getFailureVideo().length; i++) {
                        DetailMultiInfo detailMultiInfo = new DetailMultiInfo();
                        detailMultiInfo.type = 1;
                        detailMultiInfo.path = mFailureBill.getFailureVideo()[i];
                        multiInfoList.add(detailMultiInfo);
                    }
                }

                // Audio is a single string rather than an array, so at most one type 2 entry is
                // added, and only when the path is non-empty.
                if (!StringUtils.isNullOrEmpty(mFailureBill.getFailureAud())) {
                    DetailMultiInfo detailMultiInfo = new DetailMultiInfo();
                    detailMultiInfo.type = 2;
                    detailMultiInfo.path = mFailureBill.getFailureAud();
                    multiInfoList.add(detailMultiInfo);
                }

                return multiInfoList;
            }
        };
    }

    private void doDispatch() {
        AndroidDisplay display = getDisplay();
        // The bill id is sent as a string, or as an empty string when no bill has loaded yet; the
        // helper's load start and end are shown as progress, and its errors go to showError.
        ManageCenterDispatchHelper.dispatch(display.mActivity, mWebApi,
                mFailureBill != null ? "" + mFailureBill.getFailureBillId() : "",
                new ManageCenterDispatchHelper.Callback() {
                    @Override
                    public void onLoadStart() {
                        mUiView.showProgress(true, "加载组长列表...");
                    }

                    @Override
                    public void onLoadEnd() {
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onError(String errMsg) {
                        mUiView.showError(errMsg);
                    }
                });
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The web API is built here, from the login's platform type, because loadDetail on the
        // next line needs it already set.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance()
                .getLoginInfo().platformType);
        loadDetail(mUiView.getRequestBillId());
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        if (mPlayer != null) {
            // reset before release puts the player back to idle first; nulling the field means
            // only a later initMediaPlayer call provides a new player.
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayer = null;
    }

    private void loadDetail(long billId) {
        // Without a network connection an error is shown and no request or progress indicator is
        // started.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }

        mUiView.showProgress(true, "加载工单明细...");
        mWebApi.findFailureDetail(String.valueOf(billId),
                new HttpRequestCallback<Response<FailureBill>>() {
            @Override
            public void onSuccess(Response<FailureBill> data) {
                mUiView.showProgress(false, null);
                // Status 0 means success; only then is the bill stored and shown, otherwise the
                // server's message is displayed and any earlier bill is kept.
                if (data.status == 0) {
                    mFailureBill = data.result;
                    mUiView.showDetail(mFailureBill);
                } else {
                    mUiView.showError(data.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable
                    throwable) {
                // Progress is hidden on failure as well as on success, so the indicator never
                // stays on after a finished request.
                super.onFailure(statusCode, errorMsg, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(errorMsg);
            }
        });
    }

    @Override
    protected String getUiTitle(ManageCenterDetailUi requestUi) {
        return "故障明细";
    }

    /**
     * Screen-side contract: it supplies the bill id to load and receives the loaded bill and the
     * prepared audio length.
     */
    public interface ManageCenterDetailUi extends MUi<ManageCenterDetailCallback> {
        long getRequestBillId();
        void onAudioPrepared(int duration);
        void showDetail(FailureBill bill);

        void toShowWorkerList(String data);
    }

    /**
     * Actions the detail screen can ask of the controller, including the TextView-based audio
     * controls on top of the inherited attachment callbacks.
     */
    public interface ManageCenterDetailCallback extends AttachmentUiCallback {
        void clickDispatch();

        List<DetailMultiInfo> getAllAttaches();

        void showPreviewImage(int position);
        void stopAudio();
        long initMediaPlayer(String url,TextView tv, Drawable play, Drawable pause);
        void playAudio(TextView tv, Drawable play, Drawable pause);
    }
}
