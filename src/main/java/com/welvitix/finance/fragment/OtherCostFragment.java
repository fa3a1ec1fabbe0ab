/*
 * Edits one other-cost line of an expense bill and trades its data with
 * ExpenseCostDetailController through the callback and the OtherCostDetailUi methods. Fragment
 * arguments shape the form: the sub table picks either a type or a date, payout type 1 adds the
 * procurement block, and payout type 5 converts a foreign amount into the disabled amount field
 * using the rate. The save buttons run canSave and then ask the callback to save. The controller
 * reads the form with obtainUiInputData, fills it with showCostDetail and clears it with
 * resetInput.
 */
package com.welvitix.finance.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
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
import com.welvitix.finance.bean.OtherCost;
import com.welvitix.finance.controller.ExpenseCostDetailController;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.libs.utils.EditTextUtils;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ForbiddenEmojiFliter;
import com.welvitix.libs.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

public class OtherCostFragment extends BaseFragment<ExpenseCostDetailController.OtherCostDetailUi> implements ExpenseCostDetailController.OtherCostDetailUi, View.OnClickListener {

    protected EditText otherPrice;
    protected EditText memo;
    protected ImagePickerAdapter mAdapterImage;
    protected LinearLayout bottomButtons;
    ScrollGridView scrollGridView;
    /**
     * Holds the chosen type's name as text and its code as the view tag; govBuyType and compSize
     * keep their picks the same way.
     */
    TextView otherType;
    RelativeLayout otherTypeLayout;
    RelativeLayout otherDateLayout;
    TextView otherDate;
    /**
     * Yes/no dialog for the procurement question, built on first use by clickSelectGovProcType and
     * then reused.
     */
    AlertDialog dialog = null;
    private ExpenseCostDetailController.ExpenseCostDetailCallBack mCallBack;
    TextView isGovBuy, govBuyType;
    EditText compName;
    TextView compSize;
    LinearLayout layoutGov;
    protected EditText outMoney;
    protected RelativeLayout outMoneyLayout;
    TextView moneyLable;

    /**
     * This also registers the callback as the image grid's click listener, so onInitView must
     * already have created mAdapterImage.
     */
    @Override
    public void setCallback(ExpenseCostDetailController.ExpenseCostDetailCallBack callback) {
        this.mCallBack = callback;
        mAdapterImage.setOnPickedImageClickedListener(mCallBack);
    }

