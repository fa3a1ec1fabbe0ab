/*
 * Declares, without implementing, the asynchronous requests that the rest of the app issues; the
 * interface holds no state. Every method returns void, so results arrive only through the callback
 * passed last. Four methods take a FileUploadCallback: saveOrUpdateFailureBill, deleteImgs,
 * updateWorknoteExtra and closeWorknoteCorrect. All the others are generic in T and report through
 * HttpRequestCallback<T>. The caller therefore fixes the result type at the call site, and how
 * each call reaches the server is left to implementations.
 */
package com.welvitix.failureport.web;

import com.welvitix.failureport.bean.FQABean;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.failureport.bean.MaintainStep;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.bean.WbzkTaskDetailResp;
import com.welvitix.failureport.bean.WbzkToolsAndMatesResp;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * T is inferred only from the callback argument, because it appears nowhere else in these
 * signatures. For example, passing a HttpRequestCallback<List<FQABean>> to loadFQA makes T
 * List<FQABean>. The compiler cannot check that type against what the server actually returns, so
 * the caller must choose it to match the implementation. Record identifiers come in two forms:
 * some methods take longs (workCode, woHId, billId, woId) and others take strings (billNo, woNo,
 * failureBillIds, woTaskNo). Callers must pass the form each signature asks for. The interface
 * states no rule for null arguments, so any such rule comes from the implementation.
 */
public interface IWebApi {

    <T> void searchCompCode(HttpRequestCallback<T> callback);

    <T> void sendAction(int action, String deptCode, HttpRequestCallback<T> callback);

    <T> void loadRepaireHisList(String equipCode, HttpRequestCallback<T> callback);

    <T> void loadHistory(String compCode,String copyCode,String equipCode, String startTime, String endTime, String workType, HttpRequestCallback<T> callback);

    <T> void loadFQA(String compCode, HttpRequestCallback<T> callback);

    /**
     * 获取
     *
     * @param pageIndex
     * @param pageNum
     * @param callback
     * @param <T>
     */
    <T> void loadFailureBillByDept(String compCode, String findType, String deptCode,
                                   int filterType, int monthAgo, int kind,
                                   String timeStart, String timeEnd,
                                   String searchKey, int pageIndex, int pageNum,
                                   HttpRequestCallback<T> callback);
    /**
     * 小时维修
     * @param pageIndex
     * @param pageNum
     * @param callback
     * @param <T>
     */
    <T> void findFailureBillInWait(String compCode,String comCopyCode,String deptCode,int index,
                                   String equipCode,
                                   String beginTime,String endTime, int pageIndex, int pageNum, HttpRequestCallback<T> callback);

    /**
     * 获取维修负责人列表
     *
     * @param callback
     * @param <T>
     */
    <T> void findRepairLeaderList(String compCode, String deptCode, String callPerson, HttpRequestCallback<T> callback);

    <T> void transferToWorknote(String loginAccount, String failureBillIds, String leaderName, String serviceEng, HttpRequestCallback<T> callback);

    <T> void findFailureDetail(String failureBillId, HttpRequestCallback<T> callback);


    /**
     * 查询
     *
     * @param barCode
     * @param callback
     * @param <T>
     */
    <T> void loadEquipInfoByBarcode(String barCode, HttpRequestCallback<T> callback);

    <T> void loadEquipInfoByBarcode2(String barCode, HttpRequestCallback<T> callback);

    <T> void loadWorknoteTotal(String compCode, HttpRequestCallback<T> callback);

    /**
     * 保存或更新报修单
     *
     * @param callback
     */
    void saveOrUpdateFailureBill(FailureBill failureBill, FileUploadCallback callback);

    <T> void validSubmitFialureBill(String deptCode, HttpRequestCallback<T> callback);

    /**
     * 获取已填报，已提交，退单的过程
     *
     * @param workCode
     * @param billId
     * @param callback
     * @param <T>
     */
    <T> void loadProcess(long workCode, long billId, String copyCode, HttpRequestCallback<T> callback);

    <T> void loadSubProcessList(String compCode, HttpRequestCallback<T> callback);

    <T> void saveOrUpdateSubProcess(String title, int sort, String content, HttpRequestCallback<T> callback);

    <T> void delSubProcess(String title, int status, HttpRequestCallback<T> callback);

    <T> void confirmWorknoteByHeader(long id, String billNo, HttpRequestCallback<T> callback);

    <T> void loadWorkStep(long code, HttpRequestCallback<T> callback);

    <T> void saveWorkStep(
            List<MaintainStep> updateList,
            HttpRequestCallback<T> callback);


    <T> void loadWorknoteTotalDept(String compCode,HttpRequestCallback<T> callback);
    <T> void getStoreList(HttpRequestCallback<T> callback);
    <T> void loadWomgr(long woHId,HttpRequestCallback<T> callback);

    /**
     * 获取备件列表
     */
    <T> void loadMateDict(String wono, int[] status, String code, int index, int num, HttpRequestCallback<T> callback);

    /**
     * 保存
     */
    <T> void saveParts(List<PartsInfo> saveEntities, long woId,HttpRequestCallback<T> callback);

    <T> void loadOverTimeWorkNote(String compCode, String engineerCode, int pageIndex, int pageSize, HttpRequestCallback<T> callback);

    <T> void getCondition(HttpRequestCallback<T> callback);

    /**
     * The paths arrive as one String rather than a list or array, so how several paths are joined
     * is an agreement with the implementation. Completion is reported through FileUploadCallback,
     * not HttpRequestCallback.
     */
    void deleteImgs(String imgPaths, FileUploadCallback callback);

