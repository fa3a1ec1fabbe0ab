/*
 * Drives the fault-bill detail page. On each attach it loads the bill for the UI's requested id,
 * keeps it in mFailureBill and hands it to the UI. The UI callbacks then read that stored bill to
 * preview pictures, list attachments, cancel the bill or start closing it. A positive woHId
 * returned by closePreviewConfirm opens the evaluation page. A single MediaPlayer plays the bill's
 * audio: both overloads of initMediaPlayer and playAudio share it, and it is released on detach.
 * The controller is on the event bus from onInited until onSuspended.
 */
package com.welvitix.failureport.controller;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.Constants;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.failureport.bean.DetailMultiInfo;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Description: 故障明细页面管理类
 */
public class FailureBillDetailController extends ModuleController<FailureBillDetailController.FailureBillDetailUi,FailureBillDetailController.FailureBillDetailCallback>{

    static FailureBillDetailController instance;
    private IWebApi mWebApi=null;
    /**
     * Null until loadDetail succeeds; every callback that reads it checks it first or returns
     * early.
     */
    private FailureBill mFailureBill;
    /**
     * Created by initMediaPlayer and set to null in onDetached; playAudio dereferences it, so
     * initMediaPlayer must have run on the current attach first.
     */
    private MediaPlayer mPlayer;
    /**
     * Set only by playAudio when it replays after completion, so that the prepared listener starts
     * playback itself; the listener clears it once used.
     */
    boolean isAutoPlay = false; //准备完成后是否自动播放

    private FailureBillDetailController() {
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    public static FailureBillDetailController getInstance() {
        // Each call returns a new controller rather than a shared one.
        return new FailureBillDetailController();
    }

    /**
     * Delivered only between onInited, which registers, and onSuspended, which unregisters, so a
     * bill closed while the page is left (detached) pops it too.
     */
    @Subscribe
    public void closeBill(BusEvents.OnCloseBillEvent event){
        // Leaves the detail page once the evaluation flow reports that the bill was closed.
        getDisplay().backspace();
    }

    @Override
    protected FailureBillDetailCallback createUiCallback(FailureBillDetailUi ui) {
        return new FailureBillDetailCallback() {
            // True after playback completes; the next playAudio call then resets the player and
            // prepares it again from url instead of calling start.
            boolean isPlayed = false;
            // Remembered so that playAudio can rebuild the data source when it replays.
            String url=null;

            @Override
            public long initMediaPlayer(String url, TextView view, Drawable drPlay, Drawable drStop) {
                try {
                    this.url=url;
                    mPlayer = new MediaPlayer();

                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    //文件路径
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url),Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The UI learns the real duration here, in milliseconds, once
                            // asynchronous preparation finishes.
                            mUiView.onAudioPrepared(mp.getDuration());
                            // Only a replay sets this; the first preparation just reports the
                            // duration and waits for a tap.
                            if (isAutoPlay) {
                                isAutoPlay = false;
                                mPlayer.start();
                                // The stop icon goes on the view passed to initMediaPlayer, which
                                // is also what a replay from playAudio relies on.
                                view.setCompoundDrawables(drStop, null, null, null);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            view.setCompoundDrawables(drPlay, null, null, null);
                            isPlayed = true;
                        }
                    });
                    // prepareAsync returns before preparation completes, so callers should take
                    // the length from onAudioPrepared, not from the value returned below.
                    mPlayer.prepareAsync();
                    return mPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception while creating or configuring the player, such as a bad data
                // source, is printed and gives 0.
                return 0;
            }

            @Override
            public long initMediaPlayer(String url, ImageView view, int drPlay, int drStop) {
                try {
                    this.url=url;
                    mPlayer = new MediaPlayer();

                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    //文件路径
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url),Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mUiView.onAudioPrepared(mp.getDuration());
                            if (isAutoPlay) {
                                isAutoPlay = false;
                                mPlayer.start();
                                view.setImageResource(drStop);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            view.setImageResource(drPlay);
                            isPlayed = true;
                        }
                    });
                    mPlayer.prepareAsync();
                    return mPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            public void stopAudio() {

            }

