/*
 * Runs the form screen for vacation and business-trip requests. It either loads a blank template
 * (form type "add") or an existing request together with its workflow and attachments. Field
 * values live in mDataList, and submitting saves the form and then uploads any local images. The
 * view calls into the callback built by createUiCallback. Each edit goes through changeDataValue,
 * which writes a value by group and item index, applies rules for dependent fields and asks the
 * view to redraw; hours, day counts and balances are computed locally or fetched through WebApi
 * and written back the same way. onInited must run before onAttached, since onAttached calls
 * loadData, which needs mWebapi, and onSuspended drops the WebApi and clears the loaded lists.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.Workflow;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.selfhelp.SelfhelpApplication;
import com.welvitix.selfhelp.adapter.ImagePickerAdapter;
import com.welvitix.selfhelp.bean.HrFormChildItemBean;
import com.welvitix.selfhelp.bean.HrFormMainItemBean;
import com.welvitix.selfhelp.bean.HrFormSaveBean;
import com.welvitix.selfhelp.bean.HrFormViewBean;
import com.welvitix.selfhelp.bean.ImageResponse;
import com.welvitix.selfhelp.bean.SaveSuccBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.bean.VacationDay;
import com.welvitix.selfhelp.bean.VacationDayReturn;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.interfaces.ListViewClickListener;
import com.welvitix.selfhelp.utils.UrlUtil;
import com.welvitix.selfhelp.web.impl.WebApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

/**
 * The view and callback types are the two interfaces declared at the end of this class; mUiView
 * and getDisplay are not declared here, so they come from ModuleController.
 */
