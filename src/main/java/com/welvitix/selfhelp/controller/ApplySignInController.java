/*
 * Drives a sign-in application form. The UI callback's save validates the reason, works out the
 * clock time and attendance date from the UI, and saves the application through WebApi. If images
 * were picked, it then uploads them against the applyId and billType that the save returned.
 * WebApi exists only between onAttached and onDetached, so save and uploads must start while
 * attached. A successful finish posts OttoEvent.ApplySignInSuccess with the attendance date string
 * and pops the display. A rejected or failed save makes the submit button clickable again for a
 * retry, while a failed upload only shows a toast and pops the screen, because the application is
 * already stored.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.selfhelp.SelfhelpApplication;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.bean.ApplySignInSave;
import com.welvitix.selfhelp.bean.ImageUploadResp;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.Arrays;
import java.util.List;

public class ApplySignInController extends ModuleController<ApplySignInController.ApplyUi, ApplySignInController.ApplyCallBack> {
    /**
     * Non-null only between onAttached and onDetached.
     */
    private WebApi mWebApi;

    private ApplySignInController() {
    }

    public interface ApplyUi extends Controller.Ui<ApplyCallBack> {
        String getReason();

        String getClockDate();

        long getSchedulingTime();

        String getAtteDate();

        int getSchedulingCode();

        /**
         * Called on each path where save stops without storing the application, which lets the UI
         * make the submit button clickable again.
         */
        void btnCanClick();

        void showChooseImageType();

        void showDeleteDialog(int index);

        /**
         * Receives the index of the file being sent (0 before the first progress event), the
         * number of files, and the total and transferred amounts reported for the current file.
         */
        void showUploadProgress(int current, int count, long total, long progress);

        void dismissUpload();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        mWebApi = null;
    }

    public interface ApplyCallBack extends ImagePickerAdapter.OnPickedImageClickedListener {
        void save(List<String> stringData);
    }

    @Override
    protected String getUiTitle(ApplyUi ui) {
        return "签卡申请";
    }

    /**
     * Returns a new controller on each call, so no state such as mWebApi is shared between
     * screens.
     */
    public static ApplySignInController getInstance() {
        return new ApplySignInController();
    }

    @Override
    protected ApplyCallBack createUiCallback(final ApplyUi applyUi) {
        return new ApplyCallBack() {
            @Override
            public void save(final List<String> stringData) {
                final String reason = mUiView.getReason();
                // An empty reason stops the save before any request is made and makes the button
                // clickable again.
                if (TextUtils.isEmpty(reason)) {
                    mUiView.showToast("请先填写原因");
                    mUiView.btnCanClick();
                    return;
                }
                String clockDate = mUiView.getClockDate();
                long time;
                // With no explicit clock date, the scheduled time is used as the punch time;
                // otherwise the entered date string is parsed.
                if (TextUtils.isEmpty(clockDate)){
                    time = mUiView.getSchedulingTime();
                }else {
                    time = TimeUtil.parseApplyClockTime(clockDate);
                }
                final String sAtteDate = mUiView.getAtteDate();
                long atteDate = TimeUtil.parseApplyTime(sAtteDate);
                int schedulingCode = mUiView.getSchedulingCode();
                // The image upload is chained from this request's success callback, so it always
                // runs with the applyId the server just returned.
                mWebApi.saveApplySignIn(atteDate, time, schedulingCode, reason, new HttpRequestCallback<Response<ApplySignInSave>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在保存信息");
                    }

                    @Override
                    public void onSuccess(Response<ApplySignInSave> response) {
                        // Status 0 means the server accepted the application; any other status
                        // makes the button clickable again and shows the server's message.
                        if (response.status == 0) {
                            // With no picked images the flow finishes here; otherwise the screen
                            // stays open until uploadImages completes.
                            if (stringData != null && stringData.size() != 0) {
                                final String applyId = response.result.applyId;
                                final String billType = response.result.billType;
                                uploadImages(applyId,billType,stringData,sAtteDate);
                            } else {
                                mUiView.showToast("保存成功");
                                SelfhelpApplication.getEventBus().post(new OttoEvent.ApplySignInSuccess(sAtteDate));
                                getDisplay().backspace();
                            }
                        } else {
                            mUiView.btnCanClick();
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Throwable exception) {
                        super.onFailure(errorCode, msg, exception);
                        // A network failure only makes the button clickable again; the progress
                        // indicator is hidden by onFinish, which runs after both outcomes.
                        mUiView.btnCanClick();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mUiView.showProgress(false, "正在保存信息");
                    }
                });
            }

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> datas) {
                AndroidDisplay display = getDisplay();
                display.showImagePreview(position, datas);
            }

            @Override
            public void onAddImageClicked() {
                mUiView.showChooseImageType();
            }

            @Override
            public void onRemoveClicked(int index) {
                mUiView.showDeleteDialog(index);
            }

            // tabType receives the billType from the save response; sAtteDate is carried only to
            // build the success event.
            private void uploadImages(final String applyId, final String tabType,
                                      final List<String> stringData, final String sAtteDate) {
                mWebApi.uploadImages(applyId, stringData, tabType, new FileUploadCallback() {
                    // Counts only the paths passed to this call; a re-upload of returned files
                    // creates a new callback with its own count.
                    private int totalCount = stringData.size();
                    private int currentUploadIndex;
                    private String currentTag;

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showUploadProgress(currentUploadIndex, totalCount, 0, 0);
                    }

                    @Override
                    public void onProgress(String tag, long soFar, long total) {
                        // The index moves on only when a new non-null tag appears, so with three
                        // files tagged a, b and c the UI shows 1, 2 and 3 of 3 while each is sent.
                        if (tag != null && !tag.equals(currentTag)) {
                            currentTag = tag;
                            currentUploadIndex++;
                        }
                        mUiView.showUploadProgress(currentUploadIndex, totalCount, total, soFar);
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        if (!TextUtils.isEmpty(responseString)) {
                            ImageUploadResp result;
                            try {
                                // A body that is not valid JSON counts as an upload failure: the
                                // application is already saved, so the screen closes with a toast
                                // and no success event.
                                result = JSON.parseObject(responseString, ImageUploadResp.class);
                            } catch (JSONException e) {
                                mUiView.showToast("单据保存成功，但附件上传失败");
                                getDisplay().backspace();
                                return;
                            }
                            String[] data = null;
                            // Only an unsuccessful result's files are read, and they are uploaded
                            // again by a recursive call with the same applyId and type; a
                            // successful result, or an unsuccessful one without files, finishes as
                            // success.
                            if (!result.success) {
                                data = result.files;
                            }
                            if (data != null && data.length > 0) {
                                uploadImages(applyId, tabType, Arrays.asList(data), sAtteDate);
                            } else {
                                mUiView.showToast("保存成功");
                                SelfhelpApplication.getEventBus().post(new OttoEvent.ApplySignInSuccess(sAtteDate));
                                getDisplay().backspace();
                            }
                        } else {
                            // An empty body is treated as success, but without the toast shown on
                            // the other success path.
                            SelfhelpApplication.getEventBus().post(new OttoEvent.ApplySignInSuccess(sAtteDate));
                            getDisplay().backspace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Exception exception) {
                        super.onFailure(errorCode, msg, exception);
                        // A failed upload leaves the saved application in place, shows a toast and
                        // closes the screen without posting the success event.
                        mUiView.showToast("保存成功,但附件上传失败");
                        getDisplay().backspace();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the upload progress after either outcome; a recursive re-upload
                        // shows it again from its own onPreExecute.
                        mUiView.dismissUpload();
                    }
                });
            }
        };
    }
}
