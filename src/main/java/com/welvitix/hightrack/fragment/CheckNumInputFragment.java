/*
 * Lets the user confirm the checked quantity of one goods item. initView fills in the item's name,
 * batch, date and spec and prefills the quantity. A text watcher then keeps the entry to a decimal
 * with at most two fractional digits and no leading zero before another digit. The confirm button
 * goes to the controller's callback, which reads the value through getInputNum and can call
 * showNumOutDialog when it is too large.
 */
package com.welvitix.hightrack.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.CheckNumInputController;
import com.welvitix.hightrack.utils.AlertUtil;
import com.welvitix.hightrack.utils.FloatUtils;

public class CheckNumInputFragment extends BaseFragment<CheckNumInputController.CheckNumUi> implements CheckNumInputController.CheckNumUi {
    
    public TextView tvName;
    public TextView tvBatch;
    public TextView tvDate;
    public TextView tvModel;
    public EditText edtInputNum;
    private CheckNumInputController.CheckNumCallBack mCallback;
    
    @Override
    public void setCallback(CheckNumInputController.CheckNumCallBack callBack) {
        this.mCallback = callBack;
    }
    
    @Override
    protected void onInitView(View view) {
        tvName = view.findViewById(R.id.picknote_input_name);
        tvBatch = view.findViewById(R.id.picknote_input_batch);
        tvDate = view.findViewById(R.id.picknote_input_date);
        tvModel = view.findViewById(R.id.picknote_input_model);
        edtInputNum = view.findViewById(R.id.picknote_input_input);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            mCallback.comfirm();
        });
    }
    
    @Override
    public Bundle getBundle() {
        return getArguments();
    }
    
    @Override
    public void initView(GoodsInfo goodsInfo) {
        tvBatch.setText(goodsInfo.batchNo);
        tvDate.setText(goodsInfo.invaDate);
        tvModel.setText(goodsInfo.invSpec);
        tvName.setText(goodsInfo.invName);
        // A stored confirmAmount of 0 counts as unset, so the expected quantity is shown instead.
        float num = goodsInfo.confirmAmount == 0 ? goodsInfo.getShouldCheckNum() : goodsInfo.confirmAmount;
        edtInputNum.setText(String.valueOf(FloatUtils.savePoint2(num)));
        edtInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) return;
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Digits after the point are length minus 1 minus the point's index: "12.345"
                    // gives 6 - 1 - 2 = 3, so it is cut to "12.34" and the cursor moved to the
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText fires this watcher again with the shortened text, which then
                        // passes the check.
                        edtInputNum.setText(s);
                        edtInputNum.setSelection(s.length());
                    }
                }
                if (s.toString().startsWith(".")) {
                    // ".5" becomes "0.5", with the cursor placed right after the point.
                    s = "0" + s;
                    edtInputNum.setText(s);
                    edtInputNum.setSelection(2);
                }
                // no leading zero before other digits
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtInputNum.setText(s.subSequence(0, 1));
                        edtInputNum.setSelection(1);
                        return;
                    }
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
    }
    
    @Override
    public float getInputNum() {
        String s = edtInputNum.getText().toString().trim();
        // Empty or blank input reads as 0.
        if (!TextUtils.isEmpty(s)) {
            return Float.parseFloat(s);
        }
        return 0;
    }
    
    @Override
    public void showNumOutDialog() {
        AlertUtil.showDialogAndDissmissDelayed(getActivity(), "输入的数量大于应验收数量，请重新输入", 2000);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checknum_input;
    }
}
