/*
 * Shows the dead-end screen for servers that cannot change passwords and offers a way back to
 * login or to the previous step. It has no presenter and needs its host to implement
 * OnForgetPwdFragmentListener.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.mvp.login2.LoginActivity;

public class ForgetPwdUnSupportFragment extends MvpBaseFragment {

  private OnForgetPwdFragmentListener mListener;
  public static Fragment newInstance() {
    return new ForgetPwdUnSupportFragment();
  }
  public ForgetPwdUnSupportFragment() {
  }

  /**
   * Throws when the host lacks the listener, so the back button has a target once the fragment is
   * attached.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof OnForgetPwdFragmentListener) {
      mListener = (OnForgetPwdFragmentListener) context;
    } else {
      throw new IllegalArgumentException("Activity need imp OnForgetPwdFragmentListener!!!");
    }


  }

  @Override
  public void initViews(View view) {
    TextView tvReturnLogin = view.findViewById(R.id.tv_back);
    tvReturnLogin.setOnClickListener(v->{
      // Opens LoginActivity directly rather than going through the listener.
      LoginActivity.launch(getActivity());
    });
    ImageView ivBack = view.findViewById(R.id.iv_back);
    ivBack.setOnClickListener(v->{
      if(mListener != null){
        mListener.onBackClick();
      }
    });

  }

  @Override
  protected int getLayoutId() {
    return R.layout.base_fragment_forgetpassword_unsupport;
  }

  /**
   * No presenter is created; nothing on this screen calls one.
   */
  @Override
  public BasePresenter createPresenter() {
    return null;
  }
}
