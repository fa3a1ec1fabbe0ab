/*
 * Turns a menu item's response into pending entries for MainNewPresenter. When the body has status
 * 0 and a non-null result, each list element becomes a PendingEntity of type 21 carrying the menu
 * item, its keys and the return parse map; map elements may also get a source type. The icon for
 * item.keys shows the list size. item.keys leaves mResultCount on success or failure, so the
 * callback that empties it sends mResult to an attached view.
 */
package com.welvitix.ft_main

import com.welvitix.base.framework.bean.MenuItem
import com.welvitix.base.framework.bean.PendingEntity
import com.welvitix.base.framework.network.entity.NetBase2Entity
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ThirdFuncDataCallback(
    private val item: MenuItem,
    private val returnParseMap: HashMap<String, String>,
    private val presenter: MainNewPresenter
) : Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // The body must be a NetBase2Entity or null, and its result must be a List, or the casts
        // throw.
        val body = response.body() as NetBase2Entity<*>?
        if (body != null && body.status == 0 && body.result != null) {
            presenter.mResult.addAll(buildList {
                for (any in body.result!! as List<*>) {
                    val pendingEntity = PendingEntity()
                    pendingEntity.key = item.keys
                    pendingEntity.type = 21
                    pendingEntity.thirdFuncEntity = any
                    pendingEntity.menuItem = item
                    pendingEntity.returnParse = returnParseMap
                    if (any is Map<*, *>) {
                        var sourceType: String? = null
                        // The first key naming the source type decides, whatever its value
                        for ((key, value) in any) {
                            when (key?.toString()?.lowercase()) {
                                "sourcetype", "sourcelype", "source_type" -> {
                                    sourceType = value as? String
                                    break
                                }
                            }
                        }
                        // An empty or non-String value leaves sourceType unset; for example, a
                        // "source_type" value of 3 sets nothing.
                        if (!sourceType.isNullOrEmpty()) {
                            pendingEntity.sourceType = sourceType
                        }
                    }
                    add(pendingEntity)
                }
            })
            presenter.updateIconNum(item.keys, (body.result as List<*>).size)
        }
        presenter.mResultCount.remove(item.keys)
        if (presenter.mResultCount.isEmpty() && presenter.isViewAttached) {
            presenter.mView.needDoingResult(presenter.mResult)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        presenter.mResultCount.remove(item.keys)
        if (presenter.mResultCount.isEmpty() && presenter.isViewAttached) {
            presenter.mView.needDoingResult(presenter.mResult)
        }
    }
}
