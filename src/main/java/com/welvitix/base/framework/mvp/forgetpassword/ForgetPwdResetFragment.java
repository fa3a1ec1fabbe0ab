/*
 * Screen where the user types a new password twice and submits it with the verification code
 * received earlier. The code and a strong-password flag come from the fragment arguments, and the
 * account comes from the host ForgetPwdActivity. The click handler validates the input before
 * calling ForgetPwdResetPresenter.resetPassword. The presenter answers through
 * resetPasswordSuccess, which asks the host listener to switch to the success screen, or through
 * resetPasswordFail, which shows a toast. Text watchers on both fields keep the submit button
 * enabled only while both fields hold text.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.base.framework.utils.StringUtils;

/**
 * 输入新密码
 */
public class ForgetPwdResetFragment extends MvpBaseFragment<ForgetPwdResetPresenter> implements ForgetPwdResetContract.IView {

    /**
     * Host activity, set in onAttach; used to go back and to switch to the success screen.
     */
    private OnForgetPwdFragmentListener mListener;

    private TextView tvReset;
    private EditText etPassword;
    private EditText etPasswordAgain;
    private TextView tvPasswordNeed;
    private ImageView ivPasswordShow;
    private ImageView ivPasswordAgainShow;

    private boolean mStatusIvPassword = false;
    private boolean mStatusIvPasswordAgain = false;
    /**
     * Read from the arguments; when no custom rule text is set, it chooses the hint and turns on
     * the minimum length of 8.
     */
    private boolean mIsStrongPwd = false;

    // 验证码
    private String code = "";

    /**
     * The same host cast to ForgetPwdActivity; here it is used only to read the account from
     * getForgetPasswordEntity.
     */
    private ForgetPwdActivity mForgetPwdActivity;

    /**
     * Stores the flag and the code in the arguments under "isStrongPwd" and "code", which
     * initViews reads back.
     */
    public static Fragment newInstance(boolean isStrongPwd, String code) {
        Fragment fragment = new ForgetPwdResetFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStrongPwd", isStrongPwd);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Throws IllegalArgumentException unless the host is both an OnForgetPwdFragmentListener and a
     * ForgetPwdActivity, so both fields are non-null once attach succeeds.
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
    protected int getLayoutId() {
        return R.layout.base_fragment_forgetpassword_reset;
    }

    @Override
    public void initViews(View rootView) {
        if (getArguments() != null) {
            mIsStrongPwd = getArguments().getBoolean("isStrongPwd");
            code = getArguments().getString("code");
        }

        tvReset = (TextView) rootView.findViewById(R.id.tv_reset);
        etPassword = (EditText) rootView.findViewById(R.id.et_password);
        etPasswordAgain = (EditText) rootView.findViewById(R.id.et_password_again);
        tvPasswordNeed = (TextView) rootView.findViewById(R.id.tv_password_need);
        ivPasswordShow = (ImageView) rootView.findViewById(R.id.iv_password_show);
        ivPasswordAgainShow = (ImageView) rootView.findViewById(R.id.iv_password_again_show);
        // A non-empty BaseApplication.sPsdRule replaces the built-in hint, and it also turns off
        // the length check in the click handler.
        if (StringUtils.isNullOrEmpty(BaseApplication.sPsdRule)) {
            if (mIsStrongPwd) {
                tvPasswordNeed.setText("8-20位字母、数字");

            } else {
                tvPasswordNeed.setText("1-20位字符");
            }
        } else {
            tvPasswordNeed.setText(BaseApplication.sPsdRule);
        }

        // Both fields are trimmed before they are compared, so "abc " and "abc" count as equal.
        // The mismatch check runs first and the empty check second, which catches input made only
        // of spaces.
        tvReset.setOnClickListener(view -> {
            String password = etPassword.getText().toString().trim();
            String passwordAgain = etPasswordAgain.getText().toString().trim();

            if (!password.equals(passwordAgain)) {
                showToast(getString(R.string.base_activity_forget_password_password_no_same));
                return;
            }

            if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空");
                return;
            }

            // 没有自定义密码规则且要求强密码时，密码至少8位
            if (StringUtils.isNullOrEmpty(BaseApplication.sPsdRule)) {
                if (mIsStrongPwd && password.length() < 8) {
                    showToast(getString(R.string.base_activity_forget_password_password_too_short));
                    return;
                }
            }

            // Arguments follow the presenter's order: account, new password, then code.
            mPresenter.resetPassword(mForgetPwdActivity.getForgetPasswordEntity().getAccount(), password, code);
        });
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick();
        });

        // Both watchers recompute the button state after every edit, whichever field changed.
        etPasswordAgain.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isNextAble();
            }
        });
        etPassword.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isNextAble();
            }
        });

        // Each tap flips the stored state, swaps the icon and the input type, then puts the cursor
        // back at the end of the text.
        ivPasswordShow.setOnClickListener(view -> {
            mStatusIvPassword = !mStatusIvPassword;
            this.etPassword.requestFocus();
            if (mStatusIvPassword) {
                ivPasswordShow.setImageResource(R.drawable.base_ic_password_open);
                // 设置为密码可见
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPassword.setSelection(etPassword.getText().toString().length());
            } else {
                ivPasswordShow.setImageResource(R.drawable.base_ic_password_close);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        ivPasswordAgainShow.setOnClickListener(view -> {
            mStatusIvPasswordAgain = !mStatusIvPasswordAgain;
            this.etPasswordAgain.requestFocus();
            if (mStatusIvPasswordAgain) {
                ivPasswordAgainShow.setImageResource(R.drawable.base_ic_password_open);
                // 设置为密码可见
                etPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPasswordAgain.setSelection(etPasswordAgain.getText().toString().length());
            } else {
                ivPasswordAgainShow.setImageResource(R.drawable.base_ic_password_close);
                etPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPasswordAgain.setSelection(etPasswordAgain.getText().toString().length());
            }
        });

        // Both fields start with their text visible and the open icon, while both state flags are
        // still false.
        ivPasswordShow.setImageResource(R.drawable.base_ic_password_open);
        // 设置为密码可见
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        ivPasswordAgainShow.setImageResource(R.drawable.base_ic_password_open);
        // 设置为密码可见
        etPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // Runs after the click listener is set, because setOnClickListener makes the view
        // clickable; calling it last lets an empty form start with the button disabled at half
        // opacity.
        isNextAble();
    }

    @Override
    public void resetPasswordSuccess() {
        if (mListener != null) mListener.changeToResetSuccess();
    }

    /**
     * The presenter's message is shown unchanged, and the user stays on this screen to try again.
     */
    @Override
    public void resetPasswordFail(String msg) {
        showToast(msg);
    }

    @Override
    public ForgetPwdResetPresenter createPresenter() {
        return new ForgetPwdResetPresenter();
    }

    /**
     * Checks the raw, untrimmed text, so a field holding only spaces enables the button; the trim
     * in the click handler then rejects that input.
     */
    public void isNextAble() {
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            tvReset.setClickable(false);
            tvReset.setAlpha(0.5f);
        } else {
            tvReset.setClickable(true);
            tvReset.setAlpha(1f);
        }
    }
}
