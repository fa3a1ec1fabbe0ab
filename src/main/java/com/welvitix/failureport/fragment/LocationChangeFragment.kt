/*
 * Shows the details of a scanned piece of equipment, lets the user pick a new location for it, and
 * hands the change to a callback. Views are bound in onViewCreated. The scan area starts the
 * scanner, and its result goes to the callback's handleScanEquip rather than straight to the
 * screen, so the details change only when something calls updateEquipInfo. The location picker's
 * result fills the now-location text and stores its last-level code. Submit sends these along with
 * the person and note fields. setCallback must run first, or scan results and submits do nothing.
 */
package com.welvitix.failureport.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.welvitix.base.framework.fragment.BaseFragment
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.failureport.LocationChangeSelectActivity
import com.welvitix.failureport.R
import com.welvitix.failureport.ScannerActivity
import com.welvitix.failureport.bean.Equip
import com.welvitix.failureport.controller.LocationChangeController.LocationChangeCallback
import com.welvitix.failureport.controller.LocationChangeController.LocationChangeUi
import com.welvitix.libs.utils.StringUtils
import com.welvitix.libs.utils.ToastUtil

class LocationChangeFragment : BaseFragment<LocationChangeUi>(), LocationChangeUi {
    /**
     * All views stay null until onViewCreated binds them, so updateEquipInfo called earlier
     * changes nothing.
     */
    private var mDeviceBelongsInfoView: TextView? = null
    private var mTvEquipCode: TextView? = null
    private var mTvEquipMan: TextView? = null
    private var mTvEquipType: TextView? = null
    private var mTvEquipModelSize: TextView? = null
    private var mTvOriginLocation: TextView? = null
    private var mTvNowLocation: TextView? = null
    private var mEtFindPsn: EditText? = null
    private var mEtNote: EditText? = null
    /**
     * Set only from the location picker's result and passed unchanged to submitChange; null until
     * a location has been picked.
     */
    private var mLastLevelCode: String? = null
    private var mCallback: LocationChangeCallback? = null

    override fun getLayoutId(): Int = R.layout.fragment_location_change

