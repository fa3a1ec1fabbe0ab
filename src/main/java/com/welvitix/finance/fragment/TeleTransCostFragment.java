/*
 * Drives the form for one transport cost entry in an expense bill. It finds the views, fills them
 * from a TeleTransCost bean in showCostDetail, and reads them back into a new bean in
 * obtainUiInputData. Fragment arguments supply the bill id, JSON, payout type, sub-table and rate.
 * Payout type 5 switches departure and arrival to free-text fields and shows a second amount tied
 * to the first by MoneyTextWatcher. Picks, image actions, saving and unhandled activity results go
 * to the controller callback, which answers through the setters here; onInitView must run before
 * setCallback, because the image adapter it wires is built there.
 */
package com.welvitix.finance.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.CommonSelectionActivity;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.finance.bean.ExpenseCostDetail;
import com.welvitix.finance.bean.TeleTransCost;
import com.welvitix.finance.controller.ExpenseCostDetailController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.libs.utils.EditTextUtils;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.ScrollGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

public class TeleTransCostFragment extends BaseFragment<ExpenseCostDetailController.TeleCostDetailUi>
		implements ExpenseCostDetailController.TeleCostDetailUi,View.OnClickListener
{
	/**
	 * Controller callback that receives saves, image deletes, selection requests and unhandled
	 * activity results; it is set through setCallback and kept across onPause.
	 */
	private ExpenseCostDetailController.ExpenseCostDetailCallBack mCallBack;
	protected View setupDateArrow;

	protected TextView setupDate;

	protected View arriveDateArrow;

	protected TextView arriveDate;

	protected TextView setupPlace;

	protected EditText setupPlaceEdit;

	protected View setupPlaceArrow;

	protected TextView arrivePlace;

	protected EditText arrivePlaceEdit;

	protected View arrivePlaceArrow;

	protected View transportationArrow;

	protected TextView transportation;
	/**
	 * Attachment grid adapter, built with true here; the view-only subclass replaces it with one
	 * built with false.
	 */
	protected ImagePickerAdapter mAdapterImage;
	ScrollGridView scrollGridView;

	protected RelativeLayout transPriceLayout;

	protected EditText transPrice;

	protected LinearLayout bottomButtons;

	/**
	 * Second amount row, shown only for payout type 5, where outMoney and transPrice are kept in
	 * step by MoneyTextWatcher.
	 */
	RelativeLayout outMoneyLayout;
	EditText outMoney;
	TextView moneyLable;

	@Override
	public void setCallback(ExpenseCostDetailController.ExpenseCostDetailCallBack callback) {
		this.mCallBack = callback;

		// mAdapterImage is created in onInitView, so calling this before the view is set up would
		// hit a null adapter.
		mAdapterImage.setOnPickedImageClickedListener(mCallBack);
	}

	@Override
	protected void onInitView(View rootView)
	{
		scrollGridView = rootView.findViewById(R.id.rv_costdetail_gridview);
		setupDate = rootView.findViewById(R.id.tv_setup_date);
		setupDateArrow = rootView.findViewById(R.id.tv_setup_date_arrow);
		arriveDate = rootView.findViewById(R.id.tv_arrive_date);
		arriveDateArrow = rootView.findViewById(R.id.tv_arrive_date_arrow);
		setupPlace = rootView.findViewById(R.id.tv_setup_place);
		setupPlaceEdit = rootView.findViewById(R.id.et_setup_place);
		setupPlaceArrow = rootView.findViewById(R.id.tv_setup_place_arrow);
		arrivePlace = rootView.findViewById(R.id.tv_arrive_place);
		arrivePlaceEdit = rootView.findViewById(R.id.et_arrive_place);
		arrivePlaceArrow = rootView.findViewById(R.id.tv_arrive_place_arrow);
		arrivePlaceArrow = rootView.findViewById(R.id.tv_arrive_place_arrow);
		transportation = rootView.findViewById(R.id.tv_transportation);
		transportation = rootView.findViewById(R.id.tv_transportation);
		transportationArrow = rootView.findViewById(R.id.tv_transportation_arrow);
		transPriceLayout = rootView.findViewById(R.id.rl_trans_price_layout);
		transPrice = rootView.findViewById(R.id.tv_trans_price);
		bottomButtons = rootView.findViewById(R.id.ll_bottom_buttons);
		outMoneyLayout = rootView.findViewById(R.id.rl_out_money);
		outMoney = rootView.findViewById(R.id.et_trans_out_money);
		moneyLable = rootView.findViewById(R.id.tv_9);

		// Both bottom buttons share onBottomClick, and the clicked id is what tells a plain save
		// from the again button.
		View save = rootView.findViewById(R.id.tele_trans_save);
		save.setOnClickListener(this::onBottomClick);

		View again = rootView.findViewById(R.id.tele_trans_again);
		again.setOnClickListener(this::onBottomClick);

		// Place and transport rows open a selection screen through click, while the date rows go
		// through onClick via the listeners set below.
		rootView.findViewById(R.id.tv_setup_place).setOnClickListener(this::click);
		rootView.findViewById(R.id.tv_arrive_place).setOnClickListener(this::click);

		rootView.findViewById(R.id.tv_transportation).setOnClickListener(this::click);

		setupPlaceEdit.setFilters(Objects.extraArrays(setupPlaceEdit.getFilters(),new ForbiddenEmojiFliter()));
		setupDate.setFilters(Objects.extraArrays(arrivePlaceEdit.getFilters(), new ForbiddenEmojiFliter()));
		// This limit watcher is attached for every payout type, and setCityEditOrSelect may add a
		// linked MoneyTextWatcher on top of it.
		transPrice.addTextChangedListener(new InputNumberLimitWatcher(transPrice));
		EditTextUtils.setOnFocusChangeListener(transPrice);

		mAdapterImage = new ImagePickerAdapter(mActivity, true);

		scrollGridView.setAdapter(mAdapterImage);

		// Null starts the grid with no existing documents; showCostDetail later loads the bean's
		// own list.
		mAdapterImage.setDocPrevData(null);
		setupDate.setOnClickListener(this);
		arriveDate.setOnClickListener(this);
		// Applied here from the arguments alone, so the layout matches the payout type before any
		// bean is shown.
		setCityEditOrSelect();
	}



	/**
	 * For payout type 5 it shows the typed place fields and the second amount, then picks which
	 * amount is typed and which is derived from the sub-table; any other type shows the selectable
	 * place text views and hides outMoney.
	 */
	private void setCityEditOrSelect() {
		if(getPayoutTypeId()==5){
            outMoneyLayout.setVisibility(View.VISIBLE);
            moneyLable.setText("本币金额");
			setupPlaceEdit.setVisibility(View.VISIBLE);
			setupPlace.setVisibility(View.GONE);
			arrivePlaceEdit.setVisibility(View.VISIBLE);
			arrivePlace.setVisibility(View.GONE);
            arrivePlaceArrow.setVisibility(View.INVISIBLE);
            setupPlaceArrow.setVisibility(View.INVISIBLE);
            // For ctrl_intern_travel the user types transPrice and outMoney follows at 1/rate, so
            // rate 4 turns 100 into 25; otherwise outMoney is typed and transPrice follows at
            // rate, turning 25 back into 100.
            if("ctrl_intern_travel".equals(getSubTable())) {
                outMoney.setEnabled(false);
                outMoney.setHint("自动计算");
                float rate = getRate();
                transPrice.addTextChangedListener(new MoneyTextWatcher(transPrice, outMoney, 1/rate));
            } else {
                transPrice.setEnabled(false);
                transPrice.setHint("自动计算");
                float rate = getRate();
                outMoney.addTextChangedListener(new MoneyTextWatcher(outMoney, transPrice, rate));
            }
		}else{
            outMoneyLayout.setVisibility(View.GONE);
            moneyLable.setText("金       额");
			setupPlaceEdit.setVisibility(View.GONE);
			setupPlace.setVisibility(View.VISIBLE);
			arrivePlaceEdit.setVisibility(View.GONE);
			arrivePlace.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.oes_fragment_tele_trans;
	}


	@Override
	public void showChooseImageType() {
		// The count of images already attached is passed to the picker dialog along with this
		// fragment.
		AlertUtil.showPictureSelectDialog(this,mAdapterImage.getImageCount());
	}

	@Override
	public void showDeleteDialog(final int position) {
		// Only the positive button acts, handing the position and its DocPrev to the callback; the
		// grid item itself is removed later through removeImageAndUpdateUi.
		new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage("是否删除此附件?")
				.setPositiveButton("确定", (dialog, which) ->
                        mCallBack.deleteImage(position,(DocPrev)mAdapterImage.getItem(position)))
				.setNegativeButton("取消", null)
				.create()
				.show();
	}

	@Override
	public void removeImageAndUpdateUi(int position) {
		mAdapterImage.removeData(position);
	}

	@Override
	public int getOperateType() {
		// Like the other argument getters below, this reads a fragment argument; Bundle.getInt
		// gives 0 when the key is absent.
		return getArguments().getInt("showoperatetype");
	}

	public void addData(List<LocalMedia> list) {
		mAdapterImage.addData(list);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.tv_setup_date || viewId == R.id.tv_arrive_date)
		{
			// DatePickerDialog months are zero-based, hence the +1, and both parts are
			// zero-padded, so month index 2 and day 5 become "-03-05" after the year.
			AlertUtil.showDatePickDialog(mActivity, (view, year, monthOfYear, dayOfMonth) ->
			{
				monthOfYear += 1;
				String month = (monthOfYear < 10 ? "0" : "") + monthOfYear;
				String day = (dayOfMonth >= 10 ? "" : "0") + dayOfMonth;
				String time = year + "-" + month + "-" + day;
				// viewId is captured from the click, so one listener serves both date fields.
				if (viewId == R.id.tv_setup_date)
				{
					setupDate.setText(time);
				} else
				{
					arriveDate.setText(time);
				}
			});
		} else if (viewId == R.id.tv_setup_time || viewId == R.id.tv_arrive_time)
		{
			AlertUtil.showTimePickerDialog(mActivity, (view, hourOfDay, minute) -> new DecimalFormat("00"));
		}
	}

	protected void onBottomClick(View v)
	{
		// canSave shows its own toast for the first failing field, so a failed check simply stops
		// here.
		if(!canSave()){
			return;
		}
		// The first argument is true only for the again button, and the adapter's string data
		// carries the attachments.
		mCallBack.saveOrUpdateBean(R.id.tele_trans_again == v.getId(),
				mAdapterImage.getStringData());
	}


	/**
	 * Checks run in a fixed order and stop at the first gap: dates, places (typed for payout type
	 * 5, selected otherwise), transport, amount, amount size, then date order.
	 */
	private boolean canSave() {
		if(TextUtils.isEmpty(setupDate.getText().toString().trim())){
			showToast("请选择出发日期");
			return false;
		}
		if(TextUtils.isEmpty(arriveDate.getText().toString().trim())){
			showToast("请选择到达日期");
			return false;
        }

        if(getPayoutTypeId()==5){
	        if (TextUtils.isEmpty(setupPlaceEdit.getText().toString().trim())) {
		        showToast("请输入出发地点");
		        return false;
	        }
	        if (TextUtils.isEmpty(arrivePlaceEdit.getText().toString().trim())) {
		        showToast("请输入到达地点");
		        return false;
	        }
        }else {
	        if (TextUtils.isEmpty(setupPlace.getText().toString().trim())) {
		        showToast("请选择出发地点");
		        return false;
	        }
	        if (TextUtils.isEmpty(arrivePlace.getText().toString().trim())) {
		        showToast("请选择到达地点");
		        return false;
	        }
        }
		if(TextUtils.isEmpty(transportation.getText().toString().trim())){
			showToast("请选择交通工具");
			return false;
		}
		if(TextUtils.isEmpty(transPrice.getText().toString().trim())){
			showToast("请填写金额");
			return false;
		}
		// The amount is parsed as a float after StringUtils.getMoney, and anything above
		// Integer.MAX_VALUE is refused, so a value like 3000000000 fails here.
		float v=Float.parseFloat(StringUtils.getMoney(transPrice.getText().toString().trim()));
		if(v>Integer.MAX_VALUE){
			showToast("金额过大(max:2147483647)");
			return false;
		}
		// A positive result from the duration helper, with departure passed first, is rejected,
		// matching the toast that arrival may not be earlier than departure.
		if(TimeUtil.getDurationBetween2Date(setupDate.getText().toString().trim(),
				arriveDate.getText().toString().trim())>0){
			showToast("到达日期不能早于出发日期");
			return false;
		}
		return true;
	}

	protected void click(View v)
	{
		// The callback builds the selection parameters for the clicked row, and a null result
		// means no selection screen is opened.
		CommonSelectionParam param = mCallBack.obtainParamsBy(v.getId());
		if (param != null)
		{
			CommonSelectionActivity.launchForResult(this, param);
		}
	}


	@Override
    public int getBillId() {
		return getArguments().getInt("showbillid");
    }

	@Override
	public String getBeanJsonParam() {
		return getArguments().getString("showdatajson");
	}


	@Override
	public Class<TeleTransCost> getBeanClass() {
		return TeleTransCost.class;
	}

	@Override
    public void showCostDetail(TeleTransCost bean) {
		//设置交通工具
		transportation.setText(bean.getTrafficName());
		// The tag holds the tool id while the text holds its display name, and obtainUiInputData
		// reads both back.
		transportation.setTag(bean.getTool());
		//设置金额
		transPrice.setText(StringUtils.parseMoney(bean.getMoney()));
        // Re-applied so the visible place fields match the payout type before values are written
        // into them.
        setCityEditOrSelect();
        // For payout type 5 the place ids are the typed text itself, so only selected places keep
        // an id tag.
        if (getPayoutTypeId() != 5) {
			setupPlace.setTag(bean.getStartAddr());
	        arrivePlace.setTag(bean.getArrAddr());
        }
        //设置出发和到达
        String setupStr = bean.getStartAddrName();
        // Names go into both the text view and the edit field, so whichever one is visible shows
        // them.
        setupPlace.setText(setupStr);
		setupPlaceEdit.setText(setupStr);
		String arriveStr = bean.getArrAddrName();
        arrivePlace.setText(arriveStr);
		arrivePlaceEdit.setText(arriveStr);
		//设置出发日期到达日期
		arriveDate.setText(bean.getArrDate());
		setupDate.setText(bean.getStartDate());
		if(getPayoutTypeId() == 5){
			// Setting outMoney fires its watcher, so outside ctrl_intern_travel transPrice is
			// recomputed from it; in ctrl_intern_travel the earlier transPrice update already
			// drove outMoney.
			outMoney.setText(StringUtils.floatLeftTwoUp(bean.getOutMoney()));
		}
		mAdapterImage.setDocPrevData(bean.getDocPrev());
	}

	@Override
	public void showUploadProgress(int count, int progress, long speed, long remaining) {
		AlertUtil.showUploadProgress(mActivity,count,progress,speed,remaining);
	}

	@Override
	public void reFreshCost(List<ExpenseCostDetail> datas) {
	}

	@Override
	public TeleTransCost obtainUiInputData()
	{
		// Builds a fresh bean from the current views on each call, passing each text to
		// StringUtils.ifNull with a null fallback.
		TeleTransCost bean = new TeleTransCost();
		//设置交通工具
		bean.setTrafficName(StringUtils.ifNull(transportation.getText().toString().trim(),null));
		bean.setTool(StringUtils.ifNull(transportation.getTag(),null));
		//设置金额
		String money = StringUtils.getMoney(transPrice.getText().toString().trim());
		// An empty amount is stored as "0.00", and outMoney below follows the same rule.
		bean.setMoney(TextUtils.isEmpty(money) ? "0.00" : money);
        //设置出发和到达
		if(getPayoutTypeId() == 5){
			String s = outMoney.getText().toString().trim();
			bean.setOutMoney(!TextUtils.isEmpty(s) ? s : "0.00");
			// With typed places, the address name and the address id are both set from the same
			// text.
			bean.setStartAddrName(StringUtils.ifNull(setupPlaceEdit.getText().toString().trim(),null));
			bean.setStartAddr(StringUtils.ifNull(setupPlaceEdit.getText().toString().trim(),null));
			bean.setArrAddrName(StringUtils.ifNull(arrivePlaceEdit.getText().toString().trim(),null));
			bean.setArrAddr(StringUtils.ifNull(arrivePlaceEdit.getText().toString().trim(),null));
		}else{
			bean.setStartAddrName(StringUtils.ifNull(setupPlace.getText().toString().trim(),null));
			bean.setStartAddr(StringUtils.ifNull(setupPlace.getTag(), null));
			bean.setArrAddrName(StringUtils.ifNull(arrivePlace.getText().toString().trim(),null));
			bean.setArrAddr(StringUtils.ifNull(arrivePlace.getTag(), null));
		}
        //设置出发日期到达日期
		bean.setArrDate(StringUtils.ifNull(arriveDate.getText().toString().trim(),null));
		bean.setStartDate(StringUtils.ifNull(setupDate.getText().toString().trim(),null));
		bean.setDocPrev(mAdapterImage.getDocPrevs());
		return bean;
	}
	@Override
	public void reFreshImage(List<String> dataPaths) {
	}

	@Override
	public void resetInput()
	{
		// Clears every text and tag, both place variants and outMoney, and empties the attachment
		// grid, while the payout-type visibility stays as it was.
		transportation.setText("");
		transportation.setTag(null);
		transPrice.setText("");
		setupPlace.setText("");
        setupPlace.setTag(null);
		arrivePlace.setText("");
        arrivePlace.setTag(null);
		setupPlaceEdit.setText("");
		setupPlaceEdit.setTag(null);
		arrivePlaceEdit.setText("");
		arrivePlaceEdit.setTag(null);
		arriveDate.setText("");
		setupDate.setText("");
        outMoney.setText("");
		mAdapterImage.setDocPrevData(null);
	}


	@Override
	public void onPause() {
		// keep the callback across the base class's onPause
		ExpenseCostDetailController.ExpenseCostDetailCallBack callBack = mCallBack;
		super.onPause();
		mCallBack = callBack;
	}

	/**
	 * 活动任务回调
	 * @param requestCode 活动ID标识
	 * @param resultCode 结果码，RESULT_OK,RESULT_CANCEL
	 * @param data 数据Intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A camera result arrives as one file path in the result_file extra and is wrapped in a
		// single LocalMedia.
		if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
			String imagePath = data.getStringExtra("result_file");
			LocalMedia media = new LocalMedia();
			media.setPath(imagePath);
			List<LocalMedia> list = new ArrayList<>();
			list.add(media);
			addData(list);
		} else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null){
			// Picker results may hold several items and are added in one call.
			List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
			if(mAdapterImage != null) {
				mAdapterImage.addData(list);
			}
		} else {
			// Any other request, including a camera or picker request with null data, is forwarded
			// to the callback.
			mCallBack.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public Object getTransSelected() {
		// The tag is the chosen tool id, null until a tool is picked or a bean is shown.
		return transportation.getTag();
	}

	@Override
	public void setTransportation(String id,String value)
	{
		// Text shows the name and the tag keeps the id, the pairing obtainUiInputData reads back;
		// the two place setters below follow it too.
		transportation.setText(value);
		transportation.setTag(id);
	}

	@Override
	public void setSetupPlace(String id,String value)
	{
		setupPlace.setText(value);
        setupPlace.setTag(id);
	}

	@Override
	public void setArrivePlace(String id,String value)
	{
		arrivePlace.setText(value);
        arrivePlace.setTag(id);
	}

	@Override
	public void setTransSeat(String id,String value) {
	}

	@Override
	public String getSubTableName()
	{
		return getArguments().getString("showsubtablename");
	}
  	@Override
	public String getSubTable()
	{
		return getArguments().getString("showsubtable");
	}


	@Override
	public String getTitleName()
	{
		return getArguments().getString("showtitlename");
	}

	@Override
	public int getPayoutTypeId()
	{
		return getArguments().getInt("showpayouttypeid");
	}

	public float getRate() {
		// Falls back to 1.0f when no rate argument is given, which makes the linked amounts equal.
		return getArguments().getFloat("showpayourate", 1.0f);
	}

	/**
	 * Mirrors one amount field into another: after each change to the watched field it writes the
	 * parsed value times mRate into mRelative.
	 */
	static class MoneyTextWatcher extends InputNumberLimitWatcher {
        private final EditText mRelative;
		private final float mRate;

		public MoneyTextWatcher(EditText target, EditText relative, float rate) {
			super(target);
			this.mRelative = relative;
			this.mRate = rate;
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.i("BaseFragment","afterTextChanged: s="+s.toString());
			// A non-positive rate forces the linked field to "0".
			if (mRate <= 0) {
				mRelative.setText("0");
				return;
			}
			String text = mEditText.getText().toString();
			// An empty field counts as 0, and a trailing dot as in "12." becomes "12.0" so
			// Float.parseFloat gets a number; with rate 2 the linked field then receives 24
			// formatted by floatLeftTwoUp.
			text = TextUtils.isEmpty(text) ? "0" : text;
			text = StringUtils.getMoney(text);
			if (text.endsWith(".")) {
				text = text + "0";
			}
			mRelative.setText(StringUtils.floatLeftTwoUp(Float.parseFloat(text) * mRate));
		}
	}
}
