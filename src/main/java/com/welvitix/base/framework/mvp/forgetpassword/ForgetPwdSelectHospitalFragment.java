/*
 * Lets the user pick which hospital's account to reset during password recovery, then asks the
 * presenter for that hospital's password-change settings. The host activity supplies a shared
 * ForgetPasswordEntity whose hospital list feeds the picker. The chosen hospital, and later the
 * fetched config and account, are written back into that entity. Picking goes through
 * ChooseLoginHospitalActivity and comes back in onActivityResult. The presenter's success or
 * failure callbacks then decide whether the listener moves to the next step or to the unsupported
 * screen.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.mvp.login2.ChooseLoginHospitalActivity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.ForgetPasswordEntity;

import java.util.List;

public class ForgetPwdSelectHospitalFragment extends MvpBaseFragment<ForgetPwdSelectHospitalPresenter> implements
    ForgetPwdSelectHospitalContract.IView {

  /**
   * Matches the picker launch with its result in onActivityResult; both launch sites use it.
   */
  private static final int REQUEST_CODE_SELECT_HOSPITAL = 1000;

  List<CloudHospitalEntity> mList;

  private OnForgetPwdFragmentListener mListener;
  private ForgetPwdActivity mForgetPwdActivity;

  private TextView tvSelectHospital;
  private TextView tvNext;

  /**
   * Null until a hospital is picked or auto-selected; the next button's state follows the label
   * text, not this field.
   */
  private CloudHospitalEntity mCurrentChosenHospital;

  public static Fragment newInstance() {
    return new ForgetPwdSelectHospitalFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.base_fragment_forgetpwd_select_hospital;
  }

  /**
   * Throws unless the host is both the listener and a ForgetPwdActivity, because initViews and the
   * result callbacks read the shared entity through mForgetPwdActivity.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof OnForgetPwdFragmentListener) {
      mListener = (OnForgetPwdFragmentListener) context;
    } else {
      throw new IllegalArgumentException("Activity need imp OnForgetPwdFragmentListener!!!");
    }
    if (context instanceof ForgetPwdActivity) {
      mForgetPwdActivity = (ForgetPwdActivity) context;
    } else {
      throw new IllegalArgumentException("Fragment need in ForgetPwdActivity!!!");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    isNextAble();
  }

  @Override
  public void initViews(View view) {
    ForgetPasswordEntity forgetPasswordEntity = mForgetPwdActivity.getForgetPasswordEntity();
    mList = forgetPasswordEntity.getList();
    tvSelectHospital = view.findViewById(R.id.tv_select_hospital);
    tvNext = view.findViewById(R.id.tv_next);
    ImageView ivBack = view.findViewById(R.id.iv_back);
    tvSelectHospital.setOnClickListener(v -> ChooseLoginHospitalActivity.launch((AppCompatActivity) getActivity(),
        ForgetPwdSelectHospitalFragment.this, mList, REQUEST_CODE_SELECT_HOSPITAL));
    // A single hospital is chosen automatically
    if (mList != null && mList.size() == 1) {
      mCurrentChosenHospital = mList.get(0);
      forgetPasswordEntity.setHospitalInfoEntity(mCurrentChosenHospital);
    }
    // With a null, empty or multi-entry list nothing is chosen yet, so the label keeps its layout
    // text until a pick returns.
    if(mCurrentChosenHospital != null){
      tvSelectHospital.setText(mCurrentChosenHospital.getName());
    }
    tvNext.setOnClickListener(v->{
      if(mListener != null){
        // The presenter points its request at this hospital's IP address and queries with its user
        // name.
        mPresenter.getSysPasswordChangeConfig(mCurrentChosenHospital);
      }
    });
    ivBack.setOnClickListener(v-> {
          if (mListener != null) {
            mListener.onBackClick();
          }
    });
    isNextAble();

  }

  @Override
  public ForgetPwdSelectHospitalPresenter createPresenter() {
    return new ForgetPwdSelectHospitalPresenter();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick keeps the previous choice and label.
    if (requestCode == REQUEST_CODE_SELECT_HOSPITAL && resultCode == Activity.RESULT_OK) {
      // The picker returns the hospital as a Serializable extra under "hospital", which becomes
      // the current choice, the label and the shared entity's hospital.
      mCurrentChosenHospital = (CloudHospitalEntity) data.getSerializableExtra("hospital");
      tvSelectHospital.setText(mCurrentChosenHospital.getName());
      mForgetPwdActivity.getForgetPasswordEntity().setHospitalInfoEntity(mCurrentChosenHospital);
    }
  }

  @Override
  public void cloudAuthorizedInfoSuccess(List<CloudHospitalEntity> hospitalList) {
    // Opens the picker with a freshly fetched list instead of the one from the shared entity.
    ChooseLoginHospitalActivity
        .launch((AppCompatActivity) getActivity(), ForgetPwdSelectHospitalFragment.this, hospitalList,
            REQUEST_CODE_SELECT_HOSPITAL);
  }

  @Override
  public void cloudAuthorizedInfoFail(String msg) {
    showToast(msg);
  }

  @Override
  public void getSysPasswordChangeConfigSuccess(SysPasswordChangeConfig sysPasswordChangeConfig) {
    // The config and the chosen hospital's user name are stored before switching fragments, so the
    // next step finds them in the shared entity.
    mForgetPwdActivity.getForgetPasswordEntity().setConfig(sysPasswordChangeConfig);
    mForgetPwdActivity.getForgetPasswordEntity().setAccount(mCurrentChosenHospital.getUserName());
    if(mListener != null){
      mListener.changeToDoingFragment();
    }
  }

  @Override
  public void getSysPasswordChangeConfigFail(boolean serverUnSupportChangePassword, String msg) {
    showToast(msg);
    Logger.e(msg);
    // Only an unsupported-server failure leaves this screen; other failures just show the message
    // and keep the user here.
    if(serverUnSupportChangePassword){
      if(mListener != null){
        mListener.onSysServerUnSupportChangePassword();
      }
    }
  }

  /**
   * The label text decides: while it equals the base_select_hospital placeholder the button is
   * unclickable at half opacity, and any other text, such as a picked name, enables it at full
   * opacity.
   */
  public void isNextAble() {
    String tvHospitalText = tvSelectHospital.getText().toString();
    if(!getString(R.string.base_select_hospital).equals(tvHospitalText)){
      tvNext.setClickable(true);
      tvNext.setAlpha(1);
    } else {
      tvNext.setClickable(false);
      tvNext.setAlpha(0.5f);
    }
  }
}
