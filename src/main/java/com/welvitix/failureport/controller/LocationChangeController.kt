/*
 * Records a move of one scanned piece of equipment to a new location. The screen reports each
 * scanned Equip through handleScanEquip, which keeps it in mEquip and shows it back on the screen.
 * submitChange later reads that stored item for its id and old location and sends them with the
 * caller's fields to the web API. A scan must come first: if no equipment with a nonzero id is
 * stored, submitting only shows an error. A zero status closes the screen; any other status shows
 * the server message.
 */
package com.welvitix.failureport.controller

import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.failureport.bean.Equip
import com.welvitix.failureport.web.IWebApi
import com.welvitix.failureport.web.impls.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback

class LocationChangeController :
    ModuleController<LocationChangeController.LocationChangeUi, LocationChangeController.LocationChangeCallback>() {

    interface LocationChangeUi : MUi<LocationChangeCallback> {

        fun updateEquipInfo(equip: Equip?)
    }

    interface LocationChangeCallback {
        fun handleScanEquip(equip: Equip?, sourceType : Int)

        fun submitChange(maker: String?, lastLevelCode: String?, newLocationStr: String?, note: String?)
    }

    /**
     * Built in onAttached from the logged-in platform type, so submitChange needs the controller
     * to be attached first.
     */
    private lateinit var mWebapi: IWebApi

    /**
     * Last scanned equipment, replaced on every scan and read again at submit time.
     */
    private var mEquip : Equip? = null

    override fun onAttached() {
        super.onAttached()
        mWebapi = WebApi(PreferenceHelper.getInstance().loginInfo.platformType)
    }

    override fun createUiCallback(ui: LocationChangeUi?): LocationChangeCallback {
        return object : LocationChangeCallback {


            /**
             * sourceType is not used here; a null equip clears the stored item and is still passed
             * to the screen.
             */
            override fun handleScanEquip(equip: Equip?, sourceType : Int) {
                mEquip = equip
                mUiView.updateEquipInfo(equip)
            }

            override fun submitChange(maker: String?, lastLevelCode: String?, newLocationStr: String?, note: String?) {
                // An equipId of 0 is treated the same as having no equipment.
                if(mEquip == null || mEquip!!.equipId == 0) {
                    mUiView.showError("请填写设备信息")
                    return
                }
                // The old location is taken from the scanned item, not from the caller.
                mWebapi.submitLocationChange(mEquip?.equipId, maker, lastLevelCode, mEquip?.location, newLocationStr,
                        note, object : HttpRequestCallback<Response<String>>() {
                    override fun onPreExecute() {
                        super.onPreExecute()
                        mUiView.showProgress(true, "正在上报")
                    }

                    override fun onSuccess(result: Response<String>?) {
                        // A null result is ignored without any message.
                        result?:return
                        if(result.status == 0) {
                            // The success text goes through showError before the screen is closed.
                            mUiView.showError("上报成功")
                            display.backspace()
                        } else {
                            mUiView.showError(result.message)
                        }
                    }

                    override fun onFailure(code: Int, message: String?, e: Throwable?) {
                        super.onFailure(code, message, e)
                        mUiView.showError(message)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mUiView.showProgress(false, null)
                    }

                })
            }

        }
    }

    override fun getUiTitle(ui: LocationChangeUi?): String = "位置变更"
}
