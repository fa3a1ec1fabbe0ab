/*
 * Lets the user type a barcode by hand. Pressing the confirm button returns the trimmed, non-empty
 * text to the hosting activity as the "barcode" extra with result code 222, then finishes that
 * activity.
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.controller.InputBarCodeController;
import com.welvitix.libs.utils.ToastUtil;

public class InputBarCodeFragment extends BaseFragment<InputBarCodeController.InputBarCodeUi> implements InputBarCodeController.InputBarCodeUi {
    private InputBarCodeController.InputBarCodeCallback mCallback;
    EditText barCodeView;
    TextView sureBtn;
    @Override
    public void showError(String error) {
        ToastUtil.showToast(mActivity, error);
    }

    @Override
    public void setCallback(InputBarCodeController.InputBarCodeCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        barCodeView = view.findViewById(R.id.et_barcode);
        sureBtn = view.findViewById(R.id.tv_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an input of only spaces count as empty, which is rejected with a
                // toast.
                String barcode = barCodeView.getText().toString().trim();
                if(TextUtils.isEmpty(barcode)){
                    showToast("输入编码为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("barcode", barcode);
                // The caller has to check for result code 222 and read the "barcode" extra.
                mActivity.setResult(222, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_barcode;
    }
}
