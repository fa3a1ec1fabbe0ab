/*
 * Shows one spare-part record taken from the fragment arguments and lets the user edit its planned
 * quantity and note. handleBundle must run before any field of mPartsInfo is read, which
 * onInitView does before filling the views. When the status is above 5, both inputs are locked and
 * the save button is hidden. Saving writes the edited text back into the same PartsInfo object,
 * posts it on the application event bus with the "num" argument, and closes the host activity.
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
import com.welvitix.failureport.controller.MaintainPartsDetailController;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.libs.utils.StringUtils;

public class MaintainPartsDetailFragment extends BaseFragment<MaintainPartsDetailController.PartsDetailUi> implements MaintainPartsDetailController.PartsDetailUi {


    TextView tvInvCode;
    TextView tvInvName;
    TextView tvInvSepc;
    TextView tvInvModel;
    EditText edtInvNum;
    TextView edtInvPrice;
    EditText edtNote;
    TextView tv_save;
    private MaintainPartsDetailController.PartsDetailCallback mCallback;

    private PartsInfo mPartsInfo;
    private int mPartsNum;
    private int mStatus;
    @Override
    public void showError(String msg) {

    }

    /**
     * Reads the "partsInfo" parcelable and the "num" int from the arguments. It does so only while
     * mPartsInfo is still null, so a second call keeps the existing object and any edits already
     * written into it.
     */
    public void handleBundle() {
        if (mPartsInfo != null)
            return;
        if (getArguments() != null) {
            mPartsInfo = getArguments().getParcelable("partsInfo");
            mPartsNum = getArguments().getInt("num");
        }
    }

    @Override
    public void setCallback(MaintainPartsDetailController.PartsDetailCallback callback) {
        this.mCallback = callback;
    }


    /**
     * The status is cached only when positive. A status of 0, which is also what getInt returns
     * when the key is absent, makes every call read the arguments again.
     */
    public int getStatus() {
        if (mStatus > 0)
            return mStatus;
        if (getArguments() != null) {
            mStatus = getArguments().getInt("status");
        }
        return mStatus;
    }

    @Override
    protected void onInitView(View view) {
        tvInvCode = (TextView) view.findViewById(R.id.tv_inv_code);
        tvInvName = (TextView) view.findViewById(R.id.tv_inv_name);
        tvInvSepc = (TextView) view.findViewById(R.id.tv_inv_sepc);
        tvInvModel = (TextView) view.findViewById(R.id.tv_inv_model);
        edtInvNum = (EditText) view.findViewById(R.id.edt_inv_num);
        edtInvPrice = (TextView) view.findViewById(R.id.edt_inv_price);
        edtNote = (EditText) view.findViewById(R.id.edt_note);
        tv_save = (TextView) view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this::onSaveClick);

        handleBundle();
        tvInvCode.setText("编码:"+mPartsInfo.invCode);
        tvInvName.setText("名称:"+mPartsInfo.invName);
        tvInvSepc.setText("规格:" + (TextUtils.isEmpty(mPartsInfo.invSepc) ? "无" : mPartsInfo.invSepc));
        tvInvModel.setText("型号:" + (TextUtils.isEmpty(mPartsInfo.invModel) ? "无" : mPartsInfo.invModel));
        edtInvNum.setText(StringUtils.floatLeftTwoUp(mPartsInfo.planNum));
        edtInvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the quantity as the user types: entering 123456789 parses above 100000000
                // and is replaced with "99999999.99". Calling setText here fires this watcher
                // again, but 99999999.99 is below the limit, so the replacement stops after one
                // pass.
                if (!TextUtils.isEmpty(charSequence) && StringUtils.isNum(String.valueOf(charSequence)) ) {
                    if (Double.parseDouble(String.valueOf(charSequence)) >100000000 ) {
                        edtInvNum.setText("99999999.99");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The reference price is read-only and shows "0.0" when the field is empty or holds the
        // literal text "null".
        edtInvPrice.setText(String.valueOf("null".equals(mPartsInfo.referencePrice)||TextUtils.isEmpty(mPartsInfo.referencePrice)?"0.0":mPartsInfo.referencePrice));
        edtNote.setText(mPartsInfo.note);
        // Statuses above 5 make the part read-only: both inputs are disabled and unfocusable,
        // their text colour is set to black, and the save button is removed from the layout.
        if(getStatus() > 5){
            edtInvNum.setTextColor(getActivity().getResources().getColor(R.color.black));
            edtInvNum.setEnabled(false);
            edtInvNum.setFocusable(false);
            edtInvNum.setFocusableInTouchMode(false);
            edtNote.setTextColor(getActivity().getResources().getColor(R.color.black));
            edtNote.setEnabled(false);
            edtNote.setFocusable(false);
            edtNote.setFocusableInTouchMode(false);
            tv_save.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parts_detail;
    }



    /**
     * The trimmed quantity text is stored as typed, not reformatted. Both fields are assigned
     * before the event is posted, so subscribers receive the edited values. The activity is then
     * finished.
     */
    public void onSaveClick(View v) {
        String planNum = edtInvNum.getText().toString().trim();
        String note = edtNote.getText().toString().trim();
        mPartsInfo.planNum = planNum;
        mPartsInfo.note = note;
        FailureportApplication.getEventBus().post(new BusEvents.EditParts(mPartsInfo, mPartsNum));
        mActivity.finish();
    }
}
