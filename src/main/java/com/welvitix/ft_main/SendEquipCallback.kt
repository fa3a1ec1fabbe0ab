/*
 * Handles the response to one outstanding pending-item request, tracked under code in
 * presenter.mResultCount. A body with status 0 and a result turns each entry into a PendingEntity
 * keyed "code-2" with type 12, appends them to mResult and sets icon "120301" to the result size.
 * On success or failure, code is removed, and whichever callback empties mResultCount delivers
 * mResult to an attached view.
 */
package com.welvitix.ft_main

import com.welvitix.base.framework.bean.PendingEntity
import com.welvitix.base.framework.network.entity.NetFailureBillInWaitEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SendEquipCallback(
    private val code: String,
    private val presenter: MainNewPresenter
) : Callback<NetFailureBillInWaitEntity> {

    override fun onResponse(
        call: Call<NetFailureBillInWaitEntity>,
        response: Response<NetFailureBillInWaitEntity>
    ) {
        val body = response.body()
        // A null body, a nonzero status or a null result adds nothing, yet still counts as
        // finished below.
        if (body != null && body.status == 0 && body.result != null) {
            presenter.mResult.addAll(buildList {
                for (sendEquip in body.result!!) {
                    add(PendingEntity().apply {
                        this@apply.key = "$code-2"
                        this@apply.type = 12
                        this@apply.sendEquipEntity = sendEquip
                    })
                }
            })
            presenter.updateIconNum("120301", body.result!!.size)
        }
        presenter.mResultCount.remove(code)
        if (presenter.mResultCount.isEmpty() && presenter.isViewAttached) {
            presenter.mView.needDoingResult(presenter.mResult)
        }
    }

    override fun onFailure(call: Call<NetFailureBillInWaitEntity>, t: Throwable) {
        presenter.mResultCount.remove(code)
        if (presenter.mResultCount.isEmpty() && presenter.isViewAttached) {
            presenter.mView.needDoingResult(presenter.mResult)
        }
    }
}
