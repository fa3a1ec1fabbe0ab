/*
 * Shows one inventory-check detail record and lets the user type a reason before submitting it
 * through the controller's callback. The controller reads the record through getData, which loads
 * it from the "arg" fragment argument or creates an empty one. Records are pushed back through
 * update, which redraws the labels, the reason box and the check-state text. The Submit menu item
 * writes the trimmed reason into the same record and passes it to clickSubmit. If a reason is
 * given, an unchecked item is first turned into a loss.
 */
package com.welvitix.goodsinventory.fragment;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.DetailInputController;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class FragmentDetailInput extends ModuleBaseFragment<DetailInputController.DetailInputUi>
        implements DetailInputController.DetailInputUi {
    TextView mTvCardCode;

    TextView mTvCardName;

    TextView mTvCardBrand;

    TextView mTvCardBatchNo;

    TextView mTvCardLocationName;

    TextView mTvCardModel;

    TextView mTvOrderStatus;

    EditText mEtInputContent;

    /**
     * The record being shown and edited. getData and update both replace it, and submit changes it
     * in place.
     */
    private EquipCheckDetail mData;

    private DetailInputController.DetailInputCallback mCallback;

    @Override
    public void setCallback(DetailInputController.DetailInputCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected void onInitView(View view) {
        mTvCardCode = (TextView) view.findViewById(R.id.wz_input_card_code);
        mTvCardName = (TextView) view.findViewById(R.id.wz_input_card_name);
        mTvCardBrand = (TextView) view.findViewById(R.id.wz_input_card_brand);
        mTvCardModel = (TextView) view.findViewById(R.id.wz_input_card_model);
        mTvCardBatchNo = (TextView) view.findViewById(R.id.wz_input_card_batchNo);
        mTvCardLocationName = (TextView) view.findViewById(R.id.wz_input_card_locationName);
        mTvOrderStatus = (TextView) view.findViewById(R.id.wz_input_order_status);
        mEtInputContent = (EditText) view.findViewById(R.id.wz_input_content);
        // Without this, onCreateOptionsMenu is not called and the Submit item never appears.
        setHasOptionsMenu(true);
        setTitleCenter(getString(R.string.assets_detail));
        // Selecting the code and name views lets long text scroll as a marquee, provided the
        // layout sets that ellipsize mode.
        mTvCardName.setSelected(true);
        mTvCardCode.setSelected(true);
        //禁用emoji表情
        mEtInputContent.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_detail_input;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 1 is the only item added here; onOptionsItemSelected matches on the same id.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {//提交
            // The state changes only when the reason is non-blank. An unchecked item submitted
            // with a blank reason stays NO_CHECK.
            if (mEtInputContent.getText().toString().trim().length() > 0) {//用户输入了盘点原因
                if (mData.getCheckState() == EquipCheckDetail.NO_CHECK) {//该资产是未核查，自动转为盘亏
                    mData.setCheckState(EquipCheckDetail.PAN_KUI);
                    // For example, an unchecked item submitted with the reason "lost" leaves with
                    // state PAN_KUI, amount 0.0 and local app state 1.
                    mData.setChkAmount(0.0);
                    mData.setLocalAppState(1);
                } //end if
            }//end if

            // The reason is written even when blank, so clearing the box saves an empty string
            // over any earlier reason.
            mData.setPandlReason(mEtInputContent.getText().toString().trim());//赋予盘点原因

            // With no callback the record is still changed in memory but never submitted.
            if (mCallback != null) {
                mCallback.clickSubmit(mData);
            } //end if

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public EquipCheckDetail getData() {
        // Any non-empty arguments are read. If they lack the "arg" key, getParcelable returns null
        // and mData becomes null.
        if (getArguments() != null && getArguments().size() > 0) {
            mData = getArguments().getParcelable("arg");
        } else {
            mData = new EquipCheckDetail();
        }
        return mData;
    }

    @Override
    public void update(EquipCheckDetail data) {
        this.mData = data;
        // A null record leaves the views showing whatever they held before.
        if (mData != null) {
            updateUi();
        }
    }

    private void updateUi() {
        // Each label gets its "missing" text when the value is empty; otherwise it shows the
        // matching prefix string followed by the value.
        mTvCardCode.setText(TextUtils.isEmpty(mData.getInvId() + "")
                ? getString(R.string.no_code) : getString(R.string.have_code) + mData.getInvId());
        mTvCardName.setText(TextUtils.isEmpty(mData.getInvName())
                ? getString(R.string.no_name) : getString(R.string.have_name) + mData.getInvName());

        mTvCardBrand.setText(TextUtils.isEmpty(mData.getVendorName())
                ? getString(R.string.no_specification)
                : getString(R.string.no_specification) + mData.getVendorName());

        mTvCardModel.setText(TextUtils.isEmpty(mData.getModel())
                ? getString(R.string.no_model)
                : getString(R.string.have_model) + mData.getModel());

        mTvCardBatchNo.setText(TextUtils.isEmpty(mData.getBatchNo())
                ? getString(R.string.no_batchNo)
                : getString(R.string.have_batchNo) + mData.getBatchNo());

        mTvCardLocationName.setText(TextUtils.isEmpty(mData.getLocationName())
                ? getString(R.string.no_locationName)
                : getString(R.string.have_locationName) + mData.getLocationName());

        // Only a non-null reason is copied into the box. The cursor is moved to the end so typing
        // appends to it.
        if (mData.getPandlReason() != null) {
            mEtInputContent.setText(mData.getPandlReason());
            mEtInputContent.setSelection(mData.getPandlReason().length());
        } //end if

        // A check state outside these five cases leaves the status text unchanged.
        switch (mData.getCheckState()) {
            case EquipCheckDetail.NO_CHECK:
                mTvOrderStatus.setText(R.string.not_check);
                break;

            case EquipCheckDetail.NORMAL:
                mTvOrderStatus.setText(R.string.normal);
                break;

            case EquipCheckDetail.PAN_YING:
                mTvOrderStatus.setText(R.string.panying);
                break;

            case EquipCheckDetail.PAN_KUI:
                mTvOrderStatus.setText(R.string.pankui);
                break;

            case EquipCheckDetail.PLACE_ERROR:
                mTvOrderStatus.setText(R.string.place_error);
                break;
        }//end switch
    }
}
