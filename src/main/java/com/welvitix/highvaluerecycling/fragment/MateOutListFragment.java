/*
 * Shows a bill being assembled: its store, its recipient and note, a list of scanned items in
 * MateEnsureAdapter, an item count, and a submit button grayed out while the list is empty. The
 * controller callback owns the current MateListInfo. setCallback makes the callback load the bill
 * and subscribes it to adapter data changes; the controller then drives the view through
 * setBillView, refreshData and refreshItemViewByPosition. The scan buttons open MateScanActivity
 * on the callback's bill in gun or camera mode. Submit is delegated to the callback, and going
 * back with items pending asks before leaving.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.MateScanActivity;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.RecipientSelectActivity;
import com.welvitix.highvaluerecycling.adapter.MateEnsureAdapter;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.controller.MateOutListController;
import com.welvitix.highvaluerecycling.utils.AlertUtils;
import com.welvitix.highvaluerecycling.utils.PreferenceHelper;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;

public class MateOutListFragment extends BaseFragment<MateOutListController.MateOutListActivityUi> implements MateOutListController.MateOutListActivityUi {

    TextView tvRecipient;
    TextView tvWare;
    View layoutBeizhu;
    EditText tvBeizhu;
    RecyclerView recyclerView;
    TextView countView;
    LinearLayout circleLayout;
    TextView circleCountView;
    LinearLayout bottonLayout;
    LinearLayout llRecipient;
    AppCompatTextView submitView;
    FloatingActionButton fabScan;
    FloatingActionButton fabGun;

    private LinearLayoutManager linearLayoutManager;

    private MateEnsureAdapter mBaseAdapter;

    /**
     * Holds the bill model; the submit state, the scan buttons and onBackPressed all read the bill
     * through it, so they expect it to be set.
     */
    private MateOutListController.MateOutListActivityCallback mCallback;

    @Override
    public void setCallback(MateOutListController.MateOutListActivityCallback callback) {
        // Must run after onInitView, because it uses mBaseAdapter, which onInitView creates.
        mCallback = callback;
        if (mCallback != null) {
            mCallback.initBillInfo();
            mBaseAdapter.setOnDataChangeListener(mCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallback != null) {
            mCallback.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void updateRecipient(Recipient recipient) {
        tvRecipient.setText(StringUtils.ifNull(recipient.empAll, ""));
    }

    @Override
    public MateListInfo getMateList() {
        // The bill arrives in the fragment arguments under "flag_info".
        return getArguments().getParcelable("flag_info");
    }

    @Override
    public void setBillView(MateListInfo materialBillInfo) {
        // Expects ware to be set; only outbound bills also need a recipient and show the recipient
        // row and note.
        tvWare.setText(materialBillInfo.ware.storeName);
        if (materialBillInfo.isOut) {
            tvRecipient.setText(materialBillInfo.recipient.empAll);
            llRecipient.setVisibility(View.VISIBLE);
            tvBeizhu.setText(materialBillInfo.message);
        } else {
            // Inbound bills hide both the recipient row and the note layout.
            llRecipient.setVisibility(View.GONE);
            layoutBeizhu.setVisibility(View.GONE);
        }
        // Ends by loading the list, the count and the submit state from the same bill.
        refreshData(materialBillInfo);
    }

    @Override
    public void refreshData(MateListInfo info) {
        mBaseAdapter.setData(info._list);
        refreshCountView(info);
        // The button state follows the callback's bill rather than info; when both hold the same
        // list, it agrees with the state refreshCountView just set.
        refreshSubmitBtn();
    }

    @Override
    public void refreshCountView(MateListInfo materialBillInfo) {
        // Shows 0 for a null list; a list of three items shows 3 and clears the gray filter from
        // the submit background.
        countView.setText(String.valueOf(materialBillInfo._list == null ? 0 : materialBillInfo._list.size()));
        if (materialBillInfo._list != null && materialBillInfo._list.size() > 0) {
            submitView.getBackground().clearColorFilter();
        } else {
            // SRC_OVER paints the gray color over the background to make it look disabled;
            // clearing the filter restores the original look.
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
        }
    }

    private void refreshSubmitBtn() {
        MateListInfo info = mCallback.getMateListInfo();
        if (info == null || info._list == null || info._list.size() <= 0) {
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
        } else {
            submitView.getBackground().clearColorFilter();
        }
    }

    @Override
    public void refreshItemViewByPosition(int position) {
        // Only signals a removal at that position, so the item must already be gone from the
        // adapter's data for the list to stay consistent.
        mBaseAdapter.notifyItemRemoved(position);
    }

    @Override
    protected void onInitView(View content) {
        tvRecipient = content.findViewById(R.id.tv_recipient);
        tvWare = content.findViewById(R.id.tv_ware);
        layoutBeizhu = content.findViewById(R.id.layout_beizhu);
        layoutBeizhu = content.findViewById(R.id.layout_beizhu);
        tvBeizhu = content.findViewById(R.id.tv_beizhu);
        recyclerView = content.findViewById(R.id.recyclerView);
        countView = (TextView) content.findViewById(R.id.count);
        circleLayout = content.findViewById(R.id.ll_circle);
        circleCountView = content.findViewById(R.id.tv_circle_count);
        bottonLayout = content.findViewById(R.id.ll_bottom);
        llRecipient = content.findViewById(R.id.ll_recipient);
        submitView = content.findViewById(R.id.btn_submit);
        fabScan = (com.google.android.material.floatingactionbutton.FloatingActionButton) content.findViewById(R.id.fab_scan);
        fabGun = (com.google.android.material.floatingactionbutton.FloatingActionButton) content.findViewById(R.id.fab_gun);

        //set select recipient listener
        content.findViewById(R.id.tv_recipient).setOnClickListener((v) -> RecipientSelectActivity.launchForResult(this, 2));
        //set submit listener
        content.findViewById(R.id.btn_submit).setOnClickListener((v) -> mCallback.submit());

        mBaseAdapter = new MateEnsureAdapter(getActivity(), true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds a divider of list_divider_height_fatter between rows.
        recyclerView.addItemDecoration(SimpleItemDecoration.create(getActivity(), R.dimen.list_divider_height_fatter));
        recyclerView.setAdapter(mBaseAdapter);

        fabGun.setOnClickListener((v) -> {
            // Same one-time scan-gun confirmation as the edit screen; the saved answer skips the
            // dialog later.
            if (!PreferenceHelper.getInstance().getIsScanGunEquip()) {
                AlertUtils.showIsScanGunDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //肯定启用键
                        PreferenceHelper.getInstance().saveIsScanGunEquip(true);
                        MateScanActivity.launch(getActivity(), "flag_gun", mCallback.getMateListInfo(), true);
                    }
                });
            } else {
                MateScanActivity.launch(getActivity(), "flag_gun", mCallback.getMateListInfo(), true);
            }
        });

        fabScan.setOnClickListener((v) -> {
            // Camera scanning starts directly with the callback's current bill and no prompt.
            MateScanActivity.launch(getActivity(), "flag_camera", mCallback.getMateListInfo(), true);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mateoutlistactivity_2;
    }

    @Override
    public boolean onBackPressed() {
        // With no bill or an empty list, back uses the default handling; otherwise a dialog asks
        // whether to give up the operation.
        if (mCallback.getMateListInfo() == null || mCallback.getMateListInfo()._list == null || mCallback.getMateListInfo()._list.isEmpty()) {
            return super.onBackPressed();
        } else {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("返回将放弃本次操作，确认返回吗？");
            exitDialog.setPositiveButton("确定", (dialog, which) -> {
                // Confirming routes to "/highValueRecycling/main" and finishes this activity,
                // dropping the scanned items.
                ARouter.getInstance().build("/highValueRecycling/main").navigation();
                mActivity.finish();
            });
            exitDialog.setNegativeButton("取消", null).create().show();
            // Returning true stops the default back action while the dialog decides.
            return true;
        }
    }

    @Override
    public String getBeiZhu() {
        // Trimmed, so leading and trailing spaces are dropped from the note sent to the
        // controller.
        return tvBeizhu.getText().toString().trim();
    }

    @Override
    public void unlockUi() {
        submitView.setEnabled(true);
    }

    @Override
    public void lockUi() {
        // Disables only the submit button; the scan buttons and back stay active.
        submitView.setEnabled(false);
    }
}
