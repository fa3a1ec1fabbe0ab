/*
 * Uploads a batch of inspection check items and, when asked, marks their parent task as finished.
 * doInBackground runs off the main thread. It splits each item's combined failure text into a
 * description and a list of reason ids. Then, for each item that has unuploaded media, it posts
 * the files and blocks until the request finishes, collecting the items whose file upload failed.
 * onPostExecute posts the remaining items as JSON, and marks them uploaded locally when the status
 * is 0. When isComplete is set, it then calls doFinishTaskAsync, which posts the task with
 * isFinish "1" and saves it locally as Completed. The platform value picks one of two endpoint and
 * parameter formats at every request.
 */
package com.welvitix.inspect.controller;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.inspect.bean.IncorrectTag;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.database.service.CheckItemService;
import com.welvitix.inspect.database.service.MediaFileService;
import com.welvitix.inspect.database.service.MyTaskService;
import com.welvitix.inspect.web.MediaUpload;
import com.welvitix.inspect.web.ServerConfig;
import com.welvitix.inspect.web.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * execute takes the item list as its first varargs element, and onPostExecute receives the
 * filtered list that doInBackground returns; no progress values are published.
 */
public class UploadCheckItemTask extends AsyncTask<List<CheckItem>,Void,List<CheckItem>> {

    public static final String TAG = "UploadCheckItemTask";
    MyTaskService mMyTaskService;
    CheckItemService mCheckItemService;
    MediaFileService mMediaFileService;
    MyTask mCurrentTask;
    Controller.Ui mUiView;
    UploadListener mUploadListener;
    /**
     * When true, the finish-task request follows the item submission, and it also runs when there
     * is nothing to submit.
     */
    boolean isComplete;

    /**
     * Read once in the constructor and used by doInBackground and onPostExecute; doFinishTaskAsync
     * reads the platform again instead of using this field.
     */
    final int platform;
    /**
     * Written into every submitted item as the real checking person.
     */
    final String account;

    /**
     * onSuccessForCheckItems fires after the item submission returns status 0, and
     * onSuccessForTaskComplete fires after the task has been saved as Completed; the listener may
     * be null.
     */
    public  interface UploadListener{
        void onSuccessForCheckItems();
        void onSuccessForTaskComplete();
    }

    public UploadCheckItemTask(MyTask task, Controller.Ui uiView, boolean isComplete,UploadListener listener){
        mCurrentTask = task;
        mUploadListener = listener;
        mUiView = uiView;
        this.isComplete = isComplete;
        BaseApplication context = BaseApplication.getAppContext();

        platform = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;

        mMyTaskService = MyTaskService.getInstance(context);
        mCheckItemService = CheckItemService.getInstance(context);
        mMediaFileService = MediaFileService.getInstance(context);
    }

