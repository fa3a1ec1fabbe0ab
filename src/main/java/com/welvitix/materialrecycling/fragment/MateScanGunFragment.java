/*
 * Shows the materials scanned in by a handheld scanner or typed by hand, and lets the user submit
 * them. Scan codes arrive as event-bus events and go to the controller's callback through
 * handleScanResult. The callback owns the list info; this fragment reads it back to update the
 * count and the submit button. Submitting either calls the callback directly or copies values from
 * the fragment arguments into the callback's info and opens the out-list screen. mCallback is used
 * without a null check everywhere except onPdaReceive, so setCallback must run before the user can
 * delete, submit or type a code.
 */
package com.welvitix.materialrecycling.fragment;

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
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.materialrecycling.InputActivity;
import com.welvitix.materialrecycling.MateOutListActivity;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.adapter.MateEnsureAdapter;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.controller.MateScanController;
import com.welvitix.materialrecycling.event.Event;

public class MateScanGunFragment extends BaseFragment<MateScanController.GunUi> implements MateScanController.GunUi {

    LinearLayout llTop;

    RecyclerView recyclerView;

    LinearLayout bottonLayout;

    TextView countView;

    MateScanController.ScanCallback mCallback;

    private MateEnsureAdapter mAdapter;

    private MenuItem deleteMenu;

    AppCompatTextView submitView;

    /**
     * Set only by refreshSubmitBtn. It is true only while the callback's list has at least one
     * item, and it starts false to match the grey button set in onInitView.
     */
    private boolean isCanClick;

    /**
     * Refuses with a toast when nothing is scanned; otherwise it takes one of two submit paths and
     * then always backs out of the display.
     */
    void onSubmitClick(View button) {
        if (!isCanClick) {
            ToastUtil.showToast(getActivity(), "没有扫描数据");
            return;
        }
        // The "isSecond" flag is read from the arguments on every click and defaults to false when
        // absent.
        if (getIsSecond()) {
            mCallback.submitMates();
        } else {
            // The callback's info object is changed in place, taking recipient, message, ware and
            // isOut from this fragment's argument info.
            MateListInfo info = mCallback.getMateListInfo();
            MateListInfo arg = getMateListInfo();
            if (arg.isOut) {
                info.recipient = arg.recipient;
            } else {
                // When the argument info is not outgoing, any recipient it carries is replaced by
                // a new empty Recipient.
                info.recipient = new Recipient();
            }
            info.message = arg.message;
            info.ware = arg.ware;
            info.isOut = arg.isOut;
            MateOutListActivity.launch(getActivity(), mCallback.getMateListInfo());
        }

        // Runs after both branches, so the screen is left whether the items were submitted or the
        // list screen was opened.
        getController().getDisplay().backspace();
    }

    public void onInputByHandClick() {
        InputActivity.launch(getActivity());
    }

    private boolean getIsSecond() {
        return getArguments().getBoolean("isSecond", false);
    }

    @Override
    public void setCallback(MateScanController.ScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View contentView) {
        llTop = contentView.findViewById(R.id.ll_top);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        countView = contentView.findViewById(R.id.count);
        bottonLayout = contentView.findViewById(R.id.ll_bottom);
        bottonLayout = contentView.findViewById(R.id.ll_bottom);
        submitView = contentView.findViewById(R.id.btn_submit);
        submitView.setOnClickListener(v -> onSubmitClick(v));
        contentView.findViewById(R.id.btn_input_by_hand).setOnClickListener(v -> onInputByHandClick());
        // Registered here and unregistered in onDestroyView, so scan events arrive whenever the
        // view exists, even while paused.
        BaseApplication.getEventBus().register(this);
        llTop.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new MateEnsureAdapter(getActivity(), true);
        // The item is removed from the callback's list before the adapter is notified, so the
        // count and button read the new size; for example, deleting one of 3 items shows 2, and
        // deleting the last item greys the button and clears isCanClick.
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
        submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
    }

    private void refreshCount() {
        MateListInfo info = mCallback.getMateListInfo();
        // A null list counts as 0.
        countView.setText(String.valueOf(info._list == null ? 0 : info._list.size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_gun;
    }

    @Override
    public void setMateInfo(MateListInfo data, int flag) {
        // The button state comes from the callback's info, but the rows and count come from data,
        // whose _list must be non-null here.
        refreshSubmitBtn();
        mAdapter.setData(data._list);
        countView.setText(String.valueOf(data._list.size()));
    }

    private void refreshSubmitBtn() {
        MateListInfo mateListInfo = mCallback.getMateListInfo();
        // A null info, a null list or an empty list each disable submit.
        if (mateListInfo == null || mateListInfo._list == null || mateListInfo._list.size() <= 0) {
            isCanClick = false;
            submitView.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_OVER);
        } else {
            submitView.getBackground().clearColorFilter();
            isCanClick = true;
        }
    }

    @Override
    public void restartScan() {

    }

    @Override
    public MateListInfo getMateListInfo() {
        // Argument info stored under "flag_mateinfo"; onSubmitClick copies its recipient, message,
        // ware and isOut.
        return getArguments().getParcelable("flag_mateinfo");
    }


    @Subscribe
    public void onInputCode(Event.OnInputEvent event) {
        // Hand-typed codes take the same path as scanner input.
        mCallback.handleScanResult(event.code);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        // Scanner events that arrive before setCallback are dropped.
        if (mCallback != null) {
            mCallback.handleScanResult(event.dataString);
        }
    }
}
