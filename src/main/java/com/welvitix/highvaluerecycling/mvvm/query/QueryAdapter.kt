/*
 * Binds OrderBean rows into the ft_highvalue_item_query layout for one query list, where type
 * decides if the change button shows. setData replaces every row and redraws the whole list.
 * addData appends and notifies only the inserted range. A click on the change button goes to the
 * listener set through setChangeListener, with that row's bean.
 */
package com.welvitix.highvaluerecycling.mvvm.query

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.highvaluerecycling.R
import com.welvitix.highvaluerecycling.bean.OrderBean
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class QueryAdapter @Inject constructor(val type: Int) :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(
        R.layout.ft_highvalue_item_query, arrayListOf()
    ) {
    private var listener: OnItemChangeListener? = null
    /**
     * These formatters are reused for every row and use the device's default time zone, so an
     * epoch value of 0 shows as 1970-01-01 in local time.
     */
    private val dateFormatTime: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val dateFormatDate: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    fun setChangeListener(listener: OnItemChangeListener){
        this.listener = listener
    }
    fun setData(list: List<OrderBean>) {
        // The list object is refilled in place rather than replaced. An empty input leaves the
        // list empty.
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }
    fun addData(list: List<OrderBean>) {
        // start is read before appending: with 10 rows and 5 new ones, notifyItemRangeInserted(10,
        // 5) covers only the new rows.
        val start = mData.size
        mData.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        helper.setText(R.id.tv_bar_code, item.barId)
        helper.setText(R.id.tv_name, item.invName)
        helper.setText(R.id.tv_state, item.stateName)
        helper.setText(R.id.tv_store_name, item.storeName)
        helper.setText(R.id.tv_room, item.roomName)
        helper.setText(R.id.tv_code, item.invCode)
        helper.setText(R.id.tv_price, item.price)
        helper.setText(R.id.tv_requisitions, item.requisitions)
        // Date fields are epoch milliseconds. Requisition, use and recycle dates show the time to
        // the second, and the validity date shows only the day.
        helper.setText(R.id.tv_requisitions_date, dateFormatTime.format(Date(item.requisitionsDate)))
        helper.setText(R.id.tv_charge_person, item.lockedMaker)
        helper.setText(R.id.tv_use_date, dateFormatTime.format(Date(item.lockedDate)))
        helper.setText(R.id.tv_recycle_person, item.recoveryMaker)
        helper.setText(R.id.tv_recycle_date, dateFormatTime.format(Date(item.recoveryDate)))
        helper.setText(R.id.tv_guige, item.invSepc)
        helper.setText(R.id.tv_pihao, item.batchNo)
        helper.setText(R.id.tv_validity_date, dateFormatDate.format(Date(item.invaDate)))
        helper.setText(R.id.tv_company, item.venName)
        // The change button is only shown on the change-record list
        if(type == 2){
            helper.getView<TextView>(R.id.tv_change).visibility = View.VISIBLE
        }else{
            helper.getView<TextView>(R.id.tv_change).visibility = View.GONE
        }
        // The listener is read when the click happens, so one set after binding still gets clicks,
        // and with none set the click does nothing. The handler is set again on each bind, so a
        // recycled view reports its current item.
        helper.getView<TextView>(R.id.tv_change).setOnClickListener{
            listener?.onClick(item)
        }
    }

    interface OnItemChangeListener{
        fun onClick(bean:OrderBean)
    }
}
