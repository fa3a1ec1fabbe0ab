/*
 * Runs a loan (借款) bill detail screen. On attach it loads the bill by id. The editing variant
 * checks limits, uploads pending local images, then saves and/or submits. The viewing variant
 * approves or rejects. A save or submit passes through beforeSaveLoan → getLend → saveLoan →
 * upImgs (only when images are pending) → upLendInfo → saveLoan on the server and/or submitLoan.
 * Shared state is mData (the last bill loaded or saved), mImagePathList (local images not yet
 * uploaded) and the values set by handleBundle. handleBundle must run before onAttached, or the
 * load uses the default bill id.
 */
package com.welvitix.finance.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.bean.CompBean;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.base.framework.bean.ImageInfo;
import com.welvitix.finance.bean.Lend;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.utils.PreferenceHelper;
import com.welvitix.finance.web.ServerConfig;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload-progress and getLend paths cast mUiView to LendDetailEditUi without a check, so only
 * an edit UI may drive a save or submit. The other paths check the UI type with instanceof.
 */
public class LendDetailController extends ModuleController<LendDetailController.LendDetailUi,LendDetailController.LendDetailCallback> {
    /**
     * Sent as billType in the project query built by obtainParamsBy.
     */
    public static final String TYPE_CODE = "01";

    /**
     * Carried unchanged from beforeSaveLoan through saveLoan and upImgs into upLendInfo. Only
     * STATE_SUBMIT is ever tested there, so any other value behaves as a plain save.
     */
    public static final int STATE_SAVE = 1;
    public static final int STATE_SUBMIT = 2;

    /**
     * Methods both screen variants share. Load results arrive through refresh and reFreshImage,
     * and setNoData(false) is called when there is no network on attach.
     */
    public interface LendDetailUi extends Controller.Ui<LendDetailController.LendDetailCallback> {
        void addImageDatas(List<LocalMedia> mImagePathList);
        void setNoData(boolean show);
        void reFreshImage(List<DocPrev> mDataImageList);
        void showChooseImageType();
        void refresh(Lend data);
    }

    /**
     * Variant used by agree and reject to show server or failure messages in an alert.
     * handleActivityResult returns early for it and obtainParamsBy returns null for it.
     */
    public interface LendDetailViewUi extends LendDetailUi {
        void showAlert(String message);
    }

    /**
     * Editing variant. getLend builds a bill from the form fields plus the server limits; a null
     * result stops the save and hides the progress. showUploadProgress receives a 1-based image
     * index and the byte counts.
     */
    public interface LendDetailEditUi extends LendDetailUi {
        Lend getLend(String typeCode, String limitMoney, String attachmentNum, String maxBorrowingDay);

        void showForceConfirm(Lend mLend, String message);
        void updateImgAdapterLsit(List<ImageInfo> succImgs);
        List<String> getUpImgs();
        void saveOrSubmitSucc();
        void removeImgs(int position);
        void setManaDept(String deptId, String deptName);
        void setProject(String itemId, String item_name);
        void setFoundSource(String item_id, String item_name);
        Object getDeptSelected();
        Object getProjectSelected();

        void showDeleteDialog(int position, String path);

        void showUploadProgress(int index, int totalCount, long total, long done);

        void showDetLendDialog();
    }

    /**
     * Actions the screen calls. One instance is built per UI by createUiCallback, and it also
     * handles image-picker clicks through the inherited listener.
     */
    public interface LendDetailCallback extends ImagePickerAdapter.OnPickedImageClickedListener {

        void saveLend();

        void submitLend();

        void submitLendForce(Lend lend);

        void agree(String remark);

        void reject(String remark, int processFlowId);
        CommonSelectionParam obtainParamsBy(int id);

        void addImagePathList(List<LocalMedia> images);

        void deletImg(int position,String imgPath);

        void handleBundle(Bundle data);

        boolean determineWhitherDeleteExpense();

        void doDeleteExpense();

        void telphone();