    @Override
    protected void onInitView(View view) {
        scrollGridView = (ScrollGridView) view.findViewById(R.id.rv_costdetail_gridview);
        otherPrice = (EditText) view.findViewById(R.id.et_other_price);
        memo = (EditText) view.findViewById(R.id.et_memo);
        bottomButtons = (LinearLayout) view.findViewById(R.id.ll_bottom_buttons);
        outMoneyLayout = view.findViewById(R.id.rl_out_money);
        outMoney = view.findViewById(R.id.et_other_out_money);
        otherTypeLayout = view.findViewById(R.id.rl_other_type);
        otherType = view.findViewById(R.id.tv_other_type);
        otherDateLayout = view.findViewById(R.id.rl_other_date);
        moneyLable = view.findViewById(R.id.tv_9);
        otherDate = view.findViewById(R.id.tv_other_date);
        layoutGov = view.findViewById(R.id.ll_gov);
        isGovBuy = view.findViewById(R.id.tv_gov_buy);
        govBuyType = view.findViewById(R.id.tv_gov_buy_type);
        compName = view.findViewById(R.id.et_comp_name);
        compSize = view.findViewById(R.id.tv_comp_size);

        // Stops the parent from taking over drags that start in the memo, so a long note scrolls
        // inside the field; returning false lets the field still handle the touch.
        view.findViewById(R.id.et_memo).setOnTouchListener((touchView, event) -> {
            touchView.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        view.findViewById(R.id.tv_gov_buy).setOnClickListener(view1 -> clickSelectGovProcType());
        view.findViewById(R.id.tv_other_date).setOnClickListener(view1 -> clickSelectDate());
        view.findViewById(R.id.tv_other_type).setOnClickListener(this::clickSelectType);
        view.findViewById(R.id.tv_gov_buy_type).setOnClickListener(this::clickSelectType);
        view.findViewById(R.id.tv_comp_size).setOnClickListener(this::clickSelectType);
        view.findViewById(R.id.hotel_cost_save).setOnClickListener(v -> onBottomClick(v));
        view.findViewById(R.id.hotel_cost_again).setOnClickListener(v -> onBottomClick(v));

        memo.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
        otherPrice.addTextChangedListener(new InputNumberLimitWatcher(otherPrice));
        EditTextUtils.setOnFocusChangeListener(otherPrice);
        mAdapterImage = new ImagePickerAdapter(mActivity, true);
        scrollGridView.setAdapter(mAdapterImage);
        mAdapterImage.setDocPrevData(null);
        // The ctrl_intern_meet sub table records a type instead of a date; canSave and
        // obtainUiInputData branch on the same test, so the visible field is the one that is
        // checked and read.
        if ("ctrl_intern_meet".equalsIgnoreCase(getSubTable())) {
            otherTypeLayout.setVisibility(View.VISIBLE);
            otherDateLayout.setVisibility(View.GONE);
        } else {
            otherTypeLayout.setVisibility(View.GONE);
            otherDateLayout.setVisibility(View.VISIBLE);
        }
        int payOutTypeId = getPayoutTypeId();
        // Only payout type 1 shows the procurement block, and only then do canSave,
        // obtainUiInputData and showCostDetail use those fields.
        if (payOutTypeId == 1) {
            layoutGov.setVisibility(View.VISIBLE);
        }
        if (payOutTypeId == 5) {
            // 外币金额按汇率自动换算成本币金额
            outMoneyLayout.setVisibility(View.VISIBLE);
            moneyLable.setText("本币金额");
            // The amount is derived here, so it can't be typed; it changes only through the
            // watcher below, showCostDetail or resetInput.
            otherPrice.setEnabled(false);
            otherPrice.setHint("自动计算");
            // The rate is read once, so the watcher keeps the rate the fragment was opened with; a
            // missing argument gives 1.0.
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
                    // 汇率无效时本币金额为0
                    if (rate <= 0) {
                        otherPrice.setText(StringUtils.parseMoney(0));
                        return;
                    }

                    // An empty foreign amount counts as 0. For example, 100 typed with a rate of
                    // 6.5 passes 650 to parseMoney for the amount field.
                    String text = TextUtils.isEmpty(s.toString()) ? "0" : s.toString();
                    text = StringUtils.getMoney(text);
                    otherPrice.setText(StringUtils.parseMoney(Float.parseFloat(text) * rate));
                }
            });
        } else {
            outMoneyLayout.setVisibility(View.GONE);
            // Plain amount label, used when no currency conversion applies.
            moneyLable.setText("金       额");
            if ("ctrl_intern_meet".equalsIgnoreCase(getSubTable())) {
                otherTypeLayout.setVisibility(View.VISIBLE);
                otherDateLayout.setVisibility(View.GONE);
            } else {
                otherTypeLayout.setVisibility(View.GONE);
                otherDateLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oes_fragment_other_cost;
    }

    @Override
    public void showChooseImageType() {
        AlertUtil.showPictureSelectDialog(this, mAdapterImage.getImageCount());
    }


    @Override
    public void reFreshCost(List<ExpenseCostDetail> listCos) {

    }


    @Override
    public void showDeleteDialog(int position) {
        // Deletion goes through the callback with the position and the DocPrev at it; the grid
        // changes only when removeImageAndUpdateUi is called.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", (dialog, which) -> mCallBack.deleteImage(position,
                        (DocPrev) mAdapterImage.getItem(position)))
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
        // Read from the fragment arguments; when this is 1, showCostDetail leaves the enabled
        // state of the procurement fields unchanged.
        return getArguments().getInt("showoperatetype");
    }

    @Override
    public void reFreshImage(List<String> listImage) {
    }


    /**
     * The null check covers calls that arrive before onInitView has created the adapter.
     */
    public void addData(List<LocalMedia> list) {
        if (mAdapterImage != null) {
            mAdapterImage.addData(list);
        }
    }

    protected void clickSelectDate() {
        AlertUtil.showDatePickDialog(mActivity, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker gives a zero-based month. For example, month 2 and day 7 become
                // "-03-07" after the +1 and the zero padding below ten.
                monthOfYear = monthOfYear + 1;
                String dateStr = year + "-" + (monthOfYear >= 10 ? "" : "0") + monthOfYear + "-"
                        + (dayOfMonth >= 10 ? "" : "0") + dayOfMonth;
                otherDate.setText(dateStr);
            }
        });
    }

    protected void clickSelectGovProcType() {
        // The dialog and its button handlers are built only once; later calls just show the same
        // dialog again.
        if (dialog == null) {
            View mView = LayoutInflater.from(mActivity).inflate(R.layout.layout_yes_no_dialog, null);
            mView.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Answering yes enables the procurement class, supplier name and supplier
                    // scale fields.
                    dialog.dismiss();
                    isGovBuy.setText("是");
                    govBuyType.setEnabled(true);
                    compName.setEnabled(true);
                    compSize.setEnabled(true);
                }
            });
            mView.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Answering no clears and disables those fields and their tags, so a later yes
                    // starts from empty fields.
                    dialog.dismiss();
                    isGovBuy.setText("否");
                    govBuyType.setText("");
                    govBuyType.setTag(null);
                    govBuyType.setEnabled(false);
                    compName.setText("");
                    compName.setEnabled(false);
                    compSize.setText("");
                    compSize.setTag(null);
                    compSize.setEnabled(false);
                }
            });
            dialog = new AlertDialog.Builder(mActivity).setView(mView).setCancelable(true).create();
        }
        dialog.show();
    }

    protected void clickSelectType(View view) {
        // The callback builds selection parameters from the clicked view id; a null result means
        // nothing is launched for that view.
        CommonSelectionParam param = mCallBack.obtainParamsBy(view.getId());
        if (param != null) {
            CommonSelectionActivity.launchForResult(OtherCostFragment.this, param);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns a single file path, which is wrapped as one LocalMedia so it goes
        // through the same addData path as gallery picks.
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
            String filePath = data.getStringExtra("result_file");
            List<LocalMedia> obtainMultipleResult = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(filePath);
            obtainMultipleResult.add(localMedia);
            addData(obtainMultipleResult);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            // The gallery can return several pictures at once, and they are all appended to the
            // grid.
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
            //相册获取到图片
            if (mAdapterImage != null) {
                mAdapterImage.addData(obtainMultipleResult);
            }
        } else {
            // Every other result, or a camera or gallery result with no data, goes to the
            // callback.
            mCallBack.handleActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onBottomClick(View v) {
        if (!canSave()) return;
        // Only the again button asks the controller to reset the form after saving; the save
        // button passes false.
        boolean isNeedReset = (v.getId() == R.id.hotel_cost_again);
        mCallBack.saveOrUpdateBean(isNeedReset, mAdapterImage.getStringData());
    }

    /**
     * Checks run in screen order and stop at the first failure with a toast: first the type or the
     * date depending on the sub table, then the procurement class when procurement is yes under
     * payout type 1, then a non-zero amount no larger than the int limit.
     */
    private boolean canSave() {
        if ("ctrl_intern_meet".equalsIgnoreCase(getSubTable())) {
            if (TextUtils.isEmpty(otherType.getText().toString().trim())) {
                showToast("请选择类型");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(otherDate.getText().toString().trim())) {
                showToast("请填写日期");
                return false;
            }
        }

        if (getPayoutTypeId() == 1) {
            if ("是".equalsIgnoreCase(isGovBuy.getText().toString())) {
                if (TextUtils.isEmpty(govBuyType.getText().toString())) {
                    showToast("请选择政采分类");
                    return false;
                }
            }
        }

        // An empty amount and one that parses to zero are both treated as missing.
        if (TextUtils.isEmpty(otherPrice.getText().toString().trim())
                || (Float.parseFloat(StringUtils.getMoney(otherPrice.getText().toString().trim()))) == 0f) {
            showToast("请填写金额");
            return false;
        }

        // The limit is the largest Java int value, 2147483647.
        if (Float.parseFloat(StringUtils.getMoney(otherPrice.getText().toString().trim())) > 2147483647) {
            showToast("金额过大(max:2147483647)");
            return false;
        }

        return true;
    }

    @Override
    public OtherCost obtainUiInputData() {
        // Builds a new OtherCost from the current inputs; fields hidden by the sub table or payout
        // type are left unset.
        OtherCost otherCost = new OtherCost();

        String money = StringUtils.getMoney(otherPrice.getText().toString().trim());
        // An empty amount is sent as "0.00".
        otherCost.setMoney(TextUtils.isEmpty(money) ? "0.00" : money);

        otherCost.setNote(StringUtils.ifNull(memo.getText().toString().trim(), null));

        if ("ctrl_intern_meet".equalsIgnoreCase(getSubTable())) {
            // The type code comes from the view tag set by setOtherType or showCostDetail, and the
            // name comes from the visible text.
            otherCost.setType(otherType.getTag().toString());
            otherCost.setTypeName(otherType.getText().toString());
        } else {
            otherCost.setOccur_date(otherDate.getText().toString());
        }

        if (1 == getPayoutTypeId()) {
            // 设置政采设置
            if ("是".equals(isGovBuy.getText().toString())) {
                otherCost.setGovproc(1);
                // The procurement class is sent only when a code was picked. Its name is set
                // before the parse, so a non-numeric code keeps the name but leaves the id unset.
                if (govBuyType.getTag() != null) {
                    try {
                        otherCost.setGovprocTypeName(govBuyType.getText().toString());
                        otherCost.setGovproc_type_id(Integer.parseInt(govBuyType.getTag().toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                otherCost.setSupp_name(compName.getText().toString().trim());
                // Supplier scale name and code are sent together, and only when a code was picked.
                if (compSize.getTag() != null) {
                    otherCost.setSuppTypeName(compSize.getText().toString());
                    otherCost.setSupp_type(compSize.getTag().toString());
                }
            } else {
                otherCost.setGovproc(0);
            }
        }
        otherCost.setDocPrev(mAdapterImage.getDocPrevs());
        // The foreign amount is sent only for payout type 5, as "0.00" when empty.
        if (getPayoutTypeId() == 5) {
            String outmoneys = StringUtils.getMoney(this.outMoney.getText().toString().trim());
            otherCost.setOutMoney(!TextUtils.isEmpty(outmoneys) ? outmoneys : "0.00");
        }

        return otherCost;
    }

    @Override
    public void resetInput() {
        // Clears every input and tag, including fields hidden for this sub table or payout type,
        // and empties the image grid. The procurement answer becomes empty text, which canSave
        // treats like no. The enabled states stay as they were.
        otherType.setText("");
        otherType.setTag(null);
        outMoney.setText("");
        otherPrice.setText("");
        memo.setText("");
        otherDate.setText("");
        mAdapterImage.setDocPrevData(null);
        isGovBuy.setText("");
        govBuyType.setText("");
        govBuyType.setTag(null);
        compName.setText("");
        compSize.setText("");
        compSize.setTag(null);
    }

    @Override
    public String getBeanJsonParam() {
        return getArguments().getString("showdatajson");
    }

    @Override
    public Class<OtherCost> getBeanClass() {
        return OtherCost.class;
    }

    @Override
    public void showCostDetail(OtherCost otherCost) {
        // Fills the date and the type whatever the sub table, since only one of them is visible.
        otherPrice.setText(StringUtils.parseMoney(otherCost.getMoney()));
        otherDate.setText(StringUtils.ifNull(otherCost.getOccur_date(), ""));
        // The note is passed to ifNull with the remark as its fallback.
        final String note = StringUtils.ifNull(otherCost.getNote(), otherCost.getRemark());
        // The posted check runs after this method returns, so it sees the note set below: notes of
        // more than one line are left-aligned and single-line notes are right-aligned.
        memo.post(new Runnable() {
            @Override
            public void run() {
                if (memo.getText() != null) {
                    int line = memo.getLineCount();
                    if (line > 1) {
                        memo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    } else {
                        memo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                }
            }
        });
        memo.setText(StringUtils.ifNull(note, ""));
        mAdapterImage.setDocPrevData(otherCost.getDocPrev());
        otherType.setText(StringUtils.ifNull(otherCost.getTypeName(), otherCost.getType()));
        // The type code goes into the tag, where obtainUiInputData reads it back.
        otherType.setTag(otherCost.getType());
        int payOutTypeId = getPayoutTypeId();
        if (payOutTypeId == 5) {
            outMoney.setText(StringUtils.parseMoney(otherCost.getOutMoney()));
        }
        if (payOutTypeId == 1) {
            int govProc = otherCost.getGovproc();
            isGovBuy.setText(govProc == 1 ? "是" : "否");
            // When the operate type is not 1, these fields follow the saved answer; when it is 1,
            // their enabled state is left as it was.
            if (getOperateType() != 1) {
                govBuyType.setEnabled(govProc == 1);
                compName.setEnabled(govProc == 1);
                compSize.setEnabled(govProc == 1);
            }

            govBuyType.setText(StringUtils.ifNull(otherCost.getGovprocTypeName(), ""));
            // This id later comes back through obtainUiInputData, which parses the tag's text with
            // Integer.parseInt.
            govBuyType.setTag(otherCost.getGovproc_type_id());
            compName.setText(StringUtils.ifNull(otherCost.getSupp_name(), ""));
            compSize.setText(StringUtils.ifNull(otherCost.getSuppTypeName(), ""));
            compSize.setTag(otherCost.getSupp_type());
        }
    }

    @Override
    public void showUploadProgress(int step, int total, long fileSize, long position) {
        AlertUtil.showUploadProgress(mActivity, step, total, fileSize, position);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getBillId() {
        return getArguments().getInt("showbillid");
    }

    @Override
    public String getTitleName() {
        return getArguments().getString("showtitlename");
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
    public int getPayoutTypeId() {
        return getArguments().getInt("showpayouttypeid");
    }

    public float getRate() {
        // Defaults to 1.0 when the argument is absent, so conversion then copies the foreign
        // amount unchanged.
        return getArguments().getFloat("showpayourate", 1.0f);
    }

    @Override
    public void setOtherType(String obtainCode, String obtainName) {
        otherType.setTag(obtainCode);
        otherType.setText(obtainName);
    }

    @Override
    public void setGovType(String obtainCode, String obtainName) {
        govBuyType.setText(obtainName);
        govBuyType.setTag(obtainCode);
    }

    @Override
    public void setVendorScope(String obtainCode, String obtainName) {
        compSize.setText(obtainName);
        compSize.setTag(obtainCode);
    }

}
