/*
 * Runs an attendance application form with photo attachments. Submitting goes through
 * validRestDetailAndSaveApply, which sends the form to the server for checking and calls saveApply
 * only when the nested status passes. saveApply stores the application and, if documents were
 * given, uploads them under the returned application id and bill type. When saving succeeds with
 * no documents, or an upload ends without files to retry, an ApplySuccess event is posted on the
 * app event bus and the screen closes. calVacationDays asks the server for day amounts over a date
 * and time range and shows their sum. The web API is created in onInited and cleared in
 * onSuspended, and every request depends on it being set.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.bean.ApproveSaveResult;
import com.welvitix.selfhelp.bean.ImageUploadResp;
import com.welvitix.selfhelp.bean.RestDtl;
import com.welvitix.selfhelp.bean.SelectVacalBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.bean.VacationDay;
import com.welvitix.selfhelp.bean.VacationDayReturn;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.web.IWebApi;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.Arrays;
import java.util.List;

public class ClockPatchController extends ModuleController
    <ClockPatchController.ClockPatchUi, ClockPatchController.ClockPatchCallBack> {

    /**
     * Set in onInited and nulled in onSuspended.
     */
    private IWebApi mWebApi;

    private ClockPatchController() {

    }

    public static ClockPatchController getInstance() {
        return new ClockPatchController();
    }

    @Override
    protected void onInited() {
        super.onInited();

        this.mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();

        this.mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected String getUiTitle(ClockPatchUi ui) {
        // The screen title is the name of the attendance or leave type the UI carries.
        return mUiView.getTimeItem().name;
    }

    /**
     * Hands images picked or photographed by the user to the UI's attachment list.
     */
    public void takePhotoResult(List<LocalMedia> imageList) {
        mUiView.addAttachmentListData(imageList);
    }

    @Override
    protected ClockPatchCallBack createUiCallback(
        final ClockPatchUi ui) {

        return new ClockPatchCallBack() {
            @Override
            public void validRestDetailAndSaveApply(List<String> docs) {

                // Every branch of the reply either hides this progress or passes to saveApply,
                // which replaces it with its own.
                mUiView.showProgress(true, "正在验证");

                AttendanceBean applyInfo = mUiView.getApplyInfo();
                SelectVacalBean selectedVacalBean = mUiView.getSelectedVacalBean();
                List<RestDtl> restDetail = mUiView.getRestDetails();
                // The isYear flag of the selected time item is sent with the form data.
                mWebApi.validApplyDataBeforeSave(applyInfo, selectedVacalBean,
                    restDetail, mUiView.getTimeItem().isYear,
                    new HttpRequestCallback<Response<Response>>() {

                    @Override
                    public void onSuccess(Response<Response> data) {
                        // There are two status levels. An outer status of 0 means the request was
                        // handled, and an inner status of 0 means validation rejected the form,
                        // with the reason in result.message. So outer 0 with inner 0 shows the
                        // rejection, outer 0 with a non-zero inner status saves, and a non-zero
                        // outer status shows the outer message.
                        if (0 == data.status) {
                            if (0 == data.result.status) {
                                // 验证失败
                                mUiView.showProgress(false, null);

                                mUiView.showToast(data.result.message);

                            } else {
                                // 验证通过，执行保存
                                saveApply(docs);
                            }

                        } else {
                            mUiView.showProgress(false, null);

                            mUiView.showToast(data.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        super.onFailure(code, message, e);

                        // Transport failures hide the progress and show the library's message;
                        // nothing is saved.
                        ui.showProgress(false, null);

                        ui.showToast(message);
                    }
                });
            }

            @Override
            public void saveApply(List<String> docs) {
                mUiView.showProgress(true, "正在保存");

                final AttendanceBean applyInfo = mUiView.getApplyInfo();
                SelectVacalBean selectedVacalBean = mUiView.getSelectedVacalBean();
                List<RestDtl> restDetail = mUiView.getRestDetails();
                mWebApi.saveApply(applyInfo, selectedVacalBean, restDetail,
                    mUiView.getTimeItem().isYear, new HttpRequestCallback<Response<ApproveSaveResult>>() {
                    @Override
                    public void onSuccess(Response<ApproveSaveResult> data) {
                        // Outer status 0 means the application was stored; a null or empty docs
                        // list finishes at once, and otherwise the ids from the result tie the
                        // uploads to the new application.
                        if (0 == data.status) {
                            if (null == docs || docs.size() == 0) {
                                // 保存成功，不需要上传附件
                                mUiView.showToast("保存成功");
                                BaseApplication.getEventBus().post(new OttoEvent.ApplySuccess());
                                getDisplay().backspace();
                            } else {
                                // 将docs结合申请单id，上传附件
                                String attendanceId = data.result.applyId;
                                String fileCode = data.result.billType;
                                uploadImages(attendanceId, fileCode, docs);
                            }
                        } else {
                            mUiView.showToast(data.message);
                        }

                        // Progress is hidden on every success path, including right after an
                        // upload starts, because uploads report through showUploadProgress and
                        // dismissUpload instead.
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        super.onFailure(code, message, e);

                        mUiView.showProgress(false, null);

                        mUiView.showToast(message);
                    }
                });
            }

            @Override
            public void calVacationDays(String startDate, String endDate,
                String startTime, String endTime) {
                // The time item's id tells the server which leave type to count days for.
                String vacalId = mUiView.getTimeItem().id;

                mWebApi.calVacationDays(vacalId, startDate, endDate, startTime, endTime, new HttpRequestCallback<Response<VacationDayReturn>>() {

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();

                        mUiView.showProgress(true, "获取天数");
                    }

                    @Override
                    public void onSuccess(Response<VacationDayReturn> response) {
                        mUiView.showProgress(false, null);

                        if (0 == response.status) {
                            // Amounts are summed as a float. For example, amounts 1, 0.5 and 0.5
                            // give 2.0, shown as "2.0". A null result or an empty list gives
                            // "0.0".
                            float days = 0;
                            if (response.result != null) {
                                List<VacationDay> list = response.result.getRtnList();
                                if (list != null && list.size() > 0) {
                                    for (VacationDay vacationDay :
                                        list) {
                                        days += vacationDay.amount;
                                    }
                                }
                            }
                            mUiView.updateApplyDays(String.valueOf(days));
                        } else {
                            // A non-zero status shows the server message and leaves the displayed
                            // days unchanged.
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        super.onFailure(code, message, e);

                        mUiView.showToast(message);
                        mUiView.showProgress(false, null);
                    }
                });
            }


            // Not part of the callback interface, so it can only be reached from within this
            // anonymous object. It uploads the files for the saved bill. When the server reports
            // files that failed, it calls itself again for just those files.
            public void uploadImages(String billId, String billType, final List<String> fileUrlList) {
                mWebApi.uploadImages(billId, fileUrlList, billType, new FileUploadCallback() {
                    // Per-call counters: the index counts distinct progress tags seen so far, and
                    // the total is fixed at the size of this call's file list.
                    int currentUploadIndex;
                    String currentTag;
                    int totalCount = fileUrlList.size();

                    @Override
                    public void onFailure(int code, String message, Exception e) {
                        super.onFailure(code, message, e);

                        // The application is already saved, so a failed upload is only reported
                        // and the screen is closed.
                        mUiView.showToast("保存成功,但附件上传失败");
                        getDisplay().backspace();
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();

                        // Starts the display at file 0 of the total with no bytes sent.
                        mUiView.showUploadProgress(currentUploadIndex, totalCount, 0, 0);
                    }

                    @Override
                    public void onProgress(String tag, long total, long current) {

                        // A new non-null tag marks the next file, so the first progress event
                        // moves the index from 0 to 1. For example, tags a, a, b, c over three
                        // files give indexes 1, 1, 2, 3, and null tags keep the current index.
                        if (tag != null && !tag.equals(currentTag)) {
                            currentTag = tag;
                            currentUploadIndex++;
                        }

                        mUiView.showUploadProgress(currentUploadIndex, totalCount, current, total);
                    }

                    @Override
                    public void onSuccess(String body) {

                        if (!TextUtils.isEmpty(body)) {
                            // The reply lists files only for retry: they are read only when
                            // success is false.
                            ImageUploadResp imageUploadResp = JSON.parseObject(body, ImageUploadResp.class);
                            String[] failedFiles = null;
                            if (!imageUploadResp.success) {
                                failedFiles = imageUploadResp.files;
                            }

                            // A retry happens when success is false and the list is non-empty;
                            // success false with no files is treated as done.
                            boolean hasRetry = failedFiles != null && failedFiles.length > 0;

                            if (hasRetry) {
                                // 重新上传返回的文件
                                List<String> urlList = Arrays.asList(failedFiles);
                                // The retry is a fresh call, so its counters restart and its total
                                // is the number of failed files.
                                uploadImages(billId, billType, urlList);
                            } else {
                                mUiView.showToast("保存成功");
                                BaseApplication.getEventBus().post(new OttoEvent.ApplySuccess());
                                getDisplay().backspace();
                            }
                        } else {
                            // An empty body counts as finished: the event is posted and the screen
                            // closes without the success toast.
                            BaseApplication.getEventBus().post(new OttoEvent.ApplySuccess());

                            getDisplay().backspace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The upload dialog is dismissed whenever this upload call finishes.
                        mUiView.dismissUpload();
                    }
                });
            }

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> list) {
                getDisplay().showImagePreview(position, list);
            }

            @Override
            public void onAddImageClicked() {
                mUiView.showChooseImageType();
            }

            @Override
            public void onRemoveClicked(int index) {
                // Removal goes through a confirmation dialog owned by the UI rather than deleting
                // at once.
                mUiView.showDeleteDialog(index);
            }
        };
    }

    public interface ClockPatchUi extends Controller.Ui<ClockPatchController.ClockPatchCallBack> {

        TimeItem getTimeItem(); // 获取考勤假类型信息

        AttendanceBean getApplyInfo(); // 获取一些申请信息

        SelectVacalBean getSelectedVacalBean(); // 获取已选择的请假原因

        List<RestDtl> getRestDetails();

        void updateApplyDays(String days);

        void showChooseImageType();

        /**
         * Index and count of files, plus bytes sent and total bytes of the current file.
         */
        void showUploadProgress(int currentUploadIndex, int totalCount, long current, long total);

        void addAttachmentListData(List<LocalMedia> imageList);

        void dismissUpload();

        void showDeleteDialog(int index);

    }

    /**
     * Extends the image picker adapter's listener so the attachment grid reports taps straight to
     * this controller.
     */
    public interface ClockPatchCallBack extends ImagePickerAdapter.OnPickedImageClickedListener{

        void validRestDetailAndSaveApply(List<String> docs); // 验证销假明细数据并且保存申请

        /**
         * Saves without the server check; validRestDetailAndSaveApply calls it once validation
         * passes.
         */
        void saveApply(List<String> docs);

        void calVacationDays(String startDate, String endDate,
            String startTime, String endTime);

    }
}
