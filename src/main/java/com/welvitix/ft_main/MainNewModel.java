/*
 * Wraps a set of backend queries for a main screen, each of which builds a Retrofit call, starts
 * it asynchronously with the caller's callback, and returns the call. All queries except the
 * online-time lookup go through one service created in the constructor from the OES/HRP Retrofit
 * instance. The online-time lookup builds its own service from the cloud-server Retrofit instance
 * on each call. Paired Oes and Hrp methods reach the same kind of data through different service
 * endpoints and take different arguments. Results arrive only through the callbacks, and no state
 * is kept between calls.
 */
package com.welvitix.ft_main;

import com.welvitix.base.framework.bean.NetOnlineTimeEntity;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.AssetsApproveEntity;
import com.welvitix.base.framework.network.entity.FinancePendingEntity;
import com.welvitix.base.framework.network.entity.NetAssetsInventoryEquipCheckEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.network.entity.NetCheckBillInfoEntity;
import com.welvitix.base.framework.network.entity.NetCheckingInOfApproveEntity;
import com.welvitix.base.framework.network.entity.NetContractApproveEntity;
import com.welvitix.base.framework.network.entity.NetCostOfApproveEntity;
import com.welvitix.base.framework.network.entity.NetEquipCheckEntity;
import com.welvitix.base.framework.network.entity.NetFailureBillInWaitEntity;
import com.welvitix.base.framework.network.entity.NetPickEntity;
import com.welvitix.base.framework.network.entity.NetWbzkBillEntity;
import com.welvitix.base.framework.network.entity.NetWorkOrderEntity;
import com.welvitix.base.framework.network.entity.PurchasePendingEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds no per-request state, so one instance can serve many requests at once; the returned calls
 * are the only handles for cancelling them.
 */
public class MainNewModel {
    /**
     * Assigned once in the constructor and shared by every OES/HRP request, so a later change to
     * the OES/HRP Retrofit instance does not reach this model.
     */
    private INetWorkService mWorkService;

    public MainNewModel() {
        // Creating the service here means a model built before the OES/HRP Retrofit instance is
        // set up keeps whatever instance existed at construction time.
        mWorkService = RetrofitManager.getOesOrHrpRetrofit().create(INetWorkService.class);
    }

    public void getOnlineTime(String account, Callback<NetOnlineTimeEntity> callback){
        // Uses the cloud-server Retrofit instance rather than mWorkService, so the lookup goes to
        // a different base configuration; a new service proxy is created on every call.
        INetWorkService workService = RetrofitManager.getCloudServerRetrofit().create(INetWorkService.class);
        Call<NetOnlineTimeEntity> appOnlineLogCall = workService.getOnlineTime(account);
        // Returns nothing, so unlike the other methods this request cannot be cancelled by the
        // caller.
        appOnlineLogCall.enqueue(callback);
    }

