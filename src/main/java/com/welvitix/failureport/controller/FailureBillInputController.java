/*
 * Drives the fault-report form: it collects a scanned device, photos, videos and an optional MP3
 * voice note, checks the entries, and posts them as one bill through WebApi. The view calls in
 * through FailureBillInputCallback and gets results back through FailureBillInputUi. Each network
 * reply arrives in an HttpRequestCallback or FileUploadCallback handler that hides the progress
 * indicator and reports to the view. onInited must run before any callback, since it creates the
 * lists, the WebApi and the MediaHelper and registers for the event bus; onSuspended undoes this.
 * A successful submit posts OnInputAgain, which this controller also receives, so the form clears
 * itself, while recording and playback share one status field that recordeOrPlay steps through.
 */
package com.welvitix.failureport.controller;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.huntero.common.radio.MP3Recorder;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Subscribe;
import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.Constants;
import com.welvitix.failureport.FailureInputResultActivity;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.adapter.TakePhotoImageAdapter;
import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.MantDept;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.base.framework.utils.MediaHelper;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.TimeUtil;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FailureBillInputController extends ModuleController<FailureBillInputController.FailureBillInputUi,
        FailureBillInputController.FailureBillInputCallback>
        implements MP3Recorder.UpdateRecordeSeconds, MediaHelper.OnTimeProcess {
    public static final String TAG = "FailureInputController";

    private static final String IMAGE_PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "oes" +
            File.separator + "images";

    /**
     * Voice notes are written under the app's external cache directory in oes/audioes;
     * generateSoundFile creates these folders when needed.
     */
    private static final String SOUND_PATH_ROOT = BaseApplication.getAppContext().getExternalCacheDir() +
            File.separator + "oes" +
            File.separator + "audioes";

    /**
     * Message code that mRecorderHandler uses to recognise time-text updates posted by
     * onTimeProcess.
     */
    private static final int RECORDING_REFRESH_TIME = 153;

    private Equip mEquip;
    /**
     * Paths of chosen photos. A position equal to the list size stands for the trailing add tile,
     * which is why the click and delete handlers compare positions against size().
     */
    private List<String> mImageList;
    /**
     * Paths of recorded videos, using the same add-tile position rule as mImageList; on submit the
     * two lists form one attachment array.
     */
    private List<String> mVideoList;

    private WebApi mWebApi;

    /**
     * A new recorder is built on every record() call; stopRecord and doRemoveRecord stop it only
     * while it reports that it is recording.
     */
    private MP3Recorder mp3Recorder = null;

    MediaHelper mMediaHelper = null;

    /**
     * File of the current voice note. Null means no note exists: clickSubmit then requires text,
     * and doRemoveRecord does nothing.
     */
    private File mSoundFile = null;
    // 当前是否处在播放或录音的状态 0-初始 1-正在录制 2-录制结束 3-正在播放
    private int mMediaStatus;

    private VideoClickListener mVideoClickListener;

    /**
     * Returns a new controller on every call, not a shared instance.
     */
    public static FailureBillInputController getInstance() {
        return new FailureBillInputController();
    }

    @Override
    protected String getUiTitle(FailureBillInputUi ui) {
        return "故障填报";
    }

    @Override
    protected FailureBillInputCallback createUiCallback(final FailureBillInputUi ui) {
        return new FailureBillInputCallback() {
            @Override
            public void handleScanResult(String result) {
                doHandleScanResult(result);
            }

            @Override
            public void deleteVideo(int position) {
                // A null list or the add-tile position counts as not found. The video file is
                // removed from storage before its path leaves the list.
                if (mVideoList != null && position != mVideoList.size()) {
                    FileUtils.removeFile(mVideoList.get(position));
                    mVideoList.remove(position);
                    mUiView.refreshVideos(mVideoList);
                } else {
                    mUiView.showError("未找到视频");
                }
            }

            @Override
            public TakePhotoImageAdapter.PictureClickListener getClickListener() {
                return new TakePhotoImageAdapter.PictureClickListener() {
                    @Override
                    public void onItemClick(int position, int type) {
                        // Type 1 is a photo tile; any other type is handled as a video tile.
                        if (type == 1) {
                            // 照片
                            if ((mImageList == null) || (position == mImageList.size())) {
                                // The picker is limited to what is left of nine photos: with 3
                                // already chosen it allows 6 more, and with a null list it allows
                                // all 9.
                                AlertUtils.showPictureSelectDialog(mUiView.getFragment(), 9 - (
                                        mImageList == null ? 0 : mImageList.size()));
                            } else {
                                // Wraps every chosen path in LocalMedia, so the preview can page
                                // through all photos starting at the tapped one.
                                ArrayList<LocalMedia> images = new ArrayList<>();
                                for (String path : mImageList) {
                                    images.add(new LocalMedia(path, 0, 0, null));
                                }
                                getDisplay().showImagePreview(position, images);
                            }
                        } else {
                            //视频
                            if ((mVideoList == null) || (position == mVideoList.size())) {
                                mUiView.recordVideo();
                            } else {
                                mUiView.previewVideo(mVideoList.get(position));
                            }
                        }
                    }

                    @Override
                    public void onDeleteClick(int position, int type) {
                        if (type == 1) {
                            // 照片
                            if (mImageList == null || position == mImageList.size()) {
                                return;
                            }
                            mUiView.showConfirmRemove(mImageList.get(position), position);
                        } else if (mVideoList != null && position != mVideoList.size()) {
                            //视频
                            mUiView.showConfirmVideoRemove(mVideoList.get(position), position);
                        }
                    }
                };
            }

            @Override
            public void handleScanEquip(Equip equip, int scanType) {
                // Keeps the equipment for clickSubmit, which refuses to submit unless the
                // equipment has a positive equipId.
                mEquip = equip;
                mUiView.updateEquipInfo(mEquip, scanType);
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                LoginInfo loginInfo = preferenceHelper.getLoginInfo();
                // Only platform type 1 with an interface version of at least 5.2.2 asks the server
                // whether the report falls outside working time; a missing version counts as 0.0.
                if (loginInfo.platformType == 1) {
                    if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1) {
                        validSubmit(equip.equiCompCode);
                    }
                }
            }

            @Override
            public void handleImage(String imagePath) {
                // The list is created before the file check, so a missing photo still leaves an
                // empty list rather than null.
                if (mImageList == null) {
                    mImageList = new ArrayList<>();
                }
                if (!new File(imagePath).exists()) {
                    mUiView.showError("未找到拍照的图片");
                    return;
                }
                mImageList.add(imagePath);
                mUiView.refreshImages(mImageList);
            }

            @Override
            public void handleImages(List<String> imgList) {
                if (mImageList == null) {
                    mImageList = new ArrayList<>();
                }
                // Stops at the first missing file: paths before it stay in the list without a view
                // refresh, and paths after it are dropped.
                for (String img : imgList) {
                    if (!new File(img).exists()) {
                        mUiView.showError("未找到拍照的图片");
                        return;
                    }
                    mImageList.add(img);
                }
                mUiView.refreshImages(mImageList);
            }

            @Override
            public void handleVideo(String videoPath) {
                if (mVideoList == null) {
                    mVideoList = new ArrayList<>();
                }
                if (!new File(videoPath).exists()) {
                    mUiView.showError("未找到拍摄的视频");
                    return;
                }
                mVideoList.add(videoPath);
                mUiView.refreshVideos(mVideoList);
            }

            @Override
            public void deleteImage(int position) {
                // Unlike deleteVideo, this only drops the path; the image file stays on storage.
                if (mImageList != null && position != mImageList.size()) {
                    mImageList.remove(position);
                    mUiView.refreshImages(mImageList);
                } else {
                    mUiView.showError("未找到图片");
                }
            }

            @Override
            public void deleteRecord() {
                doRemoveRecord();
            }

            @Override
            public void recordeOrPlay() {
                // Status goes 0 to 1 by starting a recording, 1 to 2 by stopping it, 2 to 3 by
                // playing and 3 back to 2 by stopping playback. After a recording the note can be
                // replayed but not recorded again until deleteRecord resets the status to 0.
                if (mMediaStatus == 0) {
                    record();
                    mMediaStatus = 1;
                } else if (mMediaStatus == 1) {
                    stopRecord();
                    mMediaStatus = 2;
                } else if (mMediaStatus == 2) {
                    play();
                    mMediaStatus = 3;
                } else if (mMediaStatus == 3) {
                    stopPlay();
                    mMediaStatus = 2;
                }
                mUiView.updateRecord(mMediaStatus);
            }

            @Override
            public boolean isWillRecord() {
                // True only at status 0, before any note has been recorded.
                return mMediaStatus == 0;
            }

            @Override
            public void clickSubmit(String phoneNo1, String phoneNo2, String location, String nowLocation,
                                    String desc, String findName, int mode, int level, String forceSubmit,
                                    int serviceBranchCode, int urgency) {
                // A recording that is still running is stopped first, so it ends before its path
                // is attached to the bill.
                if (mMediaStatus == 1) {
                    stopRecord();
                    mMediaStatus = 2;
                }

                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("无法访问网络");
                    return;
                }

                // Checks run in a fixed order and stop at the first failure: equipment, then text
                // or voice, then the hospital-only choices, then the maintenance department.
                if (mEquip == null || mEquip.equipId <= 0) {
                    mUiView.showError("请先扫描设备条码/二维码，获取设备信息");
                    return;
                }

                if (TextUtils.isEmpty(desc) && mSoundFile == null) {
                    mUiView.showError("文字、语音必须输入一项");
                    return;
                }

                // These choices are required only when BaseApplication.sHospitalLZZY is set; a
                // negative level or mode, or a branch code of zero or below, blocks submission.
                if (BaseApplication.sHospitalLZZY) {
                    if (level < 0) {
                        mUiView.showError("请选择紧急程度！");
                        return;
                    }
                    if (mode < 0) {
                        mUiView.showError("请选择维修方式！");
                        return;
                    }

                    if (serviceBranchCode <= 0) {
                        mUiView.showError("请选择院区！");
                        return;
                    }
                }

                LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();

                FailureBill failureBill = new FailureBill();

                // A maintenance department is required when the login has one; when the view
                // supplies one, its id is sent even if it was not required.
                if (loginInfo.hasMantDept() && mUiView.getMantDept() == null) {
                    mUiView.showError("请选择维保部门！");
                    return;
                }

                if (mUiView.getMantDept() != null) {
                    failureBill.setMantDept(mUiView.getMantDept().getDeptId());
                }
                failureBill.setForceSubmit(forceSubmit);
                failureBill.setEquipId(mEquip.equipId);
                // Mode and level are sent one-based: a level of 0 goes out as 1.
                failureBill.setServiceMode(mode + 1);
                failureBill.setFailureLevel(level + 1);
                failureBill.setBranchCode(serviceBranchCode);
                failureBill.setUrgency(String.valueOf(urgency));
                failureBill.setIsSendRepair(mUiView.getSendRepairStatus());
                failureBill.setEquipSn(mUiView.getEquipSn());
                failureBill.setEquipCode(mEquip.equipCode);
                failureBill.setEquiCompCode(StringUtils.ifNull(mEquip.equiCompCode, ""));
                failureBill.setEquipDepartmentName(StringUtils.ifNull(mEquip.equipDepartmentName, ""));
                failureBill.setFailureDesc(desc);
                failureBill.setFindPsn(findName);
                failureBill.maker = (loginInfo.account);
                // Login info is read here from the base framework's PreferenceHelper. For platform
                // type 1 at interface version 5.2.2 or later, the find time is sent empty instead
                // of the current time.
                LoginInfo loginInfoB = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getLoginInfo();
                if (loginInfoB.platformType == 1
                        && VersionUtils.compareVersion(StringUtils.ifNull(loginInfoB.interfaceVersion, "0.0"), "5.2.2") != -1) {
                    failureBill.setFindTime("");
                } else {
                    failureBill.setFindTime(TimeUtil.getCurrentDatetime());
                }
                // Falls back to the logged-in user's department when the equipment has none.
                failureBill.setFindDepartment(StringUtils.ifNull(mEquip.equiDeptId, loginInfo.deptId));
                failureBill.setTelephone(phoneNo1);
                failureBill.setWorkPhone(phoneNo2);
                failureBill.setEquipLocation(location);
                failureBill.setEquipLocationNow(nowLocation);
                failureBill.setCompCode(loginInfo.compCode);

                // 图片与视频一起作为附件上传，不改动已选列表
                List<String> attachments = new ArrayList<>();
                if (mImageList != null) {
                    attachments.addAll(mImageList);
                }
                if (mVideoList != null) {
                    attachments.addAll(mVideoList);
                }
                // Photos come first and then videos, in one array; when there are neither, no
                // picture field is set.
                if (!attachments.isEmpty()) {
                    String[] images = new String[attachments.size()];
                    attachments.toArray(images);
                    failureBill.setFailurePic(images);
                }

                if (mSoundFile != null) {
                    failureBill.setFailureAud(mSoundFile.getAbsolutePath());
                }

                if (!UIHelper.isNetworkOk()) {
                    mUiView.showError("网络不可用");
                    return;
                }
                mUiView.showProgress(true, "正在上报...");
                // The upload callback gets the raw reply text; its progress hook does nothing.
                mWebApi.saveOrUpdateFailureBill(failureBill, new FileUploadCallback() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);

                        Response response = JSON.parseObject(data, Response.class);
                        Log.i(TAG, "onSuccess: result=" + data);

                        if (TextUtils.isEmpty(data)) {
                            mUiView.showProgress(false, null);
                            mUiView.showError("接口返回空，请联系系统管理员");
                            return;
                        }
                        // Status 0 records an analytics event, posts OnInputAgain so this
                        // controller's onInputAgain clears the form, then opens the result screen.
                        // Status 50000 passes the server message to needConfirm, and any other
                        // status shows it as an error.
                        if (response.status == 0) {
                            Map<String, Object> properties = new HashMap<>();
                            properties.put("findPsn", failureBill.getFindPsn());
                            properties.put("findAccount", failureBill.maker);
                            VhDataAPI.sharedInstance().track("failureInput", properties);

                            FailureportApplication.getEventBus().post(new BusEvents.OnInputAgain());
                            String message = response.notification;
                            String engineerMobile = response.engineerMobile;
                            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                            LoginInfo loginInfo = preferenceHelper.getLoginInfo();

                            // With interface version 5.1.1 or later, the result screen shows the
                            // server notification and the engineer's mobile; older versions launch
                            // it with empty strings.
                            if (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.1") != -1) {
                                FailureInputResultActivity.launch(getDisplay().mActivity,
                                        message, engineerMobile);
                            } else {
                                FailureInputResultActivity.launch(getDisplay().mActivity,
                                        "", "");
                            }
                        } else if (response.status == 50000) {
                            mUiView.needConfirm(response.message);
                        } else {
                            mUiView.showError(response.message);
                        }
                        // Hides the progress indicator on every branch except the empty-reply one,
                        // which hides it itself before returning.
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onProgress(String path, long progress, long total) {
                    }

                    // On upload failure the transport's description is shown as it is.
                    @Override
                    public void onFailure(int code, String description, Exception e) {
                        super.onFailure(code, description, e);
                        mUiView.showProgress(false, null);
                        mUiView.showError(description);
                    }
                });
            }

            @Override
            public void loadFQA(String failureDesc) {
                doLoadFQA(failureDesc);
            }

            @Override
            public void loadMantDept() {
                doLoadMantDept();

            }
        };
    }

    /**
     * Loads the maintenance departments. An empty or missing list is shown through
     * showNotFoundDialog, the same way as a server error.
     */
    private void doLoadMantDept() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        mWebApi.loadMantDept(new HttpRequestCallback<Response<List<MantDept>>>() {
            @Override
            public void onSuccess(Response<List<MantDept>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    List<MantDept> mantDeptList = response.result;
                    if (mantDeptList == null || mantDeptList.size() <= 0) {
                        mUiView.showNotFoundDialog("科室库列表为空，请联系服务开发人员");
                    } else {
                        mUiView.loadMantDeptSuccess(mantDeptList);
                    }
                } else {
                    mUiView.showNotFoundDialog(response.message);
                }
            }

            @Override
            public void onFailure(int code, String description, Throwable exception) {
                super.onFailure(code, description, exception);
                mUiView.showProgress(false, null);
                mUiView.showError(description);
            }
        });
    }

    /**
     * Looks up equipment by the scanned code. A found device goes back to the view tagged as a
     * network scan, and a successful reply with no device opens the not-found dialog without a
     * message.
     */
    private void doHandleScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            mUiView.showError("条码/二维码数据为空，请重新扫码");
            return;
        }
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "正在获取设备信息...");
        mWebApi.loadEquipInfoByBarcode(result, new HttpRequestCallback<Response<Equip>>() {
            @Override
            public void onSuccess(Response<Equip> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (response.result != null) {
                        mUiView.returnScanResult(response.result, Constants.EquipSource.NETWORK_BY_SCAN_CODE);
                    } else {
                        mUiView.showNotFoundDialog(null);
                    }
                } else {
                    mUiView.showNotFoundDialog(response.message);
                }
            }

            @Override
            public void onFailure(int code, String description, Throwable exception) {
                super.onFailure(code, description, exception);
                mUiView.showProgress(false, null);
                mUiView.showError(description);
            }
        });
    }


    /**
     * Clears the voice note: stops any recording and playback and resets the status and time
     * label. With no sound file it returns at once and leaves the status unchanged.
     */
    private void doRemoveRecord() {
        if (mSoundFile == null) {
            return;
        }
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }
        mMediaHelper.stopPlay();
        mMediaStatus = 0;
        mUiView.updateRecord(mMediaStatus);
        mUiView.updateRecordTime("点击录音");
        mSoundFile = null;
    }


    /**
     * @param event 重新填写
     */
    @Subscribe
    public void onInputAgain(BusEvents.OnInputAgain event) {
        // Resets the form after a successful submit: equipment, photos, videos, voice note and
        // text inputs. The view is refreshed with null lists, which handleImage and handleVideo
        // recreate on the next add; local files are deleted only when a video list existed.
        mEquip = null;
        mUiView.updateEquipInfo(mEquip, 0);

        if (mImageList != null) {
            mImageList.clear();
            mImageList = null;
        }
        if (mVideoList != null) {
            mVideoList.clear();
            mVideoList = null;
            FileUtils.deleteLocalFiles(null);
        }
        mUiView.refreshImages(mImageList);
        mUiView.refreshVideos(mVideoList);
        doRemoveRecord();
        mUiView.clearInput();
    }

    /**
     * 已经初始化
     */
    @Override
    protected void onInited() {
        super.onInited();
        // Lists start empty rather than null. WebApi is built for the logged-in platform type, and
        // registering on the bus lets onInputAgain receive posts.
        mImageList = new ArrayList<>();
        mVideoList = new ArrayList<>();

        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        mWebApi = new WebApi(loginInfo.platformType);

        mMediaHelper = new MediaHelper(this);
        FailureportApplication.getEventBus().register(this);
    }

    /**
     * 已经绑定视图
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        // Only shows a toast; attaching goes on either way.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showToast("无法访问网络");
        }
    }

    /**
     * The FAQ lookup shows no progress and hands response.result to the view whatever the status;
     * there is no onFailure override here.
     */
    private void doLoadFQA(String failureDesc) {
        mWebApi.loadFQA(failureDesc, new HttpRequestCallback<Response<List<FQABean>>>() {
            @Override
            public void onSuccess(Response<List<FQABean>> response) {
                mUiView.updateFQA(response.result);
            }
        });
    }

    /**
     * Asks the server whether reports are accepted at this time for a company; when the
     * equipment's company code is null or empty, the stored company copy's code is used instead.
     */
    private void validSubmit(String equiCompCode) {
        mUiView.showProgress(true, "正在加载...");
        String compCode;
        if (equiCompCode == null || equiCompCode.isEmpty()) {
            compCode = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getCompCopy().getCompCode();
        } else {
            compCode = equiCompCode;
        }
        mWebApi.validSubmitFialureBill(compCode, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (!TextUtils.isEmpty(response.result)) {
                        try {
                            JSONObject result = new JSONObject(response.result);
                            String returnCode = result.optString("returnCode");
                            // Only NonWorkingDay and NonWorkingTime produce a dialog, both with
                            // the same out-of-hours notice. Any other code shows nothing, and a
                            // JSON error is only printed.
                            if ("NonWorkingDay".equals(returnCode) || "NonWorkingTime".equals(returnCode)) {
                                returnCode = "非正常上班时间，工程师将在上班后立即跟进，如需紧急处理，请联系医院总值班协调，谢谢。";
                            } else {
                                returnCode = null;
                            }
                            if (!TextUtils.isEmpty(returnCode)) {
                                mUiView.showValidDaytimeDialog(returnCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(int code, String description, Throwable exception) {
                // On failure the progress indicator is hidden without any message.
                super.onFailure(code, description, exception);
                mUiView.showProgress(false, null);
            }
        });
    }

    @Override
    protected void onDetached() {
        // Stops recording and playback when the view detaches; an active recording moves to
        // status 2, as if the user had tapped stop.
        super.onDetached();
        if (mMediaStatus == 1) {
            stopRecord();
            mMediaStatus = 2;
        }
        if (mMediaHelper != null) {
            mMediaHelper.stopPlay();
        }
    }

    /**
     * Reverses onInited: drops the equipment, the WebApi and the lists and leaves the event bus.
     * Anything that uses mWebApi needs onInited to run again first.
     */
    @Override
    protected void onSuspended() {
        super.onSuspended();
        mEquip = null;
        mWebApi = null;
        if (mImageList != null) {
            mImageList.clear();
            mImageList = null;
        }
        if (mVideoList != null) {
            mVideoList.clear();
            mVideoList = null;
            FileUtils.deleteLocalFiles(null);
        }

        FailureportApplication.getInstance().getEventBus().unregister(this);
    }

    /**
     * Creates a timestamped file when none is set and points MediaHelper at the same file, so
     * playback plays this recording. Any recorder still running is stopped before a new one is
     * built.
     */
    private void record() {
        if (mSoundFile == null) {
            mSoundFile = generateSoundFile();
        }
        mMediaHelper.setMediaFile(mSoundFile);

        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }
        // The recorder reports time through mRecorderHandler and calls this class back through
        // updateRecordeSeconds and stopRecordeInTimeup.
        mp3Recorder = new MP3Recorder(mSoundFile.getPath(), 8000);
        mp3Recorder.setHandle(mRecorderHandler);
        mp3Recorder.setMaxRecordeTime(300);
        mp3Recorder.setRecordeSecondsListener(this);
        mp3Recorder.start();
    }

    /**
     * Bound to the main looper, so time text posted from any thread reaches the view on the UI
     * thread.
     */
    private Handler mRecorderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RECORDING_REFRESH_TIME) {
                mUiView.updateRecordTime(msg.obj.toString());
            }
        }
    };

    private void stopRecord() {
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }
    }

    private void play() {
        mMediaHelper.play();
    }

    private void stopPlay() {
        mMediaHelper.stopPlay();
    }

    @Override
    public void updateRecordeSeconds(final int seconds) {
        // Shows one second less than reported, never below zero: a report of 1 and a report of 0
        // both display 00:00.
        onTimeProcess(Math.max(seconds - 1, 0));
    }

    /**
     * When the recorder stops on its time limit, the status moves to 2, as if the user had tapped
     * stop.
     */
    @Override
    public void stopRecordeInTimeup() {
        stopRecord();
        mMediaStatus = 2;
        mUiView.updateRecord(mMediaStatus);
    }

    /**
     * Used for recording time, through updateRecordeSeconds, and for playback progress from
     * MediaHelper.
     */
    @Override
    public void onTimeProcess(int seconds) {
        String timeFormat = convertSecondsToString(seconds);
        mRecorderHandler.obtainMessage(RECORDING_REFRESH_TIME, timeFormat).sendToTarget();
    }

    /**
     * Formats mm:ss with zero padding: 125 seconds gives 2 minutes and 5 seconds, "02:05". Minutes
     * have no upper limit, so 6000 seconds gives "100:00".
     */
    private static String convertSecondsToString(int seconds) {
        int min = seconds / 60;
        int sec = seconds - min * 60;
        StringBuilder sb = new StringBuilder();
        sb.append(min < 10 ? "0" + min : min);
        sb.append(":");
        sb.append(sec < 10 ? "0" + sec : sec);
        return sb.toString();
    }


    /**
     * When playback finishes, the status returns to 2, so the next tap plays the note again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mMediaStatus = 2;
        mUiView.updateRecord(mMediaStatus);
    }

    /**
     * Creates the audio folder if needed and names the file after the current time, with an .mp3
     * suffix.
     */
    private static File generateSoundFile() {
        File path = new File(SOUND_PATH_ROOT);
        path.mkdirs();
        return new File(path, fileNameWidthDatetime(".mp3"));
    }

    /**
     * Joins the calendar fields with no separators or padding; Calendar.MONTH counts from zero.
     */
    private static String fileNameWidthDatetime(String suffix) {
        Calendar calendar = Calendar.getInstance();
        return "" +
                calendar.get(Calendar.YEAR) +
                calendar.get(Calendar.MONTH) +
                calendar.get(Calendar.DAY_OF_MONTH) +
                calendar.get(Calendar.HOUR_OF_DAY) +
                calendar.get(Calendar.MINUTE) +
                calendar.get(Calendar.SECOND) + suffix;
    }

    /**
     * Works like the video branch of getClickListener: the add tile starts a video recording, and
     * any other position previews that video.
     */
    public class VideoClickListener implements ClickRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int position) {
            if (mVideoList == null || (position == mVideoList.size())) {
                mUiView.recordVideo();
            } else {
                mUiView.previewVideo(mVideoList.get(position));
            }
        }
    }

    /**
     * View side of the controller: it supplies form values such as the maintenance department,
     * send-repair status and serial number, and shows what the controller pushes back.
     */
    public interface FailureBillInputUi extends MUi<FailureBillInputCallback> {
        void returnScanResult(Equip equip, int scanType);

        void loadMantDeptSuccess(List<MantDept> mantDeptList);

        void clearInput();
        void needConfirm(String message);

        void showNotFoundDialog(String message);

        void updateEquipInfo(Equip equip, int scanType);

        MantDept getMantDept();

        String getSendRepairStatus();

        String getEquipSn();

        void refreshImages(List<String> imgUrls);

        void refreshVideos(List<String> videoUrls);

        void previewVideo(String url);

        void showConfirmRemove(String img, int position);

        void showConfirmVideoRemove(String video, int position);

        void recordVideo();

        void takePhoto(String imagePath);

        void updateRecord(int status);

        void updateRecordTime(String timeString);

        void updateFQA(List<FQABean> fqaList);

        void showValidDaytimeDialog(String msg);

        Fragment getFragment();

    }

    /**
     * Entry points the view calls on user actions; createUiCallback returns the implementation.
     */
    public interface FailureBillInputCallback {
        void handleScanResult(String result);

        void deleteVideo(int position);

        TakePhotoImageAdapter.PictureClickListener getClickListener();

        void handleScanEquip(Equip equip, int scanType);

        void handleImage(String imagePath);

        void handleImages(List<String> imgList);

        void handleVideo(String videoPath);

        void deleteImage(int position);

        void deleteRecord();

        void recordeOrPlay();

        boolean isWillRecord();

        /**
         * Values arrive as the view collected them; clickSubmit shifts mode and level to one-based
         * and sends urgency as a string.
         */
        void clickSubmit(String phoneNo1, String phoneNo2, String location, String nowLocation, String
                desc, String text, int mode, int level, String forceSubmit, int serviceBranchCode, int urgency);

        void loadFQA(String failureDesc);

        void loadMantDept();
    }
}
