/*
 * Runs a live barcode scanner screen built on HMS Scan Kit's RemoteView and lists each accepted
 * asset in a reversed list with a running count. The RemoteView is created in onInitView, and the
 * fragment's onStart, onResume, onPause, onStop and onDestroyView drive its lifecycle. Each
 * decoded code pauses the preview and goes to a ScannerController.ScannerCallback; addData,
 * showAlertDialog and showWrongCodeType are the ScannerUi methods that show the outcome. The
 * preview resumes through restartScan, called from dialog buttons, cancel or dismiss listeners, or
 * directly when no location prompt is needed. Manual barcode entry and the location editor report
 * back through onActivityResult with request codes 1 and 1000.
 */
package com.welvitix.assetsinventory.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.welvitix.assetsinventory.AssetsLocationInputActivity;
import com.welvitix.assetsinventory.ManualInputBarcodeActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.adapter.ScannerListItemAdapter;
import com.welvitix.assetsinventory.bean.AssetsLocationBean;
import com.welvitix.assetsinventory.controller.ScannerController;
import com.welvitix.assetsinventory.utils.AssetsConfigConstants;
import com.welvitix.assetsinventory.view.InvalidScanDialog;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.SoundUtils;
import com.welvitix.libs.utils.StringUtils;

public class FragmentScanner extends ModuleBaseFragment<ScannerController.ScannerUi> implements
        ScannerController.ScannerUi, View.OnClickListener, OnResultCallback {

    TextView mTvCount;
    /**
     * Three characters long, which is why decorateText starts its spans at index 3.
     */
    public static final String COUNT_PREFFIX = "已扫 ";
    RecyclerView recyclerView;
    LinearLayout scanerBack;
    LinearLayout scanerLight;
    TextView lightText;
    TextView lightIcon;
    TextView manualText;
    /**
     * Flipped in onClick just before setLightState, and the icon chosen there follows this field.
     */
    private boolean lightIsOpen = false;
    private RemoteView remoteView;
    private FrameLayout rim;
    ScannerListItemAdapter mAdapter;
    /**
     * Main-thread Handler, used only to close the invalid-code dialog after a delay.
     */
    private Handler handler = new Handler();

    /**
     * Holds the latest dialog from showAlertDialog, addData or showConfirmDialog; onResult checks
     * it to drop codes while it is on screen.
     */
    private AlertDialog alertDialog;
    private ScannerController.ScannerCallback mCallback;

    @Override
    public void setCallback(ScannerController.ScannerCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void onInitView(View view) {
        rim = view.findViewById(R.id.rim);
        mTvCount = view.findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        scanerBack = (LinearLayout) view.findViewById(R.id.ll_scaner_back);
        scanerLight = (LinearLayout) view.findViewById(R.id.ll_scaner_light);
        lightIcon = (TextView) view.findViewById(R.id.tv_scaner_light_icon);
        lightText = (TextView) view.findViewById(R.id.tv_scaner_light_text);
        manualText= (TextView) view.findViewById(R.id.tv_scaner_manual_text);
        view.findViewById(R.id.ll_scaner_back).setOnClickListener(this);
        view.findViewById(R.id.ll_scaner_light).setOnClickListener(this);
        view.findViewById(R.id.ll_scaner_manual).setOnClickListener(this);

        mAdapter = new ScannerListItemAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        // 逆向排列，最新数据显示在上方
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL, true));
        // view manually
        remoteView = new RemoteView.Builder().setContext(getActivity()).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        // callback
        remoteView.setOnResultCallback(this);
        //load lifecycle
        remoteView.onCreate(null);
        // The scanner preview fills the whole rim container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scanner;
    }

    @Override
    public void onStart() {
        super.onStart();
        // RemoteView needs each host lifecycle event forwarded to it to run the camera; it is
        // destroyed in onDestroyView because it belongs to the fragment's view.
        remoteView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        remoteView.onResume();
        // Reapplies the blue, double-size styling to whatever count text the view currently holds.
        decorateText(mTvCount);
    }

    @Override
    public void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        remoteView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) { // 手动条码
                // Request 1 matches the manual-entry launch in onClick; the typed code then
                // follows the same controller path as a scanned one.
                String equiArchCode = data.getStringExtra("equip_arch_code");
                if (mCallback != null)
                    mCallback.checkScanResult(equiArchCode);
            } else if (requestCode == 1000) { // 资产位置
                // Request 1000 comes from the location prompt in addData, and the returned
                // AssetsLocationBean is passed to the controller to save.
                AssetsLocationBean bean = (AssetsLocationBean) data.getSerializableExtra("data");
                mCallback.save(bean);
            }
        }

    }

    private void updateCount(int newValue) {
        mTvCount.setText(COUNT_PREFFIX + newValue);
        decorateText(mTvCount);
    }

    /**
     * Spans run from index 3, just past the prefix, to the end of the text. For "已扫 12" (length
     * 5), characters 3 to 4, the digits "12", turn blue and twice the size.
     */
    private static void decorateText(TextView view) {
        String text = view.getText().toString();
        int suffixIndex = text.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.main_blue)),
                3, suffixIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(2f),
                3, suffixIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_scaner_back) {
            mActivity.finish();
        } else if (id == R.id.ll_scaner_light) {
            lightIsOpen = !lightIsOpen;
            setLightState(lightIsOpen);
        } else if (id == R.id.ll_scaner_manual) {
            // The check id from the arguments is passed as a string, and it is -1 when no
            // arguments were given.
            ManualInputBarcodeActivity.launchForResult(this, 1, String.valueOf(getOriginDataCheckId()));
        }
    }


    @Override
    public int getOriginDataCheckId() {
        Bundle bd = getArguments();
        // A non-empty bundle without the key yields 0, the getInt default; -1 is returned only
        // when the arguments are absent or empty.
        if (bd != null && bd.size() > 0)
            return bd.getInt("scanner_arg");
        return -1;
    }

    @Override
    public void restartScan() {
        // Pausing first and resuming through a Runnable posted on the RemoteView leaves a 500 ms
        // gap before decoding resumes; when the preview is already paused, only the delayed resume
        // has an effect.
        remoteView.onPause();
        remoteView.postDelayed(() -> {
            remoteView.onResume();
        }, 500);
    }

    @Override
    public void showAlertDialog(EquipCheckDetail bean, String title, String msg, String btnText, boolean hasConfirm) {
        // alert
        remoteView.onPause();
        if(hasConfirm) {
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming hands the bean to the controller and does not restart
                            // scanning here.
                            mCallback.addScanResultToList(bean);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            restartScan();
                        }
                    })
                    .create();
        } else {
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            restartScan();
                        }
                    }).create();
        }
        // Covers closing by back press or an outside touch, which triggers no button listener.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                restartScan();
            }
        });
        alertDialog.show();
    }

    @Override
    public void setLightState(boolean lightIsOpen) {
        // switchLight toggles the torch on each call.
        remoteView.switchLight();
        if (this.lightIsOpen) {
            lightIcon.setBackgroundResource(R.drawable.ic_light_on);
        } else {
            lightIcon.setBackgroundResource(R.drawable.ic_light_off);
        }
    }

    @Override
    public void addData(EquipCheckDetail bean) {
        // When the confirm preference is on, a details dialog opens first; its dismiss listener
        // also restarts scanning.
        if(PreferenceHelper.getInstance().getHrpScanConfirm()) {
            showConfirmDialog(bean);
        }
        if (mAdapter != null) {// 数据倒序排列
            // The count shown is the adapter size after the add, so a fifth item shows "已扫 5".
            mAdapter.addData(bean);
            updateCount(mAdapter.getItemCount());
        }
        if (recyclerView != null)
            recyclerView.smoothScrollBy(0, -1000);
        // With location input on, the user either opens the location editor (result returns as
        // request 1000) or skips. Both buttons restart scanning, and the dialog cannot be
        // cancelled, so one of them must be pressed.
        if (AssetsConfigConstants.isOpenLocationInput) {
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setCancelable(false)
                    .setMessage("是否设置资产的位置")
                    .setPositiveButton("确定", (dialog, which) -> {
                        AssetsLocationInputActivity.launch(this, 1000, bean);
                        restartScan();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        restartScan();
                    })
                    .show();
        } else {
            restartScan();
        }

    }

    @Override
    public void showWrongCodeType() {
        InvalidScanDialog dialog = new InvalidScanDialog.Builder(mActivity).create();
        dialog.show();
        // The invalid-code dialog closes itself after 2500 ms; scanning is not restarted here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2500);
    }

    /**
     * 扫码回调
     */
    @Override
    public void onResult(HmsScan[] obj) {
        // The sound and pause happen before any check. An empty result restarts the preview; a
        // code that comes while a dialog is showing is dropped, and closing that dialog restarts
        // the preview. Only the first code with a non-empty value is used.
        SoundUtils.INSTANCE.playSound(1);
        remoteView.onPause();
        // 对话框显示时不处理扫码结果
        if (obj != null && obj.length > 0 && obj[0] != null && !TextUtils.isEmpty(obj[0].getOriginalValue())) {
            if (alertDialog != null && alertDialog.isShowing()) {
                return;
            }
            if (mCallback != null)
                mCallback.checkScanResult(obj[0].originalValue);
        } else {
            restartScan();
        }
    }

    /**
     * 新增信息确认
     */
    private void showConfirmDialog(EquipCheckDetail bean) {
        View confirm = LayoutInflater.from(getContext()).inflate(R.layout.dialog_check_confirm, null, false);
        TextView name = confirm.findViewById(R.id.tv_item_check_equi_name);
        TextView archCode = confirm.findViewById(R.id.tv_item_check_arch_code);
        TextView brand = confirm.findViewById(R.id.tv_item_check_brand);
        TextView size = confirm.findViewById(R.id.tv_item_check_equi_size);
        TextView model = confirm.findViewById(R.id.tv_item_check_equi_model);
        TextView hosCode = confirm.findViewById(R.id.tv_item_check_equi_hos_code);
        TextView startDate = confirm.findViewById(R.id.tv_item_check_start_date);
        TextView useDept = confirm.findViewById(R.id.tv_item_check_use_dept);
        TextView price = confirm.findViewById(R.id.tv_item_check_equi_price);

        // Falls back to the dictionary name when the equipment name is empty; "无" is shown if both
        // are empty.
        String equiName;
        if (TextUtils.isEmpty(bean.getEquiName()))
            equiName = bean.getEquiDictName();
        else
            equiName = bean.getEquiName();
        name.setText(TextUtils.isEmpty(equiName) ?
                "名称: " + "无" : "名称: " + equiName);
        archCode.setText(TextUtils.isEmpty(bean.getEquiArchCode()) ?
                "无" : bean.getEquiArchCode());
        // Each field gets its label, with "无" passed to StringUtils.ifNull as the fallback text.
        brand.setText("品牌: " + StringUtils.ifNull(bean.getEquiBrand(), "无"));
        hosCode.setText("院内码：" + StringUtils.ifNull(bean.getSelfCardNo(), "无"));
        startDate.setText("启动日期：" + StringUtils.ifNull(bean.getStartDate(), "无"));
        useDept.setText("使用科室：" + StringUtils.ifNull(bean.getUseDept(), "无"));
        size.setText("规格: " + StringUtils.ifNull(bean.getEquiSpec(), "无"));
        model.setText("型号: " + StringUtils.ifNull(bean.getEquiModel(), "无"));

        // This dialog does not pause scanning; addData restarts it after showing the dialog. A code
        // dropped while it is up pauses the preview, so closing it restarts the preview.
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("信息确认")
                .setView(confirm)
                .setPositiveButton("确认", (dialog, which) -> alertDialog.dismiss())
                .setOnDismissListener(dialog -> restartScan())
                .show();


    }

}
