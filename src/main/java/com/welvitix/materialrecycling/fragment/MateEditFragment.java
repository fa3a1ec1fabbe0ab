/*
 * A form screen for one MateListInfo, taken from the "bean" argument. The user picks a store and a
 * recipient through result-returning screens, types a note, and then starts scanning by camera or
 * by scan gun. Activity results go to the controller callback, which keeps the selections and
 * calls updateStore or updateRecipient back here. Both scan buttons validate the note through the
 * callback, copy store, recipient and note into the shared mateListInfo, and launch the scan
 * screen with a mode flag. While resumed, the fragment listens on the event bus, so a PDA scan
 * fills the note field.
 */
package com.welvitix.materialrecycling.fragment;

import android.content.DialogInterface;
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
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.materialrecycling.MateScanActivity;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.RecipientSelectActivity;
import com.welvitix.materialrecycling.StoreSelectActivity;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.bean.StoreSelect;
import com.welvitix.materialrecycling.controller.MateEditController;
import com.welvitix.materialrecycling.utils.AlertUtils;
import com.welvitix.materialrecycling.utils.PreferenceHelper;

public class MateEditFragment extends BaseFragment<MateEditController.MateEditUi> implements MateEditController.MateEditUi {
    FloatingActionButton fabScan;
    FloatingActionButton fabGun;
    TextView store;
    TextView recipient;
    EditText beizhu;
    /**
     * Set by the controller through setCallback; results, selections and validation all go through
     * it.
     */
    private MateEditController.MateEditCallback mCallback;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallback != null) {
            // Request codes 1 and 2, used below for the store and recipient pickers, arrive here
            // and are left to the controller.
            mCallback.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setCallback(MateEditController.MateEditCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View contentView) {
        fabScan = (FloatingActionButton) contentView.findViewById(R.id.fab_scan);
        fabGun = (FloatingActionButton) contentView.findViewById(R.id.fab_gun);
        store = (TextView) contentView.findViewById(R.id.tv_ware);
        recipient = (TextView) contentView.findViewById(R.id.tv_recipient);
        beizhu = (EditText) contentView.findViewById(R.id.tv_beizhu);
        // The saved store selection is passed to the picker under request code 1.
        contentView.findViewById(R.id.tv_ware).setOnClickListener(view -> StoreSelectActivity.launchForResult(MateEditFragment.this, 1, mCallback.getSavedStoreSelected()));
        contentView.findViewById(R.id.tv_recipient).setOnClickListener((view) -> RecipientSelectActivity.launchForResult(MateEditFragment.this, 2));
        final MateListInfo mateListInfo = getMateListInfoParam();
        if (mateListInfo != null) {
            // The isOut form shows rl_top2, and the other form hides rl_top3; all other sections
            // keep their layout defaults.
            if (mateListInfo.isOut) {
                contentView.findViewById(R.id.rl_top2).setVisibility(View.VISIBLE);
            }
            if (!mateListInfo.isOut) {
                contentView.findViewById(R.id.rl_top3).setVisibility(View.GONE);
            }
        }
        fabGun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note = beizhu.getText().toString().trim();
                if (mCallback != null && mCallback.valid(note)) {
                    //保存表单数据
                    mateListInfo.ware = mCallback.getStoreSelected();
                    mateListInfo.recipient = mCallback.getRecipientSelected();
                    mateListInfo.message = note;
                    // The first gun scan asks for confirmation; once it is confirmed, the
                    // preference is saved as true, so later taps launch at once.
                    if (!PreferenceHelper.getInstance().getIsScanGunEquip()) {
                        AlertUtils.showIsScanGunDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                PreferenceHelper.getInstance().saveIsScanGunEquip(true);
                                MateScanActivity.launch(mActivity, "flag_gun", mateListInfo);
                            }
                        });
                    } else {
                        MateScanActivity.launch(mActivity, "flag_gun", mateListInfo);
                    }
                }
            }
        });
        fabScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note = beizhu.getText().toString().trim();
                if (mCallback != null && mCallback.valid(note)) {
                    mateListInfo.ware = mCallback.getStoreSelected();
                    mateListInfo.recipient = mCallback.getRecipientSelected();
                    mateListInfo.message = note;
                    // Camera mode skips the scan gun check.
                    MateScanActivity.launch(mActivity, "flag_camera", mateListInfo);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause limits PDA events to the time this
        // screen is in front.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseApplication.getEventBus().unregister(this);
    }


    @Subscribe
    public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) {
        fillNoteEditTextFromPda(event.dataString);
    }

    private void fillNoteEditTextFromPda(final String dataString) {
        // An empty scan leaves the current note untouched.
        if (!TextUtils.isEmpty(dataString)) {
            beizhu.setText(dataString);
        }
    }

    @Override
    public void updateStore(final StoreSelect storeSelected) {
        if (storeSelected != null) {
            // A null store is ignored, and a null name shows as empty text.
            store.setText(StringUtils.ifNull(storeSelected.storeName, ""));
        }
    }

    @Override
    public void updateRecipient(final Recipient recipientSelected) {
        if (recipientSelected != null) {
            recipient.setText(StringUtils.ifNull(recipientSelected.empAll, ""));
            // After a recipient is chosen, focus moves to the note field.
            beizhu.requestFocus();
        }
    }

    @Override
    public MateListInfo getMateListInfoParam() {
        // Reads the Parcelable stored under "bean", so the fragment must be created with
        // arguments.
        return getArguments().getParcelable("bean");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_edit;
    }

}
