/*
 * Drives the PDA scan-gun screen for confirming materials against an order, passing scanned or
 * hand-typed codes to the controller's ScanCallback and receiving results back through the GunUi
 * methods. setMateInfo with state 0 fills the header and keeps that MateListInfo as mMateListInfo,
 * and state 1 loads an item list into the adapter. Deleting a row edits mMateListInfo, then
 * recounts and updates the submit button, which is grayed whenever the held list is missing or
 * empty. Scan and input events arrive through the application event bus, and setCallback must run
 * before the submit button or hand input is used.
 */
package com.welvitix.mateconfirm.fragment;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.mateconfirm.InputActivity;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.adapter.MateEnsureAdapter;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.MateScanController;
import com.welvitix.mateconfirm.event.Event;
import com.welvitix.mateconfirm.utils.AlertUtils;

import java.util.List;

public class MateScanGunFragment extends BaseFragment<MateScanController.GunUi> implements MateScanController.GunUi {

    private MenuItem deleteMenu;
    TextView mateTimeView;
    TextView mateCodeView;
    TextView doctorNameView;
    TextView deptView;
    TextView billIdView;
    TextView nameView;
    LinearLayout circleLayout;
    LinearLayout bottonLayout;
    TextView circleCountView;
    TextView countView;
    TextView setView;
    TextView patientNameView;
    RecyclerView recyclerView;
    LinearLayout llTop;
    LinearLayout llTopLabel;
    /**
     * Set by setCallback; submit, dialog picks, back handling and both event handlers route
     * through it.
     */
    MateScanController.ScanCallback mCallback;
    AppCompatTextView submitView;
    private MateEnsureAdapter mAdapter;
    private MateListInfo mMateListInfo;
    private boolean mBusRegistered;

    @Override
    public void setCallback(MateScanController.ScanCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View contentView) {
        llTop = contentView.findViewById(R.id.ll_top);
        llTopLabel = contentView.findViewById(R.id.ll_top_label);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        nameView = contentView.findViewById(R.id.tv_name);
        billIdView = contentView.findViewById(R.id.tv_bill_id);
        deptView = contentView.findViewById(R.id.tv_dept);
        doctorNameView = contentView.findViewById(R.id.tv_doctor_name);
        mateCodeView = contentView.findViewById(R.id.tv_mate_code);
        mateTimeView = contentView.findViewById(R.id.tv_mate_time);
        patientNameView = contentView.findViewById(R.id.patient_name);
        countView = contentView.findViewById(R.id.count);
        setView = contentView.findViewById(R.id.tv_sex);
        circleLayout = contentView.findViewById(R.id.ll_circle);
        circleCountView = contentView.findViewById(R.id.tv_circle_count);
        bottonLayout = contentView.findViewById(R.id.ll_bottom);
        submitView = contentView.findViewById(R.id.btn_submit);
        //提交
        contentView.findViewById(R.id.btn_submit).setOnClickListener(view -> {
            // Calls mCallback without a null check, so setCallback must have run before this
            // button is clicked.
            mCallback.submit();
        });
        //手动输入单号
        contentView.findViewById(R.id.btn_input_by_hand).setOnClickListener(view -> {
            InputActivity.launch(getActivity());
        });

        // The top block shows at once, but its label row stays hidden until setTitleInfo makes it
        // visible.
        llTop.setVisibility(View.VISIBLE);
        llTopLabel.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //删除一行后刷新数量
        mAdapter = new MateEnsureAdapter(getActivity(), true);
        mAdapter.setOnDataChangeListener(new MateEnsureAdapter.DataChangeListener() {
            @Override
            public void onDataRemoved(int position) {
                // The row leaves mMateListInfo before the adapter is told, so refreshCount reads
                // the shortened list; with three items, deleting position 1 shows 2, and deleting
                // the last item shows 0 and grays the button.
                mMateListInfo.removeEquip(position);
                mAdapter.notifyItemRemoved(position);
                refreshCount();
                //数量为0时，提交按钮置灰
                refreshSubmitBtn();
            }
        });
        recyclerView.setAdapter(mAdapter);
        //默认没有数据，所以提交按钮灰色
        submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
    }