            @Override
            public void playAudio(TextView textView, Drawable drPlay, Drawable drStop) {
                // Three cases: if playing, pause and show the play icon; if finished, re-prepare
                // with auto-play set; otherwise the player is prepared or paused, so start it at
                // once.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    textView.setCompoundDrawables(drPlay, null, null, null);
                } else {
                    if (isPlayed) {
                        try {
                            // Set before prepareAsync so that the onPrepared listener installed by
                            // initMediaPlayer starts playback and shows the stop icon.
                            isAutoPlay = true;
                            isPlayed = false;
                            mPlayer.reset();
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            //文件路径
                            mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url),Constants.HEADERS);
                            //异步装载
                            mPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mPlayer.start();
                        textView.setCompoundDrawables(drStop, null, null, null);
                    }
                }
            }

            @Override
            public void playAudio(ImageView dateIv, int drPlay, int drStop) {
                // Mirrors the TextView variant; on replay, the icon swap comes from the listener
                // that initMediaPlayer installed on its own view.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    dateIv.setImageResource(drPlay);
                } else {
                    if (isPlayed) {
                        try {
                            isAutoPlay = true;
                            isPlayed = false;
                            mPlayer.reset();
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            //文件路径
                            mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url),Constants.HEADERS);
                            //异步装载
                            mPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mPlayer.start();
                        dateIv.setImageResource(drStop);
                    }
                }
            }

            @Override
            public void showPreviewImage(final int index) {
                // index must lie inside the picture array: with 3 pictures, index 3 returns
                // without showing anything. A missing bill or display also returns.
                if(mFailureBill==null || mFailureBill.getFailurePic()==null || mFailureBill.getFailurePic().length<=index || getDisplay()==null){
                    return;
                }
                List<LocalMedia> localMedias=new ArrayList<>();
                // Every picture is converted with UrlUtil.parstImageUrl, not just the selected
                // one, and the preview then opens at index within that list.
                for(String p:mFailureBill.getFailurePic()){
                    String url= UrlUtil.parstImageUrl(p);
                    localMedias.add(new LocalMedia(url,0,0,null));
                }
                getDisplay().showImagePreview(index,localMedias);
            }


            @Override
            public void doCancelBill(String reason) {
                // Checks the network and that the bill has loaded, then sends the bill id as text,
                // the current account and the reason.
                if(!UIHelper.isNetworkOk()){
                    mUiView.showError("网络不可用");
                    return;
                }
                if(mFailureBill==null){
                    mUiView.showError("未发现故障单数据");
                    return;
                }
                mUiView.showProgress(true,"正在撤销...");
                mWebApi.cancelFiailureBill(String.valueOf(mFailureBill.getFailureBillId()),
                        LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                        reason, new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                mUiView.showProgress(false,null);
                                if(response.status==0){
                                    mUiView.showError("成功撤销");
                                    // A successful cancel leaves the detail page.
                                    getDisplay().backspace();
                                }else{
                                    mUiView.showError(response.message);
                                }
                            }

                            @Override
                            public void onFailure(int responseCode, String message, Throwable e) {
                                super.onFailure(responseCode, message, e);
                                mUiView.showProgress(false,null);
                                mUiView.showError(message);
                            }
                        });
            }

            @Override
            public void doCloseBill() {
                if(!UIHelper.isNetworkOk()){
                    mUiView.showError("网络不可用");
                    return;
                }
                if(mFailureBill==null){
                    mUiView.showError("未发现故障单数据");
                    return;
                }
                mUiView.showProgress(true,"请稍候...");
                mWebApi.closePreviewConfirm(mFailureBill.getFailureBillId(),new HttpRequestCallback<Response<String>>(){

                    @Override
                    public void onSuccess(Response<String> d) {
                        mUiView.showProgress(false,null);
                        if(d.status==0){
                            //完工确认成功
                            if(TextUtils.isEmpty(d.result)){
                                mUiView.showError("获取相关工单数据失败");
                            }else{
                                try{
                                    // d.result is a JSON string. optLong gives 0 when woHId is
                                    // missing or not numeric, so {"engineerName":"x"} falls into
                                    // the error branch below.
                                    JSONObject o=new JSONObject(d.result);
                                    long woHId=o.optLong("woHId");
                                    String engineerName=o.optString("engineerName");
                                    // Only a positive work-order id opens the evaluation page,
                                    // which receives that id and the engineer name.
                                    if(woHId<=0){
                                        mUiView.showError("获取相关工单数据失败");
                                    }else{
                                        //跳转到评价
                                        getDisplay().showEvaluateActivity(woHId,engineerName);
                                    }
                                }catch (JSONException e){
                                    // Reached only when d.result is not valid JSON.
                                    Log.e("FailureBillListCtrl","Invoke closePreviewConfirm",e);
                                    mUiView.showError("解析服务器数据失败");
                                }
                            }


                        }else{
                            //关单失败
                            mUiView.showError("关单失败："+d.message);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String message, Throwable e) {
                        super.onFailure(responseCode, message, e);
                        mUiView.showProgress(false,null);
                        mUiView.showError(message);
                    }
                });
            }

            @Override
            public List<DetailMultiInfo> getAllAttaches() {
                // Returns null, not an empty list, when no bill has loaded.
                if(mFailureBill==null) return null;
                // Order is all pictures (type 0), then all videos (type 1), then at most one audio
                // (type 2): 2 pictures, 1 video and an audio give types [0, 0, 1, 2].
                List<DetailMultiInfo> medias=new ArrayList<>();
                if(mFailureBill.getFailurePic()!=null){
                    for(int i=0,size=mFailureBill.getFailurePic().length;i<size;i++){
                        DetailMultiInfo m=new DetailMultiInfo();
                        m.path=mFailureBill.getFailurePic()[i];
                        m.type=0;
                        medias.add(m);
                    }
                }
                if(mFailureBill.getFailureVideo()!=null){
                    for(int i=0,size=mFailureBill.getFailureVideo().length;i<size;i++){
                        DetailMultiInfo m=new DetailMultiInfo();
                        m.type=1;
                        m.path=mFailureBill.getFailureVideo()[i];
                        medias.add(m);
                    }
                }
                if(!StringUtils.isNullOrEmpty(mFailureBill.getFailureAud())){
                    DetailMultiInfo m=new DetailMultiInfo();
                    m.type=2;
                    m.path=mFailureBill.getFailureAud();
                    medias.add(m);
                }
                return medias;
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Rebuilt here because onSuspended sets mWebApi to null, so a controller that is
        // initialised again gets a working client.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        // Registered once per init, not on every attach (otto refuses a second register). The
        // matching unregister is in onSuspended, not onDetached.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The bill is reloaded on every attach, so returning to the page shows fresh data.
        loadDetail(mUiView.getRequestBillId());
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // The player is reset and released on every detach; mPlayer then stays null until
        // initMediaPlayer runs again.
        if(mPlayer!=null){
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayer=null;
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // After this, loadDetail and the cancel and close calls need onInited to run again before
        // they can reach the server.
        mWebApi=null;
        BaseApplication.getEventBus().unregister(this);
    }

    private void loadDetail(long billId){
        if(!UIHelper.isNetworkOk()){
            mUiView.showError("网络不可用");
            return;
        }
        // The progress indicator is hidden in both callbacks, so it never stays up after a reply
        // or a failure.
        mUiView.showProgress(true,"加载故障明细...");
        mWebApi.findFailureDetail(String.valueOf(billId), new HttpRequestCallback<Response<FailureBill>>() {
            @Override
            public void onSuccess(Response<FailureBill> data) {
                mUiView.showProgress(false,null);
                if(data.status==0){
                    // Stored before showDetail so that callbacks fired while the UI renders
                    // already see the bill.
                    mFailureBill=data.result;
                    mUiView.showDetail(mFailureBill);
                }else {
                    // On a nonzero status the previous bill, if any, is kept.
                    mUiView.showError(data.message);
                }
            }

            @Override
            public void onFailure(int responseCode, String message, Throwable e) {
                super.onFailure(responseCode, message, e);
                mUiView.showProgress(false,null);
                mUiView.showError(message);
            }
        });

    }

    @Override
    protected String getUiTitle(FailureBillDetailUi ui) {
        return "故障明细";
    }

    /**
     * The ImageView overloads of initMediaPlayer and playAudio come from AttachmentUiCallback,
     * because this interface declares only the TextView ones.
     */
    public interface FailureBillDetailCallback extends AttachmentUiCallback {
        void stopAudio();
        long initMediaPlayer(String url, TextView textView, Drawable drPlay, Drawable drStop);
        void playAudio(TextView textView, Drawable drPlay, Drawable drStop);
        void showPreviewImage(int index);
        //预览详情附件
        List<DetailMultiInfo> getAllAttaches();
        //撤销故障单
        void doCancelBill(String reason);
        //故障单完工确认
        void doCloseBill();
    }

    public interface FailureBillDetailUi extends MUi<FailureBillDetailCallback> {
        /**
         * Read in onAttached as the id of the bill to load.
         */
        long getRequestBillId();
        void showDetail(FailureBill data);
        /**
         * Receives MediaPlayer.getDuration from the prepared listener, in milliseconds.
         */
        void onAudioPrepared(int duration);
    }
}
