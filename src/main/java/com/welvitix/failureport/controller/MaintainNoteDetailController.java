/*
 * Drives a work-order detail screen. When a view attaches, it loads one order from the web API and
 * shows it. It then turns the view's menu taps and form actions into server calls: dispatching,
 * withdrawing, returning with a reason, accepting, completing, closing, and saving extra details
 * with local pictures. The view calls in only through the WorknoteDetailCallback built in
 * createUiCallback, and the controller answers through WorknoteDetailUi; most server callbacks
 * return early when mUiView is null, so a reply that arrives after the view has gone is dropped.
 * State shared across these paths includes the loaded order, the assistant list, the pending local
 * images, one MediaPlayer used by both audio widgets, and a one-hour countdown. A main-thread
 * Handler redraws that countdown every second for role 1 while the order's status is 5.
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
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.SelectPersonActivity;
import com.welvitix.failureport.adapter.AssistPersonAdapter;
import com.welvitix.failureport.adapter.ImagePickerAdapter;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.MaintainStep;
import com.welvitix.failureport.bean.RepairHisItem;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.failureport.web.impls.MaintainWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ModuleController supplies mUiView, getDisplay and the lifecycle hooks overridden below; mUiView
 * is the attached WorknoteDetailUi, and the code treats it as possibly null once a request is in
 * flight.
 */
public class MaintainNoteDetailController extends ModuleController<MaintainNoteDetailController.WorknoteDetailUi, MaintainNoteDetailController.WorknoteDetailCallback> {
    /**
     * Created in onInited from the login platform type; every server call here goes through it, so
     * no action works before onInited has run.
     */
    private IWebApi mWebApi = null;
    /**
     * Set only by a successful loadDetail and set back to null when a load fails; most actions
     * check it first and show the "re-enter" message when it is missing.
     */
    private WorknoteDetail mWorknoteDetail;
    /**
     * 60 * 60 = 3600 seconds of allowed work time; also passed to the view as the progress bar
     * maximum.
     */
    public static final int MAX_SECONDS = 60 * 60;//最多可执行的时间是60分钟
    public static final String TAG = "MaitainDetailController";
    /**
     * After a successful load, the order's assisAccount field points at this same list, so adds
     * and removes here also change the order. onSuspended sets it to null.
     */
    private List<Engineer> mAssisAccount;//协助人
    List<MaintainStep> mMaintainStepData = new ArrayList<MaintainStep>();
    /**
     * Taken from the view in onAttached; a value of 0 or below makes the screen close at once.
     */
    private int mRole;//当前登录人在该工单上的角色
    /**
     * Images added through addImagePathList. clickSaveDetail uploads the entries whose path is
     * non-empty and not http, and a save that returns pictures clears it. Its size also limits how
     * many more images can be picked.
     */
    List<LocalMedia> mImagePathList;// 图片处理地址
    List<DocPrev> mDataImageList; // 图片地址
    /**
     * One player shared by the ImageView and TextView audio widgets; each initMediaPlayer call
     * releases the old one and makes a new one, and onDetached releases it and sets it to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Seconds left of MAX_SECONDS; goes negative once the order runs over time.
     */
    private int mRemindSeconds;
    /**
     * Epoch milliseconds parsed from the order's actualBeginTime; the countdown measures from
     * here.
     */
    private long mStartTime; // 实际开始时间
    boolean isAutoPlay = false;
    /**
     * Parses actualBeginTime, actualEndTime and closeTime; a string in any other shape makes parse
     * throw, and the timer step that needed it is skipped.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Used as a record of orders whose phone button was tapped: the key is the order id as a
     * decimal string and the value is the id itself, and handleTimeProcess checks for the key.
     */
    private final SharedPreferences sharedPreferences;

    /**
     * Returns a new controller on every call, not a shared one.
     */
    public static MaintainNoteDetailController getInstance() {
        return new MaintainNoteDetailController();
    }

    private MaintainNoteDetailController() {
        sharedPreferences = PreferenceHelper.getInstance().preference();
    }


