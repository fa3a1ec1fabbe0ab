/*
 * Drives the screen where one cost line of an expense bill is entered or viewed: a ticket, city
 * transport, hotel or other cost, and the images attached to it. On attach it reads the bill id,
 * parses the bean JSON supplied by the UI into the UI's bean class, finds the matching local
 * database row by attach id, and shows the bean. Saving writes the bean to the local detail store
 * (insert or update) and then uploads the picked images under one attach id. The upload callback
 * marks each DocPrev's client state, fetches the server image list to bind server ids, and then
 * either clears the screen for another entry or closes it. mBillId, mBeanPrimaryId and mAttachId
 * are shared by all these steps and are cleared on suspend.
 */
package com.welvitix.finance.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.AddExpenseDetail;
import com.welvitix.finance.bean.CityTransCost;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.finance.bean.ExpenseCostDetail;
import com.welvitix.finance.bean.HotelCost;
import com.welvitix.base.framework.bean.ImageInfo;
import com.welvitix.finance.bean.ImageUploadResp;
import com.welvitix.finance.bean.OtherCost;
import com.welvitix.finance.bean.TeleTransCost;
import com.welvitix.finance.database.service.AddExpenseDetailService;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.fragment.CityTransCostFragment;
import com.welvitix.finance.fragment.CityTransCostViewFragment;
import com.welvitix.finance.fragment.HotelCostFragment;
import com.welvitix.finance.fragment.HotelCostViewFragment;
import com.welvitix.finance.fragment.OtherCostFragment;
import com.welvitix.finance.fragment.OtherCostViewFragment;
import com.welvitix.finance.fragment.TeleTransCostFragment;
import com.welvitix.finance.fragment.TeleTransCostViewFragment;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.web.ServerConfig;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.FileUploadCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;

public class ExpenseCostDetailController extends ModuleController<ExpenseCostDetailController.ExpenseCostDetailUi, ExpenseCostDetailController.ExpenseCostDetailCallBack> {

    /**
     * Generic over the bean type T; the controller does not know the concrete bean and reaches it
     * only through reflection on setId, setAttachId, getDocPrev and getMoney.
     */
    public interface ExpenseCostDetailUi<T> extends Controller.Ui<ExpenseCostDetailCallBack> {
        void showCostDetail(T t);
        Class<T> getBeanClass();
        T obtainUiInputData();

        int getPayoutTypeId();
        int getBillId();
        /**
         * An operate type of 1 makes loadData read the attach id from the "attach_id" key; any
         * other value makes it read "_attach_id".
         */
        int getOperateType();

        /**
         * When this is null or empty, loadData does nothing and showCostDetail is never called.
         */
        String getBeanJsonParam();
        String getTitleName();
        String getSubTable();
        String getSubTableName();


        void reFreshCost(List<ExpenseCostDetail> costDetails);
        void reFreshImage(List<String> images);

        /**
         * 当前上传附件序号
         * 附件总个数
         * @param currentFile
         * @param totalFile
         */
        void showUploadProgress(int currentFile, int totalFile,  long totalSize, long loadSize);

        /**
         * deleteImage calls this before obtainUiInputData, so the bean it then persists no longer
         * holds the removed image.
         */
        void removeImageAndUpdateUi(int position);
        void showDeleteDialog(int position);
        void showChooseImageType();

        void resetInput();
    }

    /**
     * handleActivityResult casts the UI to this type for request code 21.
     */
    @Deprecated
    public interface CityCostDetailUi extends ExpenseCostDetailUi<CityTransCost> {
        void setTransportation(String trafficId, String trafficName);
    }

    /**
     * handleActivityResult casts the UI to this type for request codes 11 to 14.
     */
    public interface TeleCostDetailUi extends ExpenseCostDetailUi<TeleTransCost> {
        void setSetupPlace(String startCityCode, String startCity);
        void setArrivePlace(String startCityCode, String startCity);
        void setTransportation(String trafficCode, String trafficName);
        void setTransSeat(String seatCode, String seatType);

        Object getTransSelected();
    }

    /**
     * handleActivityResult casts the UI to this type for request code 31.
     */
    public interface HotelCostDetailUi extends ExpenseCostDetailUi<HotelCost> {
        void setArea(String areaCode, String areaName);
    }

