/*
 * Drives a screen for recording a failed check item: it reads a check item id and a point id from
 * the launching intent, loads that item's stored photos, voice recording and failure text, and,
 * for one login platform, fetches selectable failure tags from the server. The anonymous callback
 * built in createUiCallback receives UI events and answers through mUiView, while mMediaStatus
 * holds a four-state record/playback status. Photos and deletions reach the database as they
 * happen, so the loaded image and sound lists are kept as snapshots and written back on cancel
 * when anything changed. handleIntent must run before loadData, and loadData before the other
 * callbacks, because they read the loaded check item and task point.
 */
package com.welvitix.inspect.controller;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huntero.common.radio.MP3Recorder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.inspect.adapter.TakePhotoImageFooterAdapter;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.IncorrectTag;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.inspect.bean.MediaType;
import com.welvitix.inspect.bean.TaskPoint;
import com.welvitix.inspect.database.service.CheckItemService;
import com.welvitix.inspect.database.service.MediaFileService;
import com.welvitix.inspect.database.service.TaskPointService;
import com.welvitix.base.framework.utils.MediaHelper;
import com.welvitix.inspect.web.ServerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

/**
 * Acts as the MediaHelper listener for playback time and completion, and as the MP3Recorder
 * listener for recorded seconds and the time limit.
 */