    @Override
    protected void onInited() {
        super.onInited();
        // Reads the platform type from the stored login, so login info must already be present
        // when the controller starts.
        int platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        mWebApi = new MaintainWebApi(platformType);
        // 监听事件
        BaseApplication.getEventBus().register(this);
        mImagePathList = new ArrayList<>();
        mAssisAccount = new ArrayList<>();
        mMaintainStepData = new ArrayList<>();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Dropping the list lets the next loadDetail adopt the assistant list from the server
        // response instead of keeping local edits.
        if (mAssisAccount != null) {
            mAssisAccount.clear();
            mAssisAccount = null;
        }
        // onDetached also unregisters, and Otto throws when an object that is not registered is
        // unregistered, so the second call's exception is caught here.
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the order the view asked for whenever a WorkNoteDetailRefresh event is posted; does
     * nothing while no view is attached.
     */
    @Subscribe
    public void refreshWorknoteDetail(BusEvents.WorkNoteDetailRefresh refresh) {
        if (mUiView == null) return;
        loadDetail(mUiView.getRequestWoHid());
    }

    @Override
    protected WorknoteDetailCallback createUiCallback(final WorknoteDetailUi ui) {
        // Per-callback playback state: url is the last audio URL, used to prepare again after
        // playback ends; isPlayed turns true on completion or error; this isAutoPlay shadows the
        // controller's field and is the one the prepared listeners read.
        return new WorknoteDetailCallback() {
            String url = null;
            boolean isPlayed = false;
            boolean isAutoPlay = false;

            @Override
            public void playAudio(ImageView v, int playRes, int pauseRes) {
                if (mPlayer == null) {
                    Log.w(TAG, "playAudio mPlayer is null");
                    return;
                }
                try {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        v.setImageResource(playRes);
                    } else if (isPlayed) {
                        try {
                            // Raised so the prepared listener starts playback as soon as the new
                            // preparation ends; isPlayed is cleared so the next tap pauses instead
                            // of re-preparing again.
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
                        v.setImageResource(pauseRes);
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "playAudio state exception", e);
                }
            }

            @Override
            public long initMediaPlayer(String audioUrl, ImageView v, int playRes, int pauseRes) {
                try {
                    url = audioUrl;
                    // Any earlier player is reset and released first, and errors are ignored, so
                    // switching audio never leaves two players holding resources.
                    if (mPlayer != null) {
                        try {
                            mPlayer.reset();
                            mPlayer.release();
                        } catch (Exception e) {
                        }
                    }

                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(audioUrl), Constants.HEADERS);
                    // Runs when preparation ends; it reports the duration and starts playback only
                    // when playAudio asked for a replay, so a first preparation does not start on
                    // its own.
                    mPlayer.setOnPreparedListener(mp -> {
                        if (mUiView == null) return;
                        mUiView.onAudioPrepared(mp.getDuration());

                        if (isAutoPlay) {
                            isAutoPlay = false;
                            mPlayer.start();
                            v.setImageResource(pauseRes);
                        }
                    });
                    // Marks the audio as finished so the next playAudio call prepares it again
                    // from url rather than calling start.
                    mPlayer.setOnCompletionListener(mp -> {
                        v.setImageResource(playRes);
                        isPlayed = true;
                    });
                    // Returning true tells MediaPlayer the error is handled, so the completion
                    // listener is not called for it; isPlayed still turns true so the next tap
                    // tries a fresh preparation.
                    mPlayer.setOnErrorListener((mp, what, extra) -> {
                        Log.e(TAG, "MediaPlayer error what=" + what + " extra=" + extra);
                        isPlayed = true;
                        if (mUiView != null) {
                            mUiView.showError("音频播放失败");
                        }
                        return true;
                    });
                    mPlayer.prepareAsync();
                    // Read right after prepareAsync has begun, before preparation can have ended,
                    // so this is not the length that onAudioPrepared later reports.
                    return mPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "initMediaPlayer ex", e);
                }
                // Reached when creating or configuring the player throws, for example from
                // setDataSource.
                return 0;
            }

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> images) {
                getDisplay().showImagePreview(position, images);
            }

            @Override
            public void onAddImageClicked() {
                // At most 9 images can be pending. With 3 already added, 9 - 3 = 6 more may be
                // chosen.
                int imgNum = 9 - mImagePathList.size();
                ui.showChooseImageType(imgNum);
            }

            @Override
            public void onRemoveClicked(int position) {
                // The position indexes the view's list of shown image URLs, which must hold that
                // position.
                List<String> imgUrls = ui.getUpImgs();
                ui.showDeleteDialog(position, imgUrls.get(position));
            }

