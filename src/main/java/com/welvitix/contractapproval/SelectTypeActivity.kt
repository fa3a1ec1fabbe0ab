/*
 * Shows a fixed list of four contract approval types and lets the user pick one. launch starts the
 * screen with the current type code in an intent extra, and initViews marks the matching entry as
 * selected, fills the list and wires the click handler. Choosing an entry that is not already
 * selected posts an Event.SelectTypeEvent carrying that bean on the application event bus. Every
 * click then closes the screen, so callers learn the choice only through that event.
 */
package com.welvitix.contractapproval

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvitix.base.framework.BaseApplication
import com.welvitix.contractapproval.adapter.ContractTypeAdapter
import com.welvitix.contractapproval.bean.SelectTypeBean
import com.welvitix.contractapproval.event.Event

class SelectTypeActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: ContractTypeAdapter
    /**
     * Filled by the init block when the activity object is constructed, before onCreate runs; the
     * typeCode values all, draft, sign and change are what the intent extra is matched against.
     */
    private val mDataList = ArrayList<SelectTypeBean>()

    init {
        mDataList.add(SelectTypeBean("全部类型", "all"))
        mDataList.add(SelectTypeBean("草签审批", "draft"))
        mDataList.add(SelectTypeBean("签订审批", "sign"))
        mDataList.add(SelectTypeBean("变更审批", "change"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_type)
        initViews()
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        mRecyclerView = findViewById(R.id.recyclerView)
        toolbar.apply {
            title = "选择类型"
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SelectTypeActivity, RecyclerView.VERTICAL, false)
        }
        mAdapter = ContractTypeAdapter()
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SelectTypeBean
            // Tapping the row that is already selected posts nothing, so listeners get an event
            // only when the choice changes; the screen closes in both cases.
            if (!item.selected) {
                BaseApplication.getEventBus().post(Event.SelectTypeEvent(adapter.data[position] as SelectTypeBean))
            }
            onBackPressed()
        }
        // Only the first entry whose typeCode equals the extra is marked, and if none matches no
        // row is marked. The flag is set before setNewData, so the adapter's first bind already
        // sees it.
        val mBean = mDataList.firstOrNull { it.typeCode == intent.getStringExtra(TAG_SELECTED_CODE) }
        if (mBean != null)
            mBean.selected = true
        mAdapter.setNewData(mDataList)
    }

    companion object {

        private const val TAG_SELECTED_CODE = "tag_selected_code"

        fun launch(context: Context, code: String) {
            val intent = Intent(context, SelectTypeActivity::class.java).apply {
                putExtra(TAG_SELECTED_CODE, code)
            }
            context.startActivity(intent)
        }
    }
}
