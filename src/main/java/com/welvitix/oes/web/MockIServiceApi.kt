package com.welvitix.oes.web

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvitix.base.framework.bean.Resp
import com.welvitix.oes.bean.BarCodeParseBean
import com.welvitix.oes.bean.BarCodeParseParams
import com.welvitix.oes.bean.MoveOutParams
import com.welvitix.oes.bean.Picknote2
import retrofit2.mock.BehaviorDelegate

class MockIServiceApi(private val delegate: BehaviorDelegate<IServiceApi>) : IServiceApi {

    override suspend fun matePickList(): Resp<List<Picknote2>> {
        // A TypeToken subclass keeps the full generic type at runtime; without it, Gson could not
        // rebuild the nested Resp<List<Picknote2>>.
        val resp = Gson().fromJson<Resp<List<Picknote2>>>(
            MockData.mateList,
            object : TypeToken<Resp<List<Picknote2>>>() {}.type
        )
        // returningResponse makes the delegate's proxy answer with this object after applying the
        // mock NetworkBehavior, so callers see it as a normal suspend result.
        return delegate.returningResponse(resp).matePickList()
    }

    override suspend fun moveOut(body: MoveOutParams): Resp<BarCodeParseBean> {
        val resp = Gson().fromJson<Resp<MutableList<Picknote2>>>(
            MockData.mateList,
            object : TypeToken<Resp<List<Picknote2>>>() {}.type
        )
        return delegate.returningResponse(resp).moveOut(body)
    }

    override suspend fun parseScanResult(body: BarCodeParseParams): Resp<List<BarCodeParseBean>> {
        val resp = Gson().fromJson<Resp<BarCodeParseBean>>(
            MockData.barCode,
            object : TypeToken<Resp<BarCodeParseBean>>() {}.type
        )
        return delegate.returningResponse(resp).parseScanResult(body)
    }
}
