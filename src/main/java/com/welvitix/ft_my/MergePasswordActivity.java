/*
 * submit checks the three fields locally, then hands the old, new and repeated passwords to
 * MergePasswordPresenter along with the loginAccount intent extra. The presenter reports back
 * through the view callbacks: progress calls map to showLoading and hideLoading, a failure message
 * goes into tvTips, and goback closes the screen.
 */
package com.welvitix.ft_my;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.mvp.Base2Activity;

/**
 * 修改密码: old password, new password twice. Started from login with needBackData when the
 * password must change first; then the result tells login to sign in again with the new one.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_my/pwd/merge")
public class MergePasswordActivity extends Base2Activity implements IMergePasswordView {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etAgainNewPassword;
    private TextView tvTips;
    private MergePasswordPresenter mPresenter;

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("修改密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_my_activity_merge_password;
    }

    @Override
    protected void initViews() {
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etAgainNewPassword = findViewById(R.id.et_again_new_password);
        tvTips = findViewById(R.id.tv_tips);
        // Built in initViews, so submit and the view callbacks depend on initViews having run. A
        // missing loginAccount extra reaches the presenter as null.
        mPresenter = new MergePasswordPresenter(new MergePasswordModel(), this,
                getIntent().getStringExtra("loginAccount"));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String againNewPassword = etAgainNewPassword.getText().toString();
        // Checks stop at the first failure, so an empty old password is reported even when the new
        // ones differ. The repeat field is only compared with the new password, since an empty new
        // password is already caught above.
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
        } else if (!newPassword.equals(againNewPassword)) {
            showToast("两次输入的新密码不一致");
        } else {
            // Clears the previous failure text before the new request, so an old message is not
            // shown next to the new result.
            tvTips.setText("");
            mPresenter.mergePassword(oldPassword, newPassword, againNewPassword);
        }
    }

    @Override
    public void showProgress(String message) {
        showLoading(false, message);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void goback() {
        if (getIntent().getBooleanExtra("needBackData", false)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void changPwdFailure(String password) {
        tvTips.setText(password);
    }
}
