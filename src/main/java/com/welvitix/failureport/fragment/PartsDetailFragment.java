/*
 * Shows one spare part's details from the fragment arguments and, when editing is allowed, lets
 * the user change the quantity and note and send them back. onInitView reads the arguments through
 * handleBundle, fills the fields and locks them when editing is off. onSaveClick writes the edited
 * values into the same PartsInfo, posts an EditParts event on the application event bus together
 * with the stored num argument, and finishes the host activity.
 */
package com.welvitix.failureport.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.controller.PartsDetailController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.libs.utils.StringUtils;

public class PartsDetailFragment extends BaseFragment<PartsDetailController.PartsDetailUi> implements PartsDetailController.PartsDetailUi {


    TextView tvInvCode;
    TextView tvInvName;
    TextView tvInvSepc;
    TextView tvInvModel;
    EditText edtInvNum;//备件数量
    TextView edtInvPrice;//备件单价
    EditText edtNote;//备注
    TextView tvSave;
    private PartsDetailController.PartsDetailCallback mCallback;
    private PartsInfo mPartsInfo;
    private int mPartsNum;
    private boolean mCanEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parts_detail;
    }

    /**
     * Arguments are read only while mPartsInfo is still null. Without arguments mPartsInfo stays
     * null, which the field reads in onInitView cannot handle, and mCanEdit stays false.
     */
    public void handleBundle() {
        if (mPartsInfo == null) {
            if (getArguments() != null) {
                mPartsInfo = getArguments().getParcelable("partsInfo");
                mPartsNum = getArguments().getInt("num");
                mCanEdit = getArguments().getBoolean("canEdit");
            }
        }
    }

    @Override
    public void setCallback(PartsDetailController.PartsDetailCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        tvInvCode = view.findViewById(R.id.tv_inv_code);
        tvInvName = view.findViewById(R.id.tv_inv_name);
        tvInvSepc = view.findViewById(R.id.tv_inv_sepc);
        tvInvModel = view.findViewById(R.id.tv_inv_model);
        edtInvNum = view.findViewById(R.id.edt_inv_num);//备件数量
        edtInvPrice = view.findViewById(R.id.edt_inv_price);//备件单价
        edtNote = view.findViewById(R.id.edt_note);//备注
        tvSave = view.findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this::onSaveClick);

        handleBundle();
        // Read-only mode makes the inputs unfocusable and hides the save button.
        if (!mCanEdit) {
            edtInvNum.setFocusable(false);
            edtInvPrice.setFocusable(false);
            edtNote.setFocusable(false);
            tvSave.setVisibility(View.GONE);
        }

        tvInvCode.setText("编码:" + mPartsInfo.invCode);
        tvInvName.setText("名称:" + mPartsInfo.invName);
        tvInvSepc.setText("规格:" + (TextUtils.isEmpty(mPartsInfo.invSepc) ? "无" : mPartsInfo.invSepc));
        tvInvModel.setText("型号:" + (TextUtils.isEmpty(mPartsInfo.invModel) ? "无" : mPartsInfo.invModel));
        edtInvNum.setText(StringUtils.floatLeftTwoUp(mPartsInfo.planNum));
        edtInvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any quantity above 100,000,000 is replaced with 99999999.99, so typing 123456789
                // yields that cap. Setting the text runs this watcher again, but the cap is below
                // the limit, so it stops there.
                if (!TextUtils.isEmpty(charSequence) && StringUtils.isNum(String.valueOf(charSequence))
                        && Double.parseDouble(String.valueOf(charSequence)) > 10000 * 10000) {
                    edtInvNum.setText("99999999.99");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The price shows 0.0 when it is empty or the literal text null. It is display only and is
        // not written back on save.
        edtInvPrice.setText(String.valueOf("null".equals(mPartsInfo.referencePrice) || TextUtils.isEmpty(mPartsInfo.referencePrice) ? "0.0" : mPartsInfo.referencePrice));
        edtNote.setText(mPartsInfo.note);
    }

    @Override
    public void showError(String message) {

    }

    public void onSaveClick(View view) {
        String num = edtInvNum.getText().toString().trim();
        String note = edtNote.getText().toString().trim();
        // Only the trimmed quantity and note are copied back. The event carries this same
        // PartsInfo object and the num argument.
        mPartsInfo.planNum = num;
        mPartsInfo.note = note;
        FailureportApplication.getEventBus().post(new BusEvents.EditParts(mPartsInfo, mPartsNum));
        mActivity.finish();
    }
}
