/*
 * Edits the counted quantity and the difference reason for one check detail row. getData takes the
 * row from the arguments, and update redraws the screen from it. A text watcher on the count field
 * recomputes the difference from the book amount while the user types. It rejects values of one
 * billion or more and trims digits past two decimals. Saving parses the count and lets
 * CheckNumStatusUtil choose a listener branch: delete the row, save it, put a count back, or fill
 * in the row and hand it to the controller's clickSubmit. A menu item opens the goods allocation
 * screen with the store id of the row's check.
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
import android.widget.TextView;

import com.welvitix.goodsinventory.GoodsAllocationActivity;
import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.CheckInputController;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.database.service.EquipCheckService;
import com.welvitix.goodsinventory.utils.CheckNumStatusUtil;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

import java.math.BigDecimal;

public class FragmentCheckInput extends ModuleBaseFragment<CheckInputController.CheckInputUi> implements CheckInputController.CheckInputUi {
    TextView mTvCardBatchNo, mTvCardBrand, mTvCardCode, mAcctCount, yingkuiCount, mTvCardLocationName,
            mTvCardModel, mTvCardName;
    EditText checkCount;
    EditText mEtInputContent;
    /**
     * The row being edited. getData sets it and update replaces it. The watcher, the save path,
     * the menu handler and updateUi all read it.
     */
    private EquipCheckDetail mData;
    private CheckInputController.CheckInputCallback mCallback;

    @Override
    public void setCallback(CheckInputController.CheckInputCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showError(String info) {
        ToastUtil.showToast(mActivity, info);
    }

    @Override
    protected void onInitView(View rootView) {
        setHasOptionsMenu(true);
        mTvCardCode = (TextView) rootView.findViewById(R.id.wz_input_card_code);
        mTvCardName = (TextView) rootView.findViewById(R.id.wz_input_card_name);
        mTvCardBrand = (TextView) rootView.findViewById(R.id.wz_input_card_brand);
        mTvCardModel = (TextView) rootView.findViewById(R.id.wz_input_card_model);
        mTvCardBatchNo = (TextView) rootView.findViewById(R.id.wz_input_card_batchNo);
        mTvCardLocationName = (TextView) rootView.findViewById(R.id.wz_input_card_locationName);
        mAcctCount = (TextView) rootView.findViewById(R.id.wz_acct_count);
        mEtInputContent = (EditText) rootView.findViewById(R.id.wz_input_content);
        checkCount = (EditText) rootView.findViewById(R.id.wz_checkCount);
        yingkuiCount = (TextView) rootView.findViewById(R.id.wz_tv_checkinput_yingkui_count);
        rootView.findViewById(R.id.wz_tv_save).setOnClickListener(this::onSaveClick);
        setTitleCenter(getString(R.string.assets_detail));
        mTvCardName.setSelected(true);
        mTvCardCode.setSelected(true);

        mEtInputContent.setFilters(new InputFilter[]{new ForbiddenEmojiFliter()});
        // 实盘数量输入监听
        checkCount.addTextChangedListener(new TextWatcher() {
            // Holds the text from before the current edit, with an empty field stored as "0". It
            // is put back when a new value is rejected.
            CharSequence beforeNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CharSequence value = TextUtils.isEmpty(s) ? "0" : s;
                beforeNum = value.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence value = TextUtils.isEmpty(s) || ".".contentEquals(s) ? "0" : s;
                // An empty field, or one holding only a dot, counts as 0, so clearing the field
                // shows the full book amount as a negative difference.
                double doubleValue = Double.parseDouble(value.toString());
                // A value of 1,000,000,000 or more shows a toast and restores the previous text.
                // That setText fires this watcher again with the old value.
                if (doubleValue < 1000000000) {
                    //盈亏数量
                    double yingkui = new BigDecimal(value.toString())
                            .subtract(new BigDecimal(Double.toString(mData.getAcctAmount())))
                            .doubleValue();
                    // A difference of zero is black, a surplus red and a shortage green. For
                    // example, typing 7 against a book amount of 10 gives -3 in green, and typing
                    // 12 gives 2 in red, shown with a leading plus sign.
                    if (yingkui == 0.0) {
                        yingkuiCount.setTextColor(getResources().getColor(android.R.color.black));
                    } else if (yingkui > 0.0) {
                        yingkuiCount.setTextColor(getResources().getColor(R.color.yingkui_red));
                    } else if (yingkui < 0.0) {
                        yingkuiCount.setTextColor(getResources().getColor(R.color.yingkui_green));
                    }
                    String hintYingkui = StringUtils.bigDouble2String(yingkui);
                    yingkuiCount.setText(yingkui > 0 ? "+" + hintYingkui : hintYingkui);
                } else {
                    showError("请输入正常位数");
                    checkCount.setText(beforeNum);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // indexOf returns -1 when there is no dot. A dot at index 0 also returns here, so
                // an entry that starts with a dot is not trimmed.
                if (posDot <= 0) return;  //如果没有小数点
                if (temp.length() - posDot - 1 > 2) {  //如果有小数点已经超过两位
                    // For "12.345" the dot is at 2 and the length is 6. Since 6-2-1=3 is more than
                    // 2, delete(5,6) removes the last digit and leaves "12.34".
                    editable.delete(posDot + 3, posDot + 4);  //删除多余输入的字
                }
            }
        });
    }

    /**
     * Uses the count from the field rather than the stored row, so an unsaved edit is what gets
     * checked.
     */
    public void onSaveClick(View v) {
        // A blank count, or one holding only a dot, is saved as 0.0.
        String countText = checkCount.getText().toString().trim();
        double inputCount = TextUtils.isEmpty(countText) || ".".equals(countText) ? 0.0
                : Double.parseDouble(countText);

        //检查盘点数量状态
        CheckNumStatusUtil checkNumStatusUtil = new CheckNumStatusUtil(getActivity());
        // Which branch runs is decided by CheckNumStatusUtil, which is called below with the
        // parsed count and mData.
        checkNumStatusUtil.setStatusListener(new CheckNumStatusUtil.CheckNumStatusListener() {
            @Override
            public void delete(EquipCheckDetail equipCheckDetail) {
                // Only a row with a positive database id is deleted. A row with a null or 0 id is
                // skipped, and in both cases the screen closes.
                if (equipCheckDetail.getId() != null && equipCheckDetail.getId() > 0) {
                    EquipCheckDetailService.getInstance(getActivity()).delete(equipCheckDetail);
                }
                getActivity().onBackPressed();
            }

            @Override
            public void saveNeedDeleteData(EquipCheckDetail equipCheckDetail) {
                // Stores the row and closes the screen, without going through the controller.
                EquipCheckDetailService.getInstance(getActivity()).save(equipCheckDetail);
                getActivity().onBackPressed();
            }

            @Override
            public void cancleDelete(double inputCount, EquipCheckDetail equipCheckDetail) {
                checkCount.setText(StringUtils.bigDouble2String(inputCount));
            }

            @Override
            public void individualOut(double inputCount, EquipCheckDetail equipCheckDetail) {
                checkCount.setText(StringUtils.bigDouble2String(inputCount));
            }

            // Only this path copies the input and the reason into the row and hands it to the
            // controller. The other outcomes only put the kept count back in the count field or
            // close the screen.
            @Override
            public void normal(double inputCount, EquipCheckDetail equipCheckDetail) {
                // 设置原数据实盘数量
                equipCheckDetail.setChkAmount(inputCount);
                equipCheckDetail.setLocalAppState(1);
                // BigDecimal built from Double.toString keeps decimal digits exact. For example,
                // 0.3 minus 0.1 gives 0.2, where plain double subtraction gives
                // 0.19999999999999998.
                double differenceCount = new BigDecimal(Double.toString(inputCount))
                        .subtract(new BigDecimal(Double.toString(equipCheckDetail.getAcctAmount())))
                        .doubleValue();
                // State 1 marks a surplus, 3 a shortage and 0 a match. For example, counting 8
                // against a book amount of 10 gives -2 and so state 3.
                equipCheckDetail.setCheckState(differenceCount > 0 ? 1 :
                        differenceCount < 0 ? 3 : 0);

                // The reason is trimmed, so a reason of only spaces is stored as an empty string.
                equipCheckDetail.setPandlReason(mEtInputContent.getText().toString().trim());
                if (mCallback != null) {
                    mCallback.clickSubmit(equipCheckDetail);
                }
            }
        });
        // Runs after the listener is set, so the result has somewhere to go.
        checkNumStatusUtil.onNumChange(inputCount, mData);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_check_input;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is added in code rather than from the menu resource, and onOptionsItemSelected
        // matches on that same id.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.change_position).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EquipCheckService service = EquipCheckService.getInstance(mActivity);
        // The check is looked up by the row's check id and company flag before the item id is
        // compared. This lookup therefore runs on every menu selection, including ones the base
        // class handles.
        EquipCheck equipCheck = service.loadByCheckIdAndCom(mData.getCheckId(), mData.getIsCom());
        if (item.getItemId() == 1) {
            // Passes the check's store id along with the row to the allocation screen.
            GoodsAllocationActivity.launch(getActivity(), equipCheck.getStoreId(), mData);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public EquipCheckDetail getData() {
        // Takes the row from the "arg" parcelable when arguments exist. Otherwise it uses a new
        // empty row, so mData always holds an object after this call.
        if (getArguments() != null && getArguments().size() > 0) {
            mData = getArguments().getParcelable("arg");
        } else {
            mData = new EquipCheckDetail();
        }
        return mData;
    }

    @Override
    public void update(EquipCheckDetail detail) {
        // A null detail clears mData and leaves the screen as it was.
        mData = detail;
        if (null != mData) {
            updateUi();
        }
    }

    private void updateUi() {

        // Each line shows the matching "no value" string when the field is empty, and otherwise a
        // label string followed by the value.
        mTvCardCode.setText(TextUtils.isEmpty(mData.getInvCode()) ? getString(R.string.no_code) : (getString(R.string.have_code) + mData.getInvCode()));
        mTvCardName.setText(TextUtils.isEmpty(mData.getInvName()) ? getString(R.string.no_name) : (getString(R.string.have_name) + mData.getInvName()));
        mTvCardBrand.setText(TextUtils.isEmpty(mData.getSepc()) ? getString(R.string.no_specification) : (getString(R.string.have_specification) + mData.getSepc()));
        mTvCardModel.setText(TextUtils.isEmpty(mData.getModel()) ? getString(R.string.no_model) : (getString(R.string.have_model) + mData.getModel()));
        mTvCardBatchNo.setText(TextUtils.isEmpty(mData.getBatchNo()) ? getString(R.string.no_batchNo) : (getString(R.string.have_batchNo) + mData.getBatchNo()));
        mTvCardLocationName.setText(TextUtils.isEmpty(mData.getLocationName()) ? getString(R.string.no_locationName) :
                (getString(R.string.have_locationName) + mData.getLocationName()));
        // A null reason leaves the field untouched. Otherwise the cursor is placed at the end of
        // the restored text.
        if (null != mData.getPandlReason()) {
            mEtInputContent.setText(mData.getPandlReason());
            mEtInputContent.setSelection(mData.getPandlReason().length());
        }
        // The book amount goes through string concatenation of a double, so 10 shows as "10.0",
        // followed by "/unit" only when a unit name exists.
        mAcctCount.setText("账面数量:" + mData.getAcctAmount() + (TextUtils.isEmpty(mData.getUnitName()) ? "" : ("/" + mData.getUnitName())));

        try {
            double inputAcct = mData.getChkAmount();
            int intValue = (int) inputAcct;
            // A whole number such as 5.0 shows as "5", and 5.25 goes through bigDouble2String.
            // Values beyond int range cast to Integer.MAX_VALUE, fail the comparison and also take
            // the second path.
            if (intValue == inputAcct) {
                checkCount.setText(String.valueOf(intValue));
            }else {
                checkCount.setText(StringUtils.bigDouble2String(inputAcct));
            }
        }catch (Exception e){
            checkCount.setText(StringUtils.bigDouble2String(mData.getChkAmount()));
        }

        // Setting the count above has already run the watcher, which set the difference colour.
        // The lines below recompute only the difference text, from the stored amounts.
        checkCount.setSelection(checkCount.getText().length());

        double chayikui = new BigDecimal(Double.toString(mData.getChkAmount()))
                .subtract(new BigDecimal(Double.toString(mData.getAcctAmount())))
                .doubleValue();
        String hintChayikui = StringUtils.bigDouble2String(chayikui);

        // Only a positive difference gets the plus sign. Zero and negative values are shown as
        // formatted.
        yingkuiCount.setText(chayikui > 0 ? "+" + hintChayikui : hintChayikui + "");
    }


}