public class IncorrectInputController extends Controller<IncorrectInputController.IncorrectInputUi, IncorrectInputController.IncorrectInputCallback>
        implements MediaHelper.OnTimeProcess, MP3Recorder.UpdateRecordeSeconds {

    /**
     * loadData splits a stored failure description at this marker: the part before it is parsed as
     * a JSON list of IncorrectTag and the part after it is shown as the free-text description.
     */
    public static final String DESC_SEPARATOR = "---&&&---";
    private static final String IMAGE_PATH_ROOT = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" + File.separator + "images";
    /**
     * Base folder for new recordings; generateSoundFile creates it on demand under the app's
     * external cache directory.
     */
    private static final String SOUND_PATH_ROOT = BaseApplication.getAppContext().getExternalCacheDir() + File.separator + "oes" + File.separator + "audioes";

    /**
     * Screen-side contract; the controller pushes images, description, tags, recording status and
     * recording time through it.
     */
    public interface IncorrectInputUi extends Ui<IncorrectInputCallback> {

        /**
         * 显示照片列表
         */
        public void showImages(List<MediaFile> items);

        /**
         * 显示异常描述
         */
        public void showDescription(String incorrectDesc);

        /**
         * 跳转到拍照页面
         */
        public void takePhoto(int maxSize);

        /**
         * 显示即将要删除的照片
         */
        public void showConfirmRemove(MediaFile file, int position);

        /**
         * 刷新
         */
        public void refresh();

        /**
         * 刷新录音和录音时间
         */
        void updateRecord(int status);

        /**
         * 更新录音时间态
         */
        void updateRecordTime(String timeStr);

        /**
         * 显示异常标签
         */
        void updateTags(List<IncorrectTag> tags);

        /**
         * Opens a full view of the image stored at the given path; used when an existing photo
         * tile is tapped.
         */
        void previewImage(String path);
    }

    /**
     * Events sent from the screen to the controller, including click and long-click on the photo
     * grid adapter.
     */
    public interface IncorrectInputCallback extends TakePhotoImageFooterAdapter.OnItemClickListener, TakePhotoImageFooterAdapter.OnItemLongClickListener {

        /**
         * Must be called before loadData; the ids it stores are checked there.
         */
        public void handleIntent(Intent intent);

        /**
         * 查找数据
         */
        public void loadData();

        /**
         * 删除图片
         */
        public void deleteImage(int position);

        /**
         * 保存异常
         * @param reason 描述
         */
        public void saveIncorrect(String reason);

        /**
         * 取消
         */
        public void candleIncorrect();

        /**
         * 返回是否需要录音
         */
        boolean isWillRecord();

        /**
         * 删除录音
         */
        public void deleteRecord();

        /**
         * 录音或播放
         */
        public void recordeOrPlay();

        /**
         * Forwarded activity result for both the camera screen and the gallery picker.
         */
        void handleTakePhotoResult(int requestCode, int resultCode, Intent data);
    }

    private MP3Recorder mp3Recorder = null;

    /**
     * Zero, the getLongExtra default, means the id was not supplied, and loadData refuses to
     * continue.
     */
    private long mCheckItemId;
    private long mPointId;
    MediaHelper mMediaHelper = null;
    MediaFileService mMediaFileService = null;
    CheckItemService mCheckItemService = null;
    TaskPointService mTaskPointService = null;
    CheckItem mCheckItem = null;
    TaskPoint mTaskPoint = null;
    private List<MediaFile> mImageFiles;
    /**
     * Snapshot of the image list as loaded, written back by asyncCancleData when the user leaves
     * without saving.
     */
    private List<MediaFile> mOldImageFiles;
    private MediaFile mSoundFile;
    /**
     * Sound record as loaded; restored on cancel if the recording was deleted.
     */
    private MediaFile mOldSoundFile;
    /**
     * 0 = no recording, 1 = recording, 2 = recording ready, 3 = playing; recordeOrPlay moves
     * between these on each tap.
     */
    private int mMediaStatus;
    private boolean isChangeImages;
    /**
     * These two flags record that the database was already changed, which makes cancel restore the
     * snapshots instead of just leaving.
     */
    private boolean isChangeSound;
    /**
     * Tags parsed from the stored description, used to restore checked states on the tags returned
     * by the server.
     */
    private List<IncorrectTag> mLocalStoreTags;

    @Override
    protected String getUiTitle(IncorrectInputUi ui) { return "异常描述";}

    @Override
    protected void onInit() {
        super.onInit();
        BaseApplication context = BaseApplication.getAppContext();
        mMediaFileService = MediaFileService.getInstance(context);
        mCheckItemService = CheckItemService.getInstance(context);
        mTaskPointService = TaskPointService.getInstance(context);
        mMediaHelper = new MediaHelper(this);
    }

    @Override
    protected void onPreDettach() {
        super.onPreDettach();

        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
            mp3Recorder = null;
        }

        if (mMediaHelper != null) {
            mMediaHelper.stopPlay();
        }
    }

    @Override
    protected IncorrectInputCallback createUiCallback(IncorrectInputUi ui) {
        return new IncorrectInputCallback() {
            @Override
            public void handleIntent(Intent intent) {
                if (intent == null) {
                    return;
                }

                mCheckItemId = intent.getLongExtra("checkId", 0);
                mPointId = intent.getLongExtra("pointId", 0);
            }

            @Override
            public void loadData() {
                // Either id being zero means handleIntent was skipped or the intent lacked the
                // extras.
                if (mCheckItemId == 0 || mPointId == 0) {
                    mUiView.showError("参数错误，请尝试退出后再进入");
                    return;
                }

                mCheckItem = mCheckItemService.load(mCheckItemId);
                mTaskPoint = mTaskPointService.load(mPointId);

                // 加载图片
                mImageFiles = mMediaFileService.loadImagesBy(mCheckItem.getId());
                // The snapshot is a separate list, so later adds and removes on mImageFiles do not
                // alter it.
                mOldImageFiles = new ArrayList<>();
                mOldImageFiles.addAll(mImageFiles);
                if (mImageFiles == null) {
                    mImageFiles = new ArrayList<MediaFile>();
                }
                else {
                    mImageFiles = new ArrayList<MediaFile>(mImageFiles);
                }

                // 加载录音
                mSoundFile = mMediaFileService.loadSoundBy(mCheckItem.getId());
                mOldSoundFile = mSoundFile;
                mMediaStatus = 0;
                // An existing recording starts in status 2 (ready to play), and its duration is
                // shown as mm:ss.
                if (mSoundFile != null && !TextUtils.isEmpty(mSoundFile.getPath())) {
                    mMediaHelper.setMediaFile(new File(mSoundFile.getPath()));
                    int duration = mMediaHelper.getDuration();
                    mUiView.updateRecordTime(convertSecondsToString(duration));
                    mMediaStatus = 2;
                }
                mUiView.updateRecord(mMediaStatus);

                // 显示图片和描述
                mUiView.showImages(mImageFiles);
                // With the marker present, splits[1] is the text and splits[0] the tag JSON; with
                // only one part, no text is shown.
                if (mCheckItem.getFailureDese() != null && mCheckItem.getFailureDese().contains(DESC_SEPARATOR)) {
                    String[] splits = mCheckItem.getFailureDese().split(DESC_SEPARATOR);
                    if (splits.length > 1) {
                        mUiView.showDescription(splits[1]);
                    }

                    Gson gson = new Gson();
                    mLocalStoreTags = gson.fromJson(splits[0], new TypeToken<List<IncorrectTag>>() {
                    }.getType());
                }
                else {
                    mUiView.showDescription(mCheckItem.getFailureDese());
                }

                // Runs last so that mLocalStoreTags is already parsed when the server tags arrive
                // and are merged.
                loadDataFromServer();
            }

            @Override
            public void deleteImage(int position) {
                // A position equal to the list size is the extra add-photo tile of the grid, not a
                // stored image.
                if (mImageFiles == null || position == mImageFiles.size()) {
                    mUiView.showError("未找到图片");
                    return;
                }
                MediaFile mediaFile = mImageFiles.get(position);
                // The row is deleted immediately, which is why isChangeImages is set so cancel can
                // put it back.
                mMediaFileService.delete(mediaFile);
                isChangeImages = true;

                mImageFiles.remove(position);
                mUiView.showImages(mImageFiles);
            }

            @Override
            public void saveIncorrect(String description) {
                // The upload flag is reset only when the text actually differs; TextUtils.equals
                // treats two nulls as equal.
                if (!TextUtils.equals(mCheckItem.getFailureDese(), description)) {
                    mCheckItem.setIsUploaded(0);
                }

                mCheckItem.setFailureDese(description);
                mCheckItemService.save(mCheckItem);

                // A recording made on this screen is only persisted here, on save.
                if (mSoundFile != null) {
                    mMediaFileService.save(mSoundFile);
                }
            }

            @Override
            public void candleIncorrect() {
                // With no database changes, cancel simply goes back; otherwise the snapshots are
                // restored first.
                if (isChangeImages || isChangeSound) {
                    asyncCancleData();
                }
                else {
                    getDisplay().backspace();
                }
            }

            @Override
            public void deleteRecord() {
                if (mSoundFile == null) {
                    return;
                }

                // Recording and playback are both stopped before the file reference is dropped.
                if (mp3Recorder != null && mp3Recorder.isRecording()) {
                    mp3Recorder.stop();
                }

                mMediaHelper.stopPlay();

                mMediaStatus = 0;
                mUiView.updateRecord(mMediaStatus);
                mUiView.updateRecordTime("点击录音");

                // A null id means the recording was never saved, so there is no row to delete and
                // nothing to restore on cancel.
                if (mSoundFile.getId() != null) {
                    mMediaFileService.delete(mSoundFile);
                    isChangeSound = true;
                }
                mSoundFile = null;
            }

            @Override
            public void recordeOrPlay() {
                // Example: from status 0 a tap starts recording (1), the next tap stops it (2),
                // then play (3), then stop playback (2).
                if (mMediaStatus == 0) {
                    record();
                    mMediaStatus = 1;
                }
                else if (mMediaStatus == 1) {
                    stopRecord();
                    mMediaStatus = 2;
                }
                else if (mMediaStatus == 2) {
                    play();
                    mMediaStatus = 3;
                }
                else if (mMediaStatus == 3) {
                    stopPlay();
                    mMediaStatus = 2;
                }

                mUiView.updateRecord(mMediaStatus);
            }

            @Override
            public boolean isWillRecord() {
                return mMediaStatus == 0;
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                if (mImageFiles == null || position == mImageFiles.size()) {
                    return false;
                }

                // 删除图片, 长按时弹出确认
                MediaFile mediaFile = mImageFiles.get(position);
                mUiView.showConfirmRemove(mediaFile, position);
                return true;
            }

            @Override
            public void onItemClickListener(View view, int pos) {
                Log.i("onItemClickListener", "onItemClickListener: pos=" + pos);
                // Tapping the add-photo tile asks for the remaining capacity out of 9; with 3
                // images, takePhoto receives 6.
                if (mImageFiles == null || pos == mImageFiles.size()) {
                    // 跳转拍照
                    int existSize = 9 - mImageFiles.size();
                    mUiView.takePhoto(existSize);
                    return;
                }

                mUiView.previewImage(mImageFiles.get(pos).getPath());
            }

            @Override
            public void handleTakePhotoResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
                        // The camera screen returns the saved image path under the "result_file"
                        // extra.
                        String filePath = data.getStringExtra("result_file");
                        asyncHandleData(filePath);
                    }
                    else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                        // 相册选择结果
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        // Each picked image is saved in its own background task.
                        for (LocalMedia item : result) {
                            String path = item.getPath();
                            asyncHandleData(path);
                        }
                    }
                    else {
                        mUiView.showError("拍照失败，重新尝试");
                    }
                }
            }
        };
    }

    private void loadDataFromServer() {
        // Failure tags are requested only for platform type 1; other logins keep no server tags.
        int loginChannel = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        RequestParam param = new RequestParam();
        if (loginChannel == 1) {
            mUiView.showProgress(true);
            String serverUrl = ServerConfig.getInstance().getFullOesCommonUrl();
            param.addParam("method", "equiInInterface_EquiCheckExceptionReasonDictBO_bo");
            param.addParam("valid", 12.0);
            param.addParam("data", "{}");

            OkHttpClientHelper.getInstance().post(serverUrl, param, new HttpRequestCallback<Response<List<IncorrectTag>>>() {
                @Override
                public void onSuccess(Response<List<IncorrectTag>> response) {
                    mUiView.showProgress(false);
                    if (response.status == 0) {
                        List<IncorrectTag> tags = response.result;
                        // For each locally stored tag, a server tag with the same id takes over
                        // its isCheck value, keeping earlier selections.
                        if (mLocalStoreTags != null && mLocalStoreTags.size() > 0) {
                            for (IncorrectTag localeItem : mLocalStoreTags) {
                                for (IncorrectTag tagItem : tags) {
                                    if (tagItem.id == localeItem.id) {
                                        tagItem.isCheck = localeItem.isCheck;
                                    }
                                }
                            }
                        }

                        mUiView.updateTags(tags);
                    }
                    else {
                        mUiView.showError(response.message);
                    }
                }

                @Override
                public void onFailure(int status, String msg, Throwable e) {
                    super.onFailure(status, msg, e);
                    mUiView.showProgress(false);
                    mUiView.showError(msg);
                }
            });
        }
    }

    private void record() {
        // The database record is built on first recording only; re-recording reuses the same path
        // and record.
        if (mSoundFile == null) {
            File soundFile = generateSoundFile();
            mSoundFile = new MediaFile();
            mSoundFile.setPointId(mPointId);
            mSoundFile.setTaskId(mCheckItem.getTaskId());
            mSoundFile.setMediaType(MediaType.Sound.ordinal());
            mSoundFile.setCheckItemId(mCheckItem.getId());
            mSoundFile.setPath(soundFile.getAbsolutePath());
        }

        // The player is pointed at the same file so it can play the recording once it stops.
        mMediaHelper.setMediaFile(new File(mSoundFile.getPath()));
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }

        // A fresh recorder is created for each take, and any running one is stopped first.
        mp3Recorder = new MP3Recorder(mSoundFile.getPath(), 8000);
        mp3Recorder.setHandle(mRecorderHandler);
        // Caps a take at 5 * 60 = 300 seconds; reaching it calls stopRecordeInTimeup.
        mp3Recorder.setMaxRecordeTime(5 * 60);
        mp3Recorder.setRecordeSecondsListener(this);
        mp3Recorder.start();
    }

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

    /**
     * 录音的Handler
     */
    private Handler mRecorderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 0x99 is the message code that onTimeProcess sends; other codes are ignored.
            if (msg.what == 0x99) {
                String timeStr = msg.obj.toString();
                mUiView.updateRecordTime(timeStr);
            }
        }
    };

    /**
     * 录音过程中Handler回调
     */
    @Override
    public void updateRecordeSeconds(int second) {
        // Reports one second less, never below zero: a count of 1 shows "00:00", a count of 61
        // shows "01:00".
        onTimeProcess(Math.max(second - 1, 0));
    }

    /**
     * 录音到时间
     */
    @Override
    public void stopRecordeInTimeup() {
        stopRecord();
        // Leaves the screen in status 2 so the finished take can be played.
        mMediaStatus = 2;
        mUiView.updateRecord(mMediaStatus);
    }

    /**
     * 播放过程中Handler回调
     */
    @Override
    public void onTimeProcess(int time) {
        String timeStr = convertSecondsToString(time);

        // Sent through the handler so the label is updated on the main thread.
        Message message = mRecorderHandler.obtainMessage(0x99, timeStr);
        message.sendToTarget();
    }

    private static String convertSecondsToString(int second) {
        final int MINUTE_BASE_SECOND = 60;

        // Example: 125 seconds gives minute 2 and seconds 5, formatted "02:05"; minutes of 100 or
        // more print three digits.
        int minute = second / MINUTE_BASE_SECOND;
        int seconds = second - minute * MINUTE_BASE_SECOND;

        String timeStr = "" + (minute < 10 ? "0" + minute : minute) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        return timeStr;
    }

    /**
     * 播放结束
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback finished, so the next tap plays again instead of stopping.
        mMediaStatus = 2;
        mUiView.updateRecord(mMediaStatus);
    }

    private void asyncCancleData() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true);
            }

            @Override
            protected String doInBackground(String... strings) {
                if (isChangeImages) {
                    // Ids of the snapshot entries are cleared before they are handed to
                    // clearChangeBy along with the check item id.
                    for (MediaFile oldItem : mOldImageFiles) {
                        oldItem.setId(null);
                    }

                    mMediaFileService.clearChangeBy(mCheckItem.getId(), mOldImageFiles);
                }

                // The old recording is written back only if it was deleted on this screen and
                // existed at load time.
                if (isChangeSound && mOldSoundFile != null) {
                    mOldSoundFile.setId(0l);
                    mMediaFileService.save(mOldSoundFile);
                }

                return "成功";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                mUiView.showProgress(false);
                // Goes back only after the background restore has finished.
                getDisplay().backspace();
            }
        }.execute();
    }


    private void asyncHandleData(final String path) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true);
            }

            @Override
            protected String doInBackground(String... urls) {
                // The new image record takes its point from mTaskPoint and its task from the check
                // item.
                MediaFile mediaFile = new MediaFile();
                mediaFile.setPath(path);
                mediaFile.setCheckItemId(mCheckItem.getId());
                mediaFile.setMediaType(MediaType.Image.ordinal());
                mediaFile.setPointId(mTaskPoint.getId());
                mediaFile.setTaskId(mCheckItem.getTaskId());

                // Saved at once, so the photo remains even if the user cancels, unless
                // asyncCancleData restores the snapshot.
                mMediaFileService.save(mediaFile);
                isChangeImages = true;
                mImageFiles.add(mediaFile);

                return path;
            }

            @Override
            protected void onPostExecute(String result) {
                mUiView.showProgress(false);
                // An empty path from the result produces the error instead of refreshing the grid.
                if (TextUtils.isEmpty(result)) {
                    mUiView.showError("获取拍照图片失败");
                }
                else {
                    mUiView.showImages(mImageFiles);
                }
            }
        }.execute();
    }

    /**
     * 创建录音文件
     */
    private static File generateSoundFile() {
        File folder = new File(SOUND_PATH_ROOT);
        folder.mkdirs();

        // The name comes from the current date and time, so two recordings started within the same
        // second get the same name.
        return new File(folder, fileNameWidthDatetime(".mp3"));
    }

    private static String fileNameWidthDatetime(String suffix) {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields are concatenated as plain numbers without separators, and the suffix is
        // appended last.
        String namePart = "" + calendar.get(Calendar.YEAR)
                + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.DATE)
                + calendar.get(Calendar.HOUR_OF_DAY)
                + calendar.get(Calendar.MINUTE)
                + calendar.get(Calendar.SECOND)
                + suffix;
        return namePart;
    }
}