            @Override
            public void clickSaveDetail(String summary, String fault, String cause, String measure,
                                        String keepSummary, String attachment, int weather, String weatherDesc) {

                // Nothing is sent when the view has gone or the order never loaded.
                if (mUiView == null) return;
                if (mWorknoteDetail == null) {
                    ui.showError("未找到详细信息数据，请退出重新进入");
                    return;
                }
                ui.showProgress(true, "请稍候...");
                // Stays null when there are no assistants, so the API gets null rather than an
                // empty array.
                String[] assisAccounts = null;
                if (mAssisAccount != null && !mAssisAccount.isEmpty()) {
                    assisAccounts = new String[mAssisAccount.size()];
                    for (int i = 0; i < mAssisAccount.size(); i++) {
                        assisAccounts[i] = mAssisAccount.get(i).account;
                    }
                }
                List<String> paths = new ArrayList<>();

                // Entries with an empty path or an http path (pictures already on the server) are
                // left out, so only local files are uploaded.
                for (LocalMedia localMedia : mImagePathList) {
                    // The compressed copy is uploaded when one exists, otherwise the original
                    // file.
                    String picPath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                    if (!TextUtils.isEmpty(picPath) && !PictureMimeType.isHttp(picPath)) {
                        paths.add(picPath);
                    }
                }

                // Stays null when no local file remains after filtering.
                String[] picPaths = null;
                if (paths.size() > 0) {
                    picPaths = new String[paths.size()];
                    paths.toArray(picPaths);
                }
                // The FAQ list and supplier array are sent empty, along with empty strings for the
                // three text slots and false for the flag.
                ArrayList<FQABean> fqa = new ArrayList<>();
                String[] supplier = new String[0];
                mWebApi.updateWorknoteExtra(String.valueOf(mWorknoteDetail.woHId), summary, fault, cause,
                        measure, keepSummary, "", attachment, assisAccounts, weather, weatherDesc, picPaths, fqa, "", "",
                        supplier, false, new FileUploadCallback() {
                            @Override
                            public void onProgress(String url, long cur, long max) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                if (mUiView == null) return;
                                ui.showProgress(false, null);
                                Log.i(TAG, "Worknote update onSuccess: " + s);

                                try {
                                    // The reply is a JSON object with an int status, a message
                                    // string and an optional result string.
                                    JSONObject jsonObject = new JSONObject(s);
                                    int status = jsonObject.getInt("status");
                                    String message = jsonObject.getString("message");
                                    String result = jsonObject.optString("result");
                                    // status 0 with a real result object means pictures came back.
                                    // status 0 with result "{}" only reports success. Any other
                                    // status, or an empty result, shows the server message.
                                    if (status == 0 && !TextUtils.isEmpty(result) && !result.equals("{}")) {
                                        JSONObject results = new JSONObject(result);
                                        // woPic holds server-relative paths; each non-empty one
                                        // becomes a full URL through ServerConfig before it is
                                        // shown.
                                        JSONArray woPic = results.getJSONArray("woPic");
                                        List<LocalMedia> imgPath = new ArrayList<>();
                                        for (int k = 0; k < woPic.length(); k++) {
                                            String imgPaht = woPic.getString(k);
                                            if (!TextUtils.isEmpty(imgPaht)) {
                                                LocalMedia localMedia = new LocalMedia();
                                                localMedia.setPath(ServerConfig.getInstance().getFullLoadFileUrl(imgPaht));
                                                imgPath.add(localMedia);
                                            }

                                        }
                                        // The local entries are now on the server and come back as
                                        // URLs, so they are dropped to keep the next save from
                                        // uploading them again.
                                        mImagePathList.clear();
                                        ui.addImageDatas(imgPath, false);
                                        ui.showLongError("保存成功");
                                    } else if (status == 0 && !TextUtils.isEmpty(result)) {
                                        ui.showLongError("保存成功");
                                    } else {
                                        ui.showError(message);
                                    }
                                    // Closes the screen after each parsed reply, the error-message
                                    // branch included.
                                    ui.finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int status, String s, Exception e) {
                                if (mUiView == null) return;
                                ui.showError(s);
                                ui.showProgress(false, null);
                            }
                        });
            }

            @Override
            public void toShowProcess() {
                // Opens the process-step screen for this order; the trailing 0 is passed through
                // as is.
                if (mWorknoteDetail == null) return;
                HandleProcessActivity.launch(getDisplay().mActivity,
                        mWorknoteDetail.woHId, 0);
            }