    /**
     * 领料
     * @param userPid
     * @param callback
     * @return
     */
    public Call<NetPickEntity> matePick(String userPid, Callback<NetPickEntity> callback){
        // A Retrofit call can run only once, and enqueue has already run here, so callers may
        // cancel the returned call or clone it to retry, but not enqueue or execute it again.
        Call<NetPickEntity> Call = mWorkService.matePick(userPid);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 获取财务待审批
     * @param pMethod
     * @param pUserId
     * @param pParam
     * @return
     */
    public Call<NetBase2Entity<List<FinancePendingEntity>>> getFinanceApprovePending(String pMethod, double pUserId,
                                                                                     String pParam, Callback<NetBase2Entity<List<FinancePendingEntity>>> callback){
        // The user id is a double and is passed to the service unchanged; the same method, user id
        // and param pattern repeats in the pending-purchase and pending-asset queries below.
        Call<NetBase2Entity<List<FinancePendingEntity>>> Call = mWorkService.getFinanceApprovePending(pMethod, pUserId, pParam);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 获取采购待审批
     * @param pMethod
     * @param pUserId
     * @param pParam
     * @return
     */
    public Call<NetBase2Entity<List<PurchasePendingEntity>>> getPurchasePending(String pMethod, double pUserId,
                                                                                          String pParam, Callback<NetBase2Entity<List<PurchasePendingEntity>>> callback) {
        // Same flow as the finance query: build, enqueue, then return the already running call.
        Call<NetBase2Entity<List<PurchasePendingEntity>>> Call = mWorkService.getPurchasePending(pMethod, pUserId, pParam);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 待审批设备
     * @param pMethod
     * @param pUserId
     * @param pParam
     * @return
     */
    public Call<NetBase2Entity<List<AssetsApproveEntity>>> getAssetsNeedApprove(String pMethod, double pUserId,
                                                                                String pParam, Callback<NetBase2Entity<List<AssetsApproveEntity>>> callback) {
        // The callback receives the wrapped list; the returned call is only for cancelling.
        Call<NetBase2Entity<List<AssetsApproveEntity>>> Call = mWorkService.getAssetsNeedApprove(pMethod, pUserId, pParam);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 获取第三方功能数据
     * @param pMethod
     * @param pUserId
     * @param pParam
     * @return
     */
    public Call<NetBase2Entity<List<Object>>> getThirdFuncData(String pMethod, String pUserId,
                                                              String pParam, Callback<NetBase2Entity<List<Object>>> callback) {
        // Unlike the other pending queries, the user id is a String here, and the list element
        // type is Object, so the callback must convert the entries itself.
        Call<NetBase2Entity<List<Object>>> Call = mWorkService.getThirdFuncData(pMethod, pUserId, pParam);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 待验收
     * @param pMethod
     * @param pUserId
     * @param pParam
     * @return
     */
    public Call<NetCheckBillInfoEntity> checkAndAcceptOes(String pMethod, double pUserId,
                                                          String pParam, Callback<NetCheckBillInfoEntity> callback) {
        // Arguments go to the service in the order method, param, user id, which differs from this
        // method's own parameter order, so keep both sides in step when changing either signature.
        Call<NetCheckBillInfoEntity> Call = mWorkService.checkAndAcceptOes(pMethod,pParam,pUserId);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 待验收
     * @param account
     * @param callback
     * @return
     */
    public Call<NetCheckBillInfoEntity> checkAndAcceptHrp(String account, String compCode, String copyCode,
                                                          Callback<NetCheckBillInfoEntity> callback) {
        // The last two arguments are fixed as "1" and "20", so callers cannot choose different
        // values for them through this method.
        Call<NetCheckBillInfoEntity> Call = mWorkService.checkAndAcceptHrp(account, compCode, copyCode,"1","20");
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 物料盘点
     * @param pickEmp
     * @param callback
     * @return
     */
    public Call<NetEquipCheckEntity> materialInventoryOes(String pickEmp, String compCode, String copyCode, Callback<NetEquipCheckEntity> callback){
        // Forwards the employee, company and copy codes unchanged; the HRP variant below takes no
        // arguments besides the callback.
        Call<NetEquipCheckEntity> Call = mWorkService.materialInventoryOes(pickEmp, compCode, copyCode);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 物料盘点
     * @param callback
     * @return
     */
    public Call<NetEquipCheckEntity> materialInventoryHrp(Callback<NetEquipCheckEntity> callback){
        // Sends no identifying arguments, so whatever filtering happens is left to the service
        // call itself.
        Call<NetEquipCheckEntity> Call = mWorkService.materialInventoryHrp();
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 待处理故障单
     *
     * @param method
     * @param param
     * @return
     */
    public Call<NetFailureBillInWaitEntity> getFailureBillInWaitOes(String method, String param,Callback<NetFailureBillInWaitEntity> callback) {
        // The literal "12" is inserted as the second argument; the same value is used by the other
        // OES list queries that take a method and param.
        Call<NetFailureBillInWaitEntity> call = mWorkService.getFailureBillInWaitOes(method, "12", param);
        call.enqueue(callback);
        return call;
    }

    /**
     * 待处理故障单
     *
     * @param account
     * @param callback
     * @return
     */
    public Call<NetFailureBillInWaitEntity> getFailureBillInWaitHrp(String account, String compCode,
                                                                    Callback<NetFailureBillInWaitEntity> callback) {
        // The third argument is fixed at 0, so callers choose only the account and company code.
        Call<NetFailureBillInWaitEntity> Call = mWorkService.getFailureBillInWaitHrp(account, compCode,0);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 费用待审批
     *
     * @param pickEmp
     * @param param
     * @return
     */
    public Call<NetCostOfApproveEntity> costOfApproveOes(String pickEmp, String param,
                                                                    Callback<NetCostOfApproveEntity> callback) {
        // The business-object name "ctrlReimb_CtrlAppBO_bo" is fixed as the second argument,
        // between the employee and the param.
        Call<NetCostOfApproveEntity> Call = mWorkService.getCostOfApproveOes(pickEmp, "ctrlReimb_CtrlAppBO_bo", param);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 费用待审批
     *
     * @param param
     * @return
     */
    public Call<NetCostOfApproveEntity> costOfApproveHrp(String param,
                                                                    Callback<NetCostOfApproveEntity> callback) {
        // Takes only the param; who the request is for must be encoded in it.
        Call<NetCostOfApproveEntity> Call = mWorkService.getCostOfApproveHrp(param);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * Fetches a page of not-yet-checked inventory items; bgnRow and endRow are passed as strings
     * exactly as given, with no checks on their range or order.
     */
    public Call<NetAssetsInventoryEquipCheckEntity> getAssetsInventoryIsNotCheckHrp(String pickEmp, String compCode,
                                                                                    String bgnRow, String endRow,
                                                                                    Callback<NetAssetsInventoryEquipCheckEntity> callback) {
        // Uses the shared OES/HRP service like the rest, and the callback receives the same entity
        // type as the OES variant below.
        Call<NetAssetsInventoryEquipCheckEntity> Call = mWorkService.getAssetsInventoryIsNotCheckHrp(pickEmp, compCode, bgnRow, endRow);
        Call.enqueue(callback);
        return Call;
    }

    /**
     * 获取待盘点
     *
     * @param method
     * @param param
     * @return
     */
    public Call<NetAssetsInventoryEquipCheckEntity> getAssetsInventoryIsNotCheckOes(String method, String param,
                                                                                    Callback<NetAssetsInventoryEquipCheckEntity> callback) {
        // Same fixed "12" second argument as the other OES list queries.
        Call<NetAssetsInventoryEquipCheckEntity> call = mWorkService.getAssetsInventoryIsNotCheckOes(method, "12", param);
        call.enqueue(callback);
        return call;
    }

    /**
     * 待处理工单
     *
     * @param pickEmp
     * @param callback
     * @return
     */
    public Call<NetWorkOrderEntity> getOrderProcessingHrp(String pickEmp, Callback<NetWorkOrderEntity> callback) {
        // Only the employee identifier is sent; the dispatch query below has the same shape but
        // reaches a different endpoint.
        Call<NetWorkOrderEntity> call = mWorkService.getOrderProcessingHrp(pickEmp);
        call.enqueue(callback);
        return call;
    }

    /**
     * 待处理工单
     *
     * @param method
     * @param param
     * @param callback
     * @return
     */
    public Call<NetWorkOrderEntity> getOrderProcessingOes(String method, String param, Callback<NetWorkOrderEntity> callback) {
        // Inserts the fixed "12" between method and param, as the dispatch query does.
        Call<NetWorkOrderEntity> call = mWorkService.getOrderProcessingOes(method, "12", param);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取派工单列表
     *
     * @param pickEmp
     * @param callback
     * @return
     */
    public Call<NetWorkOrderEntity> getOrderDispatchHrp(String pickEmp, Callback<NetWorkOrderEntity> callback) {
        // Same argument and result type as the processing query, so the callback alone cannot tell
        // which list it received.
        Call<NetWorkOrderEntity> call = mWorkService.getOrderDispatchHrp(pickEmp);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取派工单列表
     *
     * @param method
     * @param param
     * @param callback
     * @return
     */
    public Call<NetWorkOrderEntity> getOrderDispatchOes(String method, String param, Callback<NetWorkOrderEntity> callback) {
        // Mirrors getOrderProcessingOes, including the fixed "12".
        Call<NetWorkOrderEntity> call = mWorkService.getOrderDispatchOes(method, "12", param);
        call.enqueue(callback);
        return call;
    }

    /**
     * 入库待审批
     *
     * @param method
     * @param param
     * @return
     */
    public Call<NetCheckingInOfApproveEntity> getCheckingInOfApproveOes(String method, String boid, String param, Callback<NetCheckingInOfApproveEntity> callback) {
        // Takes an extra boid argument placed before the fixed "12", which sets it apart from the
        // other OES queries.
        Call<NetCheckingInOfApproveEntity> call = mWorkService.getCheckingInOfApproveOes(method, boid, "12", param);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取待办合同
     *
     * @param method
     * @param param
     * @return
     */
    public Call<NetContractApproveEntity> getCheckingInOfApproveOes(String method, String param, Callback<NetContractApproveEntity> callback) {
        // Overloads the name above but calls the contract endpoint; the compiler picks between the
        // two by argument count and callback type, so a three-argument call with this callback
        // type always reaches contracts.
        Call<NetContractApproveEntity> call = mWorkService.getContractApproveOes(method, param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Passes method and param with no fixed middle argument, like the contract query.
     */
    public Call<NetWbzkBillEntity> getWbzkBillListOes(String method, String param, Callback<NetWbzkBillEntity> callback) {
        Call<NetWbzkBillEntity> call = mWorkService.getWbzkBillListOes(method, param);
        call.enqueue(callback);
        return call;
    }
}