        void onRefresh();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        int getDeptId();
        void setDeptId(int deptId);

    }

    private LendDetailController() {
    }

    /**
     * Returns a fresh controller on every call, so no field state is shared between screens.
     */
    public static LendDetailController getInstance() {
        return new LendDetailController();
    }


    /**
     * Read from the bundle key "operate_type", -1 when absent. onAttached skips the server load
     * when it equals 2.
     */
    private int mViewType;
    private String TAG = "LEND_DETAIL";
    WebApi mWebApi = new WebApi();
    /**
     * Null until a load or save succeeds. getLend and isMustSave read it, and agree, reject,
     * doDeleteExpense and telphone dereference it directly, so those need a loaded bill.
     */
    private Lend mData;
    private int mLendId;
    private int mBillType;
    private String mBillTypeCode;
    /**
     * Only read and written through the callback's getDeptId and setDeptId.
     */
    private int deptId;
    private int projId;

    /**
     * Static, so any value stored here is shared by every instance.
     */
    public static boolean isPick;

    @Override
    protected void onAttached() {
        super.onAttached();
        mData = null;
        if (UIHelper.isNetworkOk()) {
            if(mViewType != 2){
                loadDataFromServer(true);
            }
        } else {
            mUiView.setNoData(false);
        }
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Drops both image lists on suspend, so pending local picks do not survive the screen
        // leaving. The null checks are needed because both lists are created lazily.
        if(mImagePathList != null){
            mImagePathList.clear();
        }
        if(mDataImageList != null){
            mDataImageList.clear();
        }
    }

    List<DocPrev> mDataImageList;
    /**
     * Fetches the bill for mLendId. On status 0 it stores the bill in mData, replaces
     * mDataImageList with the bill's own image list (the one created above is discarded), and
     * pushes images before the form. Every outcome hides the progress.
     */
    private void loadDataFromServer(boolean firstLoad) {
        if(mDataImageList == null){
            mDataImageList = new ArrayList<>();//防止刷新加载再添加
        }else {
            mDataImageList.clear();
        }
        mWebApi.getLoanDetail(mLendId, new HttpRequestCallback<Response<Lend>>() {
            @Override
            public void onPreExecute() {
            mUiView.showProgress(true,"正在加载...");
            }

            @Override
            public void onSuccess(Response<Lend> response) {
                // A non-zero status keeps the previous mData and only shows the server message.
                if(response.status == 0){
                    mData = response.result;
                    mDataImageList = mData.getDocPrev();
                    mUiView.reFreshImage(mDataImageList);
                    mUiView.refresh(response.result);
                }else {
                   mUiView.showToast(response.message);
                }
                mUiView.showProgress(false,null);
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable error) {
                super.onFailure(errorCode, message, error);
                mUiView.showProgress(false,null);
                mUiView.showToast(message);
            }
        });
    }

    List<LocalMedia> mImagePathList;//待上传图片集合，不包含已经上传的图片

    List<String> getUpImgPath(List<LocalMedia> mData){
        //封装到集合后
        List<String> imgPathList = new ArrayList<>();
        for(LocalMedia uploadInfo:mData){
            //判断图片是否被压缩后在做上传
            if(uploadInfo.isCompressed()){
                imgPathList.add("file://" + uploadInfo.getCompressPath());
            }else {
                imgPathList.add("file://" + uploadInfo.getPath());
            }
        }
        return imgPathList;
    }
    /**
     * currentTag is the tag of the file now being reported, and currentUploadIndex counts distinct
     * tags seen. Both are reset at the start of every upImgs call.
     */
    private String currentTag;
    private int currentUploadIndex;

