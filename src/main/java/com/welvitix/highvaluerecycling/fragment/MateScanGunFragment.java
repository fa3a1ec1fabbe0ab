/*
 * Runs a barcode-gun screen in which codes from a PDA broadcast event, a bus input event or the
 * InputActivity result go to ScanCallback.handleScanResult. The controller returns the updated
 * list through setMateInfo, which fills a vertical list whose rows can be removed, plus a count.
 * The submit button stays grey and does nothing until the controller's list is non-empty.
 * Submitting either calls submitMates directly when the "isSecond" argument is set, or copies
 * recipient, message, ware and isOut from the argument list onto the controller's list and opens
 * MateOutListActivity. Bus events are handled only between onResume and onPause.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.InputActivity;
import com.welvitix.highvaluerecycling.MateOutListActivity;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.adapter.MateEnsureAdapter;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.controller.MateScanController;
import com.welvitix.highvaluerecycling.event.Event;
import com.welvitix.libs.utils.ToastUtil;

public class MateScanGunFragment extends BaseFragment<MateScanController.GunUi> implements MateScanController.GunUi {
    RecyclerView recyclerView;
    TextView countView;
    LinearLayout bottonLayout;
    MateScanController.ScanCallback mCallback;
    LinearLayout llTop;

    /**
     * Does nothing but show a toast while isCanClick is false; after either branch it calls
     * backspace on the controller's display.
     */
    void onSubmitClick(View view) {
        if (!isCanClick) {
            ToastUtil.showToast(getActivity(), "没有扫描数据");
            return;
        }
        if (getIsSecond()) {
            mCallback.submitMates();
        } else {
            MateListInfo mateListInfo = mCallback.getMateListInfo();
            MateListInfo mateListInfo1 = getMateListInfo();
            // When isOut is false, any earlier recipient is replaced with a new empty Recipient.
            if (mateListInfo1.isOut) {
                mateListInfo.recipient = mateListInfo1.recipient;
            } else {
                mateListInfo.recipient = new Recipient();
            }
            mateListInfo.message = mateListInfo1.message;
            mateListInfo.ware = mateListInfo1.ware;
            mateListInfo.isOut = mateListInfo1.isOut;
            // Opens with the controller's list, the same one just given the fields copied from the
            // arguments.
            MateOutListActivity.launch(getActivity(), mCallback.getMateListInfo());
        }
        getController().getDisplay().backspace();
    }

    /**
     * Request code 1000 is matched in onActivityResult.
     */
    public void onInputByHandClick() {
        startActivityForResult(new Intent(getContext(), InputActivity.class), 1000);
    }

    /**
     * A missing "isSecond" argument counts as false, which selects the out-list path.
     */
    private boolean getIsSecond() {
        return getArguments().getBoolean("isSecond", false);
    }

    private MateEnsureAdapter mAdapter;
    AppCompatTextView submitView;

    @Override
    public void setCallback(MateScanController.ScanCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View contentView) {
        llTop = (LinearLayout) contentView.findViewById(R.id.ll_top);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        countView = (TextView) contentView.findViewById(R.id.count);
        bottonLayout = (LinearLayout) contentView.findViewById(R.id.ll_bottom);
        bottonLayout = (LinearLayout) contentView.findViewById(R.id.ll_bottom);
        submitView = (AppCompatTextView) contentView.findViewById(R.id.btn_submit);

        submitView.setOnClickListener(this::onSubmitClick);
        contentView.findViewById(R.id.btn_input_by_hand).setOnClickListener((view) -> {
            onInputByHandClick();
        });

        llTop.setVisibility(View.VISIBLE);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new MateEnsureAdapter(getActivity(), true);
        // The row is removed from the model before notifyItemRemoved, so adapter positions match;
        // then the count and button state are refreshed.
        mAdapter.setOnDataChangeListener(new MateEnsureAdapter.DataChangeListener() {
            @Override
            public void onDataRemoved(int position) {
                mCallback.getMateListInfo().removeEquip(position);
                mAdapter.notifyItemRemoved(position);
                refreshCount();
                refreshSubmitBtn();

            }
        });

        recyclerView.setAdapter(mAdapter);

        // Starts grey to match isCanClick's initial false.
        submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
    }


    /**
     * A null list shows "0".
     */
    private void refreshCount() {
        MateListInfo mateListInfo = mCallback.getMateListInfo();
        countView.setText(String.valueOf(mateListInfo._list == null ? 0 : mateListInfo._list.size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_gun_2;
    }

    /**
     * Position is ignored; the list is replaced and counted directly, so _list must not be null
     * here, while the button state is read from the controller's list.
     */
    @Override
    public void setMateInfo(MateListInfo mateListInfo, int position) {
        refreshSubmitBtn();
        mAdapter.setData(mateListInfo._list);
        countView.setText(String.valueOf(mateListInfo._list.size()));
    }

    private boolean isCanClick = false;

    /**
     * With one or more items the grey overlay is cleared and clicks are allowed; otherwise the
     * gray SRC_OVER filter is laid over the background and clicks are refused.
     */
    private void refreshSubmitBtn() {
        MateListInfo mateListInfo = mCallback.getMateListInfo();
        if (mateListInfo != null && mateListInfo._list != null && mateListInfo._list.size() > 0) {
            submitView.getBackground().clearColorFilter();
            isCanClick = true;
        } else {
            isCanClick = false;
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
        }
    }

    @Override
    public MateListInfo getMateListInfo() {
        MateListInfo mateListInfo = getArguments().getParcelable("flag_mateinfo");
        return mateListInfo;
    }

    @Subscribe
    public void onInputCode(Event.OnInputEvent event) {
        mCallback.handleScanResult(event.code);
    }

    /**
     * A no-op, because the gun screen has no camera to resume.
     */
    @Override
    public void restartScan() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private MenuItem deleteMenu;

    /**
     * Registering here and unregistering in onPause means codes are handled only while the screen
     * is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        BaseApplication.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * Hardware scanner data is forwarded only once a callback is set.
     */
    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        if (mCallback != null) {
            mCallback.handleScanResult(event.dataString);
        }
    }

    /**
     * Only request 1000 with RESULT_OK is handled, and the code is read from the "data" extra; a
     * cancelled entry is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String inputCode = data.getStringExtra("data");
            if (mCallback != null) {
                mCallback.handleScanResult(inputCode);
            }
        }
    }
}
