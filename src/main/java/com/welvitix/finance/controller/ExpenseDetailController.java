/*
 * Drives the expense bill detail screen. On attach it either builds a local draft bill (operate
 * type 2) or loads one from the server (types 1 and 4). Drafts and their sub-detail rows are
 * cached through two local database services. The DetailCallback handed to the screen handles
 * picking images, cities, projects and budget items, and saving, deleting, approving or rejecting.
 * Saving is a chain: saveToLocal, then validation in submitToSave, then image upload, then
 * doSaveSubmit, which swaps the draft's temporary negative bill id for the server's and either
 * clears the cache or goes on to sendCheckBeforeApproval and invokeApproval when
 * needSubmitToApproval is set.
 */
package com.welvitix.finance.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.BudgType;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.finance.database.service.AddExpenseDetailService;
import com.welvitix.finance.database.service.ExpenseDetailService;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.web.IWebApi;
import com.welvitix.finance.web.ServerConfig;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two screen kinds plug into this controller: DetailEditUi for editable bills and DetailViewUi for
 * read-only or approval views. Many steps below check or cast to one of them, so they only do
 * anything on the matching screen.
 */
public class ExpenseDetailController extends ModuleController<ExpenseDetailController.DetailUi, ExpenseDetailController.DetailCallback> {

    public static final String TAG = "ExpenseDetailController";

    /**
     * Instances come only from getInstance.
     */
    private ExpenseDetailController() {
    }

    /**
     * Returns a new controller on each call, so no bill state is shared between two screens.
     */
    public static ExpenseDetailController getInstance() {
        return new ExpenseDetailController();
    }

    /**
     * Creates the web API and the two cache services that every load, save and submit path below
     * uses. If mApp has not been set yet, the application context is used.
     */
    @Override
    protected void onInited() {
        super.onInited();

        mWebApi = new WebApi();
        if (mApp == null) mApp = BaseApplication.getAppContext();
        mExpenseDetailService = ExpenseDetailService.getInstance(mApp);
        mAddExpenseDetailService = AddExpenseDetailService.getInstance(mApp);
    }

