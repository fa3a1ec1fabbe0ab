/*
 * Shows an other-cost line read-only: after the parent builds the form, every input is disabled
 * and the save buttons are hidden. The image grid gets a new adapter created with false and an
 * empty document list.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import com.welvitix.finance.adapter.ImagePickerAdapter;

public class OtherCostViewFragment extends OtherCostFragment {
    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        otherPrice.setEnabled(false);
        memo.setEnabled(false);
        otherDate.setEnabled(false);
        otherType.setEnabled(false);
        isGovBuy.setEnabled(false);
        govBuyType.setEnabled(false);
        compName.setEnabled(false);
        compSize.setEnabled(false);
        bottomButtons.setVisibility(View.GONE);
        mAdapterImage = new ImagePickerAdapter(mActivity, false);
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setDocPrevData(null);
    }
}