public class MyApproveFormActivityController
        extends ModuleController<MyApproveFormActivityController.MyApproveFormActivityUi, MyApproveFormActivityController
        .MyApproveFormActivityCallback> {

    /**
     * Created in onInited and set to null in onSuspended, so every request method here expects to
     * run between those two lifecycle calls.
     */
    private WebApi mWebapi;
    /**
     * Error text gathered by the background load in loadData. An empty string at the end means
     * both requests succeeded and the form may be handed to the view.
     */
    private String toastMesasge;

    /**
     * Whether the loaded request may be edited. loadData resets it to false, and only an IfEdit
     * key in the server reply can turn it true.
     */
    private boolean mIfEdit = false;
    /**
     * Passed to the view along with the form. It is true when the edit-check reply has no showFlag
     * key, and forced to false for bills whose state is "80".
     */
    private boolean showFlag;
    /**
     * Form groups, each holding an item list of fields. Every (parentPosition, position) pair the
     * callbacks receive indexes into this list, and each load replaces the list object itself
     * rather than filling it.
     */
    ArrayList<HrFormMainItemBean> mDataList = new ArrayList<>();
    ArrayList<Workflow> mWorkFlowList = new ArrayList<>();
    /**
     * Image attachments of a loaded request, with file paths already rewritten to URLs by UrlUtil;
     * delImage looks up server ids here by that URL.
     */
    ArrayList<DocPrev> attachList = new ArrayList<>();
    /**
     * Non-image attachments of a loaded request, each tagged with a file type string derived from
     * its file name.
     */
    ArrayList<DocPrev> attachFileList = new ArrayList<>();
    /**
     * Each call builds a new controller; no instance is shared between callers.
     */
    public static MyApproveFormActivityController getInstance() {
        return new MyApproveFormActivityController();
    }

    @Override
    protected String getUiTitle(MyApproveFormActivityUi myApproveItemInfoActivityUi) {
        String toolbarTitle = "";
        if (mUiView.getTimeItem() != null) {
            toolbarTitle = mUiView.getTimeItem().name;
        }else if (mUiView.getAttendanceBean() != null){
            toolbarTitle = mUiView.getAttendanceBean().itemName;
        }
        if (TextUtils.isEmpty(toolbarTitle)) {
            return super.getUiTitle(myApproveItemInfoActivityUi);
        }else {
            return toolbarTitle;
        }
    }

    @Override
    protected MyApproveFormActivityCallback createUiCallback(MyApproveFormActivityUi ui) {
        // The view's actions land here. Every computed result (hours, days, balance, uploaded
        // image path) is written through changeDataValue, so the dependent-field rules and the
        // list redraw always run.
        return new MyApproveFormActivityCallback() {
            @Override
            public void changeDataValue(String value, int position, int parentPosition) {
                mDataList.get(parentPosition).item.get(position).value = value;

                // isLeaveMeizhou 变化时，重新计算外出相关字段是否隐藏
                if ("isLeaveMeizhou".equals(mDataList.get(parentPosition).item.get(position).id)) {
                    updateOutFieldsVisibility();
                }

                // 计划开始/结束日期变化时，同步到开始/结束日期字段
                if ("planBDate".equals(mDataList.get(parentPosition).item.get(position).id)) {
                    for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
                        boolean isFind = false;
                        for (int j = 0; j < mDataList.get(i).item.size(); j++) {
                            if ("bDate".equals(mDataList.get(i).item.get(j).id)) {
                                isFind = true;
                                mDataList.get(i).item.get(j).value = value;
                                break;
                            }
                        }
                        if (isFind) {
                            break;
                        }
                    }
                }else if ("planEDate".equals(mDataList.get(parentPosition).item.get(position).id)) {
                    for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
                        boolean isFind = false;
                        for (int j = 0; j < mDataList.get(i).item.size(); j++) {
                            if ("eDate".equals(mDataList.get(i).item.get(j).id)) {
                                isFind = true;
                                mDataList.get(i).item.get(j).value = value;
                                break;
                            }
                        }
                        if (isFind) {
                            break;
                        }
                    }
                }

                // A single redraw after all dependent writes, so the view also shows the copied
                // dates and the changed visibility.
                mUiView.refreshList();
            }

            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void submit() {
                doSubmit();
            }

            @Override
            public void calTime(Map<String, Integer> parentTimeIndex, Map<String, Integer> childTimeIndex) {
                if (parentTimeIndex == null) {
                    return;
                }
                if (childTimeIndex == null) {
                    return;
                }

                Integer bTimeParentIndex = parentTimeIndex.get("bTime");
                Integer eTimeParentIndex = parentTimeIndex.get("eTime");
                Integer bTimeChildIndex = childTimeIndex.get("bTime");
                Integer eTimeChildIndex = childTimeIndex.get("eTime");
                Integer isCurDayParentIndex = parentTimeIndex.get("isCurDay");
                Integer isCurDayChildIndex = childTimeIndex.get("isCurDay");


                if (bTimeParentIndex != null && eTimeParentIndex != null && bTimeChildIndex != null && eTimeChildIndex != null && isCurDayParentIndex != null && isCurDayChildIndex != null) {
                    // The hour calculation works from display names rather than stored codes, so
                    // each field's dataProvider must hold an entry that matches its value;
                    // otherwise null is passed on.
                    String bTimeValue = getNameOfItem(mDataList.get(bTimeParentIndex).item.get(bTimeChildIndex));
                    String eTimeValue = getNameOfItem(mDataList.get(eTimeParentIndex).item.get(eTimeChildIndex));
                    String isCurDayValue = getNameOfItem(mDataList.get(isCurDayParentIndex).item.get(isCurDayChildIndex));

                    // workHour is searched only inside the group that holds bTime, and its
                    // position is cached into both maps. A later clearTimeValue on these maps
                    // therefore also empties the hours.
                    HrFormMainItemBean bTimeMainItem = mDataList.get(bTimeParentIndex);
                    int workHourChildIndex = -1;
                    for (int i = 0; i < bTimeMainItem.item.size(); i++) {
                        if ("workHour".equals(bTimeMainItem.item.get(i).id)) {
                            parentTimeIndex.put("workHour", bTimeParentIndex);
                            childTimeIndex.put("workHour", i);
                            workHourChildIndex = i;
                            break;
                        }
                    }

                    // Only a positive hour count is written; a zero or negative span leaves the
                    // earlier workHour value untouched and shows no message.
                    float days = TimeUtil.getTimeBetweenHour(bTimeValue, eTimeValue, isCurDayValue);
                    if (days > 0 && workHourChildIndex >= 0) {
                        // The "#.0" pattern keeps one decimal place, so 8 hours is stored as "8.0"
                        // and 8.5 hours as "8.5".
                        changeDataValue(new DecimalFormat("#.0").format(days), workHourChildIndex, bTimeParentIndex);
                    }
                }
            }

            @Override
            public void calculateDays(Map<String, Integer> parentMap, Map<String, Integer> childMap) {
                if (parentMap == null) {
                    return;
                }
                if (childMap == null) {
                    return;
                }
                Integer bDateParentIndex = parentMap.get("bDate");
                Integer bDateChildIndex = childMap.get("bDate");
                Integer eDateParentIndex = parentMap.get("eDate");
                Integer eDateChildIndex = childMap.get("eDate");
                Integer bPeriodParentIndex = parentMap.get("bPeriod");
                Integer bPeriodChildIndex = childMap.get("bPeriod");
                Integer ePeriodParentIndex = parentMap.get("ePeriod");
                Integer ePeriodChildIndex = childMap.get("ePeriod");

                if (bDateParentIndex == null
                        || bDateChildIndex == null
                        || eDateParentIndex == null
                        || eDateChildIndex == null
                        || bPeriodParentIndex == null
                        || bPeriodChildIndex == null
                        || ePeriodParentIndex == null
                        || ePeriodChildIndex == null) {
                    return;
                }

                // Dates and period codes are the raw stored values. The period names are looked up
                // separately because the local trip count works from names, while the server call
                // uses the codes.
                String bDate = mDataList.get(bDateParentIndex).item.get(bDateChildIndex).value;
                String eDate = mDataList.get(eDateParentIndex).item.get(eDateChildIndex).value;
                String bPeriod = mDataList.get(bPeriodParentIndex).item.get(bPeriodChildIndex).value;
                String bPeriodName = getNameOfItem(mDataList.get(bPeriodParentIndex).item.get(bPeriodChildIndex));
                String ePeriod = mDataList.get(ePeriodParentIndex).item.get(ePeriodChildIndex).value;
                String ePeriodName = getNameOfItem(mDataList.get(ePeriodParentIndex).item.get(ePeriodChildIndex));

                if (TextUtils.isEmpty(bDate)) {
                    return;
                }
                if (TextUtils.isEmpty(eDate)) {
                    return;
                }
                if (TextUtils.isEmpty(bPeriodName)) {
                    return;
                }
                if (TextUtils.isEmpty(ePeriodName)) {
                    return;
                }

                // Trip requests count days locally. Every other approve type asks the server,
                // keyed by the view's vacation id.
                if ("trip".equals(mUiView.getApproveType())) {
                    Integer tripAmountParentIndex = parentMap.get("tripAmount");
                    Integer tripAmountChildIndex = childMap.get("tripAmount");
                    // If the caller has not yet cached the tripAmount field, the first field with
                    // that id is found and cached into both maps, so later calls skip the scan.
                    if (tripAmountParentIndex == null) {
                        for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
                            boolean isFind = false;
                            for (int j = 0; j < mDataList.get(i).item.size(); j++) {
                                if ("tripAmount".equals(mDataList.get(i).item.get(j).id)) {
                                    isFind = true;
                                    tripAmountParentIndex = i;
                                    tripAmountChildIndex = j;
                                    parentMap.put("tripAmount", tripAmountParentIndex);
                                    childMap.put("tripAmount", tripAmountChildIndex);
                                    break;
                                }
                            }
                            if (isFind) {
                                break;
                            }
                        }
                    }
                    // getDaysAmPm combines the two dates with the period names. A non-positive
                    // result shows a toast and empties every field mapped in both maps, so the
                    // user re-enters the range.
                    float days = TimeUtil.getDaysAmPm(bDate, eDate, bPeriodName, ePeriodName);
                    if (days > 0) {
                        changeDataValue(String.valueOf(days), tripAmountChildIndex, tripAmountParentIndex);
                    }else{
                        mUiView.showToast("请填写正确的时间");
                        clearTimeValue(parentMap, childMap);
                    }
                }else{
                    Integer vacationAmountParentIndex = parentMap.get("vacationAmount");
                    Integer vacationAmountChildIndex = childMap.get("vacationAmount");
                    if (vacationAmountParentIndex == null) {
                        for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
                            boolean isFind = false;
                            for (int j = 0; j < mDataList.get(i).item.size(); j++) {
                                if ("vacationAmount".equals(mDataList.get(i).item.get(j).id)) {
                                    isFind = true;
                                    vacationAmountParentIndex = i;
                                    vacationAmountChildIndex = j;
                                    parentMap.put("vacationAmount", vacationAmountParentIndex);
                                    childMap.put("vacationAmount", vacationAmountChildIndex);
                                    break;
                                }
                            }
                            if (isFind) {
                                break;
                            }
                        }
                    }
                    // Final copies of the indexes, because the asynchronous callback below
                    // captures them.
                    final Integer finalAmountC = vacationAmountChildIndex;
                    final Integer finalAmountP = vacationAmountParentIndex;
                    mWebapi.calVacationDays(mUiView.getVacationId(), bDate, eDate, bPeriod, ePeriod, new
                            HttpRequestCallback<Response<VacationDayReturn>>() {
                                @Override
                                public void onPreExecute() {
                                    super.onPreExecute();
                                    mUiView.showProgress(true, "获取天数");
                                }

                                @Override
                        public void onSuccess(Response<VacationDayReturn> vacationDayReturnResponse) {
                            mUiView.showProgress(false, null);
                            float days = 0;
                            if (vacationDayReturnResponse.status == 0) {
                                if (vacationDayReturnResponse.result != null) {
                                    List<VacationDay> vacationDays = vacationDayReturnResponse.result.getRtnList();
                                    if (vacationDays != null && vacationDays.size() > 0) {
                                        for (VacationDay vacationDay : vacationDays) {
                                            days += vacationDay.amount;
                                        }
                                    }
                                }
                                if (days > 0) {
                                    String showDays = StringUtils.formatCount(String.valueOf(days));
                                    changeDataValue(showDays, finalAmountC, finalAmountP);
                                }else{
                                    mUiView.showToast("请填写正确的时间");
                                    clearTimeValue(parentMap, childMap);
                                }
                            } else {
                                // A non-zero status only shows the server message; the entered
                                // dates and the old amount stay.
                                mUiView.showToast("获取天数失败:" + vacationDayReturnResponse.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMsg, Throwable throwable) {
                            // On transport failure the progress indicator is hidden and the error
                            // text shown, but no field is cleared.
                            super.onFailure(code, errorMsg, throwable);
                            mUiView.showToast(errorMsg);
                            mUiView.showProgress(false, null);
                        }
                    });
                }
            }

            @Override
            public void queryBalance(String reasonValue) {
                if (TextUtils.isEmpty(reasonValue)) return;

                mWebapi.queryBalance(reasonValue, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "查询余额");
                    }

                    @Override
                    public void onSuccess(Response<String> stringResponse) {
                        mUiView.showProgress(false, null);
                        if (stringResponse.status == 0) {
                            // A null result is written as an empty string, so a missing balance
                            // clears the shown value rather than keeping the previous one.
                            String balance = "";
                            if (stringResponse.result != null) {
                                balance = stringResponse.result;
                            }
                            Integer vacationBalanceParentIndex = null;
                            Integer vacationBalanceChildIndex = null;
                            for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
                                boolean isFind = false;
                                for (int j = 0; j < mDataList.get(i).item.size(); j++) {
                                    if ("vacationBalance".equals(mDataList.get(i).item.get(j).id)) {
                                        isFind = true;
                                        vacationBalanceParentIndex = i;
                                        vacationBalanceChildIndex = j;
                                        break;
                                    }
                                }
                                if (isFind) {
                                    break;
                                }
                            }
                            // With no vacationBalance field in the form, the fetched balance is
                            // dropped.
                            if (vacationBalanceParentIndex != null && vacationBalanceChildIndex != null) {
                                changeDataValue(balance, vacationBalanceChildIndex, vacationBalanceParentIndex);
                            }
                        } else {
                            mUiView.showToast("查询余额失败:" + stringResponse.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg, Throwable throwable) {
                        super.onFailure(code, errorMsg, throwable);
                        mUiView.showToast(errorMsg);
                        mUiView.showProgress(false, null);
                    }
                });
            }

            // Empties every field whose key appears in both maps. This includes the amount or
            // workHour entries cached there earlier. Fields are cleared directly, without
            // changeDataValue, so only the time view is asked to redraw.
            private void clearTimeValue(Map<String, Integer> parentMap, Map<String, Integer> childMap) {
                for (Map.Entry<String,Integer> entry : parentMap.entrySet()) {
                    Integer parentValue = entry.getValue();
                    if (parentValue == null)
                        continue;

                    Integer childValue = childMap.get(entry.getKey());
                    if (childValue == null)
                        continue;

                    mDataList.get(parentValue).item.get(childValue).value = "";
                }
                mUiView.refreshTimeView();
            }

            @Override
            public void onViewClicked(int currentViewIndex, final int positionChild, final int
                    positionParent) {
                HrFormChildItemBean hrFormChildItemBean = mDataList.get(positionParent).item.get(positionChild);
                mUiView.showEditDialog(hrFormChildItemBean, positionChild, positionParent);
            }

            @Override
            public void onNormalImageClicked(int imagePosition, List<LocalMedia> images) {
                getDisplay().showImagePreview(imagePosition, images);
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
            public void retractWorkflow() {
                AttendanceBean attendanceBean = mUiView.getAttendanceBean();
                if (attendanceBean == null) {
                    mUiView.showToast("撤回失败");
                    return;
                }
                mWebapi.retractWorkflow(attendanceBean.applyId, attendanceBean.billTypeCode, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在撤回");
                    }

                    @Override
                    public void onSuccess(Response<String> retractResult) {
                        mUiView.showProgress(false, null);
                        if (retractResult.status == 0) {
                            mUiView.showToast("撤回成功");
                            // Once the retract succeeds, the screen is closed so the user returns
                            // to the previous page.
                            getDisplay().backspace();
                        } else {
                            mUiView.showToast(retractResult.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg, Throwable throwable) {
                        super.onFailure(code, errorMsg, throwable);
                        mUiView.showProgress(false, null);
                    }
                });
            }

            @Override
            public void uploadImage(String imagePath, final int position, final int imageParentPosition) {
                mWebapi.uploadEmpImg(imagePath, new FileUploadCallback() {

                    @Override
                    public void onProgress(String tag, long current, long total) {
                        mUiView.showProgress(true, "正在上传");
                    }

                    @Override
                    public void onSuccess(String responseMsg) {
                        super.onSuccess(responseMsg);
                        mUiView.showProgress(false, null);
                        mUiView.showToast("图片上传成功");
                        ImageResponse imageResponse = JSON.parseObject(responseMsg, ImageResponse.class);
                        String id = imageResponse.result;
                        // Keeps the path from "hr" onward. A result such as D:\data\hr\a.jpg
                        // matches "\hr" at its backslash, and index plus one starts at "hr",
                        // giving the stored value /hr\a.jpg. If "\hr" is absent, indexOf gives -1
                        // and the whole string is kept.
                        String subsequent = id.substring(id.indexOf("\\hr") + 1);

                        changeDataValue("/" + subsequent, position, imageParentPosition);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Exception exception) {
                        super.onFailure(statusCode, errorMsg, exception);
                        mUiView.showToast("图片上传失败:" + errorMsg);
                        mUiView.showProgress(false, null);
                    }
                });
            }

            @Override
            public void delImage(String filePath, final int position) {
                String id = "";
                for (DocPrev docPrev : attachList){
                    if (docPrev.getFilePath().equals(filePath)){
                        id = docPrev.getId();
                    }
                }
                mWebapi.delEmpImg(id, new FileUploadCallback() {

                    @Override
                    public void onProgress(String tag, long current, long total) {
                        mUiView.showProgress(true, "正在删除");
                    }

                    @Override
                    public void onSuccess(String responseMsg) {
                        super.onSuccess(responseMsg);
                        mUiView.showProgress(false, null);
                        mUiView.showToast("删除成功");
                        // The image is removed from the view only after the server confirms the
                        // delete, so a failed delete leaves it on screen.
                        mUiView.removeImg(position);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Exception exception) {
                        super.onFailure(statusCode, errorMsg, exception);
                        mUiView.showToast("删除失败:" + errorMsg);
                        mUiView.showProgress(false, null);
                    }
                });
            }
        };
    }

    /**
     * Maps a field's stored value to its display text through its dataProvider rows. Rows are
     * compared on decoder.valueAttr, ignoring case, and the first match's decoder.displayAttr is
     * returned. With value "0", valueAttr "code", displayAttr "name" and a row
     * {"code":"0","name":"否"}, the result is "否". A null value or no match gives null.
     */
    private String getNameOfItem(HrFormChildItemBean item) {
        String value = item.getValue();
        ArrayList<JSONObject> dataProvider = item.getDataProvider();
        HrFormChildItemBean.Decoder decoder = item.getDecoder();
        String displayAttr = decoder.displayAttr;
        String valueAttr = decoder.valueAttr;

        for (JSONObject jsonObject : dataProvider) {
            String idValue = jsonObject.getString(valueAttr);
            if (value != null && value.equalsIgnoreCase(idValue)) {
                String nameValue = jsonObject.getString(displayAttr);
                return nameValue;
            }
        }
        return null;
    }

    /**
     * Shows or hides the out-related fields (outPlace, outDays, outStartTime, outEndTime,
     * vacationMemo) from the first isLeaveMeizhou field found. It runs after every load and every
     * change of that field.
     */
    private void updateOutFieldsVisibility() {
        if (mDataList == null)
            return;

        try {
            HrFormChildItemBean isLeaveMeizhou = null;
            for (HrFormMainItemBean mainBean : mDataList) {
                for (HrFormChildItemBean childBean : mainBean.item) {
                    if ("isLeaveMeizhou".equals(childBean.id)) {
                        isLeaveMeizhou = childBean;
                        break;
                    }
                }

                if (isLeaveMeizhou != null)
                    break;
            }

            // A form without an isLeaveMeizhou field keeps whatever hidden flags the server sent.
            if (isLeaveMeizhou == null) return;

            String name = getNameOfItem(isLeaveMeizhou);
            // Only the display name "否" hides the five fields. Any other name, or no matching
            // option, sets hidden to null so they show again.
            boolean shouldHide = "否".equals(name);

            for (HrFormMainItemBean mainBean : mDataList) {
                for (HrFormChildItemBean childBean : mainBean.item) {
                    if ("outPlace".equals(childBean.id) || "outDays".equals(childBean.id)  || "outStartTime".equals(childBean.id)  || "outEndTime".equals(childBean.id)  || "vacationMemo".equals(childBean.id)) {
                        childBean.hidden = shouldHide ? "true" : null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * New forms load a template. Existing requests run two requests in parallel on a background
     * thread: the edit check and the detail load. The latch joins them, and the single result goes
     * to the main thread.
     */
    private void loadData() {
        if ("add".equals(mUiView.getFormType())) {
            loadAddData();
        } else {
            // Both error text and edit flag are reset, so a refresh never carries over results
            // from an earlier load.
            toastMesasge = "";
            mIfEdit = false;
            mUiView.showLoading();
            // One count is released by the edit check and one by the detail load. Each count is
            // released in onFinish or, when the check is skipped, right away.
            final CountDownLatch countDownLatch = new CountDownLatch(2);
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    // When the bill's state is "80", the edit check is skipped and both flags are
                    // forced false; the latch is still counted down so the await below can finish.
                    boolean isDone = mUiView.getAttendanceBean() != null && "80".equals(mUiView
                            .getAttendanceBean().billState);
                    if (!isDone) {
                        checFlowkIfEdit(new HttpRequestCallback<Response<String>>() {
                            @Override
                            public void onSuccess(Response<String> result) {
                                if (result.status == 0) {
                                    org.json.JSONObject jsonObject = null;
                                    try {
                                        // Parse errors are printed and leave the flags unchanged.
                                        // A non-zero status also leaves showFlag with its previous
                                        // value.
                                        jsonObject = new org.json.JSONObject(result.result);
                                        if (jsonObject.has("IfEdit")) {
                                            mIfEdit = jsonObject.optBoolean("IfEdit");
                                        }
                                        if (jsonObject.has("showFlag")) {
                                            showFlag = jsonObject.optBoolean("showFlag");
                                        } else {
                                            showFlag = true;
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
                    } else {
                        showFlag = false;
                        mIfEdit = false;
                        countDownLatch.countDown();
                    }

                    loadViewData(new HttpRequestCallback<Response<HrFormViewBean>>() {
                        @Override
                        public void onSuccess(Response<HrFormViewBean> hrFormViewBeanResponse) {
                            if (hrFormViewBeanResponse.status == 0) {
                                // The form list, workflow and attachments are taken from the reply
                                // and stored in fields; the view only sees them once both requests
                                // are done.
                                mDataList = hrFormViewBeanResponse.result.item;

                                updateOutFieldsVisibility();

                                mWorkFlowList = hrFormViewBeanResponse.result.workFlow;
                                // Both attachment lists are emptied before refilling, so a reload
                                // does not duplicate entries.
                                attachList.clear();
                                attachFileList.clear();
                                ArrayList<DocPrev> attachList1 = hrFormViewBeanResponse.result.attachList;
                                if (attachList1 != null && attachList1.size() > 0) {
                                    for(DocPrev doc : attachList1){
                                        String filePath = doc.getFilePath();
                                        // Every attachment path is turned into a URL first. Images
                                        // go to attachList and other files, tagged with a type
                                        // string, go to attachFileList.
                                        doc.setFilePath(UrlUtil.getImageUrl(filePath));
                                        if(FileUtils.isImage(doc.getFileName())){
                                            attachList.add(doc);
                                        }else{
                                            doc.setFileType(FileUtils.getTypeStr(doc.getFileName()));
                                            attachFileList.add(doc);
                                        }

                                    }
                                }
                            } else {
                                toastMesasge = hrFormViewBeanResponse.message;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                            super.onFailure(statusCode, errorMsg, throwable);
                            toastMesasge = errorMsg;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            countDownLatch.countDown();
                        }
                    });
                    // Blocks this background thread, not the main thread, until both requests have
                    // passed onFinish.
                    countDownLatch.await();
                    // A null message, for example a failure callback without text, is turned into
                    // an empty string so the emitter always has a value to pass on.
                    if (toastMesasge == null) {
                        toastMesasge = "";
                    }
                    emitter.onNext(toastMesasge);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String errorMsg) throws Exception {
                    // Any error text wins: the toast is shown and the form is not handed to the
                    // view.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        mUiView.showToast(errorMsg);
                    } else {
                        mUiView.dismissLoading();
                        mUiView.updateData(mIfEdit, showFlag, mDataList, mWorkFlowList, attachList, attachFileList);
                    }
                }
            });
        }
    }

    /**
     * Asks the server whether the request shown on screen may still be edited; the reply's JSON
     * text is parsed by the caller.
     */
    private <T> void checFlowkIfEdit(HttpRequestCallback<T> httpRequestCallback) {
        AttendanceBean attendanceBean = mUiView.getAttendanceBean();
        mWebapi.checFlowkIfEdit(attendanceBean, httpRequestCallback);
    }

    /**
     * Trip requests use the trip-specific detail query and all other types use the general one,
     * both keyed by the attendance bean.
     */
    private <T> void loadViewData(HttpRequestCallback<T> httpRequestCallback) {
        AttendanceBean attendanceBean = mUiView.getAttendanceBean();
        if ("trip".equals(mUiView.getApproveType())) {
            mWebapi.queryAppItemInfoTrip(attendanceBean, httpRequestCallback);
        } else {
            mWebapi.queryAppItemInfo(attendanceBean, httpRequestCallback);
        }

    }

    /**
     * Loads a blank form template for a new request. It relies on the view supplying a TimeItem,
     * whose fields choose the template and whose id is sent with the query.
     */
    private void loadAddData() {
        TimeItem timeItem = mUiView.getTimeItem();

        String eventCode = null;
        String idString = null;
        // The TimeItem's own form code and id field are used only when both are non-empty.
        // Otherwise fixed trip or vacation codes apply, the same choice that getSaveBean makes
        // when saving.
        if (!TextUtils.isEmpty(timeItem.formDirCode) && !TextUtils.isEmpty(timeItem.idValue)) {
            eventCode = timeItem.formDirCode;
            idString = timeItem.idValue;
        } else if ("trip".equals(mUiView.getApproveType())) {
            eventCode = "hrAtthrTripApply";
            idString = "tripIdValue";
        } else {
            eventCode = "hrAtthrVacationApply";
            idString = "vacationIdValue";
        }

        mWebapi.loadTablesByFormDirCode(eventCode, idString, mUiView.getTimeItem().id, new HttpRequestCallback<Response<ArrayList<HrFormMainItemBean>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showLoading();
            }

            @Override
            public void onSuccess(Response<ArrayList<HrFormMainItemBean>> arrayListResponse) {
                mUiView.dismissLoading();
                if (arrayListResponse.status == 0) {
                    mDataList = arrayListResponse.result;

                    updateOutFieldsVisibility();

                    // A new form is always editable, with showFlag false and no workflow or
                    // attachments.
                    mUiView.updateData(true, false, mDataList, null, null, null);
                } else {
                    mUiView.showToast(arrayListResponse.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                super.onFailure(statusCode, errorMsg, throwable);
                mUiView.dismissLoading();
                mUiView.showToast(errorMsg);
            }
        });
    }

    /**
     * Saves the form first, then uploads only the images picked on this device, attaching them to
     * the applyId returned by the save.
     */
    private void doSubmit() {
        HrFormSaveBean hrFormSaveBean = getSaveBean();
        List<String> allImagePaths = mUiView.getImagePaths();
        final List<String> imagePaths = new ArrayList<>();
        for (String path : allImagePaths) {
            // Paths starting with "http" are attachments already on the server, loaded as URLs, so
            // they are not uploaded again.
            boolean isUrl = path.startsWith("http");
            if (!isUrl) {
                imagePaths.add(path);
            }
        }
        // The save request is flagged as having attachments only when at least one local image
        // will follow.
        hrFormSaveBean.setIncludeAtts(imagePaths.size() != 0);

        mWebapi.saveHrForm(hrFormSaveBean, new HttpRequestCallback<Response<SaveSuccBean>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true, "正在提交");
            }

            @Override
            public void onSuccess(Response<SaveSuccBean> saveSuccBeanResponse) {
                mUiView.showProgress(false, null);
                if (saveSuccBeanResponse.status == 0) {
                    SaveSuccBean saveSuccBean = saveSuccBeanResponse.result;
                    if (saveSuccBean == null) {
                        saveSuccBean = new SaveSuccBean();
                    }
                    // A null save result is replaced by an empty bean, so the upload step still
                    // runs and, with no images, finishes the submit.
                    uploadImages(imagePaths, saveSuccBean.applyId, saveSuccBean.billType, false, "");
                } else {
                    mUiView.showToast(saveSuccBeanResponse.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                super.onFailure(statusCode, errorMsg, throwable);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * Uploads the given local images in one request and, unless isShouldAgree is set, reports
     * success, posts ApplySuccess on the event bus and closes the screen. With no images, those
     * same steps run at once.
     */
    private void uploadImages(final List<String> imagePaths, String applyId, String applyType, final boolean isShouldAgree, final String toastMsg) {
        if (imagePaths.size() == 0) {
            if (!isShouldAgree) {
                mUiView.showToast("提交成功");
                SelfhelpApplication.getInstance().getEventBus().post(new OttoEvent.ApplySuccess());
                getDisplay().backspace();
            }
            return;
        }
        mWebapi.uploadImages(applyId, imagePaths, applyType, new FileUploadCallback() {
            // Counts the files whose upload has started, as seen through changes of the progress
            // tag; it starts at 0 before the first byte is sent.
            int currentUploadIndex;
            String currentTag;
            int totalCount = imagePaths.size();

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showUploadProgress(currentUploadIndex, totalCount, 0, 0);
            }

            @Override
            public void onProgress(String tag, long current, long total) {

                // Each new non-null tag means a new file began. With three images, progress tagged
                // "a", "a", "b" shows indexes 1, 1, 2 out of 3.
                if (tag != null && !tag.equals(currentTag)) {
                    currentTag = tag;
                    currentUploadIndex++;
                }

                mUiView.showUploadProgress(currentUploadIndex, totalCount, total, current);
            }

            @Override
            public void onSuccess(String responseMsg) {
                super.onSuccess(responseMsg);
                if (!isShouldAgree) {
                    mUiView.showToast("提交成功");
                    SelfhelpApplication.getInstance().getEventBus().post(new OttoEvent.ApplySuccess());
                    getDisplay().backspace();
                }
            }
        });
    }


    /**
     * Builds the save request from mDataList. An empty or missing list gives a bean with nothing
     * set.
     */
    private HrFormSaveBean getSaveBean() {
        HrFormSaveBean hrFormSaveBean = new HrFormSaveBean();

        if (mDataList != null && mDataList.size() > 0) {
            ArrayList<HrFormMainItemBean> childTables = new ArrayList<>();
            JSONObject forms = new JSONObject();
            for (HrFormMainItemBean item : mDataList) {
                // The group whose isMain is 1 becomes the main table; if several qualify, the last
                // one wins. All other groups are child tables.
                if (item.getIsMain() == 1) {
                    hrFormSaveBean.setMainTable(item);
                } else {
                    childTables.add(item);
                }
                // Every group, main or child, is also written into forms under its table id, so a
                // repeated table id keeps only the last group.
                forms.put(item.getTableId(), getFormJson(item, item.getTableId()));
            }
            hrFormSaveBean.setChildTables(childTables);
            TimeItem timeItem = mUiView.getTimeItem();
            if (timeItem != null && !TextUtils.isEmpty(timeItem.formDirCode) && !TextUtils.isEmpty(timeItem.idValue)) {
                hrFormSaveBean.setEventCode(timeItem.formDirCode);
                hrFormSaveBean.setFormCode(timeItem.formDirCode);
            } else if ("trip".equals(mUiView.getApproveType())) {
                hrFormSaveBean.setEventCode("hrAtthrTripApply");
                hrFormSaveBean.setFormCode("hrAtthrTripApply");
            } else {
                hrFormSaveBean.setEventCode("hrAtthrVacationApply");
                hrFormSaveBean.setFormCode("hrAtthrVacationApply");
            }

            // New forms are sent with app "noEdit" and existing ones with "Edit".
            if ("add".equals(mUiView.getFormType())) {
                hrFormSaveBean.setApp("noEdit");
            } else {
                hrFormSaveBean.setApp("Edit");
            }
            hrFormSaveBean.setForms(forms);
        }

        return hrFormSaveBean;
    }

    /**
     * Flattens one group into a JSON object of field id to value, plus the group's employee and
     * row keys and the logged-in user's department.
     */
    private Object getFormJson(HrFormMainItemBean bean, String eventCode) {
        JSONObject item = new JSONObject();
        for (HrFormChildItemBean childItemBean : bean.item) {
            if ("dataTextBox".equals(childItemBean.fieldType)) {
                // Fields of type dataTextBox are sent as the timestamp string from
                // TimeUtil.timeStringToStamp, not as the text the user sees.
                String millsString = TimeUtil.timeStringToStamp(childItemBean.value);
                item.put(childItemBean.id, millsString);
            } else {
                item.put(childItemBean.id, childItemBean.value);
            }

            // These shared keys are written after each field, so a field whose id is one of them,
            // such as empId, ends up holding the group's value instead.
            item.put("empId", bean.empId);
            item.put("empIdEx", bean.empIdEx);
            item.put("rid", bean.rid);
            item.put("turnoverId", bean.turnoverId);
            // The department comes from the saved login info, not from the form.
            String deptId = PreferenceHelper.getInstance().getLoginInfo().deptId;
            item.put("deptId", deptId);

            // Only the vacation and trip apply tables get an applyId, and only when an existing
            // request is shown; new forms save without one.
            if (("hr_atte_vacation_apply".equals(bean.getTableId()) || "hr_atte_trip_apply".equals(bean.getTableId())) && mUiView.getAttendanceBean() != null) {
                item.put("applyId", mUiView.getAttendanceBean().applyId);
            }
        }

        return item;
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

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebapi = null;
        if (mDataList != null) {
            mDataList.clear();
        }
        if (mWorkFlowList != null) {
            mWorkFlowList.clear();
        }
        if (attachList != null){
            attachList.clear();
        }
        mIfEdit = false;
    }

    /**
     * The view this controller drives: it receives loaded data and dialogs, and supplies the
     * request context through its getters.
     */
    public interface MyApproveFormActivityUi extends Controller.Ui<MyApproveFormActivityCallback> {

        /**
         * Delivers a complete load. On a new form, workflowList, attachList and attachFileList are
         * null.
         */
        void updateData(boolean ifEdit, boolean showFlag, ArrayList<HrFormMainItemBean> dataList, ArrayList<Workflow> workflowList, ArrayList<DocPrev> attachList, ArrayList<DocPrev> attachFileList);

        void removeImg(int position);

        void showChooseImageType();

        void showDeleteDialog(int imagePosition);

        void showEditDialog(HrFormChildItemBean hrFormItemBean, int positionChild, int positionParent);

        void refreshList();

        void refreshTimeView();

        /**
         * currentUploadIndex is the number of files started so far; total and current are the byte
         * counts of the file now uploading.
         */
        void showUploadProgress(int currentUploadIndex, int totalCount, long total, long current);

        void showLoading();

        void dismissLoading();

        /**
         * Holds the existing request being shown; it is used for loading, retracting and applyId,
         * and may be absent on a new form.
         */
        AttendanceBean getAttendanceBean();

        TimeItem getTimeItem();

        String getApproveType();

        /**
         * "add" selects the new-form path; any other value loads an existing request.
         */
        String getFormType();

        String getTripId();
        String getVacationId();

        List<String> getImagePaths();
    }

    /**
     * Actions the view sends to this controller, on top of the list-click and image-picker
     * listeners.
     */
    public interface MyApproveFormActivityCallback extends ListViewClickListener, ImagePickerAdapter.OnPickedImageClickedListener {
        void submit();

        void refresh();

        void uploadImage(String imagePath, int position, int imageParentPosition);

        void delImage(String filePath, int position);

        /**
         * Position is the index of the field within its group and parentPosition is the index of
         * the group in mDataList.
         */
        void changeDataValue(String value, int position, int parentPosition);

        /**
         * Both maps are keyed by field id, such as "bTime", "eTime" or "isCurDay". The first map
         * gives the group index and the second gives the field index; the implementation may add a
         * "workHour" entry to both.
         */
        void calTime(Map<String, Integer> hrFormChildItemBeans, Map<String, Integer> childTimeIndexs);

        /**
         * Both maps use the same keying as calTime for "bDate", "eDate", "bPeriod" and "ePeriod".
         * The implementation may cache "tripAmount" or "vacationAmount" into them.
         */
        void calculateDays(Map<String, Integer> hrFormChildItemBeans, Map<String, Integer> childTimeIndexs);

        void queryBalance(String reasonValue);

        void retractWorkflow();
    }


}