    /**
     * Drops the web API and services; onInited recreates them.
     */
    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        mExpenseDetailService = null;
        mAddExpenseDetailService = null;
    }

    /**
     * For an edit screen with an expense type, the title is the type name. This also stores that
     * type in mExpenseType, where createNewExpenseBill and saveToLocal read its type id. View
     * screens flagged as an application get the application-form title; every other case gets the
     * reimbursement-form title.
     */
    @Override
    protected String getUiTitle(DetailUi ui) {
        if (ui instanceof DetailEditUi) {
            mExpenseType = ((DetailEditUi) ui).getParamExpenseType();
            if (mExpenseType != null) return mExpenseType.getTypeName();
        }
        if (ui instanceof DetailViewUi) {
            if (((DetailViewUi) ui).getIsApply()) return "申请单";
        }
        return "报销单";
    }

    /**
     * Registers on the event bus so onExpenseSubDetailChanged receives sub-detail save events,
     * then reads the screen parameters once and picks a start path by operate type.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        FinanceApplication.getEventBus().register(this);

        // get data
        mBillId = mUiView.getParamBillId();
        mOperateType = mUiView.getParamOperateType();
        mTypeIntoDetail = mUiView.getParamTypeIntoDetail();

        // 2: add, 1: show, 4: update
        if (mOperateType == 2) {
            // A new draft is shown right away without a network call; createNewExpenseBill keeps
            // an existing mExpenseDetail if one is present.
            createNewExpenseBill();
            mUiView.showDetail(mExpenseDetail);
        } else if (mOperateType == 1) {
            ((DetailViewUi) mUiView).setPermissionButtons(mTypeIntoDetail);
            // Show mode casts to DetailViewUi, so operate type 1 needs a view screen attached. Any
            // operate type other than 1, 2 or 4 loads nothing.
            doLoadDetail(mBillId);
        } else if (mOperateType == 4) {
            doLoadDetail(mBillId);
        }
    }

    /**
     * Unregisters from the bus and resets the bill state, with the operate type going back to show
     * mode (1).
     */
    @Override
    protected void onDetached() {
        super.onDetached();
        try {
            // Otto throws IllegalArgumentException when the object is not registered, so that case
            // is caught here instead of crashing detach.
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mBudgTypeList = null;
        mDetailItemList = null;
        mExpenseDetail = null;

        mBillId = 0;
        mExpenseType = null;
        mOperateType = 1;
        mTypeIntoDetail = 0;

        // Only a hint to the runtime; collection is not guaranteed.
        System.gc();
    }

    private BaseApplication mApp;
    private IWebApi mWebApi;
    private ExpenseDetailService mExpenseDetailService;
    private AddExpenseDetailService mAddExpenseDetailService;

    /**
     * Budget items attached to the bill. New items are added in handleActivityResult; submitToSave
     * checks that their sum matches the request money.
     */
    private List<BudgType> mBudgTypeList;
    /**
     * Sub-detail rows, re-read from the local AddExpenseDetailService keyed by mBillId.
     */
    private List<ExpenseTypeChild> mDetailItemList;
    private ExpenseDetail mExpenseDetail; // basic info and detail list
    /**
     * Key for all local cache lookups and server calls. It is negative for a draft made by
     * createNewExpenseBill until doSaveSubmit replaces it with the server's id.
     */
    private int mBillId;
    private ExpenseType mExpenseType;
    private int mOperateType; // add/update/show
    /**
     * Passed as is to DetailViewUi.setPermissionButtons in show mode.
     */
    private int mTypeIntoDetail;
    /**
     * submitToSave copies this into a local and clears it first, so any failed validation leaves
     * it false. It is set again only right before doSaveSubmit, and doSaveSubmit reads it once to
     * choose between finishing and starting approval.
     */
    private boolean needSubmitToApproval; // 是否需要在保存后发起审批

    /**
     * Builds the local draft and stores it in the bill cache right away, so sub-detail rows saved
     * later can refer to its bill id.
     */
    private void createNewExpenseBill() {
        if (mExpenseDetail != null) return;

        ExpenseDetail expenseDetail = new ExpenseDetail();
        // A temporary negative id marks the bill as not yet known to the server; see
        // generateUniqueBillId.
        expenseDetail.setBillId(generateUniqueBillId());
        // A UUID with dashes removed and lowercased gives a 32-character hex key. submitToSave
        // later uploads the images under this key.
        expenseDetail.setMainAttachId(UUID.randomUUID().toString().replace("-", "").toLowerCase());
        LoginServiceImp serviceImp = LoginServiceImp.Companion.getInstance();
        LoginInfo loginInfo = serviceImp.getLoginInfo();
        // The employee fields come from the current login; this needs a logged-in session, since
        // loginInfo is dereferenced directly.
        expenseDetail.setEmpId(loginInfo.empId);
        expenseDetail.setEmpName(loginInfo.accountName);
        if (mExpenseType != null) {
            expenseDetail.setPayoutTypeId(mExpenseType.getTypeId());
        }

        mExpenseDetailService.save(expenseDetail);

        mExpenseDetail = expenseDetail;
        mBillId = expenseDetail.getBillId();
    }

    /**
     * Keeps the low 32 bits of the current millis as an int, takes the absolute value and negates
     * it, which gives a non-positive id. For example, low bits worth 1234567 give -1234567.
     * saveToLocal treats any id at or below zero as a draft and clears the payout id.
     */
    private int generateUniqueBillId() {
        return Math.abs((int) System.currentTimeMillis()) * -1;
    }

    /**
     * Runs when a sub-detail row is saved. It recomputes the total from the locally cached rows
     * for mBillId, stores it as the request money, re-reads the rows and refreshes both lists. The
     * event argument is not read, which lets needToRefreshBudgType call this with null. It needs
     * mExpenseDetail set and an edit screen attached, since it casts mUiView.
     */
    @Subscribe
    public void onExpenseSubDetailChanged(EventObjects.InputCostDetailSaveEvent evt) {
        String total = mAddExpenseDetailService.getTotalMoney(mBillId);
        Log.i(TAG, "onExpenseSubDetailChanged: total=" + total);
        mExpenseDetail.setRequestMoney(total);

        // The same service as mAddExpenseDetailService, reached through getInstance instead of the
        // field.
        mDetailItemList = AddExpenseDetailService.getInstance(BaseApplication.getAppContext()).getExpenseTypeChildList(mBillId);
        ((DetailEditUi) mUiView).refreshExpenseTypeList(total, mDetailItemList);
        ((DetailEditUi) mUiView).refreshBudgTypeList(total, mBudgTypeList);
    }

    // inner methods
    private void doLoadDetail(int billId) {
        if (mDataImageList == null) {
            mDataImageList = new ArrayList<>();
        } else {
            mDataImageList.clear();
        }
        mUiView.showProgress(true, "获取详情信息...");
        mWebApi.loadExpenseDetailInfo(billId, new HttpRequestCallback<Response<ExpenseDetail>>() {

            @Override
            public void onSuccess(Response<ExpenseDetail> response) {
                // The result is stored before the status is checked, so on a non-zero status
                // mExpenseDetail takes whatever result the response carried.
                mExpenseDetail = response.result;
                if (response.status == 0) {
                    // response.result -> ExpenseDetail
                    if (mExpenseDetail == null) return;
                    mDataImageList = mExpenseDetail.getDocPrev();
                    mDetailItemList = mExpenseDetail.getDetailList();
                    // cache
                    if (mExpenseDetail.getState() == 0) {
                        mExpenseDetail.setPayoutId(String.valueOf(mExpenseDetail.getBillId()));
                        mExpenseDetailService.saveOrUpdateByBillId(mExpenseDetail);
                        // 下载子单据详情
                        downloadSubDetailData(mExpenseDetail);
                    }
                    mBudgTypeList = mExpenseDetail.getBudg();
                    // The first budget item stands in as the bill's project. With items A and B,
                    // projId and projName come from A.
                    if (mBudgTypeList != null && mBudgTypeList.size() >= 1) {
                        BudgType one = mBudgTypeList.get(0);
                        mExpenseDetail.setProjId(one.getItemId());
                        mExpenseDetail.setProjName(one.getItemName());
                    }
                    mUiView.showDetail(mExpenseDetail);
                } else {
                    mUiView.showToast(response.message);
                }
                mUiView.showProgress(false, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable t) {
                super.onFailure(errorCode, errorMessage, t);
                mUiView.showProgress(false, null);
                mUiView.showToast(errorMessage);
            }
        });
    }

    List<DocPrev> mDataImageList;
    List<LocalMedia> mImagePathList;

    List<String> getUpImgPath(List<LocalMedia> list) {
        List<String> upImgPathList = new ArrayList<>();
        if (list == null || list.isEmpty()) return upImgPathList;

        String img;
        for (LocalMedia media : list) {
            img = "file://" + (media.isCompressed() ? media.getCompressPath() : media.getPath());
            upImgPathList.add(img);
        }
        return upImgPathList;
    }

    private void downloadSubDetailData(ExpenseDetail expenseDetail) {
        // Bills without sub-detail rows need no download.
        if (expenseDetail == null || expenseDetail.getDetailList() == null || expenseDetail.getDetailList().size() <= 0)
            return;
        final List<ExpenseTypeChild> subItems = expenseDetail.getDetailList();
        // 异步下载每个子单据详情
        new Thread() {
            @Override
            public void run() {
                int size = subItems.size();
                // One count per sub table. onFinish counts down whether the request succeeded or
                // failed, so failed tables do not hold the wait open.
                final CountDownLatch countDownLatch = new CountDownLatch(size);
                for (ExpenseTypeChild item : subItems) {
                    final String subTable = item.getTableId();
                    final String subTableName = item.getTableName();
                    // Each result is cached under the current mBillId together with the sub
                    // table's id and name. Empty or failed results cache nothing.
                    mWebApi.loadTaskItemDetail(mBillId, subTable, new HttpRequestCallback<Response<List<String>>>() {
                        @Override
                        public void onSuccess(Response<List<String>> response) {
                            Log.i(TAG, "onSuccess: " + (response.result == null ? null : Arrays.toString(response.result.toArray())));
                            if (response.status == 0) {
                                if (response.result != null && response.result.size() > 0) {
                                    mAddExpenseDetailService.cacheDataList(mBillId, subTable, subTableName, response.result);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            countDownLatch.countDown();
                        }
                    });
                }

                try {
                    // Waits at most 5 seconds. Requests still running after that keep going; the
                    // thread just stops waiting for them.
                    countDownLatch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Log.e(TAG, "downloadSubDetailData: ", e);
                }
            }
        }.start();
    }

    @Override
    protected DetailCallback createUiCallback(final DetailUi ui) {
        // Callbacks use the captured ui for type checks and casts, and mUiView for shared progress
        // and toasts.
        return new DetailCallback() {
            @Override
            public void addImagePathList(List<LocalMedia> paths) {
                if (mImagePathList == null) {
                    mImagePathList = new ArrayList<>();
                }
                mImagePathList.addAll(paths);
            }

            @Override
            public void onNormalImageClicked(int clickedPosition, List<LocalMedia> choosedImages) {
                getDisplay().showImagePreview(clickedPosition, choosedImages);
            }

            @Override
            public void onAddImageClicked() {
                ((DetailEditUi) ui).showChooseImageType();
            }

            @Override
            public void onRemoveClicked(int clickedPosition) {
                ((DetailEditUi) ui).showDeleteDialog(clickedPosition);
            }

            // Removes an image from the bill. Images without fileInfo exist only on the device and
            // are removed locally. Images with fileInfo are deleted on the server first, and the
            // screen is updated only after that succeeds.
            @Override
            public void deleteImage(final int clickedPosition, final DocPrev choosedImage) {
                if (choosedImage == null) {
                    ui.showToast("指定删除的图片信息未找到");
                    return;
                }
                String fileInfo = choosedImage.getFileInfo();
                if (TextUtils.isEmpty(fileInfo)) {
                    ((DetailEditUi) ui).removeImageAndUpdateUi(clickedPosition);
                    // This uses the same position for the adapter and mImagePathList, so both must
                    // list local images in the same order.
                    mImagePathList.remove(clickedPosition);
                    return;
                }
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showToast("网络不可用");
                    return;
                }
                // The server document id is the text before the first underscore; for "42_a.jpg"
                // it is "42".
                String[] splits = fileInfo.split("_");
                String doc_id = splits[0];
                mWebApi.deleteImgs(doc_id, new FileUploadCallback() {
                    @Override
                    public void onProgress(String tag, long currentChars, long totalChars) {
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        ((DetailEditUi) ui).removeImageAndUpdateUi(clickedPosition);
                        if (mDataImageList != null) mDataImageList.remove(choosedImage);
                    }
                });
            }

            @Override
            public void showApprovalDetail() {
                // Opens the approval history for this bill under a fixed business key.
                getDisplay().showTodoApprovalInfo("CTRL_BUDG", mBillId);
            }

            // Resets the draft's details when the screen asks, for example after the expense type
            // changes. It deletes every cached sub-detail row for the bill and empties the budget
            // list. The onExpenseSubDetailChanged call then recomputes from no rows and refreshes
            // both lists. View screens are left untouched.
            @Override
            public void needToRefreshBudgType(Object evt) {
                if (ui instanceof DetailViewUi) return;

                mAddExpenseDetailService.deleteByBillId(mBillId);
                if (mBudgTypeList != null && mBudgTypeList.size() > 0)
                    mBudgTypeList.clear();
                onExpenseSubDetailChanged(null);
            }

            // Builds the request for the shared selection screen behind a project or city field.
            // The request codes 3 and 5 set here are the cases that handleActivityResult switches
            // on, so they must be changed together. For any other id, method, title and textField
            // stay null and no data parameter is added.
            @Override
            public CommonSelectionParam obtainParamsBy(int id) {
                // handle change event
                if (ui instanceof DetailViewUi) return null;

                CommonSelectionParam commonSelectParam = new CommonSelectionParam();
                String url = ServerConfig.getInstance().getFullCommonSessionUrl();
                String title = null;
                int requestCode = 0;
                RequestParam params = new RequestParam();

                JSONObject json;
                String method = null;
                String textField = null;
                if (id == R.id.layout_project) {
                    title = "请选择项目";
                    method = "getProjs";
                    requestCode = 3;
                    textField = "item_name";
                    try {
                        json = new JSONObject();
                        // Projects are filtered by bill type "02", the same code agree and reject
                        // send, and by the screen's payout type when it is an edit screen.
                        json.put("billType", "02");
                        if (ui instanceof DetailEditUi)
                            json.put("payoutTypeId", ((DetailEditUi) ui).getPayoutTypeId());
                        params.addParam("data", json.toString());
                    } catch (Exception e) {

                    }
                } else if (id == R.id.et_expense_city) {
                    title = "请选择城市";
                    method = "getCitys";
                    requestCode = 5;
                    textField = "cn";
                    if (ui instanceof DetailEditUi) {
                        // Payout type 5 also selects the intern travel sub table in
                        // checkTransDetailCount; here it adds isIntern=1 to the city query. Every
                        // other case sends an empty JSON object.
                        if (((DetailEditUi) ui).getPayoutTypeId() == 5) {
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("isIntern", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            params.addParam("data", jo.toString());
                        } else {
                            params.addParam("data", "{}");
                        }
                    } else {
                        params.addParam("data", "{}");
                    }
                }
                params.addParam("method", method)
                        .addParam("boid", "ctrlReimb_CtrlAppBO_bo");

                commonSelectParam.url = url;
                commonSelectParam.uiTitle = title;
                commonSelectParam.method = method;
                commonSelectParam.requestCode = requestCode;
                commonSelectParam.textField = textField;
                commonSelectParam.params = params;
                return commonSelectParam;
            }

            // Dials the bill's contact phone, or shows a toast when it has none.
            @Override
            public void telphone() {
                String phone = mExpenseDetail.getLinkTel();
                if (TextUtils.isEmpty(phone)) {
                    ui.showToast("未找到联系电话");
                    return;
                }
                getDisplay().telphone(mExpenseDetail.getLinkTel());
            }

            // Applies values picked on other screens. Cancelled picks and view screens are
            // ignored. Request 8 returns a parcelable budget item; requests 3 and 5 return a JSON
            // string under result_extra, matching obtainParamsBy.
            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                if (ui instanceof DetailViewUi) return;
                // Cancelled picks are ignored.
                if (resultCode != Activity.RESULT_OK) return;

                if (requestCode == 8) {
                    BudgType budgType = data.getParcelableExtra("budg_type");
                    // The picked item's budget item id doubles as its detail id.
                    budgType.setDetailId(budgType.budgItemId);


                    // The first picked item creates the list and attaches it to the bill, so later
                    // adds reach the bill through the same list.
                    if (mBudgTypeList == null) {
                        mBudgTypeList = new ArrayList<>();
                        mExpenseDetail.setBudgList(mBudgTypeList);
                    }
                    // Picking an item already in the list, as judged by BudgType.equals, changes
                    // nothing.
                    if (mBudgTypeList.contains(budgType)) return;
                    mBudgTypeList.add(budgType);

                    // refresh ui
                    ((DetailEditUi) ui).refreshBudgTypeList(mExpenseDetail.getRequestMoney(), mBudgTypeList);
                    return;
                }

                JSONObject json = null;
                String resultStr = data.getStringExtra("result_extra");
                // A missing or malformed result leaves json null, and the user gets the
                // wrong-selection toast.
                if (!TextUtils.isEmpty(resultStr)) {
                    try {
                        json = new JSONObject(resultStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (json == null) {
                    ui.showToast("选值错误");
                    return;
                }
                switch (requestCode) {
                    case 5:// 获取城市
                        ((DetailEditUi) ui).setCity(json.optString("cid"), json.optString("cn", "无名称"));
                        break;
                    case 3: // 选择项目id
                        ((DetailEditUi) ui).setProject(json.optString("item_id"), json.optString("item_name", "无名称"));
                        break;
                }
            }

            // Copies the form values into the cached bill and writes it to local storage. Nothing
            // happens when no bill is loaded. The destination argument is stored as the pay
            // reason.
            @Override
            public void saveToLocal(String city, float rate, String destination,
                                    int projId, int payTypeId,
                                    String capt_name, String dist_country, String planPersonNum, String realPersonNum) {
                // update data
                if (mExpenseDetail == null) return;
                mExpenseDetail.setPayReason(destination);
                mExpenseDetail.setCapt_name(capt_name);
                mExpenseDetail.setDist_country(dist_country);
                mExpenseDetail.setPlan_person_num(planPersonNum);
                mExpenseDetail.setReal_person_num(realPersonNum);

                mExpenseDetail.setProjId(projId);
                mExpenseDetail.setPayTypeId(payTypeId);
                // Type ids of zero or below count as unset and are filled from the type chosen for
                // the title.
                if (mExpenseDetail.getPayoutTypeId() <= 0 && mExpenseType != null) {
                    mExpenseDetail.setPayoutTypeId(mExpenseType.getTypeId());
                }
                // A positive server id also becomes the payout id. A draft's negative id gives a
                // null payout id, so the server sees it as new.
                if (mExpenseDetail.getBillId() > 0) {
                    mExpenseDetail.setPayoutId(String.valueOf(mExpenseDetail.getBillId()));
                } else {
                    mExpenseDetail.setPayoutId(null);
                }
                mExpenseDetail.setApplyDate(currentDatetime());
                // Sub-detail rows are taken from the local cache, not from the screen.
                List<ExpenseTypeChild> typeChildList = mAddExpenseDetailService.getExpenseTypeChildList(mBillId);
                mExpenseDetail.setDetailList(typeChildList);
                // Paid and payment amounts mirror the request money computed in
                // onExpenseSubDetailChanged.
                mExpenseDetail.setPayMoney(mExpenseDetail.getRequestMoney());
                mExpenseDetail.setPaymentMoney(mExpenseDetail.getRequestMoney());

                mExpenseDetail.setCity(city);
                // The float is stored as its decimal string; 6.5f becomes "6.5".
                mExpenseDetail.setRate(String.valueOf(rate));

                // save
                mExpenseDetailService.save(mExpenseDetail);
            }

            // Validates the bill, uploads pending images, then saves through doSaveSubmit. It
            // always calls saveToLocal first, so the local copy keeps the form values even when a
            // check below fails.
            @Override
            public void submitToSave(final String city, final float rate, final String payReason, final int projId, final int payTypeId, final String capt_name, final String dist_country, final String planPersonNum, final String realPersonNum) {
                // The approval flag is taken and cleared here, so every early return below leaves
                // it false.
                final boolean approve = needSubmitToApproval;
                needSubmitToApproval = false;
                saveToLocal(city, rate, payReason, projId, payTypeId, capt_name, dist_country, planPersonNum, realPersonNum);
                // Fewer than two transport rows block saving only for payout types 5 and 2; other
                // types go on.
                if (!checkTransDetailCount()) {
                    if (mExpenseDetail.getPayoutTypeId() == 5) {
                        mUiView.showToast("至少需要两条国际交通费");
                        return;
                    } else if (mExpenseDetail.getPayoutTypeId() == 2) {
                        mUiView.showToast("至少需要两条城际交通费");
                        return;
                    }
                }
                if (mBudgTypeList == null || mBudgTypeList.isEmpty()) {
                    mUiView.showToast("请添加报销指标");
                    return;
                }
                // Every budget item must be non-zero, and their sum, rounded half-down to two
                // decimals, must equal the request money exactly. For example, a sum of 99.9999999
                // rounds to 100.00 and matches a request of 100.
                double total = 0;
                Iterator<BudgType> it = mBudgTypeList.iterator();
                while (it.hasNext()) {
                    BudgType bt = it.next();
                    if (bt.getMoneyDouble() == 0d) {
                        mUiView.showToast("指标金额不能为0");
                        return;
                    }
                    total += bt.getMoneyDouble();
                }
                BigDecimal b = new BigDecimal(total);
                total = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                if (total != mExpenseDetail.getDoubleRequestMoney()) {
                    mUiView.showToast("报销金额与指标金额总和不一致");
                    return;
                }
                // upload images
                final List<String> imgs = getUpImgPath(mImagePathList);
                // The path list is never null, so the size alone decides whether to upload.
                final int cnt = imgs.size();
                if (imgs != null && cnt > 0) {
                    // upload
                    mUiView.showUnableCancelProgress(true, "上传图片附件 0/" + cnt);
                    mWebApi.uploadImages(mExpenseDetail.getMainAttachId(), imgs, "ctrl_payout_qt", new FileUploadCallback() {
                        String currentTag = null;
                        int uploaded = 0;

                        @Override
                        public void onProgress(String tag, long oldCurrent, long newCurrent) {
                            Log.i(TAG, "onProgress: tag=" + tag + ", currenttag=" + currentTag + ", suc=" + uploaded);
                            if (tag != null && !tag.equals(currentTag)) {
                                uploaded += 1;
                                currentTag = tag;
                                mUiView.showUnableCancelProgress(true, "上传图片附件 " + uploaded + "/" + cnt);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            // Clearing the list means a later retry does not upload the same
                            // images again.
                            mImagePathList.clear();

                            // The approval choice is restored only after the upload succeeds,
                            // right before the server save reads it.
                            needSubmitToApproval = approve;
                            doSaveSubmit();
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage, Exception e) {
                            super.onFailure(errorCode, errorMessage, e);
                            mUiView.showUnableCancelProgress(false, null);
                            mUiView.showToast(errorMessage);
                        }
                    });

                } else {
                    needSubmitToApproval = approve;
                    doSaveSubmit();
                }
            }

            // Counts the locally cached transport rows for the bill: the intern travel table for
            // payout type 5, otherwise the general travel table. It returns true once there are at
            // least two.
            private boolean checkTransDetailCount() {
                String bizType;
                if (mExpenseDetail.getPayoutTypeId() == 5) {
                    bizType = "ctrl_intern_travel";
                } else {
                    bizType = "ctrl_travel";
                }
                int count = mAddExpenseDetailService.getSubTableDetailCount(mBillId, bizType);
                return count < 2 ? false : true;
            }

            // Save-then-approve. It only acts on edit screens; the flag it sets survives
            // validation only until submitToSave takes it.
            @Override
            public void submitToApproval(final String city, final float rate, final String payReason, final int projId, final int payTypeId, final String capt_name, final String dist_country, final String planPersonNum, final String realPersonNum) {
                // invoke approval after save
                if (mUiView instanceof DetailEditUi) {
                    needSubmitToApproval = true;
                    submitToSave(city, rate, payReason, projId, payTypeId, capt_name, dist_country, planPersonNum, realPersonNum);
                }
            }

            // Sends the approval again with an extra argument of 1. This follows the confirmation
            // that invokeApproval shows through showForceConfirm when the server answers "true".
            // On success it drops the local cache for the bill, announces the save and leaves the
            // screen.
            @Override
            public void submitToApprovalForce() {
                mWebApi.submitToApproval(mBillId, mExpenseDetail.getPayoutTypeId(), 1, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showUnableCancelProgress(true, "正在提交");
                    }

                    @Override
                    public void onSuccess(Response<String> res) {
                        // clear cache
                        if (res.status == 0) {
                            mAddExpenseDetailService.deleteByBillId(mBillId);
                            mExpenseDetailService.delete(mExpenseDetail.getId());

                            mUiView.showToast("提交成功");
                            FinanceApplication.getEventBus().post(new EventObjects.ExpenseDetailSaveEvent());
                            getDisplay().backspace();
                        } else {
                            mUiView.showToast(res.message);
                        }
                        mUiView.showUnableCancelProgress(false, null);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, Throwable t) {
                        super.onFailure(errorCode, errorMessage, t);
                        mUiView.showToast(errorMessage);
                        mUiView.showUnableCancelProgress(false, null);
                    }
                });
            }

            // Offers deletion only for an existing, unsubmitted bill that was not created on this
            // screen, and only on edit screens. There it shows the confirm dialog and returns
            // true; every other case returns false.
            @Override
            public boolean determineWhitherDeleteExpense() {
                // none expense exist or state=1(submitted)
                if (mExpenseDetail == null || mExpenseDetail.getState() >= 1 || mOperateType == 2)
                    return false;

                if (ui instanceof DetailEditUi) {
                    ((DetailEditUi) ui).showDeleteDialog();
                    return true;
                }
                return false;
            }

            // Deletes the bill on the server. Status 0 tells list screens to refresh and closes
            // this screen; other statuses show the server message.
            @Override
            public void doDeleteExpense() {
                mUiView.showProgress(true, "正在删除");
                mWebApi.deleteExpense(mExpenseDetail.getBillId(), mExpenseDetail.getPayoutTypeId(), new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            FinanceApplication.getEventBus().post(new EventObjects.RefreshExpenseListEvent());
                            getDisplay().backspace();
                        } else {
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, Throwable t) {
                        super.onFailure(errorCode, errorMessage, t);
                        mUiView.showProgress(false, null);
                        mUiView.showToast(errorMessage);
                    }
                });
            }

            // Approves with bill type "02", the bill id as text, "YES", the opinion and the
            // employee id, with step 0. On success it announces the status change and leaves. On
            // failure the message is shown only on view screens.
            @Override
            public void agree(String opinion) {
                mWebApi.check("02", String.valueOf(mExpenseDetail.getBillId()), "YES", opinion,
                        mExpenseDetail.getEmpId(), 0, new HttpRequestCallback<Response<Void>>() {
                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                mUiView.showProgress(true, "正在加载");
                            }

                            @Override
                            public void onSuccess(Response<Void> response) {
                                mUiView.showProgress(false, "");
                                if (response.status == 0) {
                                    mUiView.showToast("审批成功");
                                    FinanceApplication.getEventBus().post(new EventObjects.CheckStatusChangeEvent());
                                    getDisplay().backspace();
                                } else {
                                    if (ui instanceof DetailViewUi) {
                                        ((DetailViewUi) ui).showAlert(response.message);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage, Throwable t) {
                                super.onFailure(errorCode, errorMessage, t);
                                mUiView.showProgress(false, "");
                                if (ui instanceof DetailViewUi) {
                                    ((DetailViewUi) ui).showAlert(errorMessage);
                                }
                            }
                        });
            }

            // Like agree but sends "NO" and the chosen step to return the bill to.
            @Override
            public void reject(String opinion, int returnBackStep) {
                mWebApi.check("02", String.valueOf(mExpenseDetail.getBillId()), "NO", opinion,
                        mExpenseDetail.getEmpId(), returnBackStep, new HttpRequestCallback<Response<Void>>() {
                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                mUiView.showProgress(true, "正在加载");
                            }

                            @Override
                            public void onSuccess(Response<Void> response) {
                                mUiView.showProgress(false, "");
                                if (response.status == 0) {
                                    mUiView.showToast("驳回成功");
                                    FinanceApplication.getEventBus().post(new EventObjects.CheckStatusChangeEvent());
                                    getDisplay().backspace();
                                } else {
                                    if (ui instanceof DetailViewUi) {
                                        ((DetailViewUi) ui).showAlert(response.message);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage, Throwable t) {
                                super.onFailure(errorCode, errorMessage, t);
                                mUiView.showProgress(false, null);
                                if (ui instanceof DetailViewUi) {
                                    ((DetailViewUi) ui).showAlert(errorMessage);
                                }
                            }
                        });
            }

            // Opens the expense type chooser on edit screens. When the screen has no type
            // parameter, a type is built from the bill's payout type id so the chooser still knows
            // the current type.
            @Override
            public void toChooseExpenseType() {
                if (!(ui instanceof DetailEditUi)) return;
                ExpenseType expenseType = ((DetailEditUi) ui).getParamExpenseType();
                if (expenseType == null && mExpenseDetail != null) {
                    // update expensetype by detail instance
                    expenseType = new ExpenseType();
                    expenseType.setTypeId(mExpenseDetail.getPayoutTypeId());
                }
                int projId = mUiView.getProjId();
                getDisplay().launchChooseExpenseType(
                        expenseType, projId, mBillId,
                        ((DetailEditUi) ui).getRate(), ((DetailEditUi) ui).getCity());
            }

            // Queries the reimbursement standard. A successful result without a ':' counts as no
            // standard set and closes the screen, as do server errors and network failures.
            @Override
            public void checkExpenseStandard(String secondLevelCode, int cityLevelId) {
                // 检查是否存在报销标准
                mWebApi.getStandard(secondLevelCode, cityLevelId, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "查询报销标准");
                    }

                    @Override
                    public void onSuccess(Response<String> res) {
                        if (res.status == 0) {
                            if (res.result == null || !res.result.contains(":")) {
                                mUiView.showToast("未设置报销标准");
                                getDisplay().backspace();
                            }
                        } else {
                            mUiView.showToast(res.message);
                            getDisplay().backspace();
                        }
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, Throwable t) {
                        super.onFailure(errorCode, errorMessage, t);
                        mUiView.showProgress(false, null);
                        getDisplay().backspace();
                    }
                });
            }

            // Removes by index from the same list submitToSave totals.
            @Override
            public void deleteSubBudgListItem(int position) {
                mBudgTypeList.remove(position);
            }
        };
    }

    // check before invoking approval
    private void sendCheckBeforeApproval() {
        mWebApi.sendCheckBefore(mBillId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> res) {
                if (res.status == 0) {
                    invokeApproval();
                } else {
                    mUiView.showToast(res.message);
                    mUiView.showUnableCancelProgress(false, null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable t) {
                super.onFailure(errorCode, errorMessage, t);
                mUiView.showToast(errorMessage);
                mUiView.showUnableCancelProgress(false, null);
            }
        });
    }

    /**
     * Starts approval for the saved bill. An empty result means it was submitted: the local cache
     * is cleared and edit screens close. A result of "true" (matched case-insensitively by
     * parseBoolean) means the server asks for confirmation, which leads to submitToApprovalForce.
     * Any other result just shows the message.
     */
    private void invokeApproval() {
        if (mExpenseDetail == null) {
            mUiView.showToast("数据参数错误，请退出重试");
            return;
        }

        mWebApi.submitToApproval(mBillId, mExpenseDetail.getPayoutTypeId(), new HttpRequestCallback<Response<String>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showUnableCancelProgress(true, "正在提交");
            }

            @Override
            public void onSuccess(Response<String> res) {

                if (res.status == 0) {
                    if (TextUtils.isEmpty(res.result)) {
                        // clear cache
                        mAddExpenseDetailService.deleteByBillId(mBillId);
                        mExpenseDetailService.delete(mExpenseDetail.getId());
                        if (mUiView instanceof DetailEditUi) {
                            mUiView.showToast("提交成功");
                            FinanceApplication.getEventBus().post(new EventObjects.ExpenseDetailSaveEvent());
                            getDisplay().backspace();
                        }
                    } else {
                        if (Boolean.parseBoolean(res.result)) {
                            if (mUiView instanceof DetailEditUi) {
                                ((DetailEditUi) mUiView).showForceConfirm(res.message);
                            }
                        } else {
                            mUiView.showToast(res.message);
                        }
                    }
                } else {
                    mUiView.showToast(res.message);
                }
                mUiView.showUnableCancelProgress(false, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable t) {
                super.onFailure(errorCode, errorMessage, t);
                mUiView.showToast(errorMessage);
                mUiView.showUnableCancelProgress(false, null);
            }
        });
    }

    /**
     * Posts the bill to the server. On success it moves the local cache from the old, possibly
     * negative, id to the server's id, then either starts the approval chain or clears the cache
     * and closes. Any failure clears the approval flag.
     */
    private void doSaveSubmit() {

        mWebApi.submitSaveReimb(mExpenseDetail, new HttpRequestCallback<Response<ExpenseDetail>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showUnableCancelProgress(true, "正在保存");
            }

            @Override
            public void onSuccess(Response<ExpenseDetail> res) {

                if (res.status == 0) {
                    int oldbillid = mBillId;
                    // A status of 0 is expected to carry the saved bill, since its id is read here
                    // without a null check.
                    mBillId = res.result.getBillId();

                    if (mExpenseDetail != null) {
                        // update detail billid
                        mAddExpenseDetailService.updateNewBillId(oldbillid, mBillId);
                        mExpenseDetail.setBillId(mBillId);
                        List<ExpenseTypeChild> typeChildList = mAddExpenseDetailService.getExpenseTypeChildList(mBillId);
                        mExpenseDetail.setDetailList(typeChildList);
                        mExpenseDetailService.save(mExpenseDetail);

                        ((DetailEditUi) mUiView).updateCallbackWithNew(mExpenseDetail);
                    }
                    // The progress dialog stays up for the approval steps, which hide it
                    // themselves.
                    if (needSubmitToApproval) {
                        sendCheckBeforeApproval();
                        needSubmitToApproval = false;
                    } else {
                        // clear cache
                        mAddExpenseDetailService.deleteByBillId(mBillId);
                        // Saving without approval ends the local draft: the cached rows and bill
                        // are deleted before leaving the screen.
                        mExpenseDetailService.delete(mExpenseDetail.getId());
                        mUiView.showUnableCancelProgress(false, null);
                        mUiView.showToast("保存成功");
                        getDisplay().backspace();
                        FinanceApplication.getEventBus().post(new EventObjects.ExpenseDetailSaveEvent());
                    }
                } else {
                    needSubmitToApproval = false;
                    mUiView.showUnableCancelProgress(false, null);
                    mUiView.showToast(res.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable t) {
                super.onFailure(errorCode, errorMessage, t);
                needSubmitToApproval = false;
                mUiView.showToast(errorMessage);
                mUiView.showUnableCancelProgress(false, null);
            }
        });
    }

    // get current datetime: yyyy-MM-dd HH:mm:ss
    private String currentDatetime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * Contract for the editable screen. It supplies the current form values and takes refreshed
     * lists, picked values and the bill as saved by the server.
     */
    public interface DetailEditUi extends DetailUi {
        ExpenseType getParamExpenseType();

        int getPayoutTypeId();

        String getCity();

        float getRate();

        void setCity(String cid, String cn);

        void setProject(String pid, String pn);

        void showChooseImageType();

        void showDeleteDialog();

        void showDeleteDialog(int deletePosition);

        void removeImageAndUpdateUi(int deletepos);

        void showForceConfirm(String message);

        void refreshExpenseTypeList(String total, List<ExpenseTypeChild> typeChildList);

        void refreshBudgTypeList(String total, List<BudgType> budgTypeList);

        void updateCallbackWithNew(ExpenseDetail expenseDetail);
    }

    public interface DetailViewUi extends DetailUi {

        /**
         * Unboxed in getUiTitle, so it should return a non-null value.
         */
        Boolean getIsApply();

        void showAlert(String message);

        void setPermissionButtons(int mTypeIntoDetail);
    }

    /**
     * Shared by both screens. The three parameters are read once in onAttached to choose how the
     * bill is created or loaded.
     */
    public interface DetailUi extends Controller.Ui<DetailCallback> {
        int getParamBillId();

        int getParamOperateType();

        int getParamTypeIntoDetail();

        void showDetail(ExpenseDetail expenseDetail);

        /**
         * Read by toChooseExpenseType and passed on to the type chooser.
         */
        int getProjId();

        /**
         * Progress that the user cannot cancel, used while uploading, saving and submitting.
         */
        void showUnableCancelProgress(boolean show, String msg);
    }

    /**
     * The actions the screen can trigger; it also receives image picker clicks.
     */
    public interface DetailCallback extends ImagePickerAdapter.OnPickedImageClickedListener {
        void addImagePathList(List<LocalMedia> paths);

        CommonSelectionParam obtainParamsBy(int resId);

        void handleActivityResult(int reqCode, int resultCode, Intent intent);

        /**
         * Validates, uploads pending images, then saves to the server.
         */
        void submitToSave(String city, float rate, String payReason, int projId, int payTypeId, String capt_name, String dist_country, String planPersonNum, String realPersonNum);

        void submitToApproval(String city, float rate, String payReason, int projId, int payTypeId, String capt_name, String dist_country, String planPersonNum, String realPersonNum);

        /**
         * Writes the form values into the cached bill without any network call.
         */
        void saveToLocal(String city, float rate, String destination, int projId, int payTypeId, String capt_name, String dist_country, String planPersonNum, String realPersonNum);

        /**
         * Call only after the confirmation prompted by showForceConfirm.
         */
        void submitToApprovalForce();

        /**
         * Returns true when a delete dialog was shown.
         */
        boolean determineWhitherDeleteExpense();

        void doDeleteExpense();

        void agree(String opinion);

        /**
         * The step is passed through to the server as the point the rejected bill returns to.
         */
        void reject(String opinion, int step);

        void toChooseExpenseType();

        void needToRefreshBudgType(Object evt);

        void showApprovalDetail();

        void checkExpenseStandard(String secondLevelCode, int cityLevelId);

        void telphone();

        void deleteImage(int clickedPosition, DocPrev choosedImage);

        void deleteSubBudgListItem(int position);
    }
}
