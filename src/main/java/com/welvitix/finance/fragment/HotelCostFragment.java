/*
 * Hotel cost entry form that collects a day count, an amount, an optional out-money value and
 * image attachments. Its configuration comes from the fragment arguments: payout type id, rate, a
 * city pair, bill id and table names. When the payout type id is 5, the amount field becomes
 * read-only and is recomputed from out-money times the rate on each edit, and the second city of
 * the pair is used. Save buttons run canSave and then saveOrUpdateBean, while obtainUiInputData
 * builds a HotelCost from the fields and showCostDetail and resetInput fill or clear them. Camera
 * and picture-selector results feed the image adapter; other activity results go to the callback.
 */
package com.welvitix.finance.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.welvitix.finance.bean.HotelCost;
import com.welvitix.finance.controller.ExpenseCostDetailController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.libs.utils.EditTextUtils;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

public class HotelCostFragment extends BaseFragment<ExpenseCostDetailController.HotelCostDetailUi>
        implements ExpenseCostDetailController.HotelCostDetailUi, View.OnClickListener {
    protected EditText hotelPrice;
    protected EditText dayCount;
    TextView moneyLable;
    protected View setupDateArrow;
    protected LinearLayout bottomButtons;
    protected RelativeLayout outMoneyLayout;
    protected EditText outMoney;

    private ExpenseCostDetailController.ExpenseCostDetailCallBack mCallBack;

    protected ImagePickerAdapter mAdapterImage;
    ScrollGridView scrollGridView;

    @Override
    public void setCallback(ExpenseCostDetailController.ExpenseCostDetailCallBack callback) {
        mCallBack = callback;
        // Needs onInitView to have run, since the image adapter is created there; the callback
        // also receives clicks on picked images.
        mAdapterImage.setOnPickedImageClickedListener(mCallBack);
    }

    @Override
    protected void onInitView(View view) {
        scrollGridView = view.findViewById(R.id.rv_costdetail_gridview);
        hotelPrice = (EditText) view.findViewById(R.id.et_hotel_price);
        dayCount = (EditText) view.findViewById(R.id.et_day_count);
        setupDateArrow = view.findViewById(R.id.tv_setup_date_arrow);
        bottomButtons = (LinearLayout) view.findViewById(R.id.ll_bottom_buttons);
        outMoneyLayout = (RelativeLayout) view.findViewById(R.id.rl_out_money);
        outMoney = view.findViewById(R.id.et_hotel_out_money);
        moneyLable = view.findViewById(R.id.tv_9);
        view.findViewById(R.id.tv_area).setOnClickListener(this :: click);
        view.findViewById(R.id.hotel_cost_save).setOnClickListener(this :: onBottomClick);
        view.findViewById(R.id.hotel_cost_again).setOnClickListener(this :: onBottomClick);
        hotelPrice.addTextChangedListener(new InputNumberLimitWatcher(hotelPrice));
        EditTextUtils.setOnFocusChangeListener(hotelPrice);
        mAdapterImage = new ImagePickerAdapter(mActivity, true);
        scrollGridView.setAdapter(mAdapterImage);
        // The form starts with no attachments.
        mAdapterImage.setDocPrevData(null);

        // Payout type 5 shows the out-money row, relabels the amount and makes it computed only.
        if (getPayoutTypeId() == 5) {
            outMoneyLayout.setVisibility(View.VISIBLE);
            moneyLable.setText("本币金额");
            hotelPrice.setEnabled(false);
            hotelPrice.setHint("自动计算");
            // The rate is read once here, and the watcher below keeps using this captured value.
            float rate = getRate();
            EditTextUtils.setOnFocusChangeListener(outMoney);
            outMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A rate of zero or below forces the amount to 0. Otherwise empty input counts
                    // as "0"; for example, out money 100 at rate 0.5 sets the amount to
                    // parseMoney(50.0).
                    if (rate <= 0) {
                        hotelPrice.setText(StringUtils.parseMoney(0));
                    } else {
                        String realInput = StringUtils.getMoney(TextUtils.isEmpty(s.toString()) ? "0" : s.toString());
                        hotelPrice.setText(StringUtils.parseMoney(Float.parseFloat(realInput) * rate));
                    }
                }
            });
        } else {
            outMoneyLayout.setVisibility(View.GONE);
            moneyLable.setText("金       额");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_hotel;
    }

    @Override
    public void showChooseImageType() {
        // Passes in how many images are already attached.
        AlertUtil.showPictureSelectDialog(this, mAdapterImage.getImageCount());
    }

    @Override
    public void showDeleteDialog(final int position) {
        new AlertDialog.Builder(mActivity).setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the position and its DocPrev to the callback; the grid item is
                        // only removed when removeImageAndUpdateUi is called.
                        mCallBack.deleteImage(position, (DocPrev) mAdapterImage.getItem(position));
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public void removeImageAndUpdateUi(int position) {
        mAdapterImage.removeData(position);
    }

    @Override
    public int getOperateType() {
        // These getters read the arguments bundle, so the fragment must be created with arguments
        // set; an absent int key yields 0.
        return getArguments().getInt("showoperatetype");
    }

    public void addData(List<LocalMedia> localMediaList) {
        mAdapterImage.addData(localMediaList);
    }

    protected void onBottomClick(View v) {
        if (!canSave())
            return;
        // Both buttons save; only the again button sets doAgain to true.
        boolean doAgain = (v.getId() == R.id.hotel_cost_again);

        mCallBack.saveOrUpdateBean(doAgain, mAdapterImage.getStringData());
    }

    private boolean canSave() {
        // Checks run in order and stop at the first failure with a toast. The day count must be
        // present, above 0 and within Integer.MAX_VALUE, then the amount must be present and
        // within Integer.MAX_VALUE; for example, "0" days fails the second check.
        if (TextUtils.isEmpty(dayCount.getText().toString().trim())) {
            showToast("请填写天数");
            return false;
        }
        try {
            if (Float.parseFloat(dayCount.getText().toString().trim()) <= 0) {
                showToast("天数需要大于0");
                return false;
            }
            if (Float.parseFloat(dayCount.getText().toString().trim()) > Integer.MAX_VALUE) {
                showToast("天数过大(max:" + Integer.MAX_VALUE + ")");
                return false;
            }
            if (TextUtils.isEmpty(hotelPrice.getText().toString().trim())) {
                showToast("请填写金额");
                return false;
            }
            if (Float.parseFloat(StringUtils.getMoney(hotelPrice.getText().toString().trim())) > Integer.MAX_VALUE) {
                showToast("金额过大(max:" + Integer.MAX_VALUE + ")");
                return false;
            }
        } catch (NumberFormatException e) {
            // A day count such as "abc" that cannot be parsed ends up here.
            showToast("填写格式错误");
            return false;
        }

        return true;
    }

    @Override
    public HotelCost obtainUiInputData() {
        HotelCost hotelCost = new HotelCost();
        hotelCost.setArea(getCity());

        String money = StringUtils.getMoney(hotelPrice.getText().toString().trim());
        // An empty normalised amount is stored as "0.00".
        hotelCost.setMoney(TextUtils.isEmpty(money) ? "0.00" : money);

        if (getPayoutTypeId() == 5) {
            String partMoney = StringUtils.getMoney(outMoney.getText().toString().trim());
            // Out money is only set for payout type 5, with the same "0.00" fallback.
            hotelCost.setOutMoney(TextUtils.isEmpty(partMoney) ? "0.00" : partMoney);
        }

        hotelCost.setDays(Integer.parseInt(StringUtils.ifNull(dayCount.getText().toString().trim(), "0")));
        hotelCost.setDocPrev(mAdapterImage.getDocPrevs());
        return hotelCost;
    }

    @Override
    public void resetInput() {
        outMoney.setText("");
        hotelPrice.setText("");
        dayCount.setText("");
        mAdapterImage.setDocPrevData(null);
    }

    private String getCity() {
        // Expects two comma-separated names; for example, "X,Y" gives X normally and Y for payout
        // type 5.
        String city = getArguments().getString("showpayoucity");
        String city1 = city.split(",")[0];
        String cityOuter = city.split(",")[1];
        if (getPayoutTypeId() == 5)
            return cityOuter;
        return city1;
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
    public Class<HotelCost> getBeanClass() {
        return HotelCost.class;
    }


    @Override
    public void showCostDetail(HotelCost hotelCost) {
        // Refills the form from a saved entry; out money is only shown for payout type 5.
        hotelPrice.setText(StringUtils.parseMoney(hotelCost.getMoney()));
        dayCount.setText(String.valueOf(hotelCost.getDays()));
        mAdapterImage.setDocPrevData(hotelCost.getDocPrev());
        if (getPayoutTypeId() == 5) {
            outMoney.setText(StringUtils.parseMoney(hotelCost.getOutMoney()));
        }
    }

    protected void click(View v) {
        // The callback maps the clicked view id to selection parameters, and null means no
        // selection screen opens.
        CommonSelectionParam param = mCallBack.obtainParamsBy(v.getId());
        if (null != param) {
            CommonSelectionActivity.launchForResult(this, param);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result carries one file path in result_file, wrapped as a single LocalMedia,
        // while the picture selector may add several. Anything else, including these request codes
        // with null data, is forwarded to the callback.
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
            String result_path = data.getStringExtra("result_file");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(result_path);
            List<LocalMedia> list = new ArrayList<>();
            list.add(localMedia);
            addData(list);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (mAdapterImage != null) {
                    mAdapterImage.addData(selectList);
                }
        } else {
                mCallBack.handleActivityResult(requestCode, resultCode, data);
            }
    }

    @Override
    public void showUploadProgress(int current, int total, long fileTotalLength, long fileTransedLength) {
        AlertUtil.showUploadProgress(mActivity,current,total,fileTotalLength,fileTransedLength);
    }

    @Override
    public void setArea(String obtainAreaParam, String obtainPayoutCityParam) {

    }

    @Override
    public void reFreshCost(List<ExpenseCostDetail> data) {

    }

    @Override
    public void reFreshImage(List<String> images) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getSubTableName() {
        return getArguments().getString("showsubtablename");
    }

    @Override
    public String getSubTable() {
        return getArguments().getString("showsubtable");
    }

    @Override
    public String getTitleName() {
        return getArguments().getString("showtitlename");
    }

    @Override
    public int getPayoutTypeId() {
        return getArguments().getInt("showpayouttypeid");
    }

    public float getRate() {
        // Defaults to 1 when the argument is absent.
        return getArguments().getFloat("showpayourate", 1);
    }

    @Override
    public void onPause() {
        // Copies the callback before super.onPause and puts it back afterwards, so the field
        // refers to the same callback once the base pause logic has run.
        ExpenseCostDetailController.ExpenseCostDetailCallBack tmp = mCallBack;
        super.onPause();
        mCallBack = tmp;
    }
}
