/*
 * Shows one abnormal check detail: its description, its images and its first audio recording. The
 * detail id and description come from the launching intent. Attachments come from a
 * platform-specific endpoint. The first audio URL goes to MediaHelper for network playback.
 * mMediaStatus (0 none, 2 stopped, 3 playing) and the isCanPlay and isError flags drive one toggle
 * button. Once the audio is prepared, the button plays or pauses it; after a load error, it
 * retries the load. Playback is stopped when the controller detaches.
 */
package com.welvitix.inspect.controller;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.inspect.bean.HisDetecingDtl;
import com.welvitix.base.framework.utils.MediaHelper;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.inspect.web.ServerConfig;

import java.util.List;

/**
 * 异常验证人员组建
 */
public class DetectingAberrantController extends Controller<DetectingAberrantController.DetectingAberrantUi, DetectingAberrantController.DetectingAberrantCallBack> implements MediaHelper.OnTimeProcess {

    /**
     * Becomes true once the network player is prepared; play() is reached only when it is true, so
     * mPlayer is set by then.
     */
    private boolean isCanPlay;
    private boolean isError;//是否加载失败

    @Override
    protected void onInit() {
        super.onInit();
        // Created here because showTasks and the toggle both use the helper.
        mMediaHelper = new MediaHelper(this);
        mMediaHelper.setOnNetPlayListener(new MediaHelper.OnNetPlayListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mUiView.setMeiadState("点击播放");
                // The prepared player is kept so that play() and stop() can drive it directly.
                mPlayer = mediaPlayer;
                isCanPlay = true;
                isError = false;
            }
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isCanPlay = false;
                isError = true;
                // Status 2 after an error sends the next tap to the retry branch, because isError
                // is now true and isCanPlay is false.
                mMediaStatus = 2;
                mUiView.updateRecord(mMediaStatus);
                mUiView.setMeiadState("加载失败或文件不存在，点击重新加载");
                return false;
            }
        });
    }

    /**
     * Playback progress is not shown; the callback is left empty.
     */
    @Override
    public void onTimeProcess(int time) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion returns to status 2. The player stays prepared, so the next tap calls start
        // again.
        mMediaStatus = 2;
        mUiView.updateRecord(mMediaStatus);
        mUiView.setMeiadState("点击重新播放");
    }

    @Override
    protected void onPreDettach() {
        super.onPreDettach();
        // Stops audio so it does not keep playing once the view is gone.
        if (mMediaHelper != null) mMediaHelper.stopPlay();
    }

    private long mDetailId;
    private String mFailureDesc;
    MediaPlayer mPlayer;

    /**
     * Set in onInit; it stays null before that.
     */
    MediaHelper mMediaHelper = null;

    // 0：未加载，2：停止，3：播放中
    private int mMediaStatus;

    @Override
    protected DetectingAberrantCallBack createUiCallback(DetectingAberrantUi ui) {
        return new DetectingAberrantCallBack() {

            @Override
            public void loadData() {
                doLoadTasks();
            }

            @Override
            public boolean isCanPlay() {
                // Returns true for status 2 even after a load error, because it does not check the
                // isCanPlay field.
                return mMediaStatus == 2;
            }

            @Override
            public void recordeOrPlay() {
                // Status 2 plays if prepared, or reloads if the last load failed. For example,
                // after an error (isCanPlay false, isError true) a tap calls playNet and the
                // status stays 2. Status 0 (no audio) only refreshes the record view.
                if (mMediaStatus == 2){
                    if (isCanPlay) {
                        play();
                        // Set to 3 even when play() returns early because the player is already
                        // running.
                        mMediaStatus = 3;
                    }
                    if (isError){
                        mMediaHelper.playNet();
                        mUiView.setMeiadState("正在加载...");
                    }
                }
                else if (mMediaStatus == 3){
                    stop();
                    mMediaStatus = 2;
                }
                mUiView.updateRecord(mMediaStatus);
            }

            @Override
            public void handleIntent(Intent intent) {
                // The id defaults to 1 when the extra is missing.
                mDetailId = intent.getLongExtra("detailId", 1L);
                mFailureDesc = intent.getStringExtra("failureDesc");
            }

            @Override
            public void onItemClickListener(String imagePath) {
                // Null or empty paths are ignored.
                if (!TextUtils.isEmpty(imagePath)) mUiView.previewImage(imagePath);
            }
        };
    }

    //播放
    private void play() {
        // Guards against a second start while audio is already playing.
        if (mPlayer.isPlaying()) return;
        mUiView.setMeiadState("点击停止");
        mPlayer.start();
    }

    //停止
    private void stop() {
        if (!mPlayer.isPlaying()) return;
        mUiView.setMeiadState("点击重新播放");
        // Uses pause, so the next start resumes from the same position.
        mPlayer.pause();
    }

    private void doLoadTasks() {
        // Resets to 0 so that a result with no audio reports status 0 to the UI.
        mMediaStatus = 0;
        mUiView.showProgress(true);
        // No network hides progress at once and makes no request.
        if (!getDisplay().isNetworkOk()) {
            mUiView.showError("网络状况不佳");
            mUiView.showProgress(false);
        } else {
            RequestParam params = new RequestParam();
            String url;
            // Platform 1 sends the id quoted inside JSON; id 7 gives {"taskDetailId":"7"}. Other
            // platforms call the file-list endpoint with taskId set to the detail id.
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                url = ServerConfig.getInstance().getFullOesCommonUrl();
                params.addParam("method", "equiCheck_equiCheckAppGetTaskDetailAttachmentsBO_bo");
                params.addParam("valid", 12.0);
                params.addParam("data", "{\"taskDetailId\":\""+ mDetailId +"\"}");
            } else {
                url = ServerConfig.getInstance().getErpEquiFileList();
                params.addParam("taskId", mDetailId);
            }

            Log.i("MainController", "doLoadTasks: url=" + url);

            OkHttpClientHelper.getInstance().post(url, params, new HttpRequestCallback<Response<HisDetecingDtl>>() {

                @Override
                public void onSuccess(Response<HisDetecingDtl> response) {
                    // A non-zero status shows the server message and passes null, which only hides
                    // progress.
                    if (response.status == 0) showTasks(response.result);
                        else {
                        mUiView.showError(response.message);
                        showTasks(null);
                    }
                }

                @Override
                public void onFailure(int status, String message, Throwable e) {
                    super.onFailure(status, message, e);
                    mUiView.showError(message);
                    showTasks(null);
                }
            });
        }
    }

    public void showTasks(HisDetecingDtl data) {
        mUiView.showProgress(false);
        // With null data, progress is hidden but the media, image and description views are left
        // unchanged.
        if (data == null) return;
        // Only the first audio entry is used.
        if (data.getAudio() != null && data.getAudio().size() > 0) {
            String audio;
            // The other platform builds the file URL using the server port kept in the stored
            // login info.
            if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
                audio = ServerConfig.getInstance().getFullLoadFileUrl(data.getAudio().get(0));
            } else {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                audio = ServerConfig.getInstance().getFullLoadFileUrlErp(preferenceHelper.getLoginInfo().newServerPort, data.getAudio().get(0));
            }
            mMediaHelper.setPath(audio);
            // Status 2 is set before playNet. Until onPrepared runs, isCanPlay is false, so a tap
            // neither plays nor reloads.
            mMediaStatus = 2;
            mMediaHelper.playNet();
        }
        // Reports 0 when there was no audio, and 2 otherwise.
        mUiView.updateRecord(mMediaStatus);
        mUiView.showImages(data.getImgs());
        // Shows "无" when no failure description came with the intent.
        mUiView.showDescription(TextUtils.isEmpty(mFailureDesc) ? "无" : mFailureDesc);
    }

    @Override
    protected String getUiTitle(DetectingAberrantUi ui) {
        return "异常详情";
    }

    /**
     * 异常验证人员展示页面
     *
     * @see com.welvitix.inspect.controller.Controller.Ui
     */
    public interface DetectingAberrantUi extends Controller.Ui<DetectingAberrantCallBack> {
        /**
         * Receives mMediaStatus values: 0, 2 or 3.
         */
        void updateRecord(int radioStatus);
        void setMeiadState(String state);
        void showDescription(String description);
        void showImages(List<String> images);
        void previewImage(String imagePath);
    }

    /**
     * 异常验证人员相关操作
     */
    public interface DetectingAberrantCallBack {
        void handleIntent(Intent intent);
        void loadData();
        boolean isCanPlay();
        void recordeOrPlay();
        void onItemClickListener(String imagePath);
    }
}