    @Override
    protected List<CheckItem> doInBackground(List<CheckItem>... lists) {
        // Only the first varargs list is used; a null or empty input returns null, which
        // onPostExecute treats as nothing to upload.
        List<CheckItem> needToUploadItems = lists != null && lists.length > 0? lists[0] : null;
        if(needToUploadItems ==null ||  needToUploadItems.size()<=0){
            return null;
        }

        // Platform 1 selects the OES file URL, and any other value selects the ERP one.
        String postFileUrl = platform == 1 ? ServerConfig.getInstance().getOesPostFileUrl()
                : ServerConfig.getInstance().getErpPostFileUrl();

        final List<CheckItem> uploadFileFailures = new ArrayList<>();
        // Split "tags json---&&&---description" into the description and the list of reason ids
        for(CheckItem enparationItem: needToUploadItems){
            // The unsplit text is kept in failureDeseBack before failureDese is overwritten below.
            enparationItem.setFailureDeseBack(enparationItem.getFailureDese());
            if(enparationItem.getFailureDese() !=null && enparationItem.getFailureDese().contains("---&&&---")){
                String[] unqualityStrings = enparationItem.getFailureDese().split("---&&&---");
                // String.split drops trailing empty strings, so
                // "[{\"id\":3},{\"id\":7}]---&&&---Leak" gives description "Leak" and reasons [3,
                // 7], while text ending in the separator yields one element and an empty
                // description.
                if(unqualityStrings.length>1){
                    enparationItem.setFailureDese(unqualityStrings[1]);
                }else {
                    enparationItem.setFailureDese("");
                }

                // The part before the separator is parsed as a JSON array of IncorrectTag, and
                // only each tag's id is kept.
                List<IncorrectTag> unquiltyIteartion = new Gson().fromJson(unqualityStrings[0],
                        new TypeToken<List<IncorrectTag>>() {}.getType());
                List<Integer> reasonids = new ArrayList<>();
                for (IncorrectTag incorrectTag : unquiltyIteartion) {
                    reasonids.add(incorrectTag.id);
                }
                enparationItem.setReasonList(reasonids);
            }
        }

        for(final CheckItem checkItem : needToUploadItems){
            // Set before the details are serialized in onPostExecute, so the account goes into the
            // submitted JSON.
            checkItem.setRealCheckPsn(account);
            // Items with no unuploaded media skip the file request and stay in the list for
            // submission.
            final List<MediaFile> imageUploads = mMediaFileService.loadUnuploadFilesByItem(checkItem.getId());
            if(imageUploads!=null && imageUploads.size()>0) {
                // Upload the item's files synchronously before moving on
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                RequestParam params = new RequestParam();
                // Platform 1 wraps the item id in a method/valid/data envelope; the other platform
                // sends it as planDetailId.
                if(platform ==1){
                    params.addParam("method", "equiCheck_equiCheckAppSaveTaskDetailsBO_bo");
                    params.addParam("valid", 12.0);
                    params.addParam("data","{\"taskDetailId\":" + checkItem.getId().longValue() + "}");
                }else{
                    params.addParam("planDetailId", checkItem.getId().longValue());
                }

                for(final MediaFile mediaFile : imageUploads) {
                    // Every file goes under the same "files" key, so all of one item's media
                    // travel in a single multipart request.
                    params.addParam("files", new File(mediaFile.getPath()));
                }

                OkHttpClientHelper.getInstance().uploads(postFileUrl, params, new FileUploadCallback() {
                    @Override
                    public void onProgress(String path, long fileSize, long position) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i(UploadCheckItemTask.TAG, "post file onSuccess: result=" + result);
                        Response<MediaUpload> response = JSON.parseObject(result, new TypeReference<Response<MediaUpload>>(){});
                        // Status 0 means the whole request was accepted, so all the item's media
                        // rows are marked uploaded.
                        if(response.status ==0){
                            mMediaFileService.updateIsUpload(checkItem.getId(),null,1);

                        } else{
                            // Any nonzero status keeps the item out of the details submission,
                            // even if some of its files were accepted.
                            uploadFileFailures.add(checkItem);
                            MediaUpload imageUpload =  response.result;
                            // With no result body, the item stays failed and no media rows change.
                            if(imageUpload==null){ return; }
                            if(imageUpload.successCount>0){
                                // A positive successCount marks all of the item's rows uploaded.
                                // Each entry in errors is then passed with flag 0 after that bulk
                                // update, so those entries end at 0. For example, with
                                // successCount 2 and one error, all rows are set to 1 and then
                                // that one entry is set back to 0.
                                mMediaFileService.updateIsUpload(checkItem.getId(),null,1);
                            }
                            if(imageUpload.errors!=null && imageUpload.errors.length>0){
                                for(String error :imageUpload.errors){
                                    mMediaFileService.updateIsUpload(checkItem.getId(),error,0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Exception e) {
                        super.onFailure(errorCode, msg, e);
                        // The item is added to uploadFileFailures, so it is left out of the
                        // details submission, and a message is shown.
                        uploadFileFailures.add(checkItem);
                        String errorMsg = TextUtils.isEmpty(msg) ? "未知错误" : msg;
                        mUiView.showError(errorMsg);
                    }



                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // The background thread is blocked in await until this runs, so the
                        // countdown must stay in onFinish, which is reached on both success and
                        // failure.
                        countDownLatch.countDown();
                    }
                });

                try {
                    // Waiting here makes uploads go one item at a time, and ensures
                    // uploadFileFailures is complete before removeAll; an interrupt is only
                    // logged, and the loop moves on.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        if(uploadFileFailures.size()>0){
            // Removed items are not submitted in this run, and their media rows keep whatever
            // flags the callbacks set.
            needToUploadItems.removeAll(uploadFileFailures);
        }

        return needToUploadItems;
    }

    @Override
    protected void onPostExecute(final List<CheckItem> needToUploadItems) {
        // With no items left, a completing upload still finishes the task; otherwise the progress
        // view is hidden and a not-found message is shown.
        if(needToUploadItems == null || needToUploadItems.size()<=0){
            if(isComplete){
                doFinishTaskAsync();
            }else {
                mUiView.showProgress(false);
                mUiView.showError("未找到需要上传数据");
            }
            return;
        }

        RequestParam params = new RequestParam();
        String remoteUrl = "";
        if(platform==1){
            remoteUrl = ServerConfig.getInstance().getFullOesCommonUrl();
            params.addParam("method", "equiCheck_equiCheckAppSaveTaskDetailsBO_bo");
            params.addParam("valid", 12.0);
            // The whole filtered list is serialized by fastjson inside a taskDetails object: under
            // "data" with the method envelope on platform 1, and under "gson" otherwise.
            params.addParam("data","{\"taskDetails\":" + JSON.toJSONString(needToUploadItems) + "}");
        }else {
            remoteUrl = ServerConfig.getInstance().getFullErpSubmitCheckitemsUrl();
            params.addParam("gson","{\"taskDetails\":" + JSON.toJSONString(needToUploadItems) + "}");
        }


        OkHttpClientHelper.getInstance().post(remoteUrl, params, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    if (response.status == 0) {
                        // Items are marked uploaded locally only on status 0, before the listener
                        // runs and before the task is finished or the progress view is hidden.
                        mCheckItemService.updateIsUpload(needToUploadItems, 1);
                        if(mUploadListener !=null) {
                            mUploadListener.onSuccessForCheckItems();
                        }

                        if(isComplete){
                            doFinishTaskAsync();
                        }else{
                            mUiView.showProgress(false);
                        }
                    } else {
                        mUiView.showProgress(false);
                        mUiView.showError(response.message);
                    }
                } else {
                    mUiView.showError("上传明细接口返回为空");
                }
            }
        });
    }



    /**
     * Converts the current task to an UploadTask, sets isFinish to "1", and posts it as a
     * one-element tasks array in the platform's format. The progress view is hidden whenever a
     * response arrives, and local state changes only on status 0.
     */
    private void doFinishTaskAsync() {
        UploadTask uploadTask = UploadTask.convert(mCurrentTask);
        int platform = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        uploadTask.isFinish = "1";
        Log.i(TAG,"doFinishTaskAsync: task=" + uploadTask.toString() + ", json=" + JSON.toJSONString(uploadTask));
        RequestParam params = new RequestParam();
        String remoteUrl = "";
        if(platform==1){
            remoteUrl = ServerConfig.getInstance().getFullOesCommonUrl();
            params.addParam("method", "equiCheck_equiCheckAppSaveTasksBO_bo");
            params.addParam("valid", 12.0);
            params.addParam("data","{\"tasks\":[" + JSON.toJSONString(uploadTask) + "]}");
        }else {
            remoteUrl = ServerConfig.getInstance().getFullErpSubmitTaskUrl();
            params.addParam("gson","{\"tasks\":[" + JSON.toJSONString(uploadTask) + "]}");
        }

        OkHttpClientHelper.getInstance().post(remoteUrl, params, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false);
                if (response != null) {
                    if (response.status == 0) {
                        // The state is stored as the enum ordinal, so reordering the State
                        // constants changes what saved values mean.
                        mCurrentTask.setState(State.Completed.ordinal());
                        mCurrentTask.setIsUploaded(1);
                        mMyTaskService.save(mCurrentTask);
                        if(mUploadListener !=null) {
                            mUploadListener.onSuccessForTaskComplete();
                        }
                    }else{
                        mUiView.showError(response.message);
                    }
                }
            }
        });
    }
}
