/*
 * First step of the forgot-password flow: the user types an account, and Next picks the lookup by
 * environment. On LAN it fetches the server's password-change config, stores it with the account
 * in the host activity's shared entity, and switches to the code step. Elsewhere it fetches the
 * account's cloud hospitals, stores the list, and switches to hospital selection. The host
 * activity supplies the shared entity and, through OnForgetPwdFragmentListener, performs the
 * fragment switches.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.base.framework.utils.Utils;

import java.util.List;

public class ForgetPwdInputAccountFragment extends MvpBaseFragment<ForgetPwdInputAccountPresenter>
        implements ForgetPwdInputAccountContract.IView{

    private OnForgetPwdFragmentListener mListener;
    private ForgetPwdActivity mForgetPwdActivity;
    private TextView tvNext;
    private EditText etAccount;

    /**
     * The bundle may carry an "account" string, which prefills the field.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ForgetPwdInputAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnForgetPwdFragmentListener)) {
            throw new IllegalArgumentException("Activity need imp OnForgetPwdFragmentListener!!!");
        }
        mListener = (OnForgetPwdFragmentListener) context;

        if (!(context instanceof ForgetPwdActivity)) {
            throw new IllegalArgumentException("Fragment need in ForgetPwdActivity!!!");
        }
        mForgetPwdActivity = (ForgetPwdActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        tvNext = rootView.findViewById(R.id.tv_next);
        etAccount = rootView.findViewById(R.id.et_account);

        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        // Back here closes the whole activity instead of going back one step.
        ivBack.setOnClickListener((v) -> {
            mForgetPwdActivity.finish();
        });


        if(getArguments() != null){
            String account = getArguments().getString("account");
            if(!TextUtils.isEmpty(account)){
                etAccount.setText(account);
                // Places the cursor at the end of the prefilled text.
                etAccount.setSelection(account.length());
            }
        }

        tvNext.setOnClickListener(v -> {
            Utils.closeKeyboard(getContext(), etAccount);
            // LAN fetches the config directly; non-LAN first lists the hospitals the account is
            // authorized for.
            if (BaseApplication.isLanEnv()) {
                mPresenter.getSysPasswordChangeConfig(etAccount.getText().toString());
            } else {
                mPresenter.cloudAuthorizedInfo(etAccount.getText().toString());
            }
        });

        etAccount.addTextChangedListener(new AppTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                isNextAble();
            }
        });
        isNextAble();
    }


    @Override
    public ForgetPwdInputAccountPresenter createPresenter() {
        return new ForgetPwdInputAccountPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_forgetpassword_input_name;
    }

    /**
     * Next stays at half opacity and unclickable while the account field is empty. It is called on
     * each text change and once after setup.
     */
    public void isNextAble() {
        if (!TextUtils.isEmpty(etAccount.getText().toString())) {
            tvNext.setClickable(true);
            tvNext.setAlpha(1f);
        } else {
            tvNext.setClickable(false);
            tvNext.setAlpha(0.5f);
        }
    }

    @Override
    public void getSysPasswordChangeConfigSuccess(SysPasswordChangeConfig config) {
        // Config and account must be in the shared entity before the switch, because the code step
        // reads both in its initViews.
        mForgetPwdActivity.getForgetPasswordEntity().setConfig(config);

        mForgetPwdActivity.getForgetPasswordEntity().setAccount(etAccount.getText().toString());
        if (mListener != null) {
            mListener.changeToDoingFragment();
        }
    }

    @Override
    public void getSysPasswordChangeConfigFail(boolean cloudUse, String msg) {
        showToast(msg);
        Logger.e(msg);

        // When cloudUse is false, only the toast and the log happen, and the user stays on this
        // step.
        if (cloudUse) {
            if (mListener != null) {
                mListener.onSysServerUnSupportChangePassword();
            }
        }
    }

    @Override
    public void cloudAuthorizedInfoSuccess(List<CloudHospitalEntity> list) {
        if (mListener !=null) {
            // The list is stored and the switch made only while a listener is attached.
            mForgetPwdActivity.getForgetPasswordEntity().setList(list);
            mListener.changeToSelectHospitalFragment();
        }
    }

    @Override
    public void cloudAuthorizedInfoFail(String msg) {
        showToast(msg);
    }
}
