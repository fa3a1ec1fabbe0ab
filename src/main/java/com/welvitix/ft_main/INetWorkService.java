/*
 * Retrofit interface for the main module's HTTP calls: to-do lists, stock, work orders, approvals
 * and usage statistics. Each method returns an unexecuted Call, and Retrofit parses the response
 * into the named entity type. Many methods post to one openservice path and differ only in the
 * form's method field and expected response type. Many come as Hrp and Oes variants that use
 * different paths and parameters. Paths are relative and resolve against the Retrofit instance's
 * base URL, except getThirdFuncData, which takes its URL per call.
 */
package com.welvitix.ft_main;

import com.welvitix.base.framework.bean.NetCommonUsedModuleEntity;
import com.welvitix.base.framework.bean.NetOnlineTimeEntity;
import com.welvitix.base.framework.bean.SmartExpenseBean;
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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface INetWorkService {

    @POST("getIsNotCheck")
    Call<NetEquipCheckEntity> materialInventoryHrp();

    //获取待办列表
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetBase2Entity<List<AssetsApproveEntity>>> getAssetsNeedApprove(@Field("method") String method, @Field("valid") double valid,
                                                                         @Field("data") String employee);

    /**
     * Same endpoint and fields as getAssetsNeedApprove. Only the method value and the
     * PurchasePendingEntity element type tell them apart, so the caller must pair the right method
     * string with this call.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetBase2Entity<List<PurchasePendingEntity>>> getPurchasePending(@Field("method") String method, @Field("valid") double valid,
                                                                         @Field("data") String employee);

    /**
     * valid is a double and is sent in its string form, so 1.0 goes out as "1.0". Several other
     * openservice calls declare valid as a String and send it unchanged.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetBase2Entity<List<FinancePendingEntity>>> getFinanceApprovePending(@Field("method") String method, @Field("valid") double valid,
                                                                              @Field("data") String employee);

    //实时数据的接口
    //物资库存
    @FormUrlEncoded
    @POST("mate/queryStockatkeOrder")
    Call<NetEquipCheckEntity> materialInventoryOes(@Field("pickEmp") String account, @Field("compCode") String compCode, @Field("copyCode") String copyCode);

    /**
     * GET with pickEmp as a query parameter, so the value goes into the URL, as in
     * matePick?pickEmp=value, instead of into a form body.
     */
    @GET("matePick")
    Call<NetPickEntity> matePick(@Query("pickEmp") String account);

    //检查是否接单
    @FormUrlEncoded
    @POST("getNoCheckMateVendorList")
    Call<NetCheckBillInfoEntity> checkAndAcceptHrp(@Field("account") String itemCode, @Field("compCode") String compCode, @Field("copyCode") String date,
                                                   @Field("pageNum") String num, @Field("pageSize") String size);

    //验收 接单
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetCheckBillInfoEntity> checkAndAcceptOes(@Field("method") String method, @Field("data") String json, @Field("valid") double valid);


    //Hrp 工单处理
    @FormUrlEncoded
    @POST("getGcsEquiWoH")
    Call<NetWorkOrderEntity> getOrderProcessingHrp(@Field("account") String userId);

    //Oes 工单处理
    //任务处理
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetWorkOrderEntity> getOrderProcessingOes(@Field("method") String method, @Field("valid")String valid, @Field("data")String employee);

    //Hrp 工单派工
    @FormUrlEncoded
    @POST("getEquiWo")
    Call<NetWorkOrderEntity> getOrderDispatchHrp(@Field("account") String userId);

    //Oes 工单派工
    //任务派工
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetWorkOrderEntity> getOrderDispatchOes(@Field("method") String method,@Field("valid") String valid,  @Field("data") String employee);

    //Hrp 存货检查
    @FormUrlEncoded
    @POST("getIsNotCheck")
    Call<NetAssetsInventoryEquipCheckEntity> getAssetsInventoryIsNotCheckHrp(@Field("account") String itemCode, @Field("compCode") String compCode, @Field("copyCode") String date, @Field("attCode") String attCode);

    //Oes 存货检查
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetAssetsInventoryEquipCheckEntity> getAssetsInventoryIsNotCheckOes(@Field("method") String method,@Field("valid") String valid, @Field("data") String data);

    //Hrp 故障单查看
    @GET("getErpEquiManageFailureBillList")
    Call<NetFailureBillInWaitEntity> getFailureBillInWaitHrp( @Query("account") String itemCode,@Query("compCode") String compCode,@Query("transferWo") int status);

    //Oes 故障单查看
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetFailureBillInWaitEntity> getFailureBillInWaitOes(@Field("method") String method, @Field("valid")String valid, @Field("data") String json);


    //Hrp 费用报销审批
    @POST("getTaskList")
    @FormUrlEncoded
    Call<NetCostOfApproveEntity> getCostOfApproveHrp(@Field("data") String json);

    //Oes 合同审批
    @POST("common/commondc/openservice!post.action")
    @FormUrlEncoded
    Call<NetContractApproveEntity> getContractApproveOes(@Field("method") String method, @Field("data") String json);

    //Oes 费用报销审批  验收单审批（通用）
    @FormUrlEncoded
    @POST("common/commondc/commonService!post.action")
    Call<NetCostOfApproveEntity> getCostOfApproveOes(@Field("method") String method, @Field("boid") String boid, @Field("data") String userId);


    //Oes 验收单审批
    @FormUrlEncoded
    @POST("common/commondc/commonService!post.action")
    Call<NetCheckingInOfApproveEntity> getCheckingInOfApproveOes(@Field("method") String method, @Field("boid") String boid, @Field("valid")String valid, @Field("data") String json);


    @FormUrlEncoded
    @POST
    Call<NetBase2Entity<List<Object>>> getThirdFuncData(@Url String url, @Field("method") String method, @Field("data") String data);

    /**
     * Posts to commonService instead of openservice, with a boid field and no valid field. It
     * expects a single SmartExpenseBean inside NetBase2Entity, not a list.
     */
    @FormUrlEncoded
    @POST("common/commondc/commonService!post.action")
    Call<NetBase2Entity<SmartExpenseBean>> getSmartExpense(@Field("method") String method, @Field("boid") String boid, @Field("data") String json);


    /**
     * 查询在线时长
     */
    @GET("onlineTime")
    Call<NetOnlineTimeEntity> getOnlineTime(@Query("userId")String userId);

    /**
     * 更新常用模块
     */
    @GET("module")
    Call<NetCommonUsedModuleEntity> loadCommonModule(@Query("userId")String userId,@Query("startTime")String startTime,@Query("endTime")String endTime);

    /**
     * Sends only method and data, without the valid field, like getContractApproveOes but unlike
     * most other openservice calls.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetWbzkBillEntity> getWbzkBillListOes(@Field("method") String method, @Field("data") String json);


    /**
     * General-purpose openservice post: callers pick the operation through method and pass the
     * payload in json. The reply is always parsed as NetEquipCheckEntity, so it suits only
     * operations whose response has that shape.
     */
    @FormUrlEncoded
    @POST("common/commondc/openservice!post.action")
    Call<NetEquipCheckEntity> commonPost(@Field("method") String method, @Field("valid") String valid,
                                         @Field("data") String json);

}
