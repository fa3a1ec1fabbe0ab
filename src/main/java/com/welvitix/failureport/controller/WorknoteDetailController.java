/*
 * Drives the work-order detail screen: it loads one order from the web API, shows it, and runs a
 * per-second countdown while the order is in status 5. It also turns menu taps into server
 * actions: dispatch, cancel, return, accept, complete, close and send actions. The callback
 * returned by createUiCallback is what the UI calls; it edits state that the controller shares,
 * such as the loaded detail, the assist-engineer list, the two picture lists and the media player.
 * onInited must run before anything else, because it creates mWebApi, registers for bus events and
 * allocates the picture lists. Most menu actions dereference mWorknoteDetail, so they rely on
 * loadDetail having succeeded first.
 */
package com.welvitix.failureport.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.Constants;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SelectPersonActivity;
import com.welvitix.failureport.adapter.AssistPersonAdapter;
import com.welvitix.failureport.adapter.ImagePickerAdapter;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.RepairHisItem;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a WorknoteDetailUi view to a WorknoteDetailCallback: the view calls into the callback
 * built by createUiCallback, and the controller answers through mUiView.
 */
public class WorknoteDetailController extends ModuleController<WorknoteDetailController.WorknoteDetailUi, WorknoteDetailController.WorknoteDetailCallback> {

    public static final String TAG = "DetailFragmentControl";
    /**
     * Marks which work orders have had the dial button pressed: the key and the stored value are
     * both the order id, and handleTimeProcess treats any stored value above -1 as marked.
     */
    private final SharedPreferences sharedPreferences = PreferenceHelper.getInstance().preference();
    /**
     * Epoch milliseconds parsed from actualBeginTime; updateTimeProgress measures elapsed time
     * from here.
     */
    private long mStartTime;
    /**
     * Remaining seconds, MAX_SECONDS minus elapsed seconds; it goes negative once the budget is
     * exceeded.
     */
    private int mRemindSeconds;
    /**
     * The countdown budget in seconds, also passed to the UI as the progress maximum.
     */
    public static final int MAX_SECONDS = 3600;

    private WorknoteDetailController() {}

    /**
     * Each call builds a new instance, so no state is shared between callers.
     */
    public static WorknoteDetailController getInstance(){
        return new WorknoteDetailController();
    }

    /**
     * Created by initMediaPlayer and released in onDetached; the playAudio methods dereference it
     * without a null check, so initMediaPlayer has to come first.
     */
    private MediaPlayer mPlayer;
    /**
     * Set by playAudio when a finished clip is being re-prepared, so that the next onPrepared
     * starts playback on its own; it is cleared once used and on detach.
     */
    boolean isAutoPlay = false;


    @Override
    protected String getUiTitle(WorknoteDetailUi ui) {
        return "工单明细";
    }