    /**
     * handleActivityResult casts the UI to this type for request codes 41 to 43.
     */
    public interface OtherCostDetailUi extends ExpenseCostDetailUi<OtherCost> {
        @Override
        String getTitleName();
        void setOtherType(String typeId, String typeName);
        void setGovType(String govTypeId, String govTypeName);
        void setVendorScope(String scopeId, String scopeName);
    }


    /**
     * Read from the UI in onAttached; used as the bill key for the row lookup and for inserting
     * new rows.
     */
    private int mBillId;
    /**
     * Local database row id of the bean; 0 means no row exists yet, and any value above 0 switches
     * saves to updates and allows attach id data to be persisted.
     */
    private long mBeanPrimaryId;
    private  AddExpenseDetailService mAddExpenseDetailService;
    private Object mBeanObj;
    /**
     * Groups all uploaded images of one cost line; null, empty or "-1" means none has been
     * assigned yet.
     */
    private String mAttachId = null;
    private WebApi mWebApi;
    /**
     * Created once and reused for every upload; uploadImages overwrites its fields before each
     * upload, and onFinish resets its counters.
     */
    private ExpenseAttachUploadCallback mFileUploadCallback;
    /**
     * Returns a new controller on every call, so state is never shared between screens.
     */
    public static ExpenseCostDetailController getInstance(){
        return new ExpenseCostDetailController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mBillId = mUiView.getBillId();
        loadData();
    }

    @Override
    protected void onInited() {
        // Creates the web API and the local detail service that the save, upload and delete paths
        // use.
        super.onInited();
        mWebApi = new WebApi();
        mAddExpenseDetailService = AddExpenseDetailService.getInstance(BaseApplication.getAppContext());
    }

    @Override
    protected void onSuspended() {
        // Clears all per-screen state, so a controller that is attached again starts as if nothing
        // had been loaded.
        super.onSuspended();
        mWebApi = null;
        mAddExpenseDetailService=null;
        mBeanPrimaryId = 0;
        mBeanObj = null;
        mAttachId = null;
        mBillId = 0;
    }