    <T> void updateWorknoteExtra(String compCode, String copyCode, String woNo, String repaiReason,
                                        String repairCorrectCon, String unRepairReason, String startTime, String endTime,
                                        String[] usedRawMaterials, int springTyreAdapter, String isActionRecord, String[] photos,
                                        List<FQABean> faqList, String defectReason, String suggestMaintainPlan, String[] warehousingMaterials,
                                        boolean isSave, FileUploadCallback callback);

    <T> void loadWorknotesByEngineer(String compCode,String engineerCode,
                                     int filterType,
                                     String timeStart, String timeEnd,
                                     String searchKey,
                                     int pageIndex, int pageNum, HttpRequestCallback<T> callback);

    <T> void loadWorknoteDetailByEngineer(long workCode, HttpRequestCallback<T> callback);

    <T> void startWorknoteByEngineer(String compCode, long workCode, HttpRequestCallback<T> callback);

    <T> void closeWorknoteByEngineer(String compCode, long workCode, int type, HttpRequestCallback<T> callback);

    /**
     * All close details travel in one CorrectCloseParams object, with the record identified by its
     * woHId field. closeWorknoteByEngineer, by contrast, passes compCode, workCode and type as
     * separate arguments. This method is not generic, and its reply goes to a FileUploadCallback.
     */
    void closeWorknoteCorrect(CorrectCloseParams scoreParams, FileUploadCallback callback);

    <T> void closePreviewConfirm(long workCode, HttpRequestCallback<T> callback);

    <T> void equiQueryByCode(String billNo,HttpRequestCallback<T> callback);
    <T> void equiQueryByCode2(String billNo,HttpRequestCallback<T> callback);

    <T> void cancelWorknoteByEngineer(String compCode, String copyCode, long workCode, HttpRequestCallback<T> callback);

    <T> void freezeWorknote(long workCode, String compCode, String copyCode, String proReason, HttpRequestCallback<T> callback);

    <T> void unFreezeWorknote(long workCode, String compCode, HttpRequestCallback<T> callback);

    <T> void cancelFiailureBill(String billNo,String compCode, String copyCode,HttpRequestCallback<T> callback);

    <T> void completeWorknoteByEngineer(String compCode, long woHId, HttpRequestCallback<T> callback);

    <T> void completeWorknoteByMaintainEngineer(String compCode, long woHId, String copyCode, HttpRequestCallback<T> callback);


    <T> void loadMantDept(HttpRequestCallback<T> callback);

    <T> void cancelWorknotesByHeader(String deptCode, 
                                     String woNo, 
                                     HttpRequestCallback<T> callback);

    <T> void dispatchWorknotesByHeader(String engineerCode,
                                       String deptCode,
                                       String woNo,
                                       HttpRequestCallback<T> callback);

    <T> void loadWorknotesByHeader(String compCode, String copyCode, 
                                   String deptCode, String startTime, 
                                   String endTime, String billNo,
                                   int callType, int kind, HttpRequestCallback<T> callback);

    <T> void loadWorknotesDispatchedByHeader(String compCode, String copyCode,
                                             String deptCode, String startTime, String endTime, String billNo, 
                                             int equipType, int maintMode, HttpRequestCallback<T> callback);

    <T> void loadAssisList(String engineerCode, String deptCode, HttpRequestCallback<T> callback);

    <T> void loadEngineeresByHeader(String engineerName,String equType,String workType, HttpRequestCallback<T> callback);

    <T> void loadGrouperList4AddPrice(HttpRequestCallback<T> callback);

    <T> void loadPriceList(WorknoteDetail worknoteDetail, HttpRequestCallback<T> callback);

    <T> void submitPriceData(long woHId, List<GysBean> quoInfo, String woBizCode, int copyType, String startTime, String endTime, HttpRequestCallback<T> callback);

    <T> void loadGysList(HttpRequestCallback<T> callback);

    <T> void loadSupplierList(String supplierCode, HttpRequestCallback<T> callback);

    <T> void submitLocationChange(Integer equLocCode,String compCode,String copyCode,String key,
                                  String newLocation,String changer,HttpRequestCallback<T> callback);

    <T> void loadLocationList(int pageIndex,int pageNum,HttpRequestCallback<T> callback);

    <T> void loadManagerHistoryList(String compCode,String copyCode,String staffCode,String startDate,String endDate,HttpRequestCallback<T> callback);

    <T> void loadSubmitHistoryList(String compCode,String copyCode,String staffCode,
                                   String startDate,String endDate,HttpRequestCallback<T> callback);
    <T> void loadWbzkEquipList(String compCode,String deptCode,String maintType,String paramType,String beginTime,int pageIndex, int pageNum, HttpRequestCallback<T> callback);
    <T> void loadWbzkBillList(String compCode,String deptCodes,String woTaskStatus,String beginTime,String endTime,String condition,int pageIndex, int pageNum,HttpRequestCallback<T> callback);
    <T> void loadWbzkBillDetailData(String compcode,String woTaskNo,HttpRequestCallback<T> callback);
    <T> void loadWbzkToolsAndMates(String wobizNO,HttpRequestCallback<T> callback);
    <T> void getDeptList(HttpRequestCallback<T> callback);
    <T> void saveWbzkToolsAndMates(WbzkToolsAndMatesResp wbzkToolsAndMatesResp,HttpRequestCallback<T> callback);
    <T> void submitWbzkTask(WbzkTaskDetailResp wbzkTaskDetailResp,HttpRequestCallback<T> callback);
}
