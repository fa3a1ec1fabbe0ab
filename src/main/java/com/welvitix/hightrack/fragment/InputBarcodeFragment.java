/*
 * Screen for typing a barcode by hand. The OK button tells the controller to handle it, and the
 * controller then reads the trimmed text through getInputBarcode and the caller's target through
 * getActivityTarget. A light icon toggles the flashlight.
 */
package com.welvitix.hightrack.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.controller.InputBarcodeController;

public class InputBarcodeFragment extends BaseFragment<InputBarcodeController.InputBarcodeUi> implements
    InputBarcodeController.InputBarcodeUi{

  EditText edBarcode;
  AppCompatImageView lightImage;
  InputBarcodeController.InputBarcodeCallback callback;

  @Override
  protected void onInitView(View rootView) {
    edBarcode  = rootView.findViewById(R.id.et_barcode);
    lightImage = rootView.findViewById(R.id.ic_light);

    rootView.findViewById(R.id.btn_ok).setOnClickListener(view ->{
      // Tapping OK before setCallback has run would dereference a null callback.
      callback.handleBarcode();
    });
    lightImage.setSelected(false);
    lightImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The icon's selected state is the only record of the flashlight. It is flipped first and
        // then passed to openFlashLight.
        lightImage.setSelected(!lightImage.isSelected());
        // 打开/关闭闪光灯
        Utils.openFlashLight(lightImage.isSelected());
      }
    });

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_input_barcode_delivery;
  }

  @Override
  public int getActivityTarget() {
    Bundle bundle = getArguments();
    // Returns -1 when the key is absent. The arguments Bundle itself is used without a null check.
    return bundle.getInt("inputBarcodeTarget", -1);
  }

  @Override
  public String getInputBarcode() {
    return edBarcode.getText().toString().trim();
  }

  @Override
  public void setCallback(InputBarcodeController.InputBarcodeCallback callback) {
    this.callback = callback;
  }
}
