/*
 * Drives an HR form screen that either starts a new form or shows an existing one with its
 * workflow and attachments, then saves it, uploads picked images and may approve it. On attach,
 * loadData picks the path: add mode fetches blank tables, while other modes run an edit-permission
 * request and a content request, wait on a latch for both on a background thread, then hand either
 * an error message or the data to the UI on the main thread. mDataList is shared state: loading
 * replaces it, the UI callback edits its field values, and getSaveBean serializes it. Each submit
 * chains save, then uploadImages, then either finishes the screen or calls agree.
 */
package com.welvitix.hr.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.adapter.ImagePickerAdapter;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormChildItemBean;
import com.welvitix.hr.bean.HrFormEventBean;
import com.welvitix.hr.bean.HrFormMainItemBean;
import com.welvitix.hr.bean.HrFormSaveBean;
import com.welvitix.hr.bean.HrFormViewBean;
import com.welvitix.hr.bean.ImageResponse;
import com.welvitix.hr.bean.SaveSuccBean;
import com.welvitix.hr.bean.WorkFlow;
import com.welvitix.hr.event.EventObjects;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单据的展示、编辑页
 */
public class HrFormDetailController extends ModuleController<HrFormDetailController.HrFormDetailUi, HrFormDetailController.HrFormDetailCallback> {

    /**
     * Contract the controller drives; getHrFormDetailType selects the load path ("detail_add"
     * versus anything else) and the title source ("detail_view").
     */
    public interface HrFormDetailUi extends Controller.Ui<HrFormDetailCallback> {
        String getHrFormDetailType();

        HrFormEventBean getEventBean();

        HrFormAppBean getAppBean();

        /**
         * In add mode workFlow and attachList arrive as null and ifEdit as true; in the other
         * modes they come from the server.
         */
        void updateData(boolean ifEdit, ArrayList<HrFormMainItemBean> dataList, ArrayList<WorkFlow> workFlow, ArrayList<DocPrev> attachList);

        void showLoading();

        void showEditDialog(HrFormChildItemBean hrFormChildItemBean, int position, int parentPosition);

        void refreshList();

        List<String> getImagePaths();

        void showDeleteDialog(int position);

        /**
         * currentUploadIndex counts files whose progress has started, so it reaches totalCount on
         * the last file; contentLength and bytesRead belong to that file only.
         */
        void showUploadProgress(int currentUploadIndex, int totalCount, long contentLength, long bytesRead);

        void dismissLoading();

        void showChooseImageType();
    }

    /**
     * Besides the form actions, this receives list-row clicks and image-picker clicks, all
     * answered by createUiCallback.
     */
    public interface HrFormDetailCallback extends ListViewClickListener, ImagePickerAdapter.OnPickedImageClickedListener{
        void refresh();

        void changeDataValue(String value, int position, int parentPosition);

        void submit();

        /**
         * Saves through the flow-form endpoint and then approves, unlike submit, which saves and
         * closes.
         */
        void submit1();

        void retractWorkflow();

        void uploadImage(String imagePath, int position, int parentPosition);
    }

    /**
     * Created in onInited and set to null in onSuspended.
     */
    private WebApi mWebapi;
    /**
     * Error text gathered during loadData; an empty value means both requests succeeded.
     * Background callbacks write it and the latch orders those writes before it is read.
     */
    private String toastMesasge;
    /**
     * Tables of the form, each holding its fields in item; indexes used by changeDataValue and
     * onViewClicked are parentPosition for the table and position for the field.
     */
    ArrayList<HrFormMainItemBean> mDataList = new ArrayList<>();
    ArrayList<WorkFlow> mWorkFlowList = new ArrayList<>();
    /**
     * The same list instance is cleared and refilled on each view load and is what updateData
     * receives.
     */
    ArrayList<DocPrev> attachList = new ArrayList<>();
    private boolean mIfEdit = false;

    public static HrFormDetailController getInstance() {
        return new HrFormDetailController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebapi = new WebApi();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadData();
    }

