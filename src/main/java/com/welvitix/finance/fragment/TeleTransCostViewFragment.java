/*
 * Read-only version of the transport cost form: it runs the parent's setup, then disables the
 * inputs, hides the arrows and bottom buttons, and swaps the attachment adapter.
 */
package com.welvitix.finance.fragment;

import android.view.View;

import com.welvitix.finance.adapter.ImagePickerAdapter;

public class TeleTransCostViewFragment extends TeleTransCostFragment
{
	@Override
	protected void onInitView(View rootView)
	{
		super.onInitView(rootView);
		transPrice.setEnabled(false);
		setupDateArrow.setVisibility(View.GONE);
		arriveDateArrow.setVisibility(View.GONE);
		arrivePlaceArrow.setVisibility(View.GONE);
		setupPlace.setEnabled(false);
		setupPlaceEdit.setEnabled(false);
		arrivePlace.setEnabled(false);
		arrivePlaceEdit.setEnabled(false);
		setupPlaceArrow.setVisibility(View.GONE);
		transportationArrow.setVisibility(View.GONE);
		transportation.setEnabled(false);
		bottomButtons.setVisibility(View.GONE);

		// Built with false in place of the parent's true and started empty; setCallback later
		// hooks its listener to this adapter.
		mAdapterImage = new ImagePickerAdapter(mActivity, false);

		scrollGridView.setAdapter(mAdapterImage);
		mAdapterImage.setDocPrevData(null);
	}
}
