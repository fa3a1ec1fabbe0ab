/*
 * Looks up orders by barcode, which can be typed, submitted from the keyboard or received as a PDA
 * scan event, and lets the user move one or several of them to another recipient with a room
 * value. Store and recipient filters are picked in separate activities, and their results are
 * written into the view model's LiveData, whose observers refresh the labels. Search results come
 * back through viewModel.resource and fill the adapter. A change request goes through
 * viewModel.resourceChangePerson and, on success, runs the search again. The event-bus
 * registration made in initView is paired with the unregister in onDestroy.
 */
package com.welvitix.highvaluerecycling.mvvm.change

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.welvitix.base.framework.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.otto.Subscribe
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.event.EventObjects
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.network.Status
import com.welvitix.base.framework.utils.AppTextWatcher
import com.welvitix.base.framework.utils.Utils
import com.welvitix.highvaluerecycling.R
import com.welvitix.highvaluerecycling.RecipientSelectActivity
import com.welvitix.highvaluerecycling.StoreSelectActivity
import com.welvitix.highvaluerecycling.bean.OrderBean
import com.welvitix.highvaluerecycling.bean.Recipient
import com.welvitix.highvaluerecycling.bean.StoreSelect
import com.welvitix.highvaluerecycling.databinding.FtHighvalueActivityChangePersonBinding
import com.welvitix.libs.utils.ToastUtil

import dagger.hilt.android.AndroidEntryPoint