            @Override
            public void loadRepairHisList(String repairId) {
                // Without a network connection the view shows its offline state and no request is
                // made.
                if (!UIHelper.isNetworkOk()) {
                    ui.showNoNetWork();
                    return;
                }

                ui.showRepaireHisLoading();
                mWebApi.loadRepaireHisList(repairId, new HttpRequestCallback<Response<List<RepairHisItem>>>() {
                    @Override
                    public void onSuccess(Response<List<RepairHisItem>> response) {
                        if (mUiView == null) return;
                        if (response.status == 0) {
                            ui.updateRepaireHisList(response.result);
                        } else {
                            ui.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int status, String message, Throwable e) {
                        if (mUiView == null) return;
                        super.onFailure(status, message, e);
                        ui.showError(message);
                    }
                });
            }

            @Override
            public void finishWorkPost(String summary) {
                if (mWorknoteDetail == null) {
                    mUiView.showError("未找到详细信息数据，请退出重新进入");
                    return;
                }

                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }

                mUiView.showProgress(true, "准备完工...");
                mWebApi.completeWorknoteByMaintainEngineer(LoginServiceImp.Companion.
                                getInstance().getLoginInfo().account,
                        mWorknoteDetail.woHId, summary, new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (mUiView == null) return;
                                mUiView.showProgress(false, null);
                                if (response.status == 0) {
                                    mUiView.showError("操作成功");
                                    getDisplay().backspace();
                                    BaseApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                                } else {
                                    mUiView.showError(response.message);
                                }
                            }

                            @Override
                            public void onFailure(int status, String message, Throwable e) {
                                if (mUiView == null) return;
                                super.onFailure(status, message, e);
                                mUiView.showError(message);
                                mUiView.showProgress(false, null);
                            }
                        });

            }

            @Override
            public void checkProcessIsFinish(String summary) {
                if (mWorknoteDetail == null) {
                    mUiView.showError("未找到详细信息数据，请退出重新进入");
                    return;
                }
                if (!UIHelper.isNetworkOk()) {
                    ui.showNoNetWork();
                    return;
                }
                // This list is cleared here, but the loaded steps are only checked and never
                // stored in it.
                mMaintainStepData.clear();
                mUiView.showProgress(true, "加载数据...");
                // 加载流程步骤，全部完成才提交完工
                mWebApi.loadWorkStep(mWorknoteDetail.woHId, new HttpRequestCallback<Response<List<MaintainStep>>>() {
                    @Override
                    public void onSuccess(Response<List<MaintainStep>> response) {
                        if (mUiView == null) return;
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {

                            List<MaintainStep> maintainSteps = response.result;
                            // Each returned step needs a non-null stepState, since it is compared
                            // directly.
                            boolean isFinish = checkProcessAllFinish(maintainSteps);
                            if (isFinish) {
                                finishWorkPost(summary);
                            } else {
                                mUiView.popFinishConfirm();
                            }
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int status, String message, Throwable t) {
                        if (mUiView == null) return;
                        super.onFailure(status, message, t);
                        ui.showError(message);
                        mUiView.showProgress(false, null);
                    }
                });

            }

            // Returns false at the first step whose state is "-1", and true otherwise, including
            // for an empty list. States "1", "-1", "1" give false; "1", "1" give true.
            private boolean checkProcessAllFinish(List<MaintainStep> resultList) {
                int length = resultList.size();
                for (int i = 0; i < length; i++) {
                    MaintainStep item = resultList.get(i);
                    final String state = item.stepState;
                    if (state.equalsIgnoreCase("-1")) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void handleAddAssis(Intent data) {
                if (data == null) return;
                String account = data.getStringExtra("assis");
                String name = data.getStringExtra("name");
                Engineer engineer = new Engineer();
                engineer.account = account;
                engineer.name = name;

                // The list is null after onSuspended, so it is recreated before the add.
                if (mAssisAccount == null) {
                    mAssisAccount = new ArrayList<>();
                }
                mAssisAccount.add(engineer);
                ui.updateAssisList(mAssisAccount);
            }

            @Override
            public void toSelectAssis(int position) {
                // The add cell sits just past the last assistant: with 2 assistants, a tap at
                // position 2 opens the picker, and taps at 0 or 1 do nothing here.
                int size = mAssisAccount != null && !mAssisAccount.isEmpty() ? mAssisAccount.size() : 0;
                if (position == size) {
                    // Needs a loaded order, because its id is read directly.
                    ui.toAddAssis(String.valueOf(mWorknoteDetail.woHId), mAssisAccount);
                }
            }

            @Override
            public void onClickDelete(View v, int position) {
                // Removes by index, so the position must come from the list most recently passed
                // to updateAssisList.
                if (mAssisAccount == null) return;
                mAssisAccount.remove(position);
                ui.updateAssisList(mAssisAccount);
            }

            @Override
            public void clickMenu(int id) {
                if (id == R.id.menu_group_dispatch) {
                    doGroupDispatch();
                } else if (id == R.id.menu_cancel) {
                    doCancel();
                } else if (id == R.id.menu_confuse) {
                    mUiView.showBackReasonDialog();
                } else if (id == R.id.menu_receive) {
                    doStart();
                } else if (id == R.id.menu_complete) {
                    if (mUiView.getFreezeState().equals("1")) {
                        mUiView.showError("冻结中，无法完工");
                    } else {
                        doComplete();
                    }
                } else if (id == R.id.menu_close) {
                    if (mUiView.getFreezeState().equals("1")) {
                        mUiView.showError("冻结中，无法关单");
                    } else {
                        // A duty with key "isCloseWo" and value "0" blocks closing; if no such
                        // duty exists, closing is allowed.
                        List<LoginInfo.Duty> userDuty = PreferenceHelper.getInstance().getLoginInfo().userDuty;
                        for (LoginInfo.Duty temp : userDuty) {
                            if ("isCloseWo".equals(temp.key) && "0".equals(temp.value)) {
                                mUiView.showError("您无关单权限！");
                                return;
                            }
                        }
                        doClose();
                    }
                } else if (id == R.id.menu_equip_repair_his) {
                    if (mWorknoteDetail == null) return;
                    mUiView.showEquipRepaireHis(mWorknoteDetail.equipId);
                } else if (id == R.id.menu_baojia) {
                    // Passes the current order straight on, even when it has not loaded.
                    toKeepPrice(mWorknoteDetail);
                }
            }

            @Override
            public void toSelectSupplier() {
                ui.toAddSupplier();
            }

            @Override
            public void handAddSupplier(Intent data) {
                if (data == null) return;
                ui.updataSupplier(data);

            }


            @Override
            public void doCancelWorkNote(String reason) {
                // Returning the order with a reason goes through doConfuse.
                doConfuse(reason);

            }

            public void addImagePathList(List<LocalMedia> imagePathList) {
                // The list may be null if this runs before onInited; new images are appended after
                // the ones already pending.
                if (mImagePathList == null) {
                    mImagePathList = new ArrayList<>();
                }
                mImagePathList.addAll(imagePathList);
            }

            // A value containing "http" is an image already on the server: its id is cut out and
            // the server is asked to delete it, and the view drops it only after success. Any
            // other value is a local path, dropped from the view and the pending list at once.
            @Override
            public void deletImg(int position, String imgid) {
                //网络图片
                if (imgid.contains("http")) {
                    // The id is the text between the last '=' and the last '_', so a URL ending in
                    // "=57_s" gives "57"; the last '_' must come after the last '='.
                    int one = imgid.lastIndexOf("=");
                    int two = imgid.lastIndexOf("_");
                    String imageId = imgid.substring(one + 1, two);
                    deleteImg(imageId, position);
                } else {
                    ui.removeImgs(position);
                    if (mImagePathList != null) {
                        subLocalImgList(imgid);
                    }

                }
            }


            @Override
            public void setImageLIst(String[] srcs) {
                List<LocalMedia> paths = new ArrayList<>();
                if (srcs != null && srcs.length > 0) {
                    for (int i = 0; i < srcs.length; i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(ServerConfig.getInstance().getFullLoadFileUrl(srcs[i]));
                        paths.add(localMedia);
                    }
                    ui.addImageDatas(paths, false);
                }
            }

            @Override
            public void showPreviewImage(int position) {
                if (mWorknoteDetail != null) {
                    String[] docPreviews = mWorknoteDetail.getPictures();
                    if (docPreviews != null && docPreviews.length > position) {
                        if (getDisplay() == null) return;
                        List<LocalMedia> paths = new ArrayList<>();
                        for (int i = 0; i < docPreviews.length; i++) {
                            String doc = UrlUtil.parstImageUrl(docPreviews[i]);
                            paths.add(new LocalMedia(doc, 0, 0, null));
                        }
                        getDisplay().showImagePreview(position, paths);
                    }
                }

            }

            @Override
            public void requestClose(long woHid, int closeType) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }

                mUiView.showProgress(true, "准备关单...");
                mWebApi.closeWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, woHid,
                        closeType, new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (mUiView == null) return;
                                mUiView.showProgress(false, null);
                                if (response.status == 0) {
                                    mUiView.showError("操作成功");
                                    getDisplay().backspace();
                                } else {
                                    mUiView.showError(response.message);
                                }
                            }

                            @Override
                            public void onFailure(int status, String message, Throwable e) {
                                if (mUiView == null) return;
                                super.onFailure(status, message, e);
                                mUiView.showError(message);
                                mUiView.showProgress(false, null);
                            }
                        });
            }

            @Override
            public long initMediaPlayer(String audioUrl, TextView v, Drawable playRes, Drawable pauseRes) {
                try {
                    url = audioUrl;
                    if (mPlayer != null) {
                        try {
                            mPlayer.reset();
                            mPlayer.release();
                        } catch (Exception e) {
                        }
                    }

                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setDataSource(BaseApplication.getAppContext(), Uri.parse(audioUrl), Constants.HEADERS);
                    mPlayer.setOnPreparedListener(mp -> {
                        if (mUiView == null) return;
                        Log.i(TAG, "onPrepared: " + mp.getDuration());
                        mUiView.onAudioPrepared(mp.getDuration());
                        if (isAutoPlay) {
                            isAutoPlay = false;
                            mPlayer.start();
                            v.setCompoundDrawables(pauseRes, null, null, null);
                        }
                    });
                    mPlayer.setOnCompletionListener(mp -> {
                        v.setCompoundDrawables(playRes, null, null, null);
                        isPlayed = true;
                    });

                    mPlayer.setOnErrorListener((mp, what, extra) -> {
                        Log.e(TAG, "MediaPlayer txt error what=" + what + " extra=" + extra);
                        isPlayed = true;
                        if (mUiView != null) {
                            mUiView.showError("音频播放失败");
                        }
                        return true;
                    });
                    mPlayer.prepareAsync();
                    return mPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "initMediaPlayer txt ex", e);
                }
                return 0;
            }

            @Override
            public void telephone() {
                //记录已点击拨电话，停止超时计时
                sharedPreferences.edit().putLong("" + mWorknoteDetail.woHId, mWorknoteDetail.woHId).commit();
                mHandler.removeCallbacks(rollTask);
                if (mWorknoteDetail.status == 5) {
                    mUiView.showIntime();
                }
                getDisplay().telephone(mWorknoteDetail.telephone);
            }

            @Override
            public void playAudio(TextView v, Drawable playRes, Drawable pauseRes) {
                if (mPlayer == null) {
                    Log.w(TAG, "playAudio mPlayer is null");
                    return;
                }
                try {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        v.setCompoundDrawables(playRes, null, null, null);
                    } else if (isPlayed) {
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
                        v.setCompoundDrawables(pauseRes, null, null, null);
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "playAudio textview state error", e);
                }
            }

        };
    }

    /**
     * Opens the price list for the given order, which may be null when it is called from the menu.
     */
    private void toKeepPrice(WorknoteDetail mWorknoteDetail) {
        getDisplay().showKeepPriceList(mWorknoteDetail);
    }

    /**
     * 删除网络图片
     */
    public void deleteImg(String imgid, final int position) {
        // Asks the server to delete one uploaded image and removes position from the view only on
        // success; a failed delete leaves the view unchanged here.
        mWebApi.deleteImgs(imgid, new FileUploadCallback() {
            @Override
            public void onProgress(String url, long cur, long max) {

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The instanceof test is already false for null, so the view is only touched while
                // one is attached.
                if (mUiView instanceof WorknoteDetailUi) {
                    if (mUiView == null) return;
                    mUiView.removeImgs(position);
                }

            }
        });
    }

    /**
     * Removes the first pending image whose path occurs anywhere in the given string. The match is
     * by substring, not equality, so an entry with an empty path matches any input.
     */
    public void subLocalImgList(String path) {
        if (mImagePathList == null) {
            return;
        }
        int size = mImagePathList.size();
        for (int i = 0; i < size; i++) {
            LocalMedia localMedia = mImagePathList.get(i);
            if (path.contains(localMedia.getPath())) {
                mImagePathList.remove(i);
                return;
            }
        }
    }


    @Override
    protected void onAttached() {
        super.onAttached();
        mRole = mUiView.getRequestRole();
        if (mRole <= 0) {
            mUiView.showError("职责参数错误");
            getDisplay().backspace();
            return;
        }

        loadDetail(mUiView.getRequestWoHid());
    }

    /**
     * Stops the countdown, stops and releases the player, clears pending lists and unregisters
     * from the bus, so no timer tick, audio or event reaches a view that has gone.
     */
    @Override
    protected void onDetached() {
        super.onDetached();
        mHandler.removeCallbacks(rollTask);
        // Resets the controller's own field; the callback's listeners read the isAutoPlay declared
        // inside createUiCallback.
        isAutoPlay = false;
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.reset();
                mPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayer = null;
        }
        if (mAssisAccount != null) {
            mAssisAccount.clear();
        }
        if (mImagePathList != null) {
            mImagePathList.clear();
        }
        mMaintainStepData.clear();

        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
        }
    }

    private void loadDetail(long woId) {
        // Fetches the order and shows it. On success it merges the assistant list and starts the
        // timer logic. On a server error or failure it drops the order and clears the assistants.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }

        mUiView.showProgress(true, "加载工单明细...");
        mWebApi.loadWorknoteDetailByEngineer(woId, new HttpRequestCallback<Response<WorknoteDetail>>() {
            @Override
            public void onSuccess(Response<WorknoteDetail> response) {
                if (mUiView == null) return;
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mWorknoteDetail = response.result;
                    // An existing non-empty list takes precedence over the one in the response. The
                    // response's list is used when the field is null or empty, as after onSuspended.
                    // The detail then shares this list object, so later adds and removes show up
                    // in it.
                    if (mAssisAccount == null || mAssisAccount.isEmpty())
                        mAssisAccount = mWorknoteDetail.assisAccount;
                    if (mAssisAccount == null)
                        mAssisAccount = new ArrayList<>();
                    mWorknoteDetail.assisAccount = mAssisAccount;
                    mUiView.showDetail(mWorknoteDetail);
                    handleTimeProcess();
                } else {
                    // Later actions then report that no data was found until a reload succeeds.
                    mWorknoteDetail = null;
                    mAssisAccount.clear();
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int status, String message, Throwable e) {
                if (mUiView == null) return;
                super.onFailure(status, message, e);
                mUiView.showError(message);
                mUiView.showProgress(false, null);
                mWorknoteDetail = null;
                mAssisAccount.clear();
            }
        });
    }

    /**
     * Withdraws the order, then returns to the main screen on success.
     */
    private void doCancel() {
        if (mWorknoteDetail == null) {
            mUiView.showError("未找到详细信息数据，请退出重新进入");
            return;
        }
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "正在撤回...");
        // The API takes the ids as a bracketed list, so order 1024 is sent as "[1024]".
        mWebApi.cancelWorknotesByHeader(LoginServiceImp.Companion.getInstance().getLoginInfo().account, "[" + mWorknoteDetail.woHId + "]", new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mUiView == null) return;
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showError("操作成功");
                    getDisplay().showMainActivity();
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int status, String message, Throwable e) {
                if (mUiView == null) return;
                super.onFailure(status, message, e);
                mUiView.showProgress(false, null);
                mUiView.showError(message);
                Log.i("Controller", "onFailure: result=" + message);
            }
        });
    }

    //检修人员批量指派
    private void doGroupDispatch() {
        // Opens person selection for group dispatch, passing the order id in the same bracketed
        // form as doCancel, for example "[1024]".
        Log.i(TAG, "doGroupDispatch: ");
        if (mWorknoteDetail == null) {
            mUiView.showError("未找到详细信息数据，请退出重新进入");
            return;
        }
        SelectPersonActivity.launch(getDisplay().mActivity, "[" + String.valueOf(mWorknoteDetail.woHId) + "]");
    }

    /**
     * Returns the order with the reason the user gave. On success it shows the main screen and
     * posts WorkerListRefreshEvent.
     */
    private void doConfuse(String reason) {
        if (mWorknoteDetail == null) {
            mUiView.showError("未找到详细信息数据，请退出重新进入");
            return;
        }
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备退回...");
        mWebApi.cancelWorknoteByEngineer(reason, LoginServiceImp.Companion.getInstance().getLoginInfo().account, mWorknoteDetail.woHId,
                new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mUiView == null) return;
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            mUiView.showError("操作成功");
                            getDisplay().showMainActivity();
                            BaseApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int status, String message, Throwable e) {
                        if (mUiView == null) return;
                        super.onFailure(status, message, e);
                        mUiView.showError(message);
                        mUiView.showProgress(false, null);
                    }
                });
    }

    /**
     * Accepts the order as the logged-in engineer. On success it shows the main screen and posts
     * WorkerListRefreshEvent.
     */
    private void doStart() {
        if (mWorknoteDetail == null) {
            mUiView.showError("未找到详细信息数据，请退出重新进入");
            return;
        }
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备接单...");
        mWebApi.startWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, mWorknoteDetail.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mUiView == null) return;
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showError("操作成功");
                    getDisplay().showMainActivity();
                    BaseApplication.getEventBus().post(new BusEvents.WorkerListRefreshEvent());
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int status, String message, Throwable e) {
                if (mUiView == null) return;
                super.onFailure(status, message, e);
                mUiView.showError(message);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * Closing depends on status: 5 asks the view for a close type, 6 opens the evaluation screen
     * with the user's account name, and any other status is refused. No server call is made here.
     */
    private void doClose() {
        if (mWorknoteDetail == null) {
            mUiView.showError("未找到详细信息数据，请退出重新进入");
            return;
        }

        if (mWorknoteDetail.status == 5) {
            mUiView.showCloseTypeDialog(mWorknoteDetail.woHId);
        } else if (mWorknoteDetail.status == 6) {
            getDisplay().showEvaluateActivity(mWorknoteDetail.woHId, LoginServiceImp.Companion.getInstance().getLoginInfo().accountName);
        } else {
            mUiView.showError("工单状态错误");
        }
    }

    /**
     * Completes the order as the logged-in engineer and reloads it on success, so the view and
     * timer show the new status without leaving the screen.
     */
    private void doComplete() {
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
                if (mUiView == null) return;
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showError("操作成功");
                    // The reload reads mWorknoteDetail again, which is still the order that was
                    // just completed.
                    loadDetail(mWorknoteDetail.woHId);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int status, String message, Throwable e) {
                if (mUiView == null) return;
                super.onFailure(status, message, e);
                mUiView.showError(message);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * Chooses what the timer area shows. It is hidden unless the role is 1. Status below 5 shows
     * "not started". Status above 5 hides it. Status 5 shows either the in-time state after a
     * phone tap or a live countdown from actualBeginTime.
     */
    private void handleTimeProcess() {
        if (mUiView.getRequestRole() != 1) {
            mUiView.invisibleTimeProgress();
            return;
        }

        if (mWorknoteDetail.status < 5) {
            mUiView.updateTimeProgress("未开始", 0, 0);
        } else if (mWorknoteDetail.status > 5) {
            mUiView.invisibleTimeProgress();
        } else {
            //点击了拨电话
            if (sharedPreferences.getLong("" + mWorknoteDetail.woHId, -1) > -1) {
                // The phone button was tapped for this order, so the in-time state replaces the
                // countdown.
                mUiView.showIntime();
            } else {
                // An empty or unparseable begin time leaves the timer area as it is and schedules
                // nothing.
                String workTimeStr = mWorknoteDetail.actualBeginTime;
                if (TextUtils.isEmpty(workTimeStr)) {
                    return;
                }

                Date dueDate = null;
                try {
                    dueDate = sdf.parse(workTimeStr);
                } catch (ParseException e) {
                }

                if (dueDate == null) return;

                // The countdown is measured from this instant.
                mStartTime = dueDate.getTime();
                updateTimeProgress();
            }

        }
    }

    private void updateTimeProgress() {
        // Works out seconds used and seconds left, shows them, and either marks the order overtime
        // or schedules itself one second later. The tick keeps going until time runs out or the
        // timer is stopped.
        long endTime;

        // This branch can be reached when a tick that was already posted runs after a reload has
        // replaced the order with one past status 5; the end is then taken from actualEndTime or
        // closeTime instead of now.
        if (mWorknoteDetail.status > 5) {
            String action = StringUtils.ifNull(mWorknoteDetail.actualEndTime, mWorknoteDetail.closeTime);

            if (TextUtils.isEmpty(action)) {
                return;
            }

            Date dueDate = null;
            try {
                dueDate = sdf.parse(action);
            } catch (ParseException e) {
            }

            if (dueDate == null) return;

            endTime = dueDate.getTime();
        } else {
            Date currentTime = new Date();
            endTime = currentTime.getTime();
        }


        // Whole seconds since the start: 1500000 ms elapsed gives 1500, so 3600 - 1500 = 2100
        // seconds remain.
        int spendSeconds = (int) ((endTime - mStartTime) / 1000);
        mRemindSeconds = MAX_SECONDS - spendSeconds;

        // 2100 gives "35:0", with no zero padding. After 3700 s, -100 gives "-1:-40".
        int min = mRemindSeconds / 60;
        int sec = mRemindSeconds % 60;


        mUiView.updateTimeProgress(min + ":" + sec, MAX_SECONDS, spendSeconds);
        // At zero or below, the view is told the order is overtime and no further tick is
        // scheduled.
        if (mRemindSeconds <= 0) {
            mUiView.showOvertime();
        } else {
            mHandler.postDelayed(rollTask, 1000);
        }

    }

    /**
     * The repeating tick; handing the same instance to removeCallbacks is what stops it.
     */
    final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            updateTimeProgress();
        }
    };
    /**
     * Bound to the main looper, so each tick touches the view on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected String getUiTitle(WorknoteDetailUi view) {
        return "工单明细";
    }

    /**
     * Actions the view calls on the controller; it also takes the assistant-delete and
     * picked-image listeners of the two adapters.
     */
    public interface WorknoteDetailCallback extends AssistPersonAdapter.OnItemClickDeleteListener, ImagePickerAdapter.OnPickedImageClickedListener {
        void loadRepairHisList(String repairId);

        void clickSaveDetail(String summary, String fault, String cause, String measure,
                             String keepSummary, String attachment, int weather, String weatherDesc);

        void toSelectSupplier();

        /**
         * 点击协助人列表，位置等于列表长度时添加协助人
         *
         * @param position 被点击的位置
         */
        void toSelectAssis(int position);

        void handleAddAssis(Intent data);

        void handAddSupplier(Intent data);

        void requestClose(long woHId, int closeType);

        void doCancelWorkNote(String reason);

        void toShowProcess();

        void checkProcessIsFinish(String summary);

        void finishWorkPost(String summary);

        void clickMenu(int id);

        /**
         * Adds images chosen by the user to the pending upload list.
         */
        void addImagePathList(List<LocalMedia> imagePathList);

        void deletImg(int position, String imgid);

        void setImageLIst(String[] picturess);

        void showPreviewImage(int position);

        void telephone();

        /**
         * Returns the duration read right after preparation starts; 0 when setup failed.
         */
        long initMediaPlayer(String audioUrl, TextView v, Drawable playRes, Drawable pauseRes);

        void playAudio(TextView v, Drawable playRes, Drawable pauseRes);

        long initMediaPlayer(String audioUrl, ImageView v, int playRes, int pauseRes);

        void playAudio(ImageView v, int playRes, int pauseRes);
    }


    /**
     * What the controller asks of the screen: the order id and role it was opened with, its
     * current images and freeze state, and the dialogs, lists and timer it must draw.
     */
    public interface WorknoteDetailUi extends MUi<WorknoteDetailCallback> {

        long getRequestWoHid();

        int getRequestRole();

        void finish();

        void removeImgs(int position);

        void updataSupplier(Intent data);

        /**
         * isFromSD is false for images given as server URLs.
         */
        void addImageDatas(List<LocalMedia> path, boolean isFromSD);

        void updateAssisList(List<Engineer> engineers);

        void toAddAssis(String woHid, List<Engineer> assis);

        void popFinishConfirm();

        void toAddSupplier();

        void showCloseTypeDialog(long woHId);

        void showBackReasonDialog();

        void showNoNetWork();

        void showIntime();

        void showOvertime();

        void showChooseImageType(int count);

        void updateTimeProgress(String text, int max, int progress);

        void invisibleTimeProgress();

        void showLongError(String error);

        void showDetail(WorknoteDetail worknoteDetail);

        void showDeleteDialog(int position, String imgid);

        void showEquipRepaireHis(String equipId);

        void showRepaireHisLoading();

        void updateRepaireHisList(List<RepairHisItem> repairHis);

        void onAudioPrepared(long duration);

        /**
         * A value of "1" blocks completing and closing from the menu; the result must not be null.
         */
        String getFreezeState();

        /**
         * Image URLs in display order; onRemoveClicked indexes it by the tapped position.
         */
        List<String> getUpImgs();


    }


}
