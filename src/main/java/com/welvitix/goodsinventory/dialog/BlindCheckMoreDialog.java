/*
 * Shows a top-anchored, full-width dialog that summarises one blind check record: a title from the
 * department or store name, the check number, the check way, the make date, an editable note, and
 * total and checked counts. The constructors inflate the layout and cache the views. setData must
 * run before the dialog is used, because it installs the confirm and cancel handlers. Both
 * handlers pass the trimmed note to the callback's saveMessage and then dismiss, so the note is
 * handed over whichever way the dialog closes.
 */
package com.welvitix.goodsinventory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.controller.BlindCheckController;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class BlindCheckMoreDialog extends Dialog {

	/**
	 * A LinearLayout that acts as the confirm button; its click listener is set only in setData.
	 */
	private LinearLayout tv_sure;
	private EditText message;
	/**
	 * Kept for the resource lookup in setCount.
	 */
	private Context mContext;
	private TextView checkWay,code,title,date;
	private TextView tv_totalCount,tv_checkedCount;
	
	/**
	 * Delegates to the themed constructor with R.style.checkdialog, where the context is stored
	 * and the views are set up.
	 */
	public BlindCheckMoreDialog(Context context) {
		this(context, R.style.checkdialog);
		initView();
	}
	
	public BlindCheckMoreDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		initView();
		 
	}
	
	protected BlindCheckMoreDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		initView();
	}
	
	/**
	 * Runs after the Dialog constructor, so setContentView has a window; each findViewById depends
	 * on the ids in wz_dialog_blindcheck_more.
	 */
	private void initView()
	{
		setContentView(R.layout.wz_dialog_blindcheck_more);
		title = (TextView) this.findViewById(R.id.wz_tv_moredialog_title);
		date = (TextView) this.findViewById(R.id.wz_tv_moredialog_date);
		code = (TextView) this.findViewById(R.id.wz_tv_moredialog_equicode);
		checkWay = (TextView) this.findViewById(R.id.wz_tv_moredialog_checkway);
		message = (EditText) this.findViewById(R.id.wz_et_moredialog_leavemessage);
		// setFilters replaces whatever filters the note field had, leaving only the emoji filter.
		message.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
		
		tv_totalCount = (TextView) findViewById(R.id.wz_tv_normalcheck_totalcount);
		tv_checkedCount = (TextView) findViewById(R.id.wz_tv_normalcheck_checkedcount);
		tv_sure = (LinearLayout) this.findViewById(R.id.wz_ll_normalcheck_sure);
		
	}
	
	@Override
	public void show() {
		super.show();
		// The attributes are read after super.show() has shown the window; MATCH_PARENT width and
		// zero decor padding make the dialog span the screen edge to edge.
		WindowManager.LayoutParams params=this.getWindow().getAttributes();
        params.gravity=Gravity.TOP;//现实再中上方
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
	}
	
	/**
	 * total feeds both the total and the checked count through setCount.
	 */
	public void setData(final BlindCheckController.BlindCheckCallback mCallBack,EquipCheck equipCheck,double invTotal,int checkTimes,double total)
	{
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallBack.saveMessage(message.getText().toString().trim());
				dismiss();
			}
		});
		this.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				mCallBack.saveMessage(message.getText().toString().trim());
				dismiss();
			}
		});

		// Falls back from the department name to the store name; if both are empty, the title
		// shows a fixed placeholder.
		String titString = equipCheck.getDeptName();
		if(TextUtils.isEmpty(titString))
			titString = equipCheck.getStoreName();
		title.setText(TextUtils.isEmpty(titString) ? "科室或仓库名称:无" : titString);
		// String.valueOf turns a null check number into the text "null", so that string is
		// compared as well as the empty one; either case shows the placeholder.
		code.setText(TextUtils.isEmpty(String.valueOf(equipCheck.getCheckNo()))|| "null".equals(String.valueOf(equipCheck.getCheckNo())) ?  "无" : String.valueOf(equipCheck.getCheckNo()));
		// Any check way other than 0 gets the blind-check label.
		checkWay.setText(equipCheck.getCheckWay()==0 ? "普通盘点" : "盲盘");
		// Keeps only the text before the first space, so a date followed by a space and a time
		// shows just the date part; a value with no space is shown whole.
		date.setText(equipCheck.getMakeDate().split(" ")[0]);
		if(equipCheck.getNote()!=null)
		{
			// Putting the cursor after the existing note lets the user append to it straight away.
			message.setText(equipCheck.getNote());
			message.setSelection(equipCheck.getNote().length());
		}
        message.requestFocus();
		// Passing total twice makes the checked count equal the total count.
		setCount(total,total);
	}
	
	/**
	 * Formats both values with StringUtils.bigDouble2String and resets the checked count's text
	 * colour to black.
	 */
	public void setCount(double totalPosition,double checkedPosition)
	{
		tv_totalCount.setText(StringUtils.bigDouble2String(totalPosition));
		tv_checkedCount.setTextColor(mContext.getResources().getColor(android.R.color.black));
		tv_checkedCount.setText(StringUtils.bigDouble2String(checkedPosition));
	}
}
