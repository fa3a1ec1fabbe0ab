/*
 * Edits one city transport cost entry (date, transport tool, start and arrival places, amount and
 * attached images) as the CityCostDetailUi that ExpenseCostDetailController drives through its
 * callback. The arguments supply bill id, sub-table names, operate type, payout type and rate. For
 * payout type 5 the amount field is computed from a foreign amount times the rate. Saving first
 * checks the required fields and then hands the image list to the callback. obtainUiInputData
 * packs the fields into a CityTransCost, while showCostDetail and resetInput fill or clear the
 * same fields.
 */
package com.welvitix.finance.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.finance.CommonSelectionActivity;
import com.welvitix.finance.R;
import com.welvitix.finance.adapter.ImagePickerAdapter;
import com.welvitix.finance.bean.CityTransCost;
import com.welvitix.finance.bean.CommonSelectionParam;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.finance.bean.ExpenseCostDetail;
import com.welvitix.finance.controller.ExpenseCostDetailController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ScrollGridView;

import java.util.List;

@Deprecated
public class CityTransCostFragment extends BaseFragment<ExpenseCostDetailController.CityCostDetailUi> implements ExpenseCostDetailController.CityCostDetailUi, View.OnClickListener {

    ScrollGridView scrollGridView;
    TextView cityDate;
    protected ImagePickerAdapter mAdapterImage;
    protected LinearLayout bottomButtons;

    protected RelativeLayout outMoneyLayout;
    protected EditText outMoney;
    protected EditText setupPlace;
    protected EditText arrivePlace;
    protected EditText cityPrice;
    protected TextView transportation;
    protected View setupDateArrow;
    protected View transportationArrow;

    private ExpenseCostDetailController.ExpenseCostDetailCallBack mCallBack;


    @Override
    public void setCallback(ExpenseCostDetailController.ExpenseCostDetailCallBack callBack) {
        this.mCallBack = callBack;
        mAdapterImage.setOnPickedImageClickedListener(mCallBack);
    }

