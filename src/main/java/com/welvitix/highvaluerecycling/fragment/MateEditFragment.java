/*
 * Collects a store, a recipient and a note for the MateListInfo passed in the "bean" argument,
 * then opens MateScanActivity with either the gun or the camera flag. Store and recipient are
 * picked in activities started from this fragment with request codes 1 and 2. Their results go to
 * the controller callback, which answers through updateStore and updateRecipient. Before a scan
 * starts, the callback's valid check must pass, and then the selections and note are written onto
 * the argument object. While resumed, PDA scans fill the note field.
 */
package com.welvitix.highvaluerecycling.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.highvaluerecycling.MateScanActivity;
import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.RecipientSelectActivity;
import com.welvitix.highvaluerecycling.StoreSelectActivity;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.highvaluerecycling.controller.MateEditController;
import com.welvitix.highvaluerecycling.utils.AlertUtils;
import com.welvitix.highvaluerecycling.utils.PreferenceHelper;
import com.welvitix.libs.utils.StringUtils;

public class MateEditFragment extends BaseFragment<MateEditController.MateEditUi> implements MateEditController.MateEditUi {
    FloatingActionButton fabScan;
    FloatingActionButton fabGun;
    TextView store;
    TextView recipient;
    EditText beizhu;//备注

    /**
     * Controller callback that validates the note, holds the current selections and handles pick
     * results; assigned through setCallback.
     */
    private MateEditController.MateEditCallback mCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Receives results from the store picker (code 1) and the recipient picker (code 2), which
        // are launched with this fragment as the caller.
        if (mCallback != null) {
            mCallback.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setCallback(MateEditController.MateEditCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View content) {
        fabScan = (com.google.android.material.floatingactionbutton.FloatingActionButton) content.findViewById(R.id.fab_scan);
        fabGun = (com.google.android.material.floatingactionbutton.FloatingActionButton) content.findViewById(R.id.fab_gun);
        //initiate store and recipient
        store = content.findViewById(R.id.tv_ware);
        recipient = content.findViewById(R.id.tv_recipient);
        beizhu = content.findViewById(R.id.tv_beizhu);

        //set store select listener
        content.findViewById(R.id.tv_ware).setOnClickListener((v) -> StoreSelectActivity.launchForResult(MateEditFragment.this, 1, mCallback.getSavedStoreSelected()));
        //set recipient select listener
        content.findViewById(R.id.tv_recipient).setOnClickListener((v) -> RecipientSelectActivity.launchForResult(MateEditFragment.this, 2));

        //set view visibility
        MateListInfo mateListInfoParam = getMateListInfoParam();
        // Outbound bills show rl_top2 and inbound bills hide rl_top3; with no argument, both keep
        // their layout defaults.
        if (mateListInfoParam != null) {
            if (mateListInfoParam.isOut) {
                content.findViewById(R.id.rl_top2).setVisibility(View.VISIBLE);
            }

            if (!mateListInfoParam.isOut) {
                content.findViewById(R.id.rl_top3).setVisibility(View.GONE);
            }
        }

        fabGun.setOnClickListener((v) -> {
            String beizhuText = beizhu.getText().toString().trim();
            // The note is trimmed before validation, so a note made only of spaces is checked as
            // empty.
            if (mCallback != null && mCallback.valid(beizhuText)) {
                // Mutates the shared argument object, so the selections travel with it into the
                // scan screen.
                mateListInfoParam.ware = mCallback.getStoreSelected();
                mateListInfoParam.recipient = mCallback.getRecipientSelected();
                mateListInfoParam.message = beizhuText;
                //判断本地PERFERENCE是否有是否肯定启用扫枪的记录
                if (!PreferenceHelper.getInstance().getIsScanGunEquip()) {
                    // The first time, asks whether a scan gun is fitted; confirming saves the
                    // answer so later taps skip the dialog and launch straight away.
                    AlertUtils.showIsScanGunDialog(getActivity(), (dialog, which) -> {
                        //肯定启用键
                        PreferenceHelper.getInstance().saveIsScanGunEquip(true);
                        MateScanActivity.launch(mActivity, "flag_gun", mateListInfoParam);
                    });
                } else {
                    MateScanActivity.launch(mActivity, "flag_gun", mateListInfoParam);
                }
            }
        });

        // Same flow as the gun button, but it opens camera scanning directly with no scan-gun
        // prompt.
        fabScan.setOnClickListener((v) -> {
            String beizhuText = beizhu.getText().toString().trim();
            if (mCallback != null && mCallback.valid(beizhuText)) {
                mateListInfoParam.ware = mCallback.getStoreSelected();
                mateListInfoParam.recipient = mCallback.getRecipientSelected();
                mateListInfoParam.message = beizhuText;
                MateScanActivity.launch(mActivity, "flag_camera", mateListInfoParam);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseApplication.getEventBus().unregister(this);
    }

    /**
     * 接收pda扫码返回的条码
     */
    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        fillNoteEditTextFromPda(event.dataString);
    }

    private void fillNoteEditTextFromPda(String data) {
        // Empty scans are ignored so they do not wipe a note that was already typed.
        if (!TextUtils.isEmpty(data)) {
            beizhu.setText(data);
        }
    }

    @Override
    public void updateStore(StoreSelect storeSelected) {
        if (storeSelected != null) {
            // A null storeName shows as blank text.
            store.setText(StringUtils.ifNull(storeSelected.storeName, ""));
        }
    }

    @Override
    public void updateRecipient(Recipient recipientSelected) {
        if (recipientSelected != null) {
            recipient.setText(StringUtils.ifNull(recipientSelected.empAll, ""));
            // Moves focus to the note field once a recipient is chosen, so the next PDA scan or
            // typed input goes there.
            beizhu.requestFocus();
        }
    }

    @Override
    public MateListInfo getMateListInfoParam() {
        // The Parcelable stored under "bean"; onInitView reads it once, and the click handlers
        // fill in that same instance before launching the scan.
        return getArguments().getParcelable("bean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_edit_2;
    }
}