    @Override
    protected void onInited() {
        // The web API is bound to the logged-in user's platformType, and registering on the bus is
        // what lets the @Subscribe methods below receive events.
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        BaseApplication.getEventBus().register(this);
        mImagePathList = new ArrayList<>();
        mConfirmImagePathList = new ArrayList<>();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Dropping the assist list means the next successful loadDetail takes the server's list
        // again, because loadDetail adopts the server list only while mAssisAccount is null.
        if (mAssisAccount != null) {
            mAssisAccount.clear();
            mAssisAccount = null;
        }
        // Any exception from unregistering is printed and swallowed, so suspension always
        // finishes.
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void refreshWorknoteDetail(BusEvents.WorkNoteDetailRefresh workNoteDetailRefresh){
        // Reloads the same order id the UI asked for, so any screen that posts
        // WorkNoteDetailRefresh gets this detail refreshed.
        loadDetail(mUiView.getRequestWoHid());
    }

    @Subscribe
    public void closePage(BusEvents.OnCloseBillEvent onCloseBillEvent){
        // A posted OnCloseBillEvent pops this screen off the display stack.
        getDisplay().backspace();
    }

    /**
     * Extends the two adapter listener interfaces, so the one callback object also handles
     * assist-engineer deletes and image-picker clicks.
     */
    public interface WorknoteDetailCallback extends AssistPersonAdapter.OnItemClickDeleteListener, ImagePickerAdapter.OnPickedImageClickedListener {
        void clickMenu(int menuId);
        void clickSaveDetail(String projectType, String assemblyCode, String equipCode, String equipName,
                             String faultAddress, String faultPhenomen, String faultCause, int repairPriorite,
                             String repairMethod, List<FQABean> pars, String remark, String transTime);
        void toShowProcess();// 工单流程
        void loadRepairHisList(String equipId);
        void handleAddAssis(Intent intent);
        void toSelectAssis(int position);
        void addImagePathList(List<LocalMedia> imagePathList);
        void addConfirmImagePathList(List<LocalMedia> imagePathList);
        void deletImg(int position, String path);
        void deletConfirmImg(int position, String path);
        void setImageLIst(String[] imageList);
        void setConfirmImageLIst(String[] imageList);
        void toSelectSupplier();
        void handAddSupplier(Intent intent);

        void doCancelWorkNote(String reason);

        /**
         * 预览图片
         * @param position
         */
        void showPreviewImage(int position);

        void requestClose(long woHid, int type);

        /**
         * 打电话
         *
         * @param telephone
         */
        void telephone(String telephone);

        /**
         * 打电话
         *
         */
        void telephone();
        /**
         * The two overload pairs differ only in how the play/pause icon is swapped: compound
         * drawables on a TextView, or an image resource on an ImageView.
         */
        long initMediaPlayer(String url, TextView mSeekIcon, Drawable playRes, Drawable pauseRes);

        long initMediaPlayer(String url, ImageView mSeekIcon, int playImg, int pauseImg);

        void playAudio(TextView mSeekIcon, Drawable playRes, Drawable pauseRes);

        void playAudio(ImageView mSeekIcon, int playImg, int pauseImg);
    }

    /**
     * The view side: the controller pushes detail data, timer progress, picture lists and dialogs
     * through these methods, and reads the requested order id, role and freeze state from it.
     */
    public interface WorknoteDetailUi extends MUi<WorknoteDetailCallback> {
        void showIntime();
        void showOvertime();
        void invisibleTimeProgress();
        void updateTimeProgress(String remainTimeStr, int max, int remain);
        long getRequestWoHid();
        int getRequestRole();
        void showNoNetWork();
        void showDetail(WorknoteDetail workNote);
        void showRepaireHisLoading();
        void updateRepaireHisList(List<RepairHisItem> repairHisItemList);
        void updateAssisList(List<Engineer> engineerList);
        void toAddAssis(String id, List<Engineer> engineerList);
        List<String> getUpConfirmImgs();
        void removeImgs(int position);
        List<String> getUpImgs();
        void showLongError(String msg);
        void toAddSupplier();
        void updataSupplier(Intent intent);
        /**
         * 显示取消执行中的工单原因对话框
         */
        void showBackReasonDialog();
        /**
         * @param woHid 工单id
         */
        void showCloseTypeDialog(long woHid);

        Worknote getWorkNoteBean();

        void onAudioPrepared(long duration);

        /**
         * 删除
         */
        void showDeleteDialog(int position, String path);

        void addImageDatas(List<LocalMedia> imagePathList, boolean isClear);

        void addConfirmImageDatas(List<LocalMedia> imagePathList, boolean isClear);

        void showChooseImageType(int maxImagesToChoose);

        /**
         * 删除图片
         * @param position
         */
        void removeConfirmImgs(int position);

        /**
         * 冻结状态
         * @return 1：冻结， 0：解冻
         */
        String getFreezeState();

        void showEquipRepaireHis(String equipCode);
        void finish();
    }
    /**
     * Assigned in onInited; every server call in this class goes through it.
     */
    private IWebApi mWebApi = null;
    /**
     * Read from the UI on attach; a value of 0 or less aborts the screen before anything is
     * loaded.
     */
    private int mRole;
    /**
     * Set by a successful loadDetail and nulled on any load failure.
     */
    private WorknoteDetail mWorknoteDetail;

    /**
     * Engineers added as assistants. After the first load this is the same list object as
     * mWorknoteDetail.assisAccount, so local additions and removals show up in the detail as well.
     */
    private List<Engineer> mAssisAccount;
    /**
     * Pictures picked for the order. clickSaveDetail uploads only the non-http entries, and a
     * successful save replaces the entries with server URLs.
     */
    List<LocalMedia> mImagePathList;
    /**
     * The confirmation pictures, handled the same way as mImagePathList but sent as the separate
     * confirmPictures upload.
     */
    List<LocalMedia> mConfirmImagePathList;
    List<DocPrev> mDataImageList;

    @Override
    protected void onAttached() {
        super.onAttached();
        mRole = mUiView.getRequestRole();
        // A missing or non-positive role shows an error and leaves at once, and no detail request
        // is made.
        if (mRole <= 0) {
            mUiView.showError("职责参数错误");
            getDisplay().backspace();
            return;
        }
        loadDetail(mUiView.getRequestWoHid());
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Stops the countdown loop; without this, rollTask would keep reposting itself on the main
        // looper after the view is gone.
        mHandler.removeCallbacks(rollTask);
        isAutoPlay = false;
        if (mPlayer != null) {
            // The player is reset and then released, and the field is nulled so a stale instance
            // is never reused.
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayer = null;
    }


    @Override
    protected WorknoteDetailCallback createUiCallback(WorknoteDetailUi ui) {
        // Besides the interface methods, this anonymous object keeps the audio url and an isPlayed
        // flag that the playAudio overloads read.
        return new WorknoteDetailCallback() {

            @Override
            public void clickMenu(int menuId) {
                // Menu ids are matched in order; an id that matches no branch does nothing.
                if (menuId == R.id.menu_group_dispatch) {
                    // 转单
                    doGroupDispatch();
                } else if (menuId == R.id.menu_cancel) {
                    doCancel();
                } else if (menuId == R.id.menu_confuse) {
                    mUiView.showBackReasonDialog();
                } else if (menuId == R.id.menu_receive) {
                    doStart();
                } else if (menuId == R.id.menu_complete) {
                    // A freeze state of "1" blocks completion; any other string lets doComplete
                    // run.
                    if(mUiView.getFreezeState().equals("1")) {
                        mUiView.showError("冻结中，无法完工");
                        return;
                    }
                    doComplete();
                } else if (menuId == R.id.menu_close) {
                    //非冻结状态才能关单
                    if(mUiView.getFreezeState().equals("1")) {
                        mUiView.showError("冻结中，无法关单");
                        return;
                    }

                    // 关闭工单
                    List<LoginInfo.Duty> duties = PreferenceHelper.getInstance().getLoginInfo().userDuty;
                    // Only an explicit isCloseWo duty with value "0" denies closing; if the key is
                    // missing, closing is allowed.
                    for (LoginInfo.Duty duty : duties) {
                        if ("isCloseWo".equals(duty.key) && "0".equals(duty.value)) {
                            mUiView.showError("您无关单权限！");
                            return;
                        }
                    }
                    doClose();

                } else if (menuId == R.id.menu_equip_repair_his) {
                    // Opens the repair history for the loaded order's equipId, so it needs a
                    // loaded detail.
                    mUiView.showEquipRepaireHis(mWorknoteDetail.equipId);
                } else if (menuId == R.id.menu_baojia) {
                    toKeepPrice(mWorknoteDetail);
                } else if (menuId == 10000 || menuId == 10001) {
                    // Subtracting 10000 turns id 10000 into action 0 and 10001 into action 1;
                    // requestSendAction chooses its success toast from that value.
                    requestSendAction(menuId - 10000, String.valueOf(mUiView.getRequestWoHid()));
                }
            }

            @Override
            public void telephone(String telephone) {
                //判断是否点击拨号按钮
                sharedPreferences.edit().putLong(""+mWorknoteDetail.woHId, mWorknoteDetail.woHId).commit();
                mHandler.removeCallbacks(rollTask);
                // In status 5 the view switches to in-time at once, rather than waiting for the
                // next load.
                if (mWorknoteDetail.status == 5) {
                    mUiView.showIntime();
                }
                getDisplay().telephone(telephone);
            }

            @Override
            public void telephone() {
                //判断是否点击拨号按钮
                sharedPreferences.edit().putLong(""+mWorknoteDetail.woHId, mWorknoteDetail.woHId).commit();
                mHandler.removeCallbacks(rollTask);
                if (mWorknoteDetail.status == 5) {
                    mUiView.showIntime();
                }
                getDisplay().telephone(mWorknoteDetail.telephone);
            }

            @Override
            public long initMediaPlayer(String url, TextView mSeekIcon, Drawable playRes, Drawable pauseRes) {
                try {
                    // The url is kept so that playAudio can reload the same source after playback
                    // has finished.
                    this.url = url;
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Constants.HEADERS goes with the request, so the audio is fetched with the
                    // same extra headers as other requests.
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url), Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Log.i(TAG, "onPrepared: "+mp.getDuration());
                            // The prepared duration reaches the UI here; the value returned from
                            // this method is read right after prepareAsync, before preparation has
                            // finished.
                            mUiView.onAudioPrepared(mp.getDuration());
                            // Autoplay is set only by the replay path in playAudio; the flag is
                            // consumed here so that a later prepare does not start playing again.
                            if (isAutoPlay){
                                isAutoPlay = false;
                                mPlayer.start();
                                mSeekIcon.setCompoundDrawables(pauseRes, null, null, null);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mSeekIcon.setCompoundDrawables(playRes, null, null, null);
                            // isPlayed makes the next playAudio re-prepare the source rather than
                            // call start on a completed player.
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
            String url = null;

            @Override
            public long initMediaPlayer(String url, ImageView mSeekIcon, int playImg, int pauseImg) {
                try {
                    this.url = url;
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url),Constants.HEADERS);
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mUiView.onAudioPrepared(mp.getDuration());
                            if (isAutoPlay){
                                isAutoPlay = false;
                                mPlayer.start();
                                mSeekIcon.setImageResource(pauseImg);
                            }
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mSeekIcon.setImageResource(playImg);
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
            // True after a clip has played to the end, and reset when playAudio re-prepares it.
            boolean isPlayed = false;

            @Override
            public void playAudio(TextView mSeekIcon, Drawable playRes, Drawable pauseRes) {
                // Toggles playback: pause if playing; otherwise, if the clip has finished, reload
                // it with autoplay on, else resume. The icon is switched to match in each branch
                // except the reload, where onPrepared switches it later.
                if (mPlayer.isPlaying()) {
                    // 正在播放就暂停
                    mPlayer.pause();
                    mSeekIcon.setCompoundDrawables(playRes, null, null, null);
                } else {
                    if (isPlayed){
                        try {
                            isAutoPlay = true;
                            isPlayed = false;
                            // reset returns the player to its idle state, which setDataSource
                            // needs before the same url can be loaded again.
                            mPlayer.reset();
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url),Constants.HEADERS);
                            mPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // 开始播放
                        mPlayer.start();
                        mSeekIcon.setCompoundDrawables(pauseRes, null, null, null);
                    }
                }
            }

            @Override
            public void playAudio(ImageView mSeekIcon, int playImg, int pauseImg) {
                // Same three-way toggle as the TextView overload, swapping image resources in
                // place of drawables.
                if (mPlayer.isPlaying()) {
                    // 正在播放就暂停
                    mPlayer.pause();
                    mSeekIcon.setImageResource(playImg);
                } else {
                    if (isPlayed){
                        try {
                            isAutoPlay = true;
                            isPlayed = false;
                            mPlayer.reset();
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(url),Constants.HEADERS);
                            mPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // 开始播放
                        mPlayer.start();
                        mSeekIcon.setImageResource(pauseImg);
                    }
                }
            }

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> imageList) {
                getDisplay().showImagePreview(position, imageList);
            }

            @Override
            public void onAddImageClicked() {
                // 最多可选 9 张
                int maxImagesToChoose = 9 - mImagePathList.size();
                ui.showChooseImageType(maxImagesToChoose);
            }

            @Override
            public void onRemoveClicked(int position) {
                List<String> upImgs = ui.getUpImgs();
                // The confirmation dialog gets the path the UI holds at that position, and
                // deletion happens only after the user confirms.
                ui.showDeleteDialog(position, upImgs.get(position));
            }

            @Override
            public void clickSaveDetail(String projectType,
                                        String assemblyCode, String equipCode,
                                        String equipName, String faultAddress,
                                        String faultPhenomen, String faultCause,
                                        int repairPriorite, String repairMethod,
                                        List<FQABean> pars, String remark, String transTime) {
                // Gathers assistants, new local pictures and form fields, uploads them in one
                // updateWorknoteExtra call, then rebuilds both picture lists from the server
                // reply.
                ui.showProgress(true, "请稍候...");

                String[] newlyAddAssis = null;

                // Only account strings are sent; with no assistants, null is sent rather than an
                // empty array.
                if (mAssisAccount == null || mAssisAccount.isEmpty()) {
                    newlyAddAssis = null;
                } else {
                    newlyAddAssis = new String[mAssisAccount.size()];
                    for (int m = 0; m < mAssisAccount.size(); m++) {
                        newlyAddAssis[m] = mAssisAccount.get(m).account;
                    }
                }


                ArrayList<String> filterList = new ArrayList<>();

                for (LocalMedia media : mImagePathList) {
                    String path;
                    // A compressed path is preferred over the original; empty paths and http paths
                    // (already on the server) are skipped, so only new local files are uploaded.
                    if(media.isCompressed()){
                        path = media.getCompressPath();
                    }else {
                        path = media.getPath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        if(!PictureMimeType.isHttp(path)) {
                            filterList.add(path);
                        }
                    }
                }

                // This stays null when there is no new local picture, so an empty array is never
                // sent.
                String[] originPictures = null;
                if (filterList.size() > 0) {
                    originPictures = new String[filterList.size()];
                    filterList.toArray(originPictures);
                }

                // confirm
                ArrayList<String> confirmfilterList = new ArrayList<>();

                for (LocalMedia media : mConfirmImagePathList) {
                    String path;
                    if(media.isCompressed()){
                        path = media.getCompressPath();
                    }else {
                        path = media.getPath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        if(!PictureMimeType.isHttp(path)) {
                            confirmfilterList.add(path);
                        }
                    }
                }

                String[] confirmPictures = null;
                if (confirmfilterList.size() > 0) {
                    confirmPictures = new String[confirmfilterList.size()];
                    confirmfilterList.toArray(confirmPictures);
                }

                // Maps each file name (the text after the last separator) to its full path, for
                // example "/a/b/c.jpg" to "c.jpg"; if a confirmation picture has the same name as
                // an order picture, the later put wins.
                final HashMap<String,String> picMap=new HashMap<>();
                if(originPictures!=null){
                    for (int i=0;i<originPictures.length;i++){
                        String path=originPictures[i];
                        String imageName= path.substring(path.lastIndexOf(File.separator)+1);
                        picMap.put(imageName,originPictures[i]);
                    }
                }
                if(confirmPictures!=null){
                    for(int i=0;i<confirmPictures.length;i++){
                        String path=confirmPictures[i];
                        String   imageName= path.substring(path.lastIndexOf(File.separator)+1);
                        picMap.put(imageName,confirmPictures[i]);
                    }
                }

                // Full paths of files whose upload reported complete; they are deleted from disk
                // after a successful save.
                final List<String> picUploaded = new ArrayList<>();
                    // The flag is true only when the loaded detail has a confirmUser; because of
                    // the &&, it evaluates safely even before the null check below.
                    boolean check = mWorknoteDetail != null && mWorknoteDetail.confirmUser != null;
                    // Without a loaded detail there is no order id to save against, so the
                    // progress is hidden and nothing is sent.
                    if (mWorknoteDetail == null) {
                        ui.showProgress(false, null);
                        ui.showError("未找到详细信息数据，请退出重新进入");
                        return;
                    }
                    mWebApi.updateWorknoteExtra(String.valueOf(mWorknoteDetail.woHId), projectType,
                            assemblyCode, equipCode, equipName, faultAddress, faultPhenomen, faultCause,
                            newlyAddAssis, repairPriorite, repairMethod, originPictures, pars, remark,
                            transTime, confirmPictures,check,new FileUploadCallback() {

                                @Override
                                public void onProgress(String file, long total, long uploaded) {
                                    Log.i(TAG, "onProgress: " + file + " total=" + total + " sum=" + uploaded);
                                    // A file counts as uploaded when its uploaded byte count
                                    // equals the total; names missing from picMap are ignored.
                                    if(total==uploaded){
                                        String fullPath=picMap.get(file);
                                        if(!TextUtils.isEmpty(fullPath)) {
                                            picUploaded.add(fullPath);
                                        }
                                    }
                                }


                                @Override
                                public void onSuccess(String result) {
                                    ui.showProgress(false, null);
                                    Log.i(TAG, "Worknote update onSuccess: " + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        final int status = jsonObject.getInt("status");
                                        final String message = jsonObject.getString("message"); // error 时是失败消息内容
                                        final String resultJson = jsonObject.optString("result");
                                        // Status 0 is success; the message field holds the error
                                        // text for any other status.
                                        if (status == 0) {
                                            if (!TextUtils.isEmpty(resultJson)&&!resultJson.equals("{}")) {
                                                JSONObject resultObject = new JSONObject(resultJson);
                                                // woPic is read with getJSONArray, so a result
                                                // object without it throws JSONException; that is
                                                // caught at the end, skipping the cleanup and
                                                // finish.
                                                JSONArray arrayPic = resultObject.getJSONArray("woPic");
                                                List<LocalMedia> woPics = new ArrayList<>();
                                                for (int m = 0; m < arrayPic.length(); m++) {
                                                    String s = arrayPic.getString(m);
                                                    if (!TextUtils.isEmpty(s)) {
                                                        LocalMedia doc = new LocalMedia();
                                                        doc.setPath(ServerConfig.getInstance().getFullLoadFileUrl(s));
                                                        woPics.add(doc);
                                                    }
                                                }
                                                // The local list is emptied and the server URLs are
                                                // handed to the UI with isClear false.
                                                mImagePathList.clear();
                                                ui.addImageDatas(woPics, false);

                                                // ysPic is optional; when it is missing, the
                                                // confirmation list is left untouched.
                                                JSONArray ysPics = resultObject.optJSONArray("ysPic");
                                                if (ysPics != null) {
                                                    List<LocalMedia> ysPicsLis = new ArrayList<>();
                                                    for (int n = 0; n < ysPics.length(); n++) {
                                                        String s1 = ysPics.getString(n);
                                                        if (!TextUtils.isEmpty(s1)) {
                                                            LocalMedia doc1 = new LocalMedia();
                                                            doc1.setPath(ServerConfig.getInstance().getFullLoadFileUrl(s1));
                                                            ysPicsLis.add(doc1);
                                                        }
                                                    }
                                                    mConfirmImagePathList.clear();
                                                    ui.addConfirmImageDatas(ysPicsLis, false);
                                                }
                                                ui.showLongError("保存成功");
                                            } else if (!TextUtils.isEmpty(resultJson)){
                                                ui.showLongError("保存成功");
                                            } else {
                                                ui.showError(message);
                                            }
                                            // This runs for every status-0 reply: each local file
                                            // whose upload completed is deleted, and any failure
                                            // is only printed.
                                            try {
                                                for(int j=0;j<picUploaded.size();j++){
                                                    File file=new File(picUploaded.get(j));
                                                    if(file.exists()&&file.isFile()){
                                                        file.delete();
                                                    }
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            // 修改了detail 就得刷新list
                                            BaseApplication.getEventBus().post(new BusEvents.RefreshWorkList());
                                            ui.finish();
                                        } else {
                                            ui.showError(message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int stateCode, String result, Exception e) {
                                    // A transport failure shows the result text and hides the
                                    // progress, and the screen stays open so the user can retry.
                                    super.onFailure(stateCode, result, e);
                                    ui.showError(result);
                                    ui.showProgress(false, null);
                                }
                            });

            }

            @Override
            public void toShowProcess() {
                // 查看工单流程
                HandleProcessActivity.launch(getDisplay().mActivity, mWorknoteDetail.woHId, 0L);
            }

            @Override
            public void loadRepairHisList(String equipId) {
                // Without a network, the UI shows its no-network state and the loading indicator
                // is never shown.
                if (!UIHelper.isNetworkOk()) {
                    ui.showNoNetWork();
                    return;
                }

                // 显示进度
                ui.showRepaireHisLoading();
                mWebApi.loadRepaireHisList(equipId, new HttpRequestCallback<Response<List<RepairHisItem>>>() {
                    @Override
                    public void onSuccess(Response<List<RepairHisItem>> response) {
                        // Status 0 passes the list to the UI; any other status shows the server
                        // message.
                        if (response.status == 0) {
                            ui.updateRepaireHisList(response.result);
                        } else {
                            ui.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, String result, Throwable e) {
                        super.onFailure(stateCode, result, e);
                        ui.showError(result);
                    }
                });

            }

            @Override
            public void handleAddAssis(Intent data) {
                // A null result intent leaves the list unchanged.
                if (data == null) {
                    return;
                }
                // The extras "assis" and "name" become a new Engineer; accounts are not checked
                // for duplicates, so the same one can be added twice.
                String assis = data.getStringExtra("assis");
                String name = data.getStringExtra("name");

                Engineer engineer = new Engineer();
                engineer.account = assis;
                engineer.name = name;

                if (mAssisAccount == null) {
                    mAssisAccount = new ArrayList<>();
                }
                mAssisAccount.add(engineer);
                ui.updateAssisList(mAssisAccount);
            }

            @Override
            public void toSelectAssis(int position) {
                // 最后一个TextVIEW是添加协助继续--这时候得加多一个
                int assisNum = mAssisAccount == null || mAssisAccount.isEmpty() ? 0 : mAssisAccount.size();
                if (position == assisNum) {
                    ui.toAddAssis(String.valueOf(mWorknoteDetail.woHId), mAssisAccount);
                }
            }

            @Override
            public void onClickDelete(View view, int position) {
                // Removing by position requires a non-null list with that index.
                mAssisAccount.remove(position);
                ui.updateAssisList(mAssisAccount);
            }

            @Override
            public void addImagePathList(List<LocalMedia> imagePathList) {
                if (mImagePathList == null){
                    mImagePathList = new ArrayList<>();
                }
                // Picked items are appended as they arrive; the list is emptied only after a
                // successful save.
                mImagePathList.addAll(imagePathList);
            }

            @Override
            public void deletImg(int position, String path) {
                // Server pictures are deleted on the server first, with the file id taken between
                // the last "=" and the last "_" (so "...id=abc_1.jpg" gives "abc"); local pictures
                // are removed from the UI and the list at once.
                if (path.contains("http")) {
                    String fileId = path.substring(path.lastIndexOf("=") + 1, path.lastIndexOf("_"));
                    deleteImg(fileId, position);
                }else {
                    ui.removeImgs(position);
                    subLocalImgList(path);
                }
            }

            @Override
            public void setImageLIst(String[] imageList) {
                List<LocalMedia> list = new ArrayList<>();
                // Server-relative names are turned into full download URLs; a null or empty array
                // sends nothing to the UI.
                if (imageList != null && imageList.length > 0) {
                    for (int i = 0; i < imageList.length; i++) {
                        LocalMedia file = new LocalMedia();
                        file.setPath(ServerConfig.getInstance().getFullLoadFileUrl(imageList[i]));
                        list.add(file);
                    }
                    ui.addImageDatas(list,false);
                }
            }

            @Override
            public void addConfirmImagePathList(List<LocalMedia> imagePathList) {
                if (mConfirmImagePathList == null){
                    mConfirmImagePathList = new ArrayList<>();
                }
                mConfirmImagePathList.addAll(imagePathList);
            }

            @Override
            public void deletConfirmImg(int position, String path) {
                // Same split as deletImg, but it acts on the confirmation list and its UI row.
                if (path.contains("http")) {
                    String fileId = path.substring(path.lastIndexOf("=") + 1, path.lastIndexOf("_"));
                    deleteConfirmImg(fileId, position);
                }else {
                    ui.removeConfirmImgs(position);  // 确认删除记得先清除对应confirm照片
                    subConfirmLocalImgList(path);
                }
            }

            @Override
            public void setConfirmImageLIst(String[] imageList) {
                List<LocalMedia> list = new ArrayList<>();
                if (imageList != null && imageList.length > 0) {
                    for (int i = 0; i < imageList.length; i++) {
                        LocalMedia file = new LocalMedia();
                        file.setPath(ServerConfig.getInstance().getFullLoadFileUrl(imageList[i]));
                        list.add(file);
                    }
                    ui.addConfirmImageDatas(list,false);
                }
            }

            @Override
            public void showPreviewImage(int position) {
                // Previews the detail's own picture URLs rather than the locally picked lists; a
                // position beyond the array, or a missing detail or display, does nothing.
                if (mWorknoteDetail != null){
                    String[] urls = mWorknoteDetail.getPictures();
                    if (urls != null && urls.length > position){
                        if (getDisplay() != null){
                            List<LocalMedia> mPathList = new ArrayList<>();
                            for (String url : urls) {
                                String imageUrl = UrlUtil.parstImageUrl(url);
                                LocalMedia localMedia = new LocalMedia(imageUrl, 0L, 0, null);
                                mPathList.add(localMedia);
                            }
                            //显示图片预览
                            getDisplay().showImagePreview(position, mPathList);
                        }
                    }
                }
            }

            @Override
            public void doCancelWorkNote(String reason) {
                // The cancel reason chosen in the dialog is passed straight to doConfuse.
                doConfuse(reason);
            }


            @Override
            public void toSelectSupplier() {
                ui.toAddSupplier();
            }

            @Override
            public void handAddSupplier(Intent data) {
                // A null result intent is ignored; otherwise the whole intent goes to the UI to
                // read.
                if (data == null) {
                    return;
                }
                ui.updataSupplier(data);
            }

            @Override
            public void requestClose(long woHid, int type) {
                // requestClose is reached from the close-type dialog that doClose opens in status
                // 5; type is the choice made there.
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }
                mUiView.showProgress(true, "准备关单...");
                mWebApi.closeWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, woHid, type, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            mUiView.showError("操作成功");
                            // On success the worker list is told to refresh and this screen is
                            // popped; a non-zero status leaves the screen open and shows the
                            // message.
                            FailureportApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                            getDisplay().backspace();
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, String result, Throwable e) {
                        super.onFailure(stateCode, result, e);
                        mUiView.showError(result);
                        mUiView.showProgress(false, null);
                    }
                });
            }
        };

    }

    /**
     * The progress is shown in onPreExecute; a successful action 0 shows one toast and any other
     * action shows the other, then the screen is left.
     */
    private void requestSendAction(int action, String woHid) {
        mWebApi.sendAction(action, woHid, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "正在请求");
            }

            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showToast(action == 0 ? "送修成功" : "撤销送修成功");
                    // 刷新workerlist
                    FailureportApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                    getDisplay().backspace();
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int stateCode, String result, Throwable e) {
                super.onFailure(stateCode, result, e);
                mUiView.showProgress(false, null);
                mUiView.showToast(result);
            }
        });
    }

