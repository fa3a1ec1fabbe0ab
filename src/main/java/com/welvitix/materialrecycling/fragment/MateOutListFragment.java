/*
 * Shows one outbound material bill (warehouse, recipient, remark and the list of scanned items)
 * and lets the user add items by scanning, pick a recipient and submit. A controller callback does
 * the work: setCallback asks it to load the bill, and it pushes data back through setBillView,
 * refreshData and refreshCountView. Scan buttons pass the controller's current bill to
 * MateScanActivity, and activity results go back to the controller. setCallback uses the adapter
 * made in onInitView, so the view must be built before a callback is attached.
 */
package com.welvitix.materialrecycling.fragment;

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
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.SimpleItemDecoration;
import com.welvitix.materialrecycling.MateScanActivity;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.RecipientSelectActivity;
import com.welvitix.materialrecycling.adapter.MateEnsureAdapter;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.controller.MateOutListController;
import com.welvitix.materialrecycling.utils.AlertUtils;
import com.welvitix.materialrecycling.utils.PreferenceHelper;

import java.util.Objects;

/**
 * The fragment is itself the UI interface it is typed by, so the controller talks to it through
 * that interface.
 */
public class MateOutListFragment extends BaseFragment<MateOutListController.MateOutListActivityUi>
        implements MateOutListController.MateOutListActivityUi {

    TextView tvRecipient;
    TextView tvWare;
    View layoutBeizhu;
    EditText tvBeizhu;
    LinearLayout bottonLayout;
    LinearLayout llRecipient;
    AppCompatTextView submitView;
    TextView countView;
    RecyclerView recyclerView;
    TextView circleCountView;
    LinearLayout circleLayout;
    FloatingActionButton fabScan;
    FloatingActionButton fabGun;
    private MateEnsureAdapter mBaseAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until setCallback; refreshSubmitBtn, onBackPressed and the click handlers read it
     * unchecked, so they rely on a callback having been attached.
     */
    private MateOutListController.MateOutListActivityCallback mCallback;

    /**
     * The field is stored before initBillInfo runs because, if the controller answers with
     * refreshData, refreshSubmitBtn reads mCallback again; the adapter's data-change listener is
     * wired only after that first load.
     */
    @Override
    public void setCallback(MateOutListController.MateOutListActivityCallback callback) {
        mCallback = callback;
        if (null != mCallback) {
            mCallback.initBillInfo();
            mBaseAdapter.setOnDataChangeListener(mCallback);
        }
    }

    /**
     * Passes every result to the controller, including the recipient pick started with request
     * code 0x02 from the recipient field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallback != null) {
            mCallback.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null empAll is shown as empty text rather than the word null.
     */
    @Override
    public void updateRecipient(Recipient recipient) {
        tvRecipient.setText(StringUtils.ifNull(recipient.empAll, ""));
    }

    /**
     * Requires the fragment's arguments to hold a parcelable under "flag_info"; without arguments
     * getArguments() returns null and this call throws.
     */
    @Override
    public MateListInfo getMateList() {
        return getArguments().getParcelable("flag_info");
    }

    /**
     * For a move-out bill (isOut) the recipient row is shown and the remark filled in; otherwise
     * both the recipient row and the remark block are hidden.
     */
    @Override
    public void setBillView(MateListInfo info) {
        tvWare.setText(info.ware.storeName);
        // 移动出库,显示领用人
        if (info.isOut) {
            tvRecipient.setText(info.recipient.empAll);
            llRecipient.setVisibility(View.VISIBLE);
            tvBeizhu.setText(info.message);
        } else {
            llRecipient.setVisibility(View.GONE);
            layoutBeizhu.setVisibility(View.GONE);
        }
        refreshData(info);
    }

    /**
     * Order matters: the adapter gets the list first, then the count and the submit tint are
     * redrawn from it.
     */
    @Override
    public void refreshData(MateListInfo mateListInfo) {
        mBaseAdapter.setData(mateListInfo._list);
        refreshCountView(mateListInfo);
        refreshSubmitBtn();
    }

    @Override
    public void refreshCountView(MateListInfo materialBillInfo) {
        // A null list counts as 0; a list of 3 items shows "3".
        countView.setText(String.valueOf((materialBillInfo._list==null)?0:materialBillInfo._list.size()));

        // An empty or null list greys the submit background with an SRC_OVER colour filter; a
        // non-empty one clears the filter.
        if (materialBillInfo._list != null && materialBillInfo._list.size() > 0) {
            submitView.getBackground().clearColorFilter();
        } else {
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
        }
    }

    /**
     * Repeats the tint check using the controller's bill rather than the argument of refreshData,
     * so when both are run this later result decides the colour.
     */
    private void refreshSubmitBtn() {
        MateListInfo mateListInfo = mCallback.getMateListInfo();
        if (mateListInfo != null && mateListInfo._list != null && mateListInfo._list.size() > 0) {
            submitView.getBackground().clearColorFilter();
        } else {
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
        }
    }

    /**
     * Only tells the adapter that a row was removed; the adapter's list must already be missing
     * that item or rows will go out of step.
     */
    @Override
    public void refreshItemViewByPosition(int adapterPosition) {
        mBaseAdapter.notifyItemRemoved(adapterPosition);
    }

    @Override
    protected void onInitView(View content) {
        tvRecipient = (TextView) content.findViewById(R.id.tv_recipient);
        tvWare = (TextView) content.findViewById(R.id.tv_ware);
        layoutBeizhu = content.findViewById(R.id.layout_beizhu);
        layoutBeizhu = content.findViewById(R.id.layout_beizhu);
        tvBeizhu = (EditText) content.findViewById(R.id.tv_beizhu);

        recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView);

        countView = (TextView) content.findViewById(R.id.count);
        circleLayout = (LinearLayout) content.findViewById(R.id.ll_circle);
        circleCountView = (TextView) content.findViewById(R.id.tv_circle_count);
        bottonLayout = (LinearLayout) content.findViewById(R.id.ll_bottom);
        llRecipient = (LinearLayout) content.findViewById(R.id.ll_recipient);
        submitView = (AppCompatTextView) content.findViewById(R.id.btn_submit);
        fabScan = (FloatingActionButton) content.findViewById(R.id.fab_scan);
        fabGun = (FloatingActionButton) content.findViewById(R.id.fab_gun);

        // The recipient screen is started for result with code 0x02; its answer comes back through
        // onActivityResult to the controller.
        content.findViewById(R.id.tv_recipient).setOnClickListener(view -> RecipientSelectActivity.launchForResult(this, 0x02));
        content.findViewById(R.id.btn_submit).setOnClickListener(view -> {
            // false is the first submit; the confirmation in showDialogWithStatus201 sends it
            // again with true.
            mCallback.submit(false);
        });

        // The adapter is made here and used again by setCallback, which adds the controller as its
        // data-change listener.
        mBaseAdapter = new MateEnsureAdapter(getActivity(), true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(SimpleItemDecoration.create(getActivity(), R.dimen.list_divider_height_fatter));
        recyclerView.setAdapter(mBaseAdapter);

        // The first use of the scan-gun button shows a confirmation dialog; confirming saves the
        // preference and launches the gun scan, and later taps launch it at once.
        fabGun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferenceHelper.getInstance().getIsScanGunEquip()) {
                    AlertUtils.showIsScanGunDialog(MateOutListFragment.this.getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PreferenceHelper.getInstance().saveIsScanGunEquip(true);
                            MateScanActivity.launch(MateOutListFragment.this.getActivity(), "flag_gun", mCallback.getMateListInfo(), true);
                        }
                    });
                } else {
                    MateScanActivity.launch(MateOutListFragment.this.getActivity(), "flag_gun", mCallback.getMateListInfo(), true);
                }
            }
        });
        // The camera scan opens directly, with the controller's current bill, under the
        // "flag_camera" mode.
        fabScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MateScanActivity.launch(MateOutListFragment.this.getActivity(), "flag_camera", mCallback.getMateListInfo(), true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mateoutlistactivity;
    }

    /**
     * Returning true consumes the back press. When the bill has items, a confirm dialog is shown;
     * confirming routes to "/mateRecycling/main" and finishes the host activity, and cancelling
     * only closes the dialog. With no items, the base class handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (mCallback.getMateListInfo() != null && mCallback.getMateListInfo()._list != null && !mCallback.getMateListInfo()._list.isEmpty()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("返回将放弃本次操作，确认返回吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ARouter.getInstance().build("/mateRecycling/main").navigation();
                            mActivity.finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Leading and trailing spaces are trimmed from the remark before the controller uses it.
     */
    @Override
    public String getBeiZhu() {
        return tvBeizhu.getText().toString().trim();
    }

    /**
     * The dialog is not cancelable, so the user must pick a button; confirming submits again with
     * true, and cancelling drops the submit. requireNonNull throws if the fragment has no context.
     */
    @Override
    public void showDialogWithStatus201(String message) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", (di, i) -> {
                    mCallback.submit(true);
                    di.dismiss();
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only shows the message; its one button closes the dialog and submits nothing.
     */
    @Override
    public void showDialogWithStatus202(String message) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", (di, i) -> {
                    di.dismiss();
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only the submit button is re-enabled; the scan buttons and back handling do not change.
     */
    @Override
    public void unlockUi() {
        submitView.setEnabled(true);
    }

    /**
     * Disables only the submit button, which blocks a second submit while the button stays off.
     */
    @Override
    public void lockUi() {
        submitView.setEnabled(false);
    }
}
