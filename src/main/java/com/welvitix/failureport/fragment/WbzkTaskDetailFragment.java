/*
 * Shows a maintenance task's steps in a list, with a header of task and equipment details and a
 * footer add button, and passes user actions to a controller callback. The controller pushes data
 * in through updateUiByWbzkBillData and updateUiByWbzkDetailData and removes rows through
 * adapterRemove. Row buttons edit the step objects directly: the note dialog sets note, the three
 * status buttons set or clear stepResult, and delete asks for confirmation before calling
 * deleteOneDetail. The footer opens the add screen with request code 1, and the result comes back
 * through onActivityResult to the callback. Reset and confirm call submit with 0 and 1.
 */
package com.welvitix.failureport.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.WbzkCheckToolsAndMatActivity;
import com.welvitix.failureport.WbzkTaskDetailAddActivity;
import com.welvitix.failureport.adapter.WbzkTaskDetailListAdapter;
import com.welvitix.failureport.bean.WbzkBillListItem;
import com.welvitix.failureport.bean.WbzkTaskDetailResp;
import com.welvitix.failureport.controller.WbzkTaskDetailController;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class WbzkTaskDetailFragment
        extends BaseLazyFragment<WbzkTaskDetailController.WbzkTaskDetailUi>
        implements WbzkTaskDetailController.WbzkTaskDetailUi {

    RecyclerView recyclerView;
    /**
     * Its enabled state is set from the controller's flag in adapterRemove and
     * updateUiByWbzkDetailData.
     */
    TextView mButtonReset;

    /**
     * Null until setCallback runs; onActivityResult and the delete confirmation check for null
     * before using it.
     */
    private WbzkTaskDetailController.WbzkTaskDetailCallback mCallback;
    WbzkTaskDetailListAdapter mAdapter;
    DetailFooter mDetailFooter;
    DetailHeader mDetailHeader;

    @Override
    protected void onInitView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mButtonReset = (TextView) rootView.findViewById(R.id.tv_reset);
        // Both buttons share onViewClicked(View), which picks the action by view id.
        rootView.findViewById(R.id.tv_reset).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this::onViewClicked);
        // init recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new WbzkTaskDetailListAdapter(R.layout.item_wbzk_task_detail_list);
        mAdapter.bindToRecyclerView(recyclerView);
        mDetailHeader = new DetailHeader();
        // Because a header is added, adapter row numbers run one header count ahead of data
        // indices; the notifyItemChanged calls below add getHeaderLayoutCount for that reason.
        mAdapter.addHeaderView(mDetailHeader.getHeaderView());
        mDetailFooter = new DetailFooter();
        mAdapter.addFooterView(mDetailFooter.getFooterView());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Here position counts data items only. The step returned is the adapter's own object,
            // so the edits below change the list data in place.
            final WbzkTaskDetailResp.MaintTaskStep mts = mAdapter.getItem(position);
            if (view.getId() == R.id.iv_add_note) {
                final View dialogView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.dialog_wbzk_detail_add_note_layout, null);
                EditText et = dialogView.findViewById(R.id.dialog_input);
                // The dialog opens filled with the existing note, or empty if there is none.
                et.setText(StringUtils.ifNull(mts.note, ""));

                AlertDialog dialog = new AlertDialog.Builder(mActivity)
                        .setTitle("填写记录")
                        .setView(dialogView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The trimmed text replaces the note even when it is empty, so
                                // clearing the field removes the note.
                                mts.note = et.getText().toString().trim();
                                // Example: with one header, the step at data index 0 is adapter
                                // row 1, so row 1 is redrawn.
                                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();

            } else if (view.getId() == R.id.rb_status_nopass
                    || view.getId() == R.id.rb_status_nouse
                    || view.getId() == R.id.rb_status_pass) {

                // Only acts when the tapped button's direct parent is a RadioGroup, because
                // clearCheck below needs that parent.
                if (!(view.getParent() instanceof RadioGroup)) {
                    return;
                }

                //获取当前点击的状态
                String status;
                if (view.getId() == R.id.rb_status_nopass) {
                    status = "nopass";
                } else if (view.getId() == R.id.rb_status_nouse) {
                    status = "nouse";
                } else {
                    status = "pass";
                }

                //再次点击已选中的状态则取消选择
                if (status.equals(mts.stepResult)) {
                    ((CompoundButton) view).setChecked(false);
                    ((RadioGroup) view.getParent()).clearCheck();
                    // A cleared result is stored as an empty string, not null. Example: a step at
                    // pass becomes empty when pass is tapped again, but becomes nopass when nopass
                    // is tapped.
                    mts.stepResult = "";
                } else {
                    mts.stepResult = status;
                }

                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());

            } else if (view.getId() == R.id.iv_delete) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("确定删除该工序包吗")
                        .setPositiveButton("确定", (dialog1, which) -> {
                            // 删除操作
                            if (mCallback != null) {
                                // Only the data index goes to the controller; the row itself
                                // disappears when adapterRemove is called.
                                mCallback.deleteOneDetail(position);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            }
        });
    }

    @Override
    public void adapterRemove(int position, boolean enabled) {
        // remove takes a data index, then every row is rebound. The enabled flag sets whether the
        // reset button can be used.
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
        mButtonReset.setEnabled(enabled);
    }

    /**
     * Inflates the list header once and keeps its six text views so that updateUiByWbzkBillData
     * can fill them; its link opens the tools and materials screen for the current task.
     */
    class DetailHeader {

        private View header;

        TextView tvHeaderTaskCode;
        TextView tvHeaderTaskDeptName;
        TextView tvHeaderEquipCode;
        TextView tvHeaderEquipName;
        TextView tvHeaderEquipModel;
        TextView tvHeaderEquipSize;

        public DetailHeader() {
            // Inflated with no parent because the adapter attaches the view itself.
            header = LayoutInflater.from(mActivity).inflate(R.layout.header_wbzk_detail_list, null);
            tvHeaderTaskCode = header.findViewById(R.id.tv_header_task_code);
            tvHeaderTaskDeptName = header.findViewById(R.id.tv_header_task_dept_name);
            tvHeaderEquipCode = header.findViewById(R.id.tv_header_equip_code);
            tvHeaderEquipName = header.findViewById(R.id.tv_header_equip_name);
            tvHeaderEquipModel = header.findViewById(R.id.tv_header_equip_model);
            tvHeaderEquipSize = header.findViewById(R.id.tv_header_equip_size);

            header.findViewById(R.id.tv_redirect_tools_and_goods)
                    .setOnClickListener(view -> onViewClicked());
        }

        public void onViewClicked() {
            // The task comes from the fragment arguments, not from the text shown in the header.
            WbzkCheckToolsAndMatActivity.launch(getActivity(), getWbzkBillListItemData());
        }

        public View getHeaderView() {
            return header;
        }
    }

    /**
     * Inflates the footer that holds the add button, which opens the add-step screen.
     */
    class DetailFooter {

        private final View footer;

        public DetailFooter() {
            footer = LayoutInflater.from(mActivity).inflate(R.layout.footer_wbzk_detail_list, null);
            footer.findViewById(R.id.btn_wbzk_detail_add).setOnClickListener((v) -> clickAdd());
        }

        public View getFooterView() {
            return footer;
        }

        protected void clickAdd () {
            // Request code 1 and the ids from getAllDetailIds are passed; the returned step
            // arrives in onActivityResult.
            WbzkTaskDetailAddActivity.launchForResult(WbzkTaskDetailFragment.this, 1,
                    mCallback.getAllDetailIds());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallback != null) {
            // Every result goes to the controller, whatever its request code, for the controller
            // to handle.
            mCallback.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showError(String info) {
        ToastUtil.showToast(mActivity, info);
    }

    @Override
    public void setCallback(WbzkTaskDetailController.WbzkTaskDetailCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wbzk_task_detail;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_reset) {
            // Reset and confirm differ only in the value passed to submit: 0 for reset, 1 for
            // confirm.
            mCallback.submit(0);
        } else if (id == R.id.tv_confirm) {
            mCallback.submit(1);
        }
    }

    @Override
    public WbzkBillListItem getWbzkBillListItemData() {
        // Read from the "wbzk_task" argument on every call, so the result is null if that argument
        // was never set.
        return getArguments().getParcelable("wbzk_task");
    }

    @Override
    public void updateUiByWbzkBillData(WbzkBillListItem item) {
        // A null item leaves the header showing whatever it had before.
        if (item == null) {
            return;
        }

        // Missing fields are shown as empty text rather than "null".
        mDetailHeader.tvHeaderTaskCode.setText(StringUtils.ifNull(item.billCode, ""));
        mDetailHeader.tvHeaderTaskDeptName.setText(StringUtils.ifNull(item.deptName, ""));
        mDetailHeader.tvHeaderEquipCode.setText(StringUtils.ifNull(item.equipCode, ""));
        mDetailHeader.tvHeaderEquipModel.setText(StringUtils.ifNull(item.model, ""));
        mDetailHeader.tvHeaderEquipSize.setText(StringUtils.ifNull(item.size, ""));
        mDetailHeader.tvHeaderEquipName.setText(StringUtils.ifNull(item.equipName, ""));
    }

    @Override
    public void updateUiByWbzkDetailData(List<WbzkTaskDetailResp.MaintTaskStep> data, boolean enabled) {
        // Replaces the whole list; the enabled flag also sets whether the reset button can be
        // used.
        mAdapter.setNewData(data);
        mButtonReset.setEnabled(enabled);
    }
}