    /**
     * Uploads every pending image under one bill key, then continues with upLendInfo. On success
     * the pending list is emptied first. On failure the save stops, and the server's image list is
     * fetched so that already uploaded files leave the pending list.
     */
    public void upImgs(final Lend mLend, final int state) {
        // A bill id of null or 0 means the bill is not stored yet, so its UUID keys the images.
        // For example, bill id 57 gives "57", while id 0 with UUID u1 gives "u1".
        String billId = mLend.getBillId() != null && mLend.getBillId() != 0 ?
                mLend.getBillId() + "" : mLend.getUUID() + "";
        currentUploadIndex=0;
        currentTag=null;
        int totalCount=mImagePathList.size();
        // With nothing to upload it goes straight to saving, so no progress dialog is needed.
        if(totalCount == 0){
            upLendInfo(mLend,state);
            return ;
        }
        mWebApi.uploadImages(billId, getUpImgPath(mImagePathList), "ctrlLend", new FileUploadCallback() {
            @Override
            public void onProgress(String tag, long count, long progress) {
                // A new tag marks the next file. Tags a, a, b therefore report index 1, 1, 2 out
                // of totalCount.
                if(tag!=null && !tag.equals(currentTag)){
                    currentTag=tag;
                    currentUploadIndex++;
                }
                ((LendDetailEditUi)mUiView).showUploadProgress(currentUploadIndex,totalCount,progress,count);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Clearing here means a retry after this point goes straight to upLendInfo without
                // uploading the same files again.
                mImagePathList.clear();
                AlertUtil.dismissUploadProgress();
                upLendInfo(mLend,state);
            }

            @Override
            public void onFailure(int errorCode, String message, Exception error) {
                // A failed batch may still have stored some files, so the server list is reloaded
                // and filtered out of the pending list before the error is shown.
                super.onFailure(errorCode, message, error);
                //获取服务端图片
                getNetImg(billId);
                mUiView.showToast(message);
                mUiView.showProgress(false,"");
                AlertUtil.dismissUploadProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
    private List<ImageInfo> mSucImgs;
    /**
     * Asks the server for the images stored under billId. It parses the "imgs" array into
     * ImageInfo beans, removes matching local entries from the pending list, and hands the stored
     * list to an edit UI.
     */
    void getNetImg(String billId){
        mWebApi.getNetImgs(billId, "ctrlLend", "true", new FileUploadCallback() {
            @Override
            public void onProgress(String tag, long count, long progress) {

            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if(obj.has("imgs")){
                        JSONArray imgs = obj.getJSONArray("imgs");
                        //将导入的item转为bean实例
                        mSucImgs = JSON.parseArray(imgs.toString(), ImageInfo.class);
                        // The pending list is filtered only when the server returned at least one
                        // image. An empty array still reaches updateImgAdapterLsit below.
                        if(mSucImgs != null && mSucImgs.size() >0)
                            clearSubImgList(mSucImgs);

                        if (mUiView instanceof LendDetailEditUi)
                            ((LendDetailEditUi)mUiView).updateImgAdapterLsit(mSucImgs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //去除已经添加的图片
    public void clearSubImgList(List<ImageInfo> mSucImgs) {
        // Builds a new pending list that keeps only images whose local path contains none of the
        // server file names, then replaces mImagePathList with it. The match is a substring test:
        // a local path /x/abc_1.jpg is dropped when a server entry's filename is "abc".
        List<LocalMedia> items = new ArrayList<>();
        for(LocalMedia image : mImagePathList){
            String imgPathOrUrl = image.isCompressed() ? image.getCompressPath() : image.getPath();
            boolean isContain = false;    //标识符必须在循环外定义，否则每次重置

            for(ImageInfo info : mSucImgs){
                if (imgPathOrUrl.contains(info.getFilename())){  //不添加已上传图片
                    isContain = true;
                    break;
                }
            }
            if (!isContain)
                items.add(image);
        }
        mImagePathList = items;
    }


    /**
     * Removes the first pending image whose original or compressed path appears inside imgUrl, so
     * a deleted local thumbnail is not uploaded later. Only one entry is removed per call, and
     * nothing happens when there is no match.
     */
    public void subLocalImgList(String imgUrl) {

        for (int i = 0; i < mImagePathList.size(); i++) {
            if(imgUrl.contains(mImagePathList.get(i).getPath()) ||
                    (mImagePathList.get(i).getCompressPath() != null &&
                            imgUrl.contains(mImagePathList.get(i).getCompressPath()))){
                mImagePathList.remove(i);
                break;
            }
        }
    }

    /**
     * Takes the form values from the edit UI using the bill type code from the bundle and the
     * server limits. It then adds the bill type id and, when a bill is loaded, that bill's id and
     * code, so a later save or submit refers to the same bill.
     */
    public Lend getLend(String limitMoney, String attchNum, String maxBorrowDay){
        Lend mLend = ((LendDetailEditUi)mUiView).getLend(mBillTypeCode,limitMoney,attchNum,maxBorrowDay);
        if(mLend == null){
            return mLend;
        }
        mLend.setLendTypeId(mBillType);
        if(mData != null){
            mLend.setBillId(mData.getBillId());
            mLend.setBillCode(mData.getBillCode());
        }
        return mLend;
    }



    /**
     * Checks the network, then fetches the server limits before building the bill. The progress
     * shown here stays up while saveLoan continues, and is hidden only on the paths that stop.
     */
    private void beforeSaveLoan(int state) {
        if(!UIHelper.isNetworkOk()){
            mUiView.showToast("无法连接到网络");
            return;
        }
        mUiView.showProgress(true,"数据验证中，请等待...");
        mWebApi.beforeSaveLoanValid( new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                if(response.status == 0){
                    String result = response.result;
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject object = new JSONObject(result);
                            // The server keys are read with optString, so a missing key gives an
                            // empty string rather than an exception. The attachment key is spelled
                            // "attchmentNum" in the response.
                            String limitMoney = object.optString("limitMoney");
                            String attchNum = object.optString("attchmentNum");
                            String maxBorrowDay = object.optString("maxBorrowingDay");
                            Lend mLend = handleValid(limitMoney,attchNum,maxBorrowDay);
                            if(mLend != null){
                                saveLoan(mLend,state);
                            }else {
                                mUiView.showProgress(false,null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    mUiView.showToast(response.message);
                    mUiView.showProgress(false,null);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable error) {
                super.onFailure(errorCode, message, error);
                mUiView.showProgress(false,null);
                mUiView.showToast(message);
            }
        });

    }

    /**
     * Passes the limits to getLend and returns its result unchanged, with null meaning the form
     * did not produce a bill.
     */
    private Lend handleValid(String limitMoney, String attchNum, String maxBorrowDay) {
        Lend mLend = getLend(limitMoney,attchNum,maxBorrowDay);
        if(mLend == null){
            return null;
        }
        return mLend;
    }
    /**
     * The null check is needed here because upImgs reads the list size directly. An empty or
     * missing list skips the upload.
     */
    private void saveLoan(Lend mLend, int state) {

        //判断是否需要同步上传图片
        if(mImagePathList == null || mImagePathList.size() <= 0){
            //保存数据
            upLendInfo(mLend,state);
        }else {

            upImgs(mLend,state);
        }
    }

    /**
     * For a submit whose form matches the loaded bill, the save is skipped and the bill is
     * submitted with the id getLend copied from mData. Otherwise the bill is saved first. On save
     * success mData becomes the saved bill, and then the bill is either submitted or the screen
     * closes.
     */
    public void upLendInfo(final Lend lend, final int state) {
        if(state == STATE_SUBMIT && !isMustSave(lend)){
            submitLoan(lend);
            return;
        }
        mWebApi.saveLoan(lend, new HttpRequestCallback<Response<Lend>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true,"正在保存，请稍候...");
            }

            @Override
            public void onSuccess(Response<Lend> response) {
                if(response.status == 0){
                    mData = response.result;
                    if(state == STATE_SUBMIT){
                        // A new bill only gets its id from this save response, and submitLoan
                        // needs that id.
                        lend.setBillId(response.result.getBillId());
                        submitLoan(lend);
                    }
                    else {
                        mUiView.showProgress(false,null);
                        mUiView.showToast("保存成功");
                        if(mUiView instanceof LendDetailEditUi){
                            ((LendDetailEditUi)mUiView).saveOrSubmitSucc();
                        }
                        // backspace is called after saveOrSubmitSucc, so the UI reacts before the
                        // screen goes back.
                        getDisplay().backspace();
                    }
                }else {
                    mUiView.showProgress(false,null);
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable error) {
                mUiView.showToast(message);
                mUiView.showProgress(false,null);
            }
        });
    }

    /**
     * 判断提交前是否需要做保存操作
     * @param lend
     * @return
     */
    public boolean isMustSave(Lend lend) {
        // With no loaded bill there is nothing to compare against, so a submit always saves first.
        if (mData == null)
            return true;

        // isSame starts true when the type differs, and each later line can only turn it true,
        // never back to false. For example, with an equal type, summary and money but a different
        // project it ends true, so the bill is saved before submit.
        boolean isSame = lend.getLendTypeId() != mData.getLendTypeId();    //true：不相同，false：相同
        // Summaries compare as unchanged when both are empty or both are equal text. An empty new
        // summary against a non-empty stored one, or any differing text, counts as a change.
        isSame = TextUtils.isEmpty(lend.getLendSummary()) ?
                (TextUtils.isEmpty(mData.getLendSummary()) ? isSame : true) : (!lend.getLendSummary().equals(mData.getLendSummary()) ? true : isSame);
        // The form's requested amount is compared with the stored bill's lend amount. Ids and
        // money here use != on whatever types the getters return.
        isSame = (lend.getRequestMoney() != mData.getLendMoney()) ? true : isSame;   //判断借款金额
        isSame = (lend.getManaDetpId() != mData.getManaDetpId()) ? true : isSame;   //判断归口科室
        isSame = (lend.getProjId() != mData.getProjId()) ? true : isSame;    //判断项目
        isSame = (!lend.getFundSourceCode().equals(mData.getFundSourceCode()))? true : isSame;
        isSame = (!lend.getReturnDate().equals(mData.getReturnDayDate()))? true : isSame;
        isSame = (!lend.getApplyDate().equals(mData.getApplyDayDate()))? true : isSame;
        // The note decides last: a different note always forces a save, and an equal note returns
        // the result built above.
        return (lend.getNote().equals(mData.getNote())) ? isSame : true;
    }

    /**
     * Submits an already stored bill by id. An empty result means it was accepted. The text "true"
     * (Boolean.parseBoolean is case-insensitive and false for anything else) asks the user to
     * confirm a forced submit. Any other result or a non-zero status only shows the message.
     */
    private void submitLoan(Lend lend) {
        mWebApi.submitLoan(lend.getBillId(), new HttpRequestCallback<Response<String>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showProgress(true,"正在提交，请稍候...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Progress is hidden before branching, so every outcome below leaves it closed.
                mUiView.showProgress(false,null);
                if(response.status == 0){
                    if(TextUtils.isEmpty(response.result)){
                        mUiView.showToast("提交成功");
                        if(mUiView instanceof LendDetailEditUi){
                            ((LendDetailEditUi)mUiView).saveOrSubmitSucc();
                        }
                        getDisplay().backspace();
                        return;
                    }

                    if(Boolean.parseBoolean(response.result)){   // 是否继续提交
                        if(mUiView instanceof LendDetailEditUi){
                            ((LendDetailEditUi)mUiView).showForceConfirm(lend,response.message);
                        }
                    }else{
                        mUiView.showToast(response.message);
                    }
                }else{    //非0提示消息框
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable error) {
                super.onFailure(errorCode, message, error);
                mUiView.showProgress(false,null);
                mUiView.showToast(message);
            }
        });
    }

    /**
     * Builds the action handler for one UI. Some methods use the ui parameter for type checks and
     * others use mUiView, the same screen once attached.
     */
    @Override
    protected LendDetailCallback createUiCallback(final LendDetailUi ui) {
        return new LendDetailCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void saveLend() {
                //先判断是否输入超限
                beforeSaveLoan(STATE_SAVE);
            }

            @Override
            public void submitLend() {
                beforeSaveLoan(STATE_SUBMIT);
            }

            @Override
            public void submitLendForce(final Lend lend) {
                // Repeats the submit with the extra argument 1 after the user confirmed the
                // server's warning. Any status 0 counts as success here; the result text is not
                // checked.
                mWebApi.submitLoan(lend.getBillId(), 1, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true,"正在提交，请稍候..");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false,null);
                        if(response.status == 0){
                            mUiView.showToast("提交成功");
                            if(mUiView instanceof LendDetailEditUi){
                                ((LendDetailEditUi)mUiView).saveOrSubmitSucc();
                            }
                            getDisplay().backspace();
                        }else{
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable error) {
                        super.onFailure(errorCode, message, error);
                        mUiView.showProgress(false,null);
                        mUiView.showToast(message);
                    }
                });
            }

            @Override
            public void agree(String remark) {
                // Approves using mLendId and the employee id from mData, with 0 as the flow id.
                // Success shows a toast and goes back. Errors appear only on a LendDetailViewUi,
                // as an alert.
                mWebApi.check("01", String.valueOf(mLendId), "YES",remark, mData.getEmpId(), 0, new HttpRequestCallback<Response<Void>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true,"请稍候...");
                    }

                    @Override
                    public void onSuccess(Response response) {
                        mUiView.showProgress(false,null);
                        if(response.status==0){
                            mUiView.showToast("审批成功");
                            getDisplay().backspace();
                        }else{
                            if(ui instanceof LendDetailViewUi)
                                ((LendDetailViewUi)ui).showAlert(response.message);
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, String message, Throwable error) {
                        super.onFailure(errorCode, message, error);
                        mUiView.showProgress(false,null);
                        if(ui instanceof LendDetailViewUi){
                            ((LendDetailViewUi)ui).showAlert(message);
                        }
                    }
                });
            }

            @Override
            public void reject(String remark, int processFlowId) {
                // Same as agree but sends "NO" and the caller's processFlowId.
                mWebApi.check("01", String.valueOf(mLendId), "NO",remark, mData.getEmpId(), processFlowId, new HttpRequestCallback<Response<Void>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true,"请稍候...");
                    }

                    @Override
                    public void onSuccess(Response<Void> response) {
                        mUiView.showProgress(false,null);
                        if(response.status==0){
                            mUiView.showToast("驳回成功");
                            getDisplay().backspace();
                        }else{
                            if(ui instanceof LendDetailViewUi)
                                ((LendDetailViewUi)ui).showAlert(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable error) {
                        super.onFailure(errorCode, message, error);
                        mUiView.showProgress(false,null);
                        if(ui instanceof LendDetailViewUi){
                            ((LendDetailViewUi)ui).showAlert(message);
                        }
                    }
                });
            }

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> pathList){
                // Opens the image preview at the tapped position over the list the adapter passed
                // in.
                getDisplay().showImagePreview(position,pathList);
            }

            @Override
            public void onAddImageClicked() {
                mUiView.showChooseImageType();
            }

            @Override
            public void onRemoveClicked(int position) {
                if(ui instanceof LendDetailEditUi){
                    // The path shown in the delete dialog comes from the UI's list at the same
                    // position. deletImg later receives it back and decides between a server
                    // delete and a local removal.
                    String path = ((LendDetailEditUi)ui).getUpImgs().get(position);
                    ((LendDetailEditUi) ui).showDeleteDialog(position,path);
                }
            }

            @Override
            public int getDeptId(){
                return deptId;
            }

            @Override
            public void setDeptId(int deptId){
                LendDetailController.this.deptId = deptId;
            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                // The view UI and cancelled pickers change nothing. An OK result without a
                // parseable "result_extra" JSON shows an error toast.
                if(ui instanceof LendDetailViewUi)
                    return ;
                if(resultCode != Activity.RESULT_OK){
                    return ;
                }
                String jsonString = data.getStringExtra("result_extra");
                JSONObject obj = null;
                if(!TextUtils.isEmpty(jsonString)){
                    try {
                        obj = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(obj == null){
                    ui.showToast("选值错误");
                    return ;
                }
                LendDetailEditUi editUi = (LendDetailEditUi)ui;
                // The request codes match those set in obtainParamsBy. Each reads its id and name
                // keys, and a missing name falls back to a placeholder text; an unknown code is
                // ignored.
                switch (requestCode){
                    case 3://项目
                        String itemId = obj.optString("item_id");
                        String item_name = obj.optString("item_name","无名称");
                        editUi.setProject(itemId,item_name);
                        break;
                    case 4://资金来源
                        String it = obj.optString("codeValue");
                        String itemName = obj.optString("codeName","无名称");
                        editUi.setFoundSource(it,itemName);
                        break;
                    case 2://归口科室
                        String orgId = obj.optString("deptId");
                        String name = obj.optString("deptName","无名称");
                        editUi.setManaDept(orgId,name);
                        break;
                }
            }

            // Builds the picker request for a tapped field. Each field sets its title, server
            // method, request code, display key and JSON "data". An unmatched id leaves the method
            // and title null and code 0. Any JSON exception just leaves "data" out.
            @Override
            public CommonSelectionParam obtainParamsBy(int id){
                if(ui instanceof LendDetailViewUi)
                    return null;
                CommonSelectionParam param = new CommonSelectionParam();
                RequestParam params = new RequestParam();
                String loadUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
                String method = null;
                String uiTitle = null;
                String idKeyName = null;
                int requestCode = 0;
                // The departments query uses the login company code and the copy code of the first
                // stored company copy, falling back to an empty string when none is stored.
                if(id == R.id.layout_mana_dept){//管理科室
                    uiTitle = "请选择归口科室";
                    requestCode = 2;
                    method = "getDetps";
                    idKeyName = "deptName";
                    try {
                        String copy_code = "";
                        CompBean bean = PreferenceHelper.getInstance().getCompCopy();
                        if(bean != null && bean.getCopys() != null && !bean.getCopys().isEmpty()){
                            CompBean.CopyBean copyBean = bean.getCopys().get(0);
                            copy_code = copyBean.getCopyCode();
                        }
                        JSONObject obj = new JSONObject();
                        obj.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode);
                        obj.put("copyCode",copy_code);
                        params.addParam("data",obj.toString());
                    } catch (Exception e) {
                    }
                }else if(id == R.id.layout_project){//选择项目
                    // A project can be picked only after a department, because the query needs
                    // that department id.
                    Object deptId = ((LendDetailEditUi)ui).getDeptSelected();
                    if(deptId == null){
                        ui.showToast("请先选择归口科室");
                        return null;
                    }
                    uiTitle = "请选择项目";
                    requestCode = 3;
                    method = "getProjs";
                    idKeyName = "item_name";
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("billType",TYPE_CODE);
                        obj.put("deptId",deptId);
                        params.addParam("data",obj.toString());
                    } catch (Exception e) {
                    }
                }else if(id == R.id.layout_found_source){//选择资金来源
                    // Only the project is checked here. The department value is also placed in the
                    // query with toString.
                    Object deptId = ((LendDetailEditUi)ui).getDeptSelected();
                    Object projectId = ((LendDetailEditUi)ui).getProjectSelected();
                    if(projectId == null){
                        ui.showToast("请先选择项目");
                        return null;
                    }
                    uiTitle = "请选择资金来源";
                    requestCode = 4;
                    method = "getFundSource";
                    idKeyName = "codeName";
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("deptId",deptId.toString());
                        obj.put("projId",projectId.toString());
                        params.addParam("data",obj.toString());
                    } catch (Exception e) {
                    }
                }
                // Every request adds method and boid after the branch-specific data.
                params.addParam("method",method);
                params.addParam("boid","ctrlReimb_CtrlAppBO_bo");
                param.url = loadUrl;
                param.uiTitle = uiTitle;
                param.method = method;
                param.requestCode = requestCode;
                param.textField = idKeyName;
                param.params = params;
                return param;
            }

            // Creates the pending list on first use and appends the new picks. Duplicates are not
            // filtered.
            @Override
            public void addImagePathList(List<LocalMedia> localMedia) {
                if(mImagePathList == null){
                    mImagePathList = new ArrayList<>();
                }
                mImagePathList.addAll(localMedia);
            }


            @Override
            public void deletImg(int position,String imgPath) {
                // A path containing "http" is a stored image. Its file name is the text between
                // the last "=" and the last "_", so "...=abc_1.jpg" yields "abc", which is deleted
                // on the server. Other paths are local: they leave the adapter at once and are
                // removed from the pending list.
                if(imgPath.contains("http")){
                    String fileName = imgPath.substring(imgPath.lastIndexOf("=")+1,imgPath.lastIndexOf("_"));
                    deleteImg(fileName,position);
                }else{
                    if(ui instanceof LendDetailEditUi) {
                        ((LendDetailEditUi) ui).removeImgs(position);
                        subLocalImgList(imgPath);
                    }
                }

            }

            @Override
            public void handleBundle(Bundle data) {
                // Stores the bill id and view type used by onAttached, plus the bill type id and
                // code used by getLend. getInt defaults bill_type to 0 when absent.
                mViewType = data.getInt("operate_type",-1);
                mLendId = data.getInt("bill_id",-1);

                mBillType = data.getInt("bill_type");
                mBillTypeCode = data.getString("bill_type_code");
            }

            @Override
            public boolean determineWhitherDeleteExpense() {
                // Deletion is offered only for a loaded bill whose state parses to an integer
                // below 1, and only on an edit UI. getState must be numeric or parseInt throws.
                // Returning true means the dialog was shown.
                if(mData != null && Integer.parseInt(mData.getState()) < 1){
                    if (ui instanceof LendDetailEditUi) {
                        ((LendDetailEditUi)ui).showDetLendDialog();
                        return true;
                    }

                }
                return false;
            }

            @Override
            public void doDeleteExpense() {
                // On success the list screen is told to refresh through the event bus before going
                // back; other outcomes only show a message.
                mWebApi.deleteLoan(mData.getBillId(), new HttpRequestCallback<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        if(response.status == 0){
                            FinanceApplication.getEventBus().post(new EventObjects.RefreshLendListEvent());
                            getDisplay().backspace();
                        }else {
                            mUiView.showToast(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable error) {
                        mUiView.showToast(message);
                    }
                });
            }

            @Override
            public void telphone() {
                // An empty or missing phone number only shows a toast, while a present one is
                // passed to the display to dial.
                if(TextUtils.isEmpty(mData.getLinkTel())){
                    ui.showToast("未找到联系电话");
                }else{
                    getDisplay().telphone(mData.getLinkTel());
                }
            }

        };
    }

    //移除已上传的图片
    public void deleteImg(String fileName, final int position) {
        // Deletes a stored image by file name and removes it from the edit UI only after the
        // server confirms. On failure the adapter is left unchanged.
        mWebApi.deleteImgs(fileName, new FileUploadCallback() {
            @Override
            public void onProgress(String tag, long count, long progress) {

            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (mUiView instanceof LendDetailEditUi)
                    ((LendDetailEditUi)mUiView).removeImgs(position);
            }
        });
    }

    @Override
    protected String getUiTitle(LendDetailUi ui) {
        // Fixed screen title for every UI variant.
        return "借款单";
    }

}