    /**
     * Add mode is one plain request; other modes need two responses before the UI can render,
     * hence the latch.
     */
    private void loadData() {
        if ("detail_add".equals(mUiView.getHrFormDetailType())) {
            loadAddData();
        } else {
            // Reset first so a message or edit flag from an earlier load does not leak into this
            // one.
            toastMesasge = "";
            mIfEdit = false;
            mUiView.showLoading();
            // Count of two, one per request below; each request's onFinish counts down exactly
            // once.
            final CountDownLatch countDownLatch = new CountDownLatch(2);
            // subscribe runs on a new thread (subscribeOn below), so the await at the end blocks
            // that thread, not the main thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    checFlowkIfEdit(new HttpRequestCallback<com.welvitix.http.Response<String>>() {
                        @Override
                        public void onSuccess(com.welvitix.http.Response<String> response) {
                            // Only a status of 0 with an "IfEdit" key changes the flag; a parse
                            // failure or other status leaves it false.
                            if (response.status == 0) {
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(response.result);
                                    if (object.has("IfEdit")) {
                                        mIfEdit = object.optBoolean("IfEdit");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            countDownLatch.countDown();
                        }
                    });

                    loadViewData(new HttpRequestCallback<com.welvitix.http.Response<HrFormViewBean>>() {
                        @Override
                        public void onSuccess(com.welvitix.http.Response<HrFormViewBean> hrFormViewBeanResponse) {
                            if (hrFormViewBeanResponse.status == 0) {
                                // The response lists replace the fields outright; an error status
                                // keeps the previous lists and records the message.
                                mDataList = hrFormViewBeanResponse.result.item;
                                mWorkFlowList = hrFormViewBeanResponse.result.workFlow;
                                attachList.clear();
                                ArrayList<DocPrev> prevs = hrFormViewBeanResponse.result.attachList;
                                if (prevs != null && prevs.size() > 0) {
                                    for (DocPrev prev : prevs) {
                                        // Each attachment path is rewritten by UrlUtil.getImageUrl
                                        // before it is stored.
                                        prev.setFilePath(UrlUtil.getImageUrl(prev.getFilePath()));
                                        attachList.add(prev);
                                    }
                                } 
                            } else {
                                toastMesasge = hrFormViewBeanResponse.message;
                            }
                        }

                        @Override
                        public void onFailure(int status, String errorMessage, Throwable error) {
                            super.onFailure(status, errorMessage, error);
                            toastMesasge = errorMessage;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            countDownLatch.countDown();
                        }
                    });
                    // Waits until both onFinish calls have counted down, so the message and lists
                    // below are final.
                    countDownLatch.await();
                    // A null message becomes an empty string, which the consumer treats as success
                    // and shows the data.
                    if (toastMesasge == null) toastMesasge = "";
                    emitter.onNext(toastMesasge);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // A non-empty string is an error from either request; only an empty one leads
                    // to updateData.
                    if (!TextUtils.isEmpty(s)) {
                        mUiView.dismissLoading();
                        mUiView.showToast(s);
                    } else {
                        mUiView.dismissLoading();
                        mUiView.updateData(mIfEdit, mDataList, mWorkFlowList, attachList);
                    }
                }
            });
        }
    }

    private <T> void checFlowkIfEdit(HttpRequestCallback<T> callback) {
        HrFormAppBean appBean = mUiView.getAppBean();
        mWebapi.checFlowkIfEdit(appBean, callback);
    }

    private <T> void loadViewData(HttpRequestCallback<T> callback) {
        HrFormAppBean appBean = mUiView.getAppBean();
        mWebapi.loadAppItemInfo(appBean, callback);
    }

    /**
     * Fetches editable tables by the event's eventCode and formDirCode and shows them with editing
     * on and no workflow or attachments.
     */
    private void loadAddData() {
        HrFormEventBean eventBean = mUiView.getEventBean();
        mWebapi.loadTablesByFormDirCode(eventBean.eventCode, eventBean.formDirCode, new HttpRequestCallback<com.welvitix.http.Response<ArrayList<HrFormMainItemBean>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showLoading();
            }

            @Override
            public void onSuccess(com.welvitix.http.Response<ArrayList<HrFormMainItemBean>> arrayListResponse) {
                mUiView.dismissLoading();
                if (arrayListResponse.status == 0) {
                    mDataList = arrayListResponse.result;
                    mUiView.updateData(true, mDataList, null, null);
                } else {
                    mUiView.showToast(arrayListResponse.message);
                }
            }

            @Override
            public void onFailure(int status, String errorMessage, Throwable error) {
                super.onFailure(status, errorMessage, error);
                mUiView.dismissLoading();
                mUiView.showToast(errorMessage);
            }
        });
    }

    /**
     * Finishes a save: with no picked images it skips the upload; afterwards isShouldAgree false
     * shows success, posts HrFormSaveSucc and closes the screen, while true hands mod to agree.
     */
    private void uploadImages(String tableId, String billType, boolean isShouldAgree, final String mod) {
        final List<String> imagePaths = mUiView.getImagePaths();
        if (imagePaths.size() == 0) {
            if (!isShouldAgree) {
                mUiView.showToast("提交成功");
                BaseApplication.getEventBus().post(new EventObjects.HrFormSaveSucc());
                getDisplay().backspace();
            } else {
                agree(mod);
            }
        } else if (imagePaths.size() > 0) {
            mWebapi.uploadImages(tableId, imagePaths, billType, new FileUploadCallback() {

                // Fixed at the moment the upload begins from the list size.
                int totalCount = imagePaths.size();

                // Starts at 0 and rises once per new tag; for tags "a", "a", "b" the reported
                // indexes are 1, 1, 2.
                int currentUploadIndex;

                String currentTag;

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    mUiView.showUploadProgress(currentUploadIndex, totalCount, 0, 0);
                }

                @Override
                public void onProgress(String tag, long bytesRead, long contentLength) {
                    // A null tag or a repeated tag keeps the current index, so only a switch to
                    // another file advances it.
                    if (tag != null && !tag.equals(currentTag)) {
                        currentTag = tag;
                        currentUploadIndex ++;
                    }
                    mUiView.showUploadProgress(currentUploadIndex, totalCount, contentLength, bytesRead);
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    if (!isShouldAgree) {
                        mUiView.showToast("提交成功");
                        BaseApplication.getEventBus().post(new EventObjects.HrFormSaveSucc());
                        getDisplay().backspace();
                    } else {
                        agree(mod);
                    }
                }
            });
        }
    }

    /**
     * Sends mod with the app bean's workFlow and empIdEx to checkApprove; on status 0 it shows
     * success and closes, but posts no HrFormSaveSucc event.
     */
    private void agree(String mod) {
        HrFormAppBean appBean = mUiView.getAppBean();
        String empIdEx = String.valueOf(appBean.getEmpIdEx());
        String workFlow = appBean.getWorkFlow();
        mWebapi.checkApprove(mod, workFlow, empIdEx, new HttpRequestCallback<com.welvitix.http.Response<String>>() {
            @Override
            public void onSuccess(com.welvitix.http.Response<String> response) {
                if (response.status == 0) {
                    mUiView.showToast("提交成功");
                    getDisplay().backspace();
                } else {
                    mUiView.showToast("提交失败" + response.message);
                }
            }
        });
    }

    /**
     * Clearing mIfEdit here means a later reload starts with editing off until the server says
     * otherwise.
     */
    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebapi = null;
        mIfEdit = false;
    }

    @Override
    protected String getUiTitle(HrFormDetailUi ui) {
        // "detail_view" mode reads the name from the app bean, any other mode from the event bean;
        // a null name falls back to the fixed default.
        String title = mUiView.getHrFormDetailType().equals("detail_view") ? mUiView.getAppBean().getEventName() : mUiView.getEventBean().getEventName();
        if (title == null) {
            title = "人力单据";
        }
        return title;
    }

    @Override
    protected HrFormDetailCallback createUiCallback(HrFormDetailUi uiView) {
        return new HrFormDetailCallback() {

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> medias) {
                getDisplay().showImagePreview(position, medias);
            }

            @Override
            public void onAddImageClicked() {
                mUiView.showChooseImageType();
            }

            @Override
            public void onRemoveClicked(int position) {
                mUiView.showDeleteDialog(position);
            }

            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void changeDataValue(String value, int position, int parentPosition) {
                // Writes straight into the loaded table's field, so the value is kept for
                // getSaveBean without further copying.
                mDataList.get(parentPosition).item.get(position).value = value;
                mUiView.refreshList();
            }

            @Override
            public void submit() {
                doSubmit();
            }

            @Override
            public void submit1() {
                doSubmit1();
            }

            @Override
            public void onViewClicked(int position, int childPosition, int parentPosition) {
                // The position argument is not used; the field is located by parentPosition and
                // childPosition.
                HrFormChildItemBean hrFormChildItemBean = mDataList.get(parentPosition).item.get(childPosition);
                mUiView.showEditDialog(hrFormChildItemBean, childPosition, parentPosition);
            }

            @Override
            public void retractWorkflow() {
                HrFormAppBean appBean = mUiView.getAppBean();
                // Without an app bean there is no employee or workflow to send, so it fails at
                // once.
                if (appBean == null) {
                    mUiView.showToast("撤回失败");
                    return;
                }
                mWebapi.retractWorkflow(String.valueOf(appBean.getEmpIdEx()), appBean.getWorkFlow(), new HttpRequestCallback<com.welvitix.http.Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在撤回");
                    }

                    @Override
                    public void onSuccess(com.welvitix.http.Response<String> stringResponse) {
                        mUiView.showProgress(false, null);
                        if (stringResponse.status == 0) {
                            mUiView.showToast("撤回成功");
                            getDisplay().backspace();
                        } else {
                            mUiView.showToast(stringResponse.message);
                        }
                    }

                    @Override
                    public void onFailure(int status, String errorMessage, Throwable error) {
                        super.onFailure(status, errorMessage, error);
                        mUiView.showProgress(false, null);
                    }
                });
            }

            @Override
            public void uploadImage(String path, final int position, final int parentPosition) {
                mWebapi.uploadEmpImg(path, new FileUploadCallback() {
                    @Override
                    public void onProgress(String tag, long bytesRead, long contentLength) {
                        // Every progress event shows the same indefinite dialog; byte counts are
                        // not displayed.
                        mUiView.showProgress(true, "正在上传");
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mUiView.showProgress(false, null);
                        ImageResponse imageResponse = JSON.parseObject(result, ImageResponse.class);
                        String filePath = imageResponse.result;
                        if (!StringUtils.isEmpty(filePath)) {
                            // Keeps the text after the backslash of the first "\hr"; for
                            // "D:\files\hr\a.png" indexOf gives 8, substring(9) is "hr\a.png" and
                            // the value becomes "/hr\a.png". Without "\hr" indexOf is -1, so the
                            // whole path is kept with "/" in front.
                            filePath = "/" + filePath.substring(filePath.indexOf("\\hr") + 1);
                            changeDataValue(filePath, position, parentPosition);
                            mUiView.showToast("图片上传成功");
                        }
                    }

                    @Override
                    public void onFailure(int status, String errorMessage, Exception error) {
                        super.onFailure(status, errorMessage, error);
                        mUiView.showToast(errorMessage);
                        mUiView.showProgress(false, null);
                    }
                });
            }
        };
    }

    /**
     * Saves through saveHrForm and passes the returned billId and billType to uploadImages with no
     * approval step.
     */
    private void doSubmit() {
        HrFormSaveBean hrFormSaveBean = getSaveBean();
        mWebapi.saveHrForm(hrFormSaveBean, new HttpRequestCallback<Response<SaveSuccBean>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "正在提交");
            }

            @Override
            public void onSuccess(Response<SaveSuccBean> stringResponse) {
                mUiView.showProgress(false, null);
                if (stringResponse.status == 0) {
                    SaveSuccBean result = stringResponse.result;
                    // An empty SaveSuccBean stands in for a missing result so the upload and
                    // finish steps still run.
                    if (result == null) {
                        result = new SaveSuccBean();
                    }
                    uploadImages(result.billId, result.billType, false, "");
                } else {
                    mUiView.showToast(stringResponse.message);
                }
            }

            @Override
            public void onFailure(int status, String errorMessage, Throwable error) {
                super.onFailure(status, errorMessage, error);
                mUiView.showProgress(false, null);
            }
        });

    }

    /**
     * Saves through saveFlowForms, reads "mod" from the result JSON and then uploads images and
     * approves with it.
     */
    private void doSubmit1() {
        HrFormSaveBean hrFormSaveBean = getSaveBean();
        mWebapi.saveFlowForms(hrFormSaveBean, new HttpRequestCallback<com.welvitix.http.Response<String>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "正在保存");
            }

            @Override
            public void onSuccess(com.welvitix.http.Response<String> stringResponse) {
                mUiView.showProgress(false, null);
                if (stringResponse.status == 0) {
                    JSONObject object = null;
                    String result;
                    try {
                        object = new JSONObject(stringResponse.result);
                        // A missing "mod" key or unparsable JSON both give an empty mod, which is
                        // still passed on to agree.
                        if (object.has("mod")) {
                            result = object.optString("mod");
                        } else {
                            result = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result = "";
                    }
                    // The image upload here gets empty table id and bill type.
                    uploadImages("", "", true, result);
                } else {
                    mUiView.showToast("保存失败" + stringResponse.message);
                }
            }

            @Override
            public void onFailure(int status, String errorMessage, Throwable error) {
                super.onFailure(status, errorMessage, error);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * Builds the request body from mDataList; with no tables it returns a bare HrFormSaveBean.
     */
    private HrFormSaveBean getSaveBean() {
        HrFormSaveBean hrFormSaveBean = new HrFormSaveBean();
        if (mDataList != null && mDataList.size() > 0) {
            ArrayList<HrFormMainItemBean> childList = new ArrayList<>();
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            for (HrFormMainItemBean hrFormMainItemBean : mDataList) {
                // A table with isMain 1 becomes the main table; if more than one has it, the last
                // one set wins. Every table, main or child, is also put into forms under its
                // tableId.
                if (hrFormMainItemBean.getIsMain() == 1) {
                    hrFormSaveBean.setMainTable(hrFormMainItemBean);
                } else {
                    childList.add(hrFormMainItemBean);
                }
                jsonObject.put(hrFormMainItemBean.getTableId(), getFormJson(hrFormMainItemBean));
            }
            hrFormSaveBean.setChildTables(childList);
            // Codes come from the event bean when present, otherwise from the app bean; with
            // neither, they are left unset.
            if (mUiView.getEventBean() != null) {
                hrFormSaveBean.setEventCode(mUiView.getEventBean().getEventCode());
                hrFormSaveBean.setFormCode(mUiView.getEventBean().getFormDirCode());
            } else if (mUiView.getAppBean() != null) {
                hrFormSaveBean.setEventCode(mUiView.getAppBean().getEventCode());
                hrFormSaveBean.setFormCode(mUiView.getAppBean().getFromCode());
            }
            hrFormSaveBean.setForms(jsonObject);
        }
        return hrFormSaveBean;
    }

    /**
     * Maps each field id to its value, turning "dataTextBox" values into timestamps through
     * TimeUtil.timeStringToStamp.
     */
    private Object getFormJson(HrFormMainItemBean hrFormMainItemBean) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        for (HrFormChildItemBean bean : hrFormMainItemBean.item) {
            if ("dataTextBox".equals(bean.fieldType)) {
                String dateString = TimeUtil.timeStringToStamp(bean.value);
                jsonObject.put(bean.id, dateString);
            } else {
                jsonObject.put(bean.id, bean.value);
            }
            // These row keys are written inside the loop, so a table with no fields gets none of
            // them; with fields they are rewritten on each pass with the same values.
            jsonObject.put("empId", hrFormMainItemBean.empId);
            jsonObject.put("empIdEx", hrFormMainItemBean.empIdEx);
            jsonObject.put("rid", hrFormMainItemBean.rid);
            jsonObject.put("turnoverId", hrFormMainItemBean.turnoverId);
        }
        return jsonObject;
    }
}
