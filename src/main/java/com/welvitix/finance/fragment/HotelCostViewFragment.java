/*
 * Read-only variant of the hotel cost form: after the parent builds the view, it disables both
 * inputs, hides the save buttons and arrow, and installs a fresh image adapter.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import com.welvitix.finance.adapter.ImagePickerAdapter;

public class HotelCostViewFragment extends HotelCostFragment {
    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        dayCount.setEnabled(false);
        hotelPrice.setEnabled(false);
        bottomButtons.setVisibility(View.GONE);
        setupDateArrow.setVisibility(View.GONE);

        mAdapterImage = new ImagePickerAdapter(mActivity, false);
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setDocPrevData(null);
    }
}