    /**
     * Parses the same JSON twice: once into the typed bean for display, and once as a plain
     * JSONObject so the attach key can be read whatever fields the bean class has.
     */
    private void loadData() {
        String beanJsonParam = mUiView.getBeanJsonParam();
        if(!TextUtils.isEmpty(beanJsonParam)){
           mBeanObj =  JSON.parseObject(beanJsonParam, mUiView.getBeanClass());
           JSONObject beanObj = JSON.parseObject(beanJsonParam);
           String attachKey = "_attach_id";
           // For example, with operate type 1 and JSON holding "attach_id":"88", mAttachId becomes
           // "88"; with any other type only "_attach_id" is looked at.
           if(mUiView.getOperateType()==1){
               attachKey = "attach_id";
           }
           if(beanObj.containsKey(attachKey)){
               mAttachId = beanObj.getString(attachKey);
               // Looks up the stored row by bill id, sub table and attach id; when found, its id
               // becomes mBeanPrimaryId, so later saves update this row instead of adding a new
               // one.
               AddExpenseDetail detail = AddExpenseDetailService.getInstance(BaseApplication.getAppContext()).getAddExpenseDetail(mBillId, mUiView.getSubTable(), mAttachId);
               if(detail!=null){
                   mBeanPrimaryId = detail.getId();
                   try {
                       // getDeclaredMethod sees only methods declared on the bean class itself; if
                       // setId(long) is not found, the exception is printed and the bean keeps its
                       // old id, while mBeanPrimaryId is still set.
                       Method setId = mUiView.getBeanClass().getDeclaredMethod("setId", long.class);
                       if(setId!=null){
                           setId.setAccessible(true);
                           setId.invoke(mBeanObj, mBeanPrimaryId);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }

           }
           // Called whenever the JSON was non-empty, even when no attach key or no stored row was
           // found.
           mUiView.showCostDetail(mBeanObj);
        }
    }

    /**
     * Writes the current attach id into the bean through setAttachId, stores the bean when a row
     * exists, and always posts a save event so listeners can refresh.
     */
    void updateLocalBeanObj(Object beanObj) {
        try {
            Method setAttach = beanObj.getClass().getDeclaredMethod("setAttachId", String.class);
            if(setAttach!=null){
                setAttach.setAccessible(true);
                setAttach.invoke(beanObj, mAttachId);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // With mBeanPrimaryId at 0 the database write is skipped, but the event below is still
        // posted.
        if(mBeanPrimaryId>0) mAddExpenseDetailService.saveAttachIdData(mBeanPrimaryId, beanObj, mAttachId);
        FinanceApplication.getEventBus().post(new EventObjects.InputCostDetailSaveEvent());
    }

    /**
     * Final step of a save: the bean is persisted with its attach id, and then the screen either
     * resets for a new entry or goes back.
     */
    void uploadSuccess(Object beanObj, boolean isContinue){
        updateLocalBeanObj(beanObj);
        if(isContinue) {
            //重新新增录入的：清除之前状态
            mBeanObj = null;
            // Together with the cleared attach id, this makes the next save insert a new row under
            // a newly generated attach id.
            mBeanPrimaryId = 0;
            mAttachId = null;
            mUiView.resetInput();
        }
        else {
            // Without continuing, the screen is closed by going back in the display stack.
            getDisplay().backspace();
        }
    }

    /**
     * Called after the bean has already been written locally, so an upload that never completes
     * still leaves the typed values stored.
     */
    void uploadImages(Object beanObj, List<String> strings, boolean isContinue) {
        //第一次上传的新增记录，先要生成attachId，后续更新不需要生成
        if(mAttachId==null || TextUtils.isEmpty(mAttachId) || "-1".equals(mAttachId)){
            // The new attach id is the decimal string of the current time in milliseconds, and it
            // is kept for every later save of this entry.
            mAttachId = String.valueOf(System.currentTimeMillis());
        }
        int totalCount = strings.size();
        // With no images nothing is sent to the server, and the save finishes at once.
        if(totalCount ==0){
            uploadSuccess(beanObj, isContinue);
        }else {
            // Returning here keeps the newly generated attach id and the local row, but
            // uploadSuccess is not reached, so the screen stays open.
            if(!UIHelper.isNetworkOk()) {
                mUiView.showToast("网络不可用，附件上传失败");
                return;
            }
            if(mFileUploadCallback ==null) {
                mFileUploadCallback =new  ExpenseAttachUploadCallback();
            }
            // These fields must be set before each upload because the same callback instance
            // serves every upload.
            mFileUploadCallback.attachId = mAttachId;
            mFileUploadCallback.totalCount = totalCount;
            mFileUploadCallback.isContinue = isContinue;
            mFileUploadCallback.beanObj = beanObj;
            // "ctrl_payout" is the same category that getNetImg later uses to read the images
            // back.
            mWebApi.uploadImages(String.valueOf(mAttachId), strings, "ctrl_payout", mFileUploadCallback);
        }
    }

    /**
     * Receives the progress and result of one batch upload and turns the per-file progress tags
     * into an "n of total" count for the UI.
     */
    class ExpenseAttachUploadCallback extends FileUploadCallback{
        int totalCount;//当前次，新上传附件总数
        String attachId;
        /**
         * Counts the distinct progress tags seen so far, which stands for the number of the file
         * being uploaded.
         */
        int currentUploadIndex = 0;
        String currentTag = null;
        boolean isContinue;
        Object beanObj;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mUiView.showUploadProgress(currentUploadIndex, totalCount ,0, 0);
        }

        @Override
        public void onProgress(String tags, long total, long sum) {
            Log.i("UploadTrace", "onProgress: tag="+tags+", total="+total+", sum="+sum);
            if(tags != null && !tags.equals(currentTag)){
               currentTag = tags;
               currentUploadIndex++;
            }
            mUiView.showUploadProgress(currentUploadIndex, totalCount, sum, total);
        }

        /**
         * Fetches the server's image list for this attach id and binds server ids to local DocPrev
         * entries. uploadSuccess, and with it leaving or resetting the screen, is reached when
         * this fetch finishes, whether it succeeds or fails.
         */
        void getNetImg(String attachId, boolean hasFailed){
            // Uses its own anonymous callback, so this fetch does not change the upload counters;
            // its progress events are ignored.
            mWebApi.getNetImgs(attachId, "ctrl_payout", "true", new FileUploadCallback(){
                @Override
                public void onSuccess(String o) {
                    super.onSuccess(o);
                    Log.i("UploadTrace", "onSuccess: "+ o);
                    // The upload progress view is dismissed before the reply is parsed, whatever
                    // its content.
                    AlertUtil.dismissUploadProgress();
                    //上传附件成功后,绑定服务器附件id
                    if(!TextUtils.isEmpty(o)) {
                        try {
                            org.json.JSONObject response = new org.json.JSONObject(o);
                            // A reply without "imgs" leaves the DocPrev file info unchanged, but
                            // the save still completes below.
                            if (response.has("imgs")){
                                List<ImageInfo> imgs = JSON.parseArray(response.getJSONArray("imgs").toString(), ImageInfo.class);
                                updateLocalFileInfo(imgs);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // hasFailed comes from the upload reply, so a partial failure is reported
                    // here, after the server list has been read.
                    if(hasFailed) {
                        mUiView.showToast("上传失败，请稍后重试");
                    }

                    uploadSuccess(beanObj, isContinue);
                }

                @Override
                public void onFailure(int errorNo, String strMsg, Exception e) {
                    super.onFailure(errorNo, strMsg, e);
                    AlertUtil.dismissUploadProgress();
                    if(hasFailed) {
                        mUiView.showToast("上传失败，请稍后重试");
                    }
                    uploadSuccess(beanObj, isContinue);
                }

                @Override
                public void onProgress(String tags, long total, long sum) {

                }
            });
        }

        /**
         * Binds server ids to local images: each DocPrev takes the first server image whose
         * filename is contained in its local path, and its file info becomes id and size joined by
         * "_"; for example id 57 with size 2048 gives "57_2048". A DocPrev with no match keeps its
         * file info.
         */
        private void updateLocalFileInfo(List<ImageInfo> imgs) {
            if(imgs!=null && imgs.size()>0) {
                try {
                    Method getDocPrev = beanObj.getClass().getDeclaredMethod("getDocPrev");
                    if (getDocPrev != null) {
                        getDocPrev.setAccessible(true);
                        Object docPrevObj = getDocPrev.invoke(beanObj);
                        List<DocPrev> docPrevList = null;
                        if (docPrevObj != null) {
                            docPrevList = (List<DocPrev>) docPrevObj;
                        }
                        if (docPrevList != null) {
                            for (DocPrev prev : docPrevList) {
                                for (ImageInfo img : imgs) {
                                    if(prev.getFilePath().contains(img.getFilename())){
                                        prev.setFileInfo(img.getId()+"_"+img.getFilesize());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Marks every DocPrev with client state 2, then, only when some files failed, sets state 1
         * on each one whose path contains a failed file name; files is null only when hasFailed is
         * false, so the inner loop never reads a null array.
         */
        private void updateLocalState(boolean hasFailed, String[] files){
            try {
                Method getDocPrev = beanObj.getClass().getDeclaredMethod("getDocPrev");
                if (getDocPrev != null) {
                    getDocPrev.setAccessible(true);
                    Object docPrevObj = getDocPrev.invoke(beanObj);
                    List<DocPrev> docPrevList = null;
                    if (docPrevObj != null) {
                        docPrevList = (List<DocPrev>) docPrevObj;
                    }
                    if (docPrevList != null) {
                        for (DocPrev prev : docPrevList) {
                            prev.setStateInClient(2);
                            if(hasFailed){
                                for (int i = 0; i < files.length; i++) {
                                    if(prev.getFilePath().contains(files[i])){
                                        prev.setStateInClient(1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            boolean hasFailed =false;
            if(!TextUtils.isEmpty(s)) {
                ImageUploadResp response = JSON.parseObject(s, ImageUploadResp.class);
                String[] failedFiles = null;
                if (response.success){
                    mUiView.showToast("保存成功");
                }else{
                    failedFiles = response.files;
                }

                if(failedFiles!=null && failedFiles.length>0) {
                    hasFailed = true;
                }
                updateLocalState(hasFailed, failedFiles);
                // Stores the bean with its new client states now; uploadSuccess stores it again
                // once server ids have been bound.
                updateLocalBeanObj(beanObj);
            }
            // The server image list is fetched even when the reply was empty, and that fetch is
            // what leads on to uploadSuccess.
            getNetImg(String.valueOf(mAttachId), hasFailed);

        }

        @Override
        public void onFailure(int errorNo, String strMsg, Exception e) {
            // Only the progress view is dismissed; uploadSuccess is not reached here, so the
            // screen stays open with the local row already saved.
            super.onFailure(errorNo, strMsg, e);
            AlertUtil.dismissUploadProgress();
        }

        @Override
        public void onFinish() {
            // Resets the counters so the reused instance shows progress from file 0 on the next
            // upload; beanObj and isContinue are left for the next uploadImages call to overwrite.
            super.onFinish();
            totalCount = 0;
            currentUploadIndex = 0;
            currentTag = null;
        }
    }

    /**
     * Actions the UI forwards to the controller: image list clicks, delete, save, building
     * selection-picker parameters and handling picker results.
     */
    public interface ExpenseCostDetailCallBack  extends ImagePickerAdapter.OnPickedImageClickedListener, AdapterView.OnItemClickListener {
        void deleteImage(int position, DocPrev docPrev);
        void saveOrUpdateBean(boolean isContinue, List<String> paths);
        CommonSelectionParam obtainParamsBy(int viewId);
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected ExpenseCostDetailCallBack createUiCallback(ExpenseCostDetailUi ui) {
        return new ExpenseCostDetailCallBack() {

            @Override
            public void onNormalImageClicked(int position, List<LocalMedia> localMedias) {
                // Image preview is handled by the display, not by the fragment.
                getDisplay().showImagePreview(position, localMedias);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void deleteImage(int position, DocPrev docPrev) {
                if(docPrev == null){
                    ui.showToast("指定删除的图片信息未找到");
                    return;
                }
                String fileInfo = docPrev.getFileInfo();
                //新增图片，尚未保存，本地删除
                if(TextUtils.isEmpty(fileInfo)){
                    mUiView.removeImageAndUpdateUi(position);
                    if(mBeanPrimaryId>0) {
                        Object beanObj = mUiView.obtainUiInputData();
                        updateLocalBeanObj(beanObj);
                    }
                }else {
                    if (!UIHelper.isNetworkOk()) {
                        mUiView.showToast("网络不可用");
                        return;
                    }
                    // The server id is the part of the file info before the first "_"; for example
                    // "57_2048" gives "57".
                    String fileId = fileInfo.split("_")[0];
                    mWebApi.deleteImgs(fileId, new FileUploadCallback(){
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            mUiView.removeImageAndUpdateUi(position);
                            if(mBeanPrimaryId>0) {
                                Object beanObj = mUiView.obtainUiInputData();
                                updateLocalBeanObj(beanObj);
                            }
                        }

                        @Override
                        public void onProgress(String tags, long total, long sum) {

                        }
                    });
                }
            }

            @Override
            public void saveOrUpdateBean(boolean isContinue, List<String> paths) {
                Object beanObj = mUiView.obtainUiInputData();
                String money ="0.00";
                try {
                    Method getMoney = beanObj.getClass().getDeclaredMethod("getMoney");
                    if(getMoney!=null){
                        getMoney.setAccessible(true);
                        Object moneyObj = getMoney.invoke(beanObj);
                        if(moneyObj!=null){
                            money = String.valueOf(moneyObj);
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                //更新
                if(mBeanPrimaryId>0){
                    mAddExpenseDetailService.saveCostDetailItem(mBeanPrimaryId, beanObj, money);
                }else {
                    //新增
                    mBeanPrimaryId = mAddExpenseDetailService.addCostDetailItem(mBillId,  ui.getSubTable(), ui.getSubTableName(), beanObj, money);
                }
                uploadImages(beanObj, paths, isContinue);
            }

            @Override
            public CommonSelectionParam obtainParamsBy(int viewId) {
                CommonSelectionParam selectionParam = new CommonSelectionParam();
                // Every picker queries the same common session URL and differs only in its
                // parameters.
                selectionParam.url = ServerConfig.getInstance().getFullCommonSessionUrl();
                int requestCode=0;
                String bindField = null;
                String uiTitle =null;
                String methodName=null;
                RequestParam requestParam = new RequestParam();
                if((mUiView instanceof TeleTransCostFragment)
                        &&!(mUiView instanceof TeleTransCostViewFragment)) {//电子票
                    if (viewId == R.id.tv_setup_place) {
                        requestCode = 11;
                        methodName = "getCitys";
                        bindField="cn";
                        uiTitle ="请选择出发地点";
                        requestParam.addParam("data", "{}");
                    } else if (viewId == R.id.tv_arrive_place) {
                        requestCode = 12;
                        bindField="cn";
                        methodName = "getCitys";
                        uiTitle ="请选择到达地点";
                        requestParam.addParam("data", "{}");
                    } else if (viewId == R.id.tv_transportation) {
                        requestCode = 13;
                        bindField="trafficName";
                        methodName = "getTracs";
                        uiTitle ="请选择交通工具";
                        requestParam.addParam("data", "{}");
                    }
                }else if((mUiView instanceof CityTransCostFragment)&&!(mUiView instanceof CityTransCostViewFragment)){//市内
                    if (viewId == R.id.tv_transportation) {
                        requestCode = 21;
                        bindField="trafficName";
                        methodName = "getTracs";
                        uiTitle ="请选择交通工具";
                        requestParam.addParam("data", "{}");
                    }
                }else if((mUiView instanceof HotelCostFragment)&&!(mUiView instanceof HotelCostViewFragment)) {//住宿费
                    if (viewId == R.id.tv_area) {
                        requestCode = 31;
                        bindField="cn";
                        methodName = "getCitys";
                        uiTitle ="请选择城市";
                        requestParam.addParam("data", "{}");
                    }
                }else if((mUiView instanceof OtherCostFragment)&&!(mUiView instanceof OtherCostViewFragment)){//其它费用
                    if (viewId == R.id.tv_other_type) {
                        requestCode = 41;
                        bindField="name";
                        methodName = "getCostType";
                        uiTitle ="请选择类型";
                        requestParam.addParam("data", "{}");
                    }else if (viewId == R.id.tv_gov_buy_type) {
                        requestCode = 42;
                        bindField="name";
                        methodName = "getGovprocType";
                        uiTitle ="请选择政采分类";
                        requestParam.addParam("data", "{}");
                    }else if (viewId == R.id.tv_comp_size) {
                        requestCode = 43;
                        bindField="codeName";
                        methodName = "getVendorScope";
                        uiTitle ="请选择厂商规模";
                        requestParam.addParam("data", "{}");
                    }
                }
                // Added for every view id, including ones that matched no field, in which case
                // "method" carries null.
                requestParam.addParam("method", methodName)
                        .addParam("boid", "ctrlReimb_CtrlAppBO_bo");
                selectionParam.uiTitle = uiTitle;
                selectionParam.method = methodName;
                selectionParam.requestCode = requestCode;
                selectionParam.textField = bindField;
                selectionParam.params = requestParam;
                return selectionParam;
            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                if(resultCode== Activity.RESULT_OK){
                    // data must not be null when the result is RESULT_OK, because getStringExtra
                    // is called on it without a check.
                    String resultStr = data.getStringExtra("result_extra");
                    org.json.JSONObject obj = null;
                    if(!TextUtils.isEmpty(resultStr)) {
                        try {
                           obj = new org.json.JSONObject(resultStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(obj== null) {
                       ui.showToast("选值错误");
                       return;
                    }
                    // Each case casts ui to the interface that produced that request code; a
                    // missing id becomes "" through optString, and a missing name becomes the
                    // fallback text shown.
                    switch (requestCode) {
                        //电子票
                        case 11://出发城市
                            ((TeleCostDetailUi)ui).setSetupPlace(obj.optString("cid"),obj.optString("cn","无名称" ));
                            break;
                        case 12://到达城市
                            ((TeleCostDetailUi)ui).setArrivePlace(obj.optString("cid"),obj.optString("cn","无名称" ));
                            break;
                        case 13://交通工具
                            ((TeleCostDetailUi)ui).setTransportation(obj.optString("trafficId"), obj.optString("trafficName","无名称" ));
                            break;
                        // obtainParamsBy never returns request code 14, so this case is reached
                        // only through request codes produced elsewhere.
                        case 14://舱位
                            ((TeleCostDetailUi)ui).setTransSeat(obj.optString("siteId"), obj.optString("siteName", "无名称"));
                            break;

                        //市内
                        case 21://交通工具
                            ((CityCostDetailUi)ui).setTransportation(obj.optString("trafficId"),obj.optString("trafficName","无名称" ));
                            break;
                        //住宿费
                        case 31://城市
                            ((HotelCostDetailUi)ui).setArea(obj.optString("cid"), obj.optString("cn","无名称"));
                            break;
                        //其它费用
                        case 41://类型
                            ((OtherCostDetailUi)ui).setOtherType(obj.optString("code"), obj.optString("name", "无名称"));
                            break;
                        case 42://政采分类
                            ((OtherCostDetailUi)ui).setGovType(obj.optString("id"), obj.optString("name", "无名称"));
                            break;
                        case 43://厂商规模
                            ((OtherCostDetailUi)ui).setVendorScope(obj.optString("codeValue"), obj.optString("codeName", "无名称"));
                            break;
                    }

                }
            }
        };
    }

    @Override
    protected String getUiTitle(ExpenseCostDetailUi uiView) {
        // Reads the title from mUiView rather than the uiView argument.
        return mUiView.getTitleName();
    }
}