    /**
     * Left empty; every view lookup and listener is set up in onViewCreated instead.
     */
    override fun onInitView(content: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvEquipCode = view.findViewById(R.id.tv_device_code)
        mTvEquipMan = view.findViewById(R.id.tv_device_man)
        mTvEquipType = view.findViewById(R.id.tv_device_type)
        mTvEquipModelSize = view.findViewById(R.id.tv_device_model_size)
        mDeviceBelongsInfoView = view.findViewById(R.id.tv_belongs_info)
        mTvOriginLocation = view.findViewById(R.id.tv_origin_location)
        mEtFindPsn = view.findViewById(R.id.et_find_psn)
        mEtNote = view.findViewById(R.id.et_note)
        // Prefilled with the logged-in account name, which the user can still edit before
        // submitting.
        mEtFindPsn?.setText(PreferenceHelper.getInstance().loginInfo.accountName)
        //点击扫码
        view.findViewById<View>(R.id.view_click_area).setOnClickListener {
            // Request code 1 must match the branch in onActivityResult that reads the scanned
            // equip.
            ScannerActivity.launchForResult(this, 1)
        }
        //选择现在位置
        mTvNowLocation = view.findViewById<AppCompatTextView>(R.id.tv_now_location)
        // The non-null assertion depends on the layout containing tv_now_location; the arrow view
        // opens the same picker.
        mTvNowLocation!!.setOnClickListener { chooseNewLocation() }
        view.findViewById<AppCompatTextView>(R.id.tv_arrow).setOnClickListener { chooseNewLocation() }
        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Only emptiness is checked. Otherwise the values go to the callback in this order:
            // person, last-level code, location text, note.
            val newLocationStr = mTvNowLocation?.text.toString()
            if (newLocationStr.isEmpty()) {
                showError("请选择或填写位置信息")
                return@setOnClickListener
            }
            mCallback?.submitChange(
                mEtFindPsn?.text.toString(),
                mLastLevelCode,
                newLocationStr,
                mEtNote?.text.toString()
            )
        }
    }

    override fun setCallback(callback: LocationChangeCallback?) {
        mCallback = callback
    }

    override fun updateEquipInfo(equip: Equip?) {
        if (equip != null) {
            // Missing code, name or class fall back to 无, so each label always shows a value.
            mTvEquipCode?.text = "编码：" + StringUtils.ifNull(equip.equipCode, "无")
            mTvEquipMan?.text = "名称：" + StringUtils.ifNull(equip.equipName, "无")
            mTvEquipType?.text = "类型：" + StringUtils.ifNull(equip.equipClassName, "无")

            //规格(型号)
            if (!TextUtils.isEmpty(equip.size) && !TextUtils.isEmpty(equip.model)) {
                mTvEquipModelSize?.text =
                    "规格(型号)：" + equip.size + "(" + equip.model + ")"
            } else if (!TextUtils.isEmpty(equip.size)) {
                mTvEquipModelSize?.text = "规格(型号)：" + equip.size
            } else if (!TextUtils.isEmpty(equip.model)) {
                mTvEquipModelSize?.text = "规格(型号)：" + equip.model
            } else {
                mTvEquipModelSize?.text = "规格(型号)：无"
            }

            //           科室 所属机构 + "-" + 所属部门
            if (!TextUtils.isEmpty(equip.equiCompName) && !TextUtils.isEmpty(equip.deptName)) {
                mDeviceBelongsInfoView?.text =
                    "所属科室：" + equip.equiCompName + "-" + equip.deptName
            } else if (!TextUtils.isEmpty(equip.equiCompName)) {
                mDeviceBelongsInfoView?.text = "所属科室：" + equip.equiCompName
            } else if (!TextUtils.isEmpty(equip.deptName)) {
                mDeviceBelongsInfoView?.text = "所属科室：" + equip.deptName
            } else {
                mDeviceBelongsInfoView?.text = "所属科室："
            }

            mTvOriginLocation?.setText(StringUtils.ifNull(equip.location, ""))
        } else {
            // A null equip turns the fields back into scan prompts. The origin location keeps
            // whatever it last showed.
            mTvEquipCode?.text = "编码：点击扫码获取"
            mTvEquipMan?.text = "名称：点击扫码获取"
            mTvEquipType?.text = "类型：点击扫码获取"
            mTvEquipModelSize?.text = "规格(型号)：点击扫码获取"
            mDeviceBelongsInfoView?.text = "所属科室：点击扫码获取"
        }
    }

    private fun chooseNewLocation() {
        LocationChangeSelectActivity.launch(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the scanner result is read on RESULT_OK. The picker is handled below only when its
        // own result code differs from RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            when (requestCode) {
                1 -> {
                    val equip = data.getParcelableExtra<Equip>("equip")
                    // Defaults to 1 when the scanner sent no source_type.
                    var sourceType = data.getIntExtra("source_type", 1)
                    mCallback?.handleScanEquip(equip, sourceType)
                }
            }
        } else if (requestCode == LocationChangeSelectActivity.LOCATION_CHANGE_REQUEST_CODE && resultCode == LocationChangeSelectActivity.LOCATION_CHANGE_RESULT_CODE) {
            if (data == null) {
                return
            }
            //选择位置 更新当前位置
            val newLocationStr = data.getStringExtra("selected_location_str")
            val lastLevelCode = data.getStringExtra("SELECTED_LOCATION_LAST_CODE")
            // A missing string empties the location text, which then blocks submit until another
            // location is chosen.
            mTvNowLocation?.text = newLocationStr ?: ""
            mLastLevelCode = lastLevelCode
        }
    }

    override fun showError(message: String?) {
        // requireActivity throws if the fragment is not attached, so errors shown after detaching
        // would crash.
        ToastUtil.showToast(requireActivity(), message)
    }

}