    @Override
    protected void onInitView(View view) {
        scrollGridView = view.findViewById(R.id.rv_costdetail_gridview);
        cityDate = view.findViewById(R.id.tv_date);
        setupPlace = view.findViewById(R.id.et_setup_place);
        arrivePlace = view.findViewById(R.id.et_arrive_place);
        cityPrice = view.findViewById(R.id.et_city_price);
        setupDateArrow = view.findViewById(R.id.tv_setup_date_arrow);
        transportation = view.findViewById(R.id.tv_transportation);
        transportation = view.findViewById(R.id.tv_transportation);
        transportationArrow = view.findViewById(R.id.tv_transportation_arrow);
        bottomButtons = view.findViewById(R.id.ll_bottom_buttons);
        outMoneyLayout = view.findViewById(R.id.rl_out_money);
        outMoney = (EditText) view.findViewById(R.id.et_city_out_money);
        // Both bottom buttons share onBottomClick and are told apart by view id.
        view.findViewById(R.id.cityTrans_save).setOnClickListener(this::onBottomClick);
        view.findViewById(R.id.cityTrans_again).setOnClickListener(this::onBottomClick);
        view.findViewById(R.id.tv_transportation).setOnClickListener(this::click);
        mAdapterImage = new ImagePickerAdapter(mActivity, true);
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setDocPrevData(null);
        cityDate.setOnClickListener(this);

        // payout type 5: amount is entered in foreign currency and converted with the rate
        if (getPayoutTypeId() == 5) {
            outMoneyLayout.setVisibility(View.VISIBLE);
            cityPrice.setEnabled(false);
            cityPrice.setHint("自动计算");
            final float rate = getRate();
            outMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Recomputes the converted amount on every edit. Empty input counts as "0",
                    // and the text is normalised by StringUtils.getMoney, parsed, and multiplied
                    // by the rate. For example, "100" at rate 6.5 gives "650.0", which parseMoney
                    // formats for cityPrice. With a rate of 0 or less the field gets
                    // parseMoney("0").
                    String rateMoney = "0";
                    if (rate > 0) {
                        rateMoney = TextUtils.isEmpty(s.toString()) ? rateMoney : s.toString();
                        rateMoney = "" + Float.parseFloat(StringUtils.getMoney(rateMoney)) * rate;
                    }
                    cityPrice.setText(StringUtils.parseMoney(rateMoney));
                }
            });
        } else {
            outMoneyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_city_trans;
    }

    @Override
    public void showDeleteDialog(int position) {
        // Deletion only happens after confirmation. The callback gets both the index and the
        // DocPrev at that index.
        new androidx.appcompat.app.AlertDialog.Builder(mActivity).setTitle("提示").setMessage("是否删除此附件?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallBack.deleteImage(position, (DocPrev) mAdapterImage.getItem(position));
            }
        }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public void removeImageAndUpdateUi(int i) {
        mAdapterImage.removeData(i);
    }

    public void addData(List<LocalMedia> list) {
        mAdapterImage.addData(list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date) {
            AlertUtil.showDatePickDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, so 1 is added, and no part is zero-padded.
                    // For example, month 0 and day 5 give "1-5" after the year.
                    String timeStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                    cityDate.setText(timeStr);
                }
            });
        }
    }

    protected void onBottomClick(View view) {
        // The first argument is true only for the cityTrans_again button, which lets the callback
        // tell the two buttons apart. The image grid's string data goes along with it.
        if (canSave()) {
            mCallBack.saveOrUpdateBean(view.getId() == R.id.cityTrans_again, mAdapterImage.getStringData());
        }
    }

    private boolean canSave() {
        // The checks run in screen order and stop at the first empty field, so only one toast
        // shows. The foreign amount field is not checked here, only the computed cityPrice.
        if (TextUtils.isEmpty(cityDate.getText().toString().trim())) {
            showToast("请选择日期");
            return false;
        }
        if (TextUtils.isEmpty(transportation.getText().toString().trim())) {
            showToast("请选择交通工具");
            return false;
        }
        if (TextUtils.isEmpty(setupPlace.getText().toString().trim())) {
            showToast("请填写出发地点");
            return false;
        }
        if (TextUtils.isEmpty(arrivePlace.getText().toString().trim())) {
            showToast("请填写到达地点");
            return false;
        }
        if (TextUtils.isEmpty(cityPrice.getText().toString().trim())) {
            showToast("请填写金额");
            return false;
        }
        return true;
    }

    protected void click(View view) {
        // The callback maps the view id to selection parameters, and a null result means no
        // selection screen opens.
        CommonSelectionParam param = mCallBack.obtainParamsBy(view.getId());
        if (param != null) {
            CommonSelectionActivity.launchForResult(this, param);
        }
    }

    @Override
    public void onPause() {
        // Holds the callback in a local across super.onPause and writes it back, so mCallBack is
        // still set after the base class's pause handling.
        ExpenseCostDetailController.ExpenseCostDetailCallBack cb = mCallBack;
        super.onPause();
        mCallBack = cb;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the callback, which must be set by
        // then.
        mCallBack.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showChooseImageType() {
    }

    @Override
    public void resetInput() {
        // Clears both the text and the tag of the transport field, so a stale code is not saved
        // with the next entry. The place tags and the foreign amount are left as they are.
        arrivePlace.setText("");
        cityPrice.setText("");
        cityDate.setText("");
        setupPlace.setText("");
        transportation.setText("");
        transportation.setTag(null);
        mAdapterImage.setDocPrevData(null);
    }

    @Override
    public CityTransCost obtainUiInputData() {
        // Codes come from view tags and display names from text, with null given to
        // StringUtils.ifNull as the fallback. An empty amount is stored as "0.00".
        CityTransCost cost = new CityTransCost();
        cost.setArrAddr(StringUtils.ifNull(arrivePlace.getTag(), null));
        cost.setArrAddrName(StringUtils.ifNull(arrivePlace.getText().toString().trim(), null));
        String money = StringUtils.getMoney(cityPrice.getText().toString().trim());
        cost.setMoney(TextUtils.isEmpty(money) ? "0.00" : money);
        cost.setOccurDate(StringUtils.ifNull(cityDate.getText().toString().trim(), null));
        cost.setStartAddr(StringUtils.ifNull(setupPlace.getTag(), null));
        cost.setStartAddrName(StringUtils.ifNull(setupPlace.getText().toString().trim(), null));
        cost.setTrafficName(StringUtils.ifNull(transportation.getText().toString().trim(), null));
        cost.setTool(StringUtils.ifNull(transportation.getTag(), null));
        cost.setDocPrev(mAdapterImage.getDocPrevs());
        return cost;
    }

    @Override
    public int getBillId() {
        // getInt is called without a default, so a missing bill id reads as 0.
        return getArguments().getInt("showbillid");
    }

    @Override
    public void showCostDetail(CityTransCost dailyTravelCost) {
        // Works as the mirror of obtainUiInputData: names go into text, codes go into tags, and
        // the stored amount is formatted with parseMoney.
        if (dailyTravelCost instanceof CityTransCost) {
            CityTransCost bean = dailyTravelCost;
            arrivePlace.setText(bean.getArrAddrName());
            arrivePlace.setTag(bean.getArrAddr());
            cityPrice.setText(StringUtils.parseMoney(bean.getMoney()));
            cityDate.setText(bean.getOccurDate());
            setupPlace.setText(bean.getStartAddrName());
            setupPlace.setTag(bean.getStartAddr());
            transportation.setText(bean.getTrafficName());
            transportation.setTag(bean.getTool());
            mAdapterImage.setDocPrevData(bean.getDocPrev());
        }
    }

    @Override
    public String getBeanJsonParam() {
        return getArguments().getString("showdatajson");
    }

    @Override
    public void showUploadProgress(int current, int max, long uploadSpeed, long remainingTime) {
        // Progress display is handed to AlertUtil together with the hosting activity.
        AlertUtil.showUploadProgress(mActivity, current, max, uploadSpeed, remainingTime);
    }

    @Override
    public void reFreshImage(List<String> list) {
    }

    @Override
    public String getSubTable() {
        return getArguments().getString("showsubtable");
    }

    @Override
    public int getOperateType() {
        return getArguments().getInt("showoperatetype");
    }

    @Override
    public void setTransportation(String tag, String name) {
        // The name is shown and the code is kept in the tag, which obtainUiInputData reads as the
        // tool.
        transportation.setText(name);
        transportation.setTag(tag);
    }

    @Override
    public String getSubTableName() {
        return getArguments().getString("showsubtablename");
    }

    @Override
    public String getTitleName() {
        return getArguments().getString("showtitlename");
    }

    @Override
    public Class getBeanClass() {
        return null;
    }

    @Override
    public int getPayoutTypeId() {
        // A missing payout type reads as 0, which takes the branch without conversion in
        // onInitView.
        return getArguments().getInt("showpayouttypeid");
    }

    public float getRate() {
        // Read once in onInitView and captured by the amount watcher, so later changes to the
        // arguments do not affect conversion. Defaults to 1.0 when absent.
        return getArguments().getFloat("showpayourate", 1.0f);
    }

    @Override
    public void reFreshCost(List<ExpenseCostDetail> dailyTravelCostList) {

    }
}