    /**
     * Makes info the list that deletions, counts and the submit button read from; info._list must
     * be non-null because its size is read directly.
     */
    private void setTitleInfo(MateListInfo info) {
        mMateListInfo = info;
        llTopLabel.setVisibility(View.VISIBLE);
        nameView.setText(info.patientName);
        billIdView.setText(info.patientId);
        deptView.setText(info.deptName);
        doctorNameView.setText(info.doctorName);
        mateCodeView.setText(info.docAdviceId);
        mateTimeView.setText(info.docAdviceDate);
        setView.setText("/" + getSexString(info));
        patientNameView.setText(info.patientName);
        countView.setText(String.valueOf(info._list.size()));
    }

    /**
     * Maps the trimmed code "0", "1" or "2" to the unknown, male or female label; for example " 2
     * " trims to "2" and gives the female label, while null, blank or any other value falls
     * through to the unspecified label.
     */
    private String getSexString(MateListInfo info) {
        String sex = info.patientSex == null ? null : info.patientSex.trim();
        if ("0".equalsIgnoreCase(sex)) {
            return "未知";
        }
        if ("1".equalsIgnoreCase(sex)) {
            return "男";
        }
        if ("2".equalsIgnoreCase(sex)) {
            return "女";
        }
        return "未说明";
    }

    private void refreshCount() {
        // A null list counts as 0, and the same number also goes to circleCountView, the count
        // shown on the result layout that changeUiByReturn reveals.
        String count = String.valueOf(mMateListInfo._list == null ? 0 : mMateListInfo._list.size());
        countView.setText(count);
        //设置成功页面的数量
        String circleCount = String.valueOf(mMateListInfo._list == null ? 0 : mMateListInfo._list.size());
        circleCountView.setText(circleCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mateensure;
    }

    @Override
    public void restartScan() {
        //此方法无用
    }

    @Override
    public void showMoreMateDialog(List<MateListInfo> list, int currentState) {
        // Picking a row passes list.get(position) back to the controller with the same
        // currentState, and cancelling only calls restartScan.
        AlertUtils.showMoreMateInfoDialog(getActivity(), list, new AlertUtils.MateItemClickListener() {
            @Override
            public void onItemClick(int position) {
                restartScan();
                mCallback.setMateInfo(list.get(position), currentState);
            }

            @Override
            public void onCancleClick() {
                restartScan();
            }
        });
    }

    @Override
    public void setMateInfo(MateListInfo mateListInfo, int currentState, int position) {
        // Checks the info already held: it runs before state 0 stores the new info, and state 1
        // never replaces mMateListInfo.
        refreshSubmitBtn();
        // State 0 fills the header and state 1 loads the rows; any other value changes nothing but
        // the button state above.
        if (currentState == 0) {
            //单据行title具体信息
            setTitleInfo(mateListInfo);
        } else if (currentState == 1) {
            //刷新list及数量
            mAdapter.setData(mateListInfo._list);
            // The count comes from the list passed in, not from mMateListInfo.
            countView.setText(String.valueOf(mateListInfo._list.size()));
        }
    }

    private void refreshSubmitBtn() {
        //刷新"提交"按钮颜色
        if (mMateListInfo == null || mMateListInfo._list == null || mMateListInfo._list.size() <= 0) {
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
        } else {
            submitView.getBackground().clearColorFilter();
        }
    }

    @Override
    public void changeUiByReturn(boolean outSubmitSeqFlag) {
        // True swaps the bottom bar for the result layout; false leaves the layout as it is and
        // only shows deleteMenu when it is non-null.
        if (outSubmitSeqFlag) {
            //显示结果界面
            circleLayout.setVisibility(View.VISIBLE);
            bottonLayout.setVisibility(View.GONE);
        } else if (deleteMenu != null) {
            //出错的界面
            deleteMenu.setVisible(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        //已有单据信息时，确认后才返回
        if (mCallback.getMateListInfo() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle("返回将放弃本次操作，确认返回吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }
                    }).setNegativeButton("取消", null);
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    //接收手动输入的单号
    @Subscribe
    public void onInputCode(Event.OnInputEvent event) {
        // Hand-typed codes take the same path as scanner input in onPdaReceive.
        mCallback.handleScanResult(event.code);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the first resume and unregistered only on destroy, so scan events still
        // arrive while the fragment is paused.
        if (!mBusRegistered) {
            BaseApplication.getEventBus().register(this);
            mBusRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume, so subscriptions end only when the fragment is
        // destroyed.
        BaseApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        // Unlike the other callback uses, this checks for null, so scans that arrive before
        // setCallback are dropped.
        if (mCallback != null) {
            mCallback.handleScanResult(event.dataString);
        }
    }

}