/**
 * Handles clicks for the select-all row, the checkbox and the start button. The single-order
 * dialog and the multi-order dialog share tvChangeRecipient and changePersonRecipient.
 */
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class ChangePersonActivity :
    Hilt_ChangePersonActivity<FtHighvalueActivityChangePersonBinding>(),
    View.OnClickListener {

    override fun getActivityTitle() = "变更领用人"
    private val viewModel: ChangePersonViewModel by viewModels()

    /**
     * Assigned in initView after the observers are attached. LiveData delivers to observers only
     * once the activity is started, so the result observers find it set.
     */
    private lateinit var adapter: ChangePersonAdapter
    /**
     * Three launchers, one for each picker: the store filter, the recipient filter and the
     * recipient chosen inside a change dialog.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var activityResultLauncherRecipient: ActivityResultLauncher<Intent>? = null
    private var activityResultLauncherRecipient2: ActivityResultLauncher<Intent>? = null

    /**
     * The recipient picked inside a dialog. It is never cleared, so a later dialog saves with the
     * previous pick unless a new one is chosen.
     */
    private var changePersonRecipient: Recipient? = null
    /**
     * Points at the label in the most recently built dialog, which is where the dialog-picker
     * callback writes the chosen name.
     */
    private var tvChangeRecipient: TextView? = null
    override fun initView() {
        // Without this registration, onPdaReceive receives no scan events.
        BaseApplication.getEventBus().register(this)//注册事件
        // registerForActivityResult may only be called before the activity reaches STARTED, so all
        // launchers are created here rather than in click handlers.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { it -> //这里是跳转回调
            if (it.resultCode == RESULT_OK) {
                val intent = it.data
                if (intent != null) {
                    // A cancelled result or a missing intent leaves the current store unchanged.
                    val storeSelect = intent.getParcelableExtra<StoreSelect>("store")
                    viewModel.mStoreSelect.value = storeSelect
                }
            }
        }
        activityResultLauncherRecipient = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { it -> //这里是跳转回调
            if (it.resultCode == RESULT_OK) {
                val intent = it.data
                if (intent != null) {
                    val storeSelect = intent.getParcelableExtra<Recipient>("recipient")
                    viewModel.mRecipient.value = storeSelect
                }
            }
        }
        activityResultLauncherRecipient2 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { it -> //这里是跳转回调
            if (it.resultCode == RESULT_OK) {
                val intent = it.data
                if (intent != null) {
                    // Only stores the pick and shows it; nothing is sent until the dialog's save
                    // button is pressed.
                    changePersonRecipient = intent.getParcelableExtra<Recipient>("recipient")
                    tvChangeRecipient?.text = changePersonRecipient!!.empAll
                }
            }
        }
        binding.tvWare.setOnClickListener {//选择仓库
            val intent = Intent(this, StoreSelectActivity::class.java)
            // Passes the current store so the picker can open with it.
            intent.putExtra("store", viewModel.mStoreSelect.value)
            activityResultLauncher?.launch(intent)
        }
        binding.tvRecipient.setOnClickListener {//选择领用人
            val intent = Intent(this, RecipientSelectActivity::class.java)
            activityResultLauncherRecipient?.launch(intent)
        }
        binding.searchTextButton.setOnClickListener {
            Utils.closeKeyBoard(this)
            viewModel.loadChangePersonOrderByCode()
        }
        // The keyboard search action behaves the same as the search button; other editor actions
        // return false and keep their default handling.
        binding.etBarcode.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeKeyBoard(this@ChangePersonActivity)
                    viewModel.loadChangePersonOrderByCode()
                    return true
                }
                return false
            }
        })
        // Copies every edit into viewModel.barCode, so the view model always holds the current
        // field text.
        binding.etBarcode.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    viewModel.barCode.value = s.toString()
                }
            }
        })
        viewModel.toastMsg.observe(this, Observer<String?> { msg ->
            if (!msg.isNullOrEmpty()) {
                ToastUtil.showToast(this, msg)
            }
        })
        viewModel.mStoreSelect.observe(this, Observer<StoreSelect?> { select ->
            binding.tvWare.text = select?.storeName
        })
        // Drives the progress dialog and the list from the search request state.
        viewModel.resource.observe(this, Observer<Resource<*>> { resource ->
            when (resource.status) {
                Status.LOADING -> showProgressDialog(resource.message)
                Status.ERROR -> {
                    ToastUtil.showToast(this, resource.message)
                    hideProgressDialog()
                }

                Status.SUCCESS -> {
                    hideProgressDialog()
                    // A non-null empty list hides the bottom bar and shows the message. A null
                    // list or a non-empty one shows the bar; for example, emptyList gives GONE,
                    // and null gives VISIBLE with null passed to the adapter.
                    if (resource.data != null && (resource.data as List<OrderBean>).isEmpty()) {
                        ToastUtil.showToast(this, resource.message)
                        binding.llBottomLayout.visibility = View.GONE
                    } else {
                        binding.llBottomLayout.visibility = View.VISIBLE
                    }
                    adapter.setData(resource.data as List<OrderBean>?)
                    // Resyncs the select-all checkbox and the button count with the new data.
                    setCheckBoxState()
                }

                else -> {}
            }
        })
        viewModel.resourceChangePerson.observe(this, Observer<Resource<*>> { resource ->
            when (resource.status) {
                Status.LOADING -> showProgressDialog(resource.message)
                Status.ERROR -> {
                    ToastUtil.showToast(this, resource.message)
                    hideProgressDialog()
                }

                // After a successful change the same barcode is searched again, so the list shows
                // the updated orders.
                Status.SUCCESS -> {
                    ToastUtil.showToast(this, "成功")
                    hideProgressDialog()
                    viewModel.loadChangePersonOrderByCode()
                }

                else -> {}
            }
        })
        viewModel.mRecipient.observe(this, Observer<Recipient?> { recipient ->
            binding.tvRecipient.text = recipient?.empAll
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ChangePersonAdapter(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnDataChangeListener(object : ChangePersonAdapter.DataChangeListener {
            override fun allSelected(isAllSelected: Boolean) {
            }

            // Caps the displayed count: 5 shows as 5, 150 shows as "99+".
            override fun selectCountChange(selectedCount: Int) {
                binding.cbCheckbox.isChecked = adapter.isAllSelected()
                binding.tvStartButton.text = String.format(
                    resources.getString(R.string.start_with_count),
                    if (selectedCount > 99) "99+" else selectedCount
                )
            }

            // The per-row change action opens the single-order dialog for that row's order.
            override fun onChangePerson(adapterPosition: Int, bean: OrderBean) {
                showChangeDialog(bean)
            }

            override fun onDataRemoved(adapterPosition: Int) {

            }
        })
        binding.llCheckboxLayout.setOnClickListener(this) // 全选
        binding.cbCheckbox.setOnClickListener(this)
        binding.tvStartButton.setOnClickListener(this)

        // Requests the store list as soon as the screen is set up.
        viewModel.loadStoreList()
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.getEventBus().unregister(this);
    }

    /**
     * Shows the order's current requisitions value. Save passes changePersonRecipient, which may
     * be null if nothing was picked, together with the trimmed room text, and sends a one-item
     * list.
     */
    private fun showChangeDialog(bean: OrderBean) {
        val inflate = layoutInflater.inflate(R.layout.ft_highvalue_dialog_change_person, null)
        var tvRecipient = inflate.findViewById<TextView>(R.id.tv_recipient)
        // Repointed at this dialog's label, so the picker result lands in the dialog that is
        // currently open.
        tvChangeRecipient = inflate.findViewById<TextView>(R.id.tv_change_recipient)
        var etChangeRoom = inflate.findViewById<EditText>(R.id.et_change_room)
        tvRecipient.text = bean.requisitions
        tvChangeRecipient!!.setOnClickListener {
            val intent = Intent(this, RecipientSelectActivity::class.java)
            activityResultLauncherRecipient2!!.launch(intent)
        }
        AlertDialog.Builder(this)
            .setTitle("变更领用人")
            .setView(inflate)
            .setPositiveButton("保存") {
                    dialog, _ ->
                dialog.dismiss()
                viewModel.changePerson(changePersonRecipient, etChangeRoom.text.trim().toString(), listOf(bean))
            }.setNegativeButton("取消") {
                    dialog, _ ->
                dialog.dismiss()

            }
            .show()
    }

    /**
     * Batch version: an empty selection returns without showing anything, and the first order's
     * requisitions value stands in as the current recipient.
     */
    private fun showChangeDialog(list: List<OrderBean>) {
        if (list.isEmpty()) {
            return;
        }
        val inflate = layoutInflater.inflate(R.layout.ft_highvalue_dialog_change_person, null)
        var tvRecipient = inflate.findViewById<TextView>(R.id.tv_recipient)
        tvChangeRecipient = inflate.findViewById<TextView>(R.id.tv_change_recipient)
        var etChangeRoom = inflate.findViewById<EditText>(R.id.et_change_room)
        tvRecipient.text = list.get(0).requisitions
        tvChangeRecipient!!.setOnClickListener {
            val intent = Intent(this, RecipientSelectActivity::class.java)
            activityResultLauncherRecipient2!!.launch(intent)
        }
        AlertDialog.Builder(this)
            .setTitle("变更领用人")
            .setView(inflate)
            .setPositiveButton("保存"){
                    dialog, _ ->
                dialog.dismiss()
                viewModel.changePerson(changePersonRecipient, etChangeRoom.text.trim().toString(), list)
            }.setNegativeButton("取消") {
                    dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Clicks on anything other than the two checkbox views start a change for the selected orders.
     * A click on the row layout toggles the checkbox by hand. A click on the checkbox has already
     * toggled it. Either way, the resulting state is pushed to the adapter.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id != R.id.cb_checkbox && id != R.id.ll_checkbox_layout) { // 开始
            if (id == R.id.tv_start_button) {
                showChangeDialog(adapter.getSelectedItemList())
            }
        } else {
            if (id == R.id.ll_checkbox_layout) {
                binding.cbCheckbox.isChecked = !binding.cbCheckbox.isChecked
            }
            adapter.selectAllClicked(binding.cbCheckbox.isChecked)
            setCheckBoxState()
        }
    }

    /**
     * Makes the checkbox reflect whether every item is selected, and shows the selected count on
     * the start button with the same 99+ cap as selectCountChange.
     */
    private fun setCheckBoxState() {
        binding.cbCheckbox.isChecked = adapter.isAllSelected()
        val selectedItemCount = adapter.getSelectedItemCount()
        binding.tvStartButton.text = String.format(
            BaseApplication.getAppContext().resources.getString(R.string.start_with_count),
            if (selectedItemCount > 99) "99+" else selectedItemCount
        )
    }


    /**
     * A PDA scan fills the field, sets barCode directly as well as through the text watcher,
     * closes the keyboard and searches at once.
     */
    @Subscribe
    fun onPdaReceive(event: EventObjects.OnPdaReceivedEvent) {
        binding.etBarcode.setText(event.dataString)
        viewModel.barCode.value = event.dataString
        Utils.closeKeyBoard(this)
        viewModel.loadChangePersonOrderByCode()
    }

    companion object {
        /**
         * Starts the screen without extras; the store and recipient filters begin empty.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, ChangePersonActivity::class.java))
        }
    }
}
