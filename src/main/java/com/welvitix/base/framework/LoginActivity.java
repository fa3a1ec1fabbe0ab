/*
 * Shows a login form and passes validated input to a LoginController, which talks back through the
 * LoginUi methods. onCreate wires the views and buttons, then takes the shared controller, gives
 * it a BaseDisplay and calls init. The controller is attached on resume, detached on pause and
 * suspended on destroy. A LoginCallback handed in through setCallback receives the login and
 * server-setup requests, and the show methods let the controller fill in the account, password and
 * login type and toggle a spinner dialog.
 */
package com.welvitix.base.framework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.controller.LoginController;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.UIHelper;

/**
 * 登录页面
 */
@Deprecated
public class LoginActivity extends AppBaseActivity implements LoginController.LoginUi {
    EditText mLoginName;
    EditText mPassword;
    RadioGroup mLoginType;
    /**
     * Set only through setCallback; while it is null, clickLogin stops right after the server
     * check.
     */
    LoginController.LoginCallback mLoginCallback;
    private LoginController mLoginController;

    public static void launch(Activity activity) {
        final Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so pressing back on
        // the login screen does not return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_login_02);

        mLoginName = findViewById(R.id.et_account);
        mPassword = findViewById(R.id.et_password);
        mLoginType = findViewById(R.id.login_type);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogin();
            }
        });

        findViewById(R.id.btn_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickService();
            }
        });


        // The instance comes from getInstance rather than being created here, so setDisplay
        // replaces whatever display it held before.
        mLoginController = LoginController.getInstance();
        mLoginController.setDisplay(new BaseDisplay(this));
        mLoginController.init();

        // Must run before any showProgress call, because showProgressDialog and hideProgressDialog
        // use the dialog field directly.
        initProgressDialog(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach and detach are paired with resume and pause, so the controller sees this UI only
        // while it is in the foreground.
        mLoginController.attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLoginController.detach(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginController != null) {
            mLoginController.suspend();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: server host and port, then the
     * callback, then the trimmed account name, then the untrimmed password; login is called only
     * after all of them pass.
     */
    protected void clickLogin() {
        ServerConfig configuration = ServerConfig.buildInstance();
        // An empty host or a port of zero or less counts as unconfigured; confirming the dialog
        // opens server setup through clickService.
        if (TextUtils.isEmpty(configuration.getHost()) || configuration.getPort() <= 0) {
            UIHelper.showDialog(this, "提示", "请先配置网络，点击确定按钮直接进入配置网络页面", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clickService();
                }
            }, null);
            return;
        }

        if (mLoginCallback == null) {
            return;
        }

        String loginName = mLoginName.getText().toString();
        loginName = loginName.trim();
        if (!mLoginCallback.isLoginNameValid(loginName)) {
            mLoginName.setError("请输入账号或员工编码");
            return;
        } else {
            // Clearing the error on success removes a message left from an earlier failed attempt.
            mLoginName.setError(null);
        }

        String password = mPassword.getText().toString();
        if (!mLoginCallback.isPasswordValid(password)) {
            mPassword.setError("请输入正确密码");
            return;
        } else {
            mPassword.setError(null);
        }

        final int loginType;
        if (mLoginType != null) {
            int checkId = mLoginType.getCheckedRadioButtonId();
            // The platform button maps to type 0 and any other checked id, including -1 when
            // nothing is checked, maps to 1; showLoginType applies the reverse mapping.
            loginType = (checkId == R.id.login_type_platform) ? 0 : 1;
        } else {
            // When the layout has no radio group, the type saved in ServerConfig is used instead.
            loginType = ServerConfig.buildInstance().getLoginType();
        }

        mLoginCallback.login(loginName, password, loginType);
    }

    protected void clickService() {
        mLoginCallback.serverConfig();
    }

    @Override
    public void setCallback(LoginController.LoginCallback callback) {
        this.mLoginCallback = callback;
    }

    @Override
    public void showProgress(boolean show, String message) {
        if (show) {
            showProgressDialog(message);
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        // Concatenating an empty string turns a null message into the text "null", so makeText
        // always receives a non-null string.
        msg = msg + "";
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLogin(String account) {
        mLoginName.setText(account);
    }

    @Override
    public void showPassword(String password) {
        Log.i("Login", "showPassword");
        mPassword.setText(password);
    }

    @Override
    public void showLoginType(int type) {
        if (mLoginType != null) {
            mLoginType.check((type == 0) ? R.id.login_type_platform : R.id.login_type_employ);
        }
    }

    private ProgressDialog progressDialog;

    /**
     * With canCancel true the user can dismiss the spinner with back; the cancel listener does
     * nothing beyond that.
     */
    protected void initProgressDialog(boolean canCancel) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(canCancel);
        if (canCancel) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
    }

    protected void showProgressDialog(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        // Checking isShowing first makes hiding a no-op when the dialog is already closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
