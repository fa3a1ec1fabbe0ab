/*
 * Turns screen-level arguments into the method and data strings that ApiService posts. Most calls
 * fill a string map and hand it, with the stored login info, to Utils.getJsonData, which produces
 * the data string. checkBillSubmit instead assembles a Gson JSON tree itself, with account,
 * compCode and copyCode at the top level. Each method returns the Resp from ApiService unchanged,
 * so status checks are left to callers, and exceptions from the network call reach the caller.
 */
package com.welvitix.highvaluerecycling.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.LoginInfo
import com.welvitix.base.framework.bean.Resp
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.utils.Utils
import com.welvitix.highvaluerecycling.bean.ChangeDetailItemBean
import com.welvitix.highvaluerecycling.bean.OrderBean
import com.welvitix.highvaluerecycling.bean.Recipient
import com.welvitix.highvaluerecycling.bean.StoreSelect
import javax.inject.Inject
import org.json.JSONException

class FtHighValueRepository @Inject constructor(
    private val apiService: ApiService,

) {
    /**
     * Looked up once when the repository is built; every request reuses this same object.
     */
    private val loginInfo: LoginInfo = LoginServiceImp.getInstance().loginInfo

    suspend fun loadStoreList():Resp<List<StoreSelect>>{

        val map: HashMap<String, String> = HashMap()

        return apiService.loadStoreList(
            "storeManager_whr_adviceApp_storeQueryBO_bo",
            Utils.getJsonData(loginInfo, map)

        )
    }


    suspend fun loadChangeDetail(adviceChargeId: String):Resp<List<ChangeDetailItemBean>>{

        val map: HashMap<String, String> = HashMap()
        map["adviceChargeId"] = adviceChargeId

        return apiService.loadChangeDetail(
            "dzlMateCustom_adviceApp_mateAdviceChangeLogBO_bo",
            Utils.getJsonData(loginInfo, map)

        )
    }


    suspend fun loadChangePersonOrderByCode(
        selected: StoreSelect,
        re: Recipient,
        barCode: String
    ): Resp<List<OrderBean>> {

        val map: HashMap<String, String> = HashMap()
        // The flag is fixed to 3 here, whereas loadQueryData takes it from its type argument.
        map["interface_flag"] = "3"
        map["storeId"] = selected.storeId
        map["maker"] = re.empCode
        map["queryParam"] = barCode

        return apiService.loadChangePersonOrderByCode(
            "dzlMateCustom_adviceApp_mateAdviceQueryBO_bo",
            Utils.getJsonData(loginInfo, map)
        )

    }


    suspend fun changePerson(
        recipient: Recipient,
        room: String,
        orderBeanList: List<OrderBean>
    ): Resp<Any> {

        val map: HashMap<String, String> = HashMap()
        // Ids are joined by joinToString's default ", " separator, so ids 12 and 15 are sent as
        // "12, 15".
        val ids = ArrayList<Int>()

        orderBeanList.forEach {
            ids.add(it.adviceChargeId)

        }
        // Order ids are sent as one comma-separated string
        map["adviceChargeIds"] = ids.joinToString()
        map["newRequisitions"] = recipient.empCode
        map["newRequisitionsName"] = recipient.empName
        map["newRoomName"] = room


        return apiService.changePerson(
            "dzlMateCustom_adviceApp_mateAdviceChangeUserBO_bo",
            Utils.getJsonData(loginInfo, map)
        )

    }


    suspend fun loadQueryData(
        type: Int,
        page: Int,
        marker: String,
        queryParam: String
    ): Resp<List<OrderBean>> {


        val map: HashMap<String, String> = HashMap()
        map["interface_flag"] = type.toString()
        map["maker"] = marker
        map["queryParam"] = queryParam

        map["pageNum"] = "$page"
        // Page size is fixed at 40; pageNum comes from the caller, which starts it at 1.
        map["pageSize"] = "40"

        val dataStr = Utils.getJsonData(loginInfo, map)

        // Logs the full data string before the request.
        Logger.d(dataStr)

        return apiService.loadQueryData(
            "dzlMateCustom_adviceApp_mateAdviceQueryBO_bo",
            dataStr
        )

    }


    //提交单据

    suspend fun checkBillSubmit(bean:CheckBillNew2Bean):Resp<Any>{

        val deliveryIds=JsonArray()

        val deliveryDetails=JsonArray()

        // The !! throws if details is null. Only details flagged changed are sent, each with its
        // detailId, invId and current accept amount. With none changed, the delivery still goes
        // out with an empty deliveryDetails array.
        bean.details!!.forEach {
            if(it.changed){
                val detail=JsonObject()
                detail.addProperty("detailId",it.detailId)
                detail.addProperty("invId",it.invId)
                detail.addProperty("acceptAmt",it.curAcceptAmount)
                deliveryDetails.add(detail)
            }
        }


        val delivery=JsonObject()
        delivery.addProperty("deliveryId",bean.deliveryId)
        delivery.add("deliveryDetails",deliveryDetails)
        // deliveryIds always holds exactly this one delivery.
        deliveryIds.add(delivery)


        val jsonObject = JsonObject()
        try {
            // Login fields are written into the same object as deliveryIds rather than through
            // Utils.getJsonData.
            jsonObject.addProperty("account", loginInfo.account)
            jsonObject.addProperty("compCode", loginInfo.compCode)
            jsonObject.addProperty("copyCode", loginInfo.copyCode)

            jsonObject.add("deliveryIds",deliveryIds)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Logger.d(jsonObject.toString())

        return apiService.checkBillSubmit(
            "scm_openService_receiveSubBO_bo",
            jsonObject.toString()
        )

    }


}