    /**
     * Bound to the main looper, so the timer callbacks run on the UI thread and can update views
     * directly.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run calls updateTimeProgress, which posts this task again after one second, forming the
     * countdown loop.
     */
    Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            updateTimeProgress();
        }
    };


    private void toKeepPrice(WorknoteDetail mWorknoteDetail) {

        // Hands the loaded detail to the display's quote list; a null detail is passed on as it
        // is.
        getDisplay().showKeepPriceList(mWorknoteDetail);
    }

    /**
     * The UI row is removed only when the server call succeeds; the instanceof check is false when
     * mUiView is null, so a reply that arrives after detach changes nothing.
     */
    public void deleteImg(String fileId, int positon) {
        mWebApi.deleteImgs(fileId, new FileUploadCallback() {
            @Override
            public void onProgress(String file, long total, long uploaded) {

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (mUiView instanceof WorknoteDetailUi) {
                    mUiView.removeImgs(positon);
                }
            }
        });
    }

    /**
     * Same as deleteImg, but it removes the row from the confirmation picture list.
     */
    public void deleteConfirmImg(String fileId, int positon) {
        mWebApi.deleteImgs(fileId, new FileUploadCallback() {
            @Override
            public void onProgress(String file, long total, long uploaded) {
            }
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (mUiView instanceof WorknoteDetailUi) {
                    mUiView.removeConfirmImgs(positon);
                }
            }
        });
    }

    public void subLocalImgList(String path){
        // Removes only the first entry whose stored path occurs inside the given path, then stops.
        for (int i = 0;i<mImagePathList.size();i++){
            String confirm = mImagePathList.get(i).getPath();
            if (path.contains(confirm)){
                mImagePathList.remove(i);
                break;
            }
        }
    }

    public void subConfirmLocalImgList(String path){
        // Same first-match removal, applied to the confirmation list.
        for (int i = 0;i<mConfirmImagePathList.size();i++){
            String confirm = mConfirmImagePathList.get(i).getPath();
            if (path.contains(confirm)){
                mConfirmImagePathList.remove(i);
                break;
            }
        }
    }

    private void loadDetail(long workHid) {
        // Without a network, only an error is shown and the current detail is kept.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "加载工单明细...");
        mWebApi.loadWorknoteDetailByEngineer(workHid, new HttpRequestCallback<Response<WorknoteDetail>>() {
            @Override
            public void onSuccess(Response<WorknoteDetail> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mWorknoteDetail = response.result;
                    // The first success adopts the server's assistant list; later reloads keep the
                    // local list and write it back into the detail, so unsaved additions survive a
                    // refresh.
                    if (mAssisAccount == null) {
                        mAssisAccount = mWorknoteDetail.assisAccount;
                    }
                    mWorknoteDetail.assisAccount = mAssisAccount;
                    mUiView.showDetail(mWorknoteDetail);
                    // The timer runs only after the detail is shown, because it reads the status
                    // and begin time of the new detail.
                    handleTimeProcess();
                } else {
                    // On a server error or transport failure, both the detail and the assistant
                    // list are nulled, so the next success starts again from the server's data.
                    mWorknoteDetail = null;
                    mAssisAccount = null;
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int stateCode, String result, Throwable e) {
                super.onFailure(stateCode, result, e);
                mUiView.showProgress(false, null);
                mUiView.showError(result);
                mWorknoteDetail = null;
                mAssisAccount = null;
            }
        });
    }

    //撤销工单
    private void doCancel() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "正在撤回...");
        // The order id is wrapped in brackets, so order 123 is sent as "[123]".
        mWebApi.cancelWorknotesByHeader(LoginServiceImp.Companion.getInstance().getLoginInfo().account, "[" + mWorknoteDetail.woHId + "]", new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            mUiView.showError("操作成功");
                            FailureportApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                            // Cancel and return both go to the main screen on success, whereas
                            // accept and complete stay here and reload.
                            getDisplay().showMainActivity();
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, String result, Throwable e) {
                        super.onFailure(stateCode, result, e);
                        mUiView.showProgress(false, null);
                        mUiView.showError(result);
                        Log.i("Controller", "onFailure: result=" + result);
                    }
                });
    }

    private void doGroupDispatch() {
        Log.i(TAG, "doGroupDispatch: ");
        // The person picker gets the same bracketed id format, for example "[123]".
        SelectPersonActivity.launch(getDisplay().mActivity, "["+String.valueOf(mWorknoteDetail.woHId)+"]");
    }


    private void doConfuse(String reason) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备退回...");
        // Sends the user's reason together with the logged-in account and the order id.
        mWebApi.cancelWorknoteByEngineer(reason, LoginServiceImp.Companion.getInstance().getLoginInfo().account, mWorknoteDetail.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showError("操作成功");
                    FailureportApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                    getDisplay().showMainActivity();
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int stateCode, String result, Throwable e) {
                super.onFailure(stateCode, result, e);
                mUiView.showProgress(false, null);
                mUiView.showError(result);
            }
        });
    }

    private void doStart() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备接单...");
        mWebApi.startWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, mWorknoteDetail.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showError("操作成功");
                    // Reloading picks up the new status, which also restarts the timer logic
                    // through handleTimeProcess.
                    loadDetail(mWorknoteDetail.woHId); // 接单后要刷新状态
                    FailureportApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int stateCode, String result, Throwable e) {
                super.onFailure(stateCode, result, e);
                mUiView.showProgress(false, null);
                mUiView.showError(result);
            }
        });
    }

    private void doClose() {
        // doClose makes no request itself: status 5 opens the close-type dialog, which leads to
        // requestClose; status 6 opens the evaluation screen; any other status shows an error.
        if (mWorknoteDetail == null) {
            mUiView.showError("未找到详细信息数据，请退出重新进入");
            return;
        }
        if (mWorknoteDetail.status == 5) {
            mUiView.showCloseTypeDialog(mWorknoteDetail.woHId);
        } else if (mWorknoteDetail.status == 6) {
            getDisplay().showEvaluateActivity(mWorknoteDetail.woHId,
                    LoginServiceImp.Companion.getInstance().getLoginInfo().accountName);
        } else {
            mUiView.showError("工单状态错误");
        }
    }

    private void doComplete() {
        // The null check comes before the network check, so a missing detail is reported even when
        // offline.
        if (mWorknoteDetail == null) {
            mUiView.showError("未找到详细信息数据，请退出重新进入");
            return;
        }
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备完工...");
        mWebApi.completeWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, mWorknoteDetail.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showError("操作成功");
                    // Reloads the detail after completing; the new status usually hides the timer
                    // on the next handleTimeProcess.
                    loadDetail(mWorknoteDetail.woHId); // 完工后要刷新状态
                    FailureportApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int stateCode, String result, Throwable e) {
                super.onFailure(stateCode, result, e);
                mUiView.showError(result);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * Picks the timer display: it is hidden unless the role is 1, shows a not-started state below
     * status 5, is hidden above 5, and in status 5 shows in-time for dial-marked orders and
     * otherwise counts down from actualBeginTime.
     */
    private void handleTimeProcess() {
        // 仅 role 为 1 时显示计时，状态为 5 时开始计时
        if (mUiView.getRequestRole() != 1) {
            mUiView.invisibleTimeProgress();
            return;
        }
        if (mWorknoteDetail.status < 5) {
            mUiView.updateTimeProgress("未开始", 0, 0);
            return;
        }
        if (mWorknoteDetail.status > 5) {
            mUiView.invisibleTimeProgress();
            return;
        }

        if (sharedPreferences.getLong(""+mWorknoteDetail.woHId,-1)>-1){
            mUiView.showIntime();
            return;
        }

        String actualBeginTime = mWorknoteDetail.actualBeginTime;
        // An empty begin time, or one that cannot be parsed, leaves the timer view as it was, with
        // no error.
        if (TextUtils.isEmpty(actualBeginTime))
            return;

        Date startDate = null;
        // yyyy-MM-dd HH:mm:ss must
        try {
            // Parse failures are swallowed, which leaves startDate null and ends the method below.
            startDate = sdf.parse(actualBeginTime);
        } catch (ParseException e) {
        }
        if (startDate == null)
            return;
        mStartTime = startDate.getTime();
        updateTimeProgress();
    }

    /**
     * Parses times in the device's default time zone, so elapsed time assumes the server times are
     * in that same zone.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private void updateTimeProgress() {
        long nowTime = 0l;
        // After status 5, the order's end time is used as "now", so the display freezes at the
        // time actually taken; otherwise the current clock is used.
        if (mWorknoteDetail.status > 5) {
            // 已经是完工后的状态了，则完工时间与开始执行时间相差之差即所用时间
            String finishTime = StringUtils.ifNull(mWorknoteDetail.actualEndTime, mWorknoteDetail.closeTime);
            if (TextUtils.isEmpty(finishTime)) {
                mUiView.showError("完工（或关单）时间为空");
                return;
            }
            Date date = null;
            try {
                date = sdf.parse(finishTime);
            } catch (ParseException e) {
            }
            if (date == null) {
                mUiView.showError("完工（或关单）时间格式错误");
                return;
            }
            nowTime = date.getTime();
        } else {
            nowTime = new Date().getTime();
        }

        // Example: 1500 seconds after the start, remaining is 3600-1500=2100, which shows "35:0";
        // minutes and seconds are not zero-padded.
        int waitSeconds = (int) ((nowTime - mStartTime) / 1000);
        mRemindSeconds = MAX_SECONDS - waitSeconds;

        int min = mRemindSeconds / 60;
        int sec = mRemindSeconds % 60;
        mUiView.updateTimeProgress(min + ":" + sec, MAX_SECONDS, waitSeconds);
        // Past the budget, the text comes out negative (for example, a wait of 3700 gives
        // "-1:-40"), overtime is shown, and the loop stops without reposting.
        if (mRemindSeconds <= 0) {
            mUiView.showOvertime();
            return;
        }
        // Reposting here is the only thing that keeps the countdown running; it stops on overtime,
        // a dial, an error or detach.
        mHandler.postDelayed(rollTask, 1000);
    }
}
