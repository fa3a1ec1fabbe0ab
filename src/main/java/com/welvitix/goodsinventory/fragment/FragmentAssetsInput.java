/*
 * Lets the user enter content for one asset in a check, with the item's dictionary details shown
 * in disabled fields. getCheckData and getDictData read the check and dictionary from the fragment
 * arguments. update receives a check and dictionary and fills the disabled fields. The options
 * menu adds a submit item that is enabled only while the content field is non-empty; selecting it
 * sends the trimmed content to the callback and leaves the screen.
 */
package com.welvitix.goodsinventory.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.welvitix.goodsinventory.GoodsInputActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.controller.AssetsInputController;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class FragmentAssetsInput extends ModuleBaseFragment<AssetsInputController.AssetsInputUi> implements AssetsInputController.AssetsInputUi{

	EditText mEtCardName;
	EditText mEtCardBrand;
	EditText mEtCardCode;
	EditText mEtCardModel;
	EditText mEtInputContent;
	EditText mEtSpec;
	/**
	 * Set to the dictionary's raw inventory code in setInfoText, which can be empty, not the
	 * placeholder.
	 */
	private String dictCode;
	
	private EquipCheck mCheckData;
	private AssetsInputController.AssetsInputCallback mCallback;
	private MenuItem submit;

	@Override
	public void setCallback(AssetsInputController.AssetsInputCallback mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	protected void onInitView(View view) {
		mEtCardName = (EditText) view.findViewById(R.id.wz_input_card_name);
		mEtCardBrand = (EditText) view.findViewById(R.id.wz_input_card_brand);
		mEtCardCode = (EditText) view.findViewById(R.id.wz_input_card_code);
		mEtCardModel = (EditText) view.findViewById(R.id.wz_input_card_model);
		mEtSpec = (EditText) view.findViewById(R.id.wz_input_card_spec);
		mEtInputContent = (EditText) view.findViewById(R.id.wz_input_content);
		
		// Needed so that onCreateOptionsMenu runs and the submit item exists.
		setHasOptionsMenu(true);
		setTitleCenter(getString(R.string.assets_input));
		// The detail fields are disabled because they only display dictionary data.
		mEtCardName.setEnabled(false);
		mEtCardName.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
		mEtCardCode.setEnabled(false);
		mEtCardCode.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
		mEtCardModel.setEnabled(false);
		mEtCardModel.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
		mEtCardBrand.setEnabled(false);
		mEtCardBrand.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
		mEtSpec.setEnabled(false);
		mEtSpec.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
		// The watcher enables submit while there is text and disables it when the field is empty;
		// it relies on onCreateOptionsMenu having created submit before the user types.
		mEtInputContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(s))
					submit.setEnabled(false);
				else
					submit.setEnabled(true);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wz_fragment_assets_input;
	}
	
	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Id 1 is the id onOptionsItemSelected checks; the item starts disabled because the
		// content field starts empty.
		submit = menu.add(Menu.NONE, 1, Menu.NONE, R.string.sure);
		submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		submit.setEnabled(false);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Submits only when a callback is set, but leaves the screen either way; inside
		// GoodsInputActivity the static finishFromActivity is called first.
		if (item.getItemId() == 1) {
			if(mCallback!=null)
				mCallback.clickSubmit(mEtInputContent.getText().toString().trim());
			
			if (getActivity() instanceof GoodsInputActivity)
			{
				GoodsInputActivity.finishFromActivity();
			}
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public EquipCheck getCheckData() {
		// With no arguments or an empty bundle, a fresh EquipCheck is returned; either result is
		// also stored in mCheckData.
		if (getArguments() != null && getArguments().size() > 0) {
			mCheckData = getArguments().getParcelable("arg_check");
		}else{
			mCheckData = new EquipCheck();
		}
		return mCheckData;
	}

	@Override
	public MateDict getDictData() {
		// Follows the same argument rule as getCheckData but stores nothing.
		if (getArguments() != null && getArguments().size() > 0) {
			return getArguments().getParcelable("arg_dict");
		}
		return new MateDict();
	}


	@Override
	public void update(EquipCheck check, MateDict dict) {
		// A null dict updates only the stored check and leaves the displayed fields as they were.
		this.mCheckData = check;
		if (dict != null)
			setInfoText(dict);
	}

	/**
	 * Each empty or null value shows the placeholder text; the brand field always gets the
	 * placeholder.
	 */
	private void setInfoText(MateDict dict) {
		mEtCardName.setText(TextUtils.isEmpty(dict.getInvName()) ? "无" : dict.getInvName());
		mEtCardCode.setText(TextUtils.isEmpty(dict.getInvCode()) ? "无" : dict.getInvCode());
		mEtCardModel.setText(TextUtils.isEmpty(dict.getModel()) ? "无" : dict.getModel());
		mEtSpec.setText(TextUtils.isEmpty(dict.getSepc()) ? "无" : dict.getSepc());
		mEtCardBrand.setText("无");
		dictCode = dict.getInvCode();
	}
	

	/**
	 * Errors reported to this UI are not shown.
	 */
	@Override
	public void showError(String msg) {
	}

}
