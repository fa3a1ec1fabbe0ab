/*
 * Shows a top-anchored, full-width summary of one check record with an editable note, a total
 * count and a yingkui count. At construction the dialog registers on the application event bus.
 * After that, every OnYingkuiChangeEvent posted there goes through updateYingkui to setYingkui,
 * which refreshes the yingkui count and, for check ways other than 0, the total as well. When the
 * context is a LifecycleOwner, busRelease unregisters the dialog on destroy. setData installs
 * confirm and cancel handlers that both pass the trimmed note to saveMessage and then dismiss.
 */
package com.welvitix.goodsinventory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.squareup.otto.Subscribe;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.event.Event;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class NormalCheckMoreDialog extends Dialog {

	private LinearLayout tv_sure;
	private EditText message;
	private Context mContext;
	private TextView checkWay,code,title,date;
	private TextView tv_totalCount,tv_yingkuiCount;
	/**
	 * Added only when the context is a LifecycleOwner; its onDestroy takes the dialog off the bus,
	 * so no further events reach it.
	 */
	private final DefaultLifecycleObserver busRelease = new DefaultLifecycleObserver() {
		@Override
		public void onDestroy(@NonNull LifecycleOwner owner) {
			GoodsApplication.getEventBus().unregister(NormalCheckMoreDialog.this);
		}
	};
	
	/**
	 * Delegates to the themed constructor with R.style.checkdialog, which stores the context and
	 * sets up the views.
	 */
	public NormalCheckMoreDialog(Context context) {
		this(context, R.style.checkdialog);
		initView();
	}
	
	public NormalCheckMoreDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		initView();
		 
	}
	
	protected NormalCheckMoreDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		initView();
	}
	
	private void initView()
	{
		// Registering here lets the bus deliver OnYingkuiChangeEvent to updateYingkui, also while
		// the dialog is hidden. It leaves the bus when its activity is destroyed.
		GoodsApplication.getEventBus().register(this);
		if (mContext instanceof LifecycleOwner)
			((LifecycleOwner) mContext).getLifecycle().addObserver(busRelease);
		setContentView(R.layout.wz_dialog_normalcheck_more);
		title = (TextView) this.findViewById(R.id.wz_tv_moredialog_title);
		date = (TextView) this.findViewById(R.id.wz_tv_moredialog_date);
		code = (TextView) this.findViewById(R.id.wz_tv_moredialog_equicode);
		checkWay = (TextView) this.findViewById(R.id.wz_tv_moredialog_checkway);
		message = (EditText) this.findViewById(R.id.wz_et_moredialog_leavemessage);
		// Passes the field's current filters together with the emoji filter to Objects.extraArrays
		// and installs the result.
		message.setFilters(Objects.extraArrays(message.getFilters(),new ForbiddenEmojiFliter()));
		
		tv_totalCount = (TextView) findViewById(R.id.wz_tv_normalcheck_totalcount);
		tv_yingkuiCount = (TextView) findViewById(R.id.wz_tv_normalcheck_yingkui_count);
		tv_sure = (LinearLayout) this.findViewById(R.id.wz_ll_normalcheck_sure);
		
	}
	
	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams params=this.getWindow().getAttributes();
        params.gravity=Gravity.TOP;//现实再中上方
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
	}
	
	/**
	 * For check way 0 the total shows invTotal; for other ways it shows total, which setYingkui
	 * then writes again as its absolute value.
	 */
	public void setData(final NormalCheckController.NormalCheckCallback mCallBack,EquipCheck equipCheck,double invTotal,int checkTimes,double total)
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

		// Falls back from the department name to the store name, then to a fixed placeholder.
		String titString = equipCheck.getDeptName();
		if(TextUtils.isEmpty(titString))
			titString = equipCheck.getStoreName();
		title.setText(TextUtils.isEmpty(titString) ? "科室或仓库名称:无" : titString);
		// String.valueOf turns a null check number into "null", so that text shows the placeholder
		// just as an empty value does.
		code.setText(TextUtils.isEmpty(String.valueOf(equipCheck.getCheckNo()))|| "null".equals(String.valueOf(equipCheck.getCheckNo())) ?  "无" : String.valueOf(equipCheck.getCheckNo()));
		int checkWayType = equipCheck.getCheckWay();
		// Values 0 and 1 get their own labels and every other value the blind label; setYingkui
		// later compares this label text, so the label also serves as state.
		String checkWay = checkWayType==0 ? "普通盘点" : (checkWayType==1?"抽盘":"盲盘");
		this.checkWay.setText(checkWay);
		// Keeps only the text before the first space of the make date.
		date.setText(equipCheck.getMakeDate().split(" ")[0]);
		if(equipCheck.getNote()!=null)
		{
			message.setText(equipCheck.getNote());
			// Putting the cursor at the end of the loaded note lets the user append to it.
			message.setSelection(equipCheck.getNote().length());
		}
        message.requestFocus();
        if(checkWayType!=0)
        	tv_totalCount.setText(StringUtils.bigDouble2String(total));
        else
        	tv_totalCount.setText(StringUtils.bigDouble2String(invTotal));
		// Seeds the yingkui count from total before any bus event arrives.
		setYingkui(total);
	}
	
	
	/**
	 * The otto bus calls this for each posted OnYingkuiChangeEvent while the dialog is registered,
	 * which can happen before setData has set the check way label.
	 */
	@Subscribe
	public void updateYingkui(Event.OnYingkuiChangeEvent yingkuiChangeEvent)
	{
		setYingkui(yingkuiChangeEvent.getYingkui());
	}
 
	
	/**
	 * Shows the absolute value, so -5 and 5 both display as 5. Unless the label is the check-way-0
	 * text, the total mirrors the same value; for example, count -5 sets both fields to the
	 * formatted 5, and with an empty label (before setData) the total is overwritten too.
	 */
	private void setYingkui(double count)
	{
		tv_yingkuiCount.setText(StringUtils.bigDouble2String(Math.abs(count)));
		if(!"普通盘点".equals(checkWay.getText().toString().trim()))
			tv_totalCount.setText(StringUtils.bigDouble2String(Math.abs(count)));
	}
}
