/*
 * Reuses the city transport cost form as a read-only view. After the parent builds it, the text
 * fields are disabled, the save buttons and arrows are hidden, and the image grid gets a new
 * adapter built with false instead of true.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import com.welvitix.finance.adapter.ImagePickerAdapter;

@Deprecated
public class CityTransCostViewFragment extends CityTransCostFragment {

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        setupPlace.setEnabled(false);
        arrivePlace.setEnabled(false);
        cityPrice.setEnabled(false);
        bottomButtons.setVisibility(View.GONE);
        transportationArrow.setVisibility(View.GONE);
        setupDateArrow.setVisibility(View.GONE);
        mAdapterImage = new ImagePickerAdapter(mActivity, false);
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setDocPrevData(null);
    }

}
