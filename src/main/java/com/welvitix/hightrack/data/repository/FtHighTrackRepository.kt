/*
 * Builds the method string and JSON payload for each bill operation and passes them to ApiService.
 * The queries and cancel put a small field map through Utils.getJsonData together with the stored
 * login info. Storage and submit build their JSON by hand from account, compCode and copyCode plus
 * a deliveryIds array, and log it before sending. Callers get the Resp back as it is, so handling
 * success or failure is left to them.
 */
package com.welvitix.hightrack.data.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.Resp
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.base.framework.utils.Utils
import com.welvitix.hightrack.data.ApiService
import javax.inject.Inject
import org.json.JSONException

class FtHighTrackRepository @Inject constructor(private val apiService: ApiService) {

    /**
     * Read once when the repository is built. If the login service later hands out a different
     * info object, this instance keeps sending the old one.
     */
    private val loginInfo = LoginServiceImp.getInstance().loginInfo

     /**
      * The status is sent as text, so 1 becomes "1" in the map passed to getJsonData.
      */
     suspend fun loadCheckBillList(receiveStatus: Int) = apiService.loadCheckBillList(
        "scm_openService_receiveListQueryBO_bo",
        Utils.getJsonData(loginInfo, mapOf("receiveStatus" to receiveStatus.toString()))
    )

     suspend fun loadCheckBill(deliveryId: String): Resp<List<CheckBillNew2Bean>> {
        val map = HashMap<String, String>()
        map["deliveryId"] = deliveryId
        return apiService.loadCheckBill(
            "scm_openService_receiveDetailQueryBO_bo",
            Utils.getJsonData(loginInfo,map)
        )
    }


     suspend fun checkBillCancel(deliveryId: String): Resp<Any> {
        val map = HashMap<String, String>()
        map["deliveryId"] = deliveryId
        return apiService.checkBillCancel(
            "scm_openService_receiveCancelBO_bo",
            Utils.getJsonData(loginInfo, map)
        )
    }

     /**
      * Only each bill's deliveryId is sent. Two bills a and b give deliveryIds
      * [{"deliveryId":"a"},{"deliveryId":"b"}]; an empty list sends an empty array.
      */
     suspend fun checkBillStorage(list: List<CheckBillNew2Bean>): Resp<Any> {
        val jsonlist = JsonArray()
        list.forEach {
            val jsonObject = JsonObject()
            jsonObject.addProperty("deliveryId", it.deliveryId)
            jsonlist.add(jsonObject)
        }
        val json = JsonObject()
        try {
            json.addProperty("account", loginInfo.account)
            json.addProperty("compCode", loginInfo.compCode)
            json.addProperty("copyCode", loginInfo.copyCode)
            json.add("deliveryIds", jsonlist)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d(json.toString())
        return apiService.checkBillStorage("scm_openService_receiveStorageBO_bo", json.toString())
    }

     /**
      * details must not be null. Only lines whose changed flag is set are sent, with
      * curAcceptAmount as acceptAmt. The single bill is wrapped in a one-element deliveryIds array
      * so the payload has the same shape as storage.
      */
     suspend fun checkBillSubmit(bean: CheckBillNew2Bean): Resp<Any> {
        val detailIds = JsonArray()
        val deliveryIds = JsonArray()
        bean.details!!.forEach {
            if (it.changed) {
                val json = JsonObject()
                json.addProperty("detailId", it.detailId)
                json.addProperty("invId", it.invId)
                json.addProperty("acceptAmt", it.curAcceptAmount)
                detailIds.add(json)
            }
        }
        // If no line changed, deliveryDetails is an empty array, but the bill is still submitted.
        val json = JsonObject()
        json.addProperty("deliveryId", bean.deliveryId)
        json.add("deliveryDetails", detailIds)
        deliveryIds.add(json)

        val json2 = JsonObject()
        try {
            json2.addProperty("account", loginInfo.account)
            json2.addProperty("compCode", loginInfo.compCode)
            json2.addProperty("copyCode", loginInfo.copyCode)
            json2.add("deliveryIds", deliveryIds)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d(json2.toString())
        return apiService.checkBillSubmit("scm_openService_receiveSubBO_bo", json2.toString())
    }
}
