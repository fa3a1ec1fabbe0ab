/*
 * Lets the user build a location path of up to four levels and returns it to the caller as a
 * result. Each level is picked in LocationSelectListActivity, using the id of the level above it.
 * selectedLocations is the shared state. After each pick, onActivityResult stores the choice,
 * clears deeper levels and rebuilds the labels and the note field. Confirming returns the note
 * text and the code of the deepest level that is still set.
 */
package com.welvitix.failureport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.welvitix.failureport.bean.EquipLocation
import com.welvitix.libs.utils.ToastUtil
import java.util.SortedMap

class LocationChangeSelectActivity : AppCompatActivity(), View.OnClickListener {

    private var class1Layout: LinearLayout? = null
    private var class2Layout: LinearLayout? = null
    private var class3Layout: LinearLayout? = null
    private var class4Layout: LinearLayout? = null
    private var class1View: TextView? = null
    private var class2View: TextView? = null
    private var class3View: TextView? = null
    private var class4View: TextView? = null
    private var mTvCancel: TextView? = null
    private var mTvSure: TextView? = null
    private var mEtNote: EditText? = null
    /**
     * Starts with only the root at key 0, which has id -1, so level 1 can open without an earlier
     * pick. Keys 1–4 appear as levels are picked, and they are set to null rather than removed.
     */
    private val selectedLocations: MutableMap<Int, EquipLocation?> = hashMapOf(
        0 
                to EquipLocation(
            locIndexId= -1,
            level = 1
        )
        
    )

    companion object {
        const val LOCATION_CHANGE_REQUEST_CODE = 0x141
        const val LOCATION_CHANGE_RESULT_CODE = 0x142
        const val SELECTED_LOCATION_STR = "selected_location_str"
        const val SELECTED_LOCATION_LAST_CODE = "SELECTED_LOCATION_LAST_CODE"

        fun launch(activity: Activity) {
            val intent = Intent(activity, LocationChangeSelectActivity::class.java)
            activity.startActivityForResult(intent, LOCATION_CHANGE_REQUEST_CODE)
        }

        fun launch(fragment: Fragment) {
            val intent = Intent(fragment.activity, LocationChangeSelectActivity::class.java)
            fragment.startActivityForResult(intent, LOCATION_CHANGE_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_change_select)
        initViews()
    }

    private fun initViews() {
        findViewById<Toolbar>(R.id.toolbar_layout).apply {
            title = "位置变更"
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        // Each tag is the level number. onClick uses it as the key into selectedLocations and
        // passes it on to the list screen.
        class1Layout = findViewById<LinearLayout>(R.id.ll_class_1).apply { tag = 1 }
        class2Layout = findViewById<LinearLayout>(R.id.ll_class_2).apply { tag = 2 }
        class3Layout = findViewById<LinearLayout>(R.id.ll_class_3).apply { tag = 3 }
        class4Layout = findViewById<LinearLayout>(R.id.ll_class_4).apply { tag = 4 }
        class1View = findViewById(R.id.tv_class_1)
        class2View = findViewById(R.id.tv_class_2)
        class3View = findViewById(R.id.tv_class_3)
        class4View = findViewById(R.id.tv_class_4)
        mEtNote = findViewById(R.id.et_note)
        mTvCancel = findViewById<TextView>(R.id.tv_cancel).apply {
            setOnClickListener {
                finish()
            }
        }
        mTvSure = findViewById<TextView>(R.id.tv_sure).apply {
            setOnClickListener {
                // deepest selected level, the root entry at key 0 excluded
                val lastSelectedLocation:EquipLocation? = with(selectedLocations.size - 1) {
                    var selection: EquipLocation? = null
                    for (i in this downTo 1){
                        if (selectedLocations[i] != null){
                            selection = selectedLocations[i]
                            break
                        }
                    }
                    selection
                }
                // The note text is sent as it stands, so hand-typed text counts too. The trim
                // removes the trailing '-' that updataShowDatas appends.
                val selectedLocationStr: String = mEtNote?.text.toString().trimEnd('-')
                if(selectedLocationStr.isEmpty()){
                    ToastUtil.showToast(this@LocationChangeSelectActivity, "请选择或填写位置信息")
                    return@setOnClickListener
                }
                val intent: Intent = Intent().apply {
                    putExtra(SELECTED_LOCATION_STR, selectedLocationStr)
                    // Sends an empty string when no level is set or the deepest level has no code.
                    putExtra(SELECTED_LOCATION_LAST_CODE, lastSelectedLocation?.locIndexCode?: "")
                }
                setResult(LOCATION_CHANGE_RESULT_CODE,intent)
                finish()
            }
        }
        class1Layout?.setOnClickListener(this)
        class2Layout?.setOnClickListener(this)
        class3Layout?.setOnClickListener(this)
        class4Layout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        v?.let {
            val tag = it.tag as Int
            // The parent is the entry one key lower, so level 1 uses the root. If the parent was
            // never picked or was cleared, the user is asked to pick the higher level first.
            val previousLocation = selectedLocations[tag - 1]
            previousLocation?.let {itprevious ->
                LocationSelectListActivity.launch(this@LocationChangeSelectActivity, itprevious.locIndexId, tag, tag)
            } ?: run {
                ToastUtil.showToast(this, "请先选择上一级")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == LocationSelectListActivity.SELECT_REQUEST_CODE && resultCode == LocationSelectListActivity.SELECT_RESULT_CODE){
            data?.let {
                val selectedLocation: EquipLocation? = it.getParcelableExtra<EquipLocation>("selected_location")
                // The tag extra names the level to store. A missing tag reads as -1, and then the
                // result is dropped.
                val tag = it.getIntExtra("tag", -1)
                if(tag != -1){
                    selectedLocations[tag] = selectedLocation
                    //clear children
                    clearChildren(tag)
                    updataShowDatas()
                }
            }
        }
    }

    /**
     * Nulls every level deeper than tag, so a re-pick does not leave stale children. For example,
     * re-picking level 2 nulls levels 3 and 4 when present. Values are only replaced, so the map's
     * keys do not change during the loop.
     */
    private fun clearChildren(tag: Int) {
        selectedLocations.forEach {
            if (it.key > tag){
                selectedLocations[it.key] = null
            }
        }
    }

    private fun updataShowDatas(){
        class1View?.text = selectedLocations[1]?.locIndexName ?: ""
        class2View?.text = selectedLocations[2]?.locIndexName ?: ""
        class3View?.text = selectedLocations[3]?.locIndexName ?: ""
        class4View?.text = selectedLocations[4]?.locIndexName ?: ""

        val sortedMap: SortedMap<Int, EquipLocation?> = selectedLocations.filter { it.key != 0 }.filterValues {
            it != null
        }.toSortedMap()
        sortedMap.map {
            it.value?.locIndexName
        }.joinToString(separator = "-", postfix = "-").let {
            findViewById<AppCompatEditText>(R.id.et_note).setText(it)
            findViewById<AppCompatEditText>(R.id.et_note).setSelection(it.length)
        }
    }
}
