/*
 * Retrofit endpoints for the pick workflow, all suspending and returning the shared Resp wrapper:
 * one GET that lists pick notes and two POSTs that send a JSON body.
 */
package com.welvitix.oes.web

import com.welvitix.base.framework.bean.Resp
import com.welvitix.oes.bean.BarCodeParseBean
import com.welvitix.oes.bean.BarCodeParseParams
import com.welvitix.oes.bean.MoveOutParams
import com.welvitix.oes.bean.Picknote2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IServiceApi {

    @GET("mateAppPick/list")
    suspend fun matePickList(): Resp<List<Picknote2>>

    @POST("mateAppPick/moveOut")
    suspend fun moveOut(@Body body: MoveOutParams): Resp<BarCodeParseBean>

    /**
     * Takes the scanned barcode parameters and returns a list of parsed beans, not a single one.
     */
    @POST("mateAppPick/pickBatchSnAmount")
    suspend fun parseScanResult(@Body body: BarCodeParseParams): Resp<List<BarCodeParseBean>>


}
