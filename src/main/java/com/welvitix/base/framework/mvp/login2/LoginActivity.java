/*
 * Runs the login screen. It fills the form with the saved account, password and checkbox states,
 * enables the login button only when the input is valid, and passes the login itself to
 * Login2Presenter, which answers through the ILogin2View callbacks near the end. Startup
 * parameters left in SplashActivity.sLaunchParamsString and a "code" extra are read in initViews
 * and again in onNewIntent. Before each login, and after a successful one, the injected Retrofit
 * base URL is brought back in line with ServerConfig. onResume refreshes the server selector, may
 * check for updates, and then shows the emulator/root and proxy warnings in turn.
 */
package com.welvitix.base.framework.mvp.login2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.orhanobut.logger.Logger;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.SplashActivity;
import com.welvitix.base.framework.bean.LaunchParamsBean;
import com.welvitix.base.framework.bean.NetConfigBean;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.logcenter.LogCenter;
import com.welvitix.base.framework.logcenter.LogViewerActivity;
import com.welvitix.base.framework.mvp.adapter.NetConfigsAdapter;
import com.welvitix.base.framework.mvp.auth.AuthActivity;
import com.welvitix.base.framework.mvp.forgetpassword.ForgetPwdActivity;
import com.welvitix.base.framework.mvp.login2.ca.CaQrLoginDialogFragment;
import com.welvitix.base.framework.mvp.login2.ca.YzbConfig;
import com.welvitix.base.framework.mvp.login2.ca.YzbConfigLoader;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.base.framework.utils.AsteriskPasswordTransformationMethod;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.base.framework.utils.VerifyCode;
import com.welvitix.base.framework.utils.download.AppUpdateManger;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

/**
 * @name :  登录
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/framework/login")
@AndroidEntryPoint(com.welvitix.base.framework.mvp.Base2Activity.class)
public class LoginActivity extends Hilt_LoginActivity implements ILogin2View {

    /**
     * Request code for ChooseLoginHospitalActivity. onActivityResult reads its "hospital" extra
     * and then logs in again with that hospital.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * Request code for the password-change page opened from forceUpdatePwd. When it returns
     * RESULT_OK, the stored password is reloaded and login is retried.
     */
    public static final int REQUEST_CODE_MERGE_PASSWORD = 2000;

    /**
     * Number of hospital-login failures allowed before a verify code is required. With 2, the
     * third failure shows the code row and later failures also refresh the code.
     */
    public static final int VERIFY_CODE_TIMES = 2;

    private EditText etAccount;
    private EditText etVerifyCode;
    private EditText etPassword;
    private TextView tvForgetPassword;
    private TextView tvChooseHospital;
    private VerifyCode vcCode;
    private LinearLayout llVerifyCode;
    /**
     * Built when the field is initialised and holds this activity as its view, so presenter
     * callbacks can arrive as soon as it is used.
     */
    private Login2Presenter mPresenter = new Login2Presenter(this, new Login2Model());
    /**
     * Hospital chosen in the chooser. While it is non-null, clickLogin takes the loginOesHrp path
     * instead of account and password. A multi-hospital failure resets it to null.
     */
    private CloudHospitalEntity mSelectHospitalEntity;
    /**
     * Stays null until hasMultiItem supplies the candidate list. It is passed unchanged to the
     * hospital chooser.
     */
    private List<CloudHospitalEntity> mTempHospitals;
    /**
     * Counted only in loginFailureByMultiHospital and never reset here, so once it passes
     * VERIFY_CODE_TIMES the code check stays active for the life of this activity.
     */
    private int mLoginFailTimes = 0;
    private TextView tvSelectNetConfig;
    private TextView tvLogin;
    private TextView tvSetNetwork;
    private TextView tvAuth;
    /**
     * The loader is kept in a field so the same instance serves the asynchronous load started in
     * initViews.
     */
    private final YzbConfigLoader yzbConfigLoader = new YzbConfigLoader();
    private TextView tvCaScanLogin;
    private CheckBox cbAutoLogin;
    private CheckBox cbRecordPwd;
    private AppUpdateManger mAppUpdateManger;

    /**
     * Time of the previous title tap and the running count of taps. Together they detect five taps
     * in a row on the title, with no gap longer than two seconds.
     */
    private long mTitleClickTime;
    private int mTitleClickTimes;

    /**
     * Plain launch with no extras. Without the "previous" extra, checkAutoLogin is always false,
     * so auto-login never fires.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 携带来源页面与授权码启动
     */
    public static void launch(Context context, String previousActivityString, String lanxinCode) {
        // The "previous" extra is what checkAutoLogin compares with "SplashActivity". "code" is
        // added only when non-null, and lanxinCheck also ignores an empty value.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("previous",previousActivityString);
        if (lanxinCode != null) {
            intent.putExtra("code",lanxinCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //防止录屏和截屏
        final Window window = getWindow();
        // Added before super.onCreate runs, so the secure flag is already set on the window when
        // the base class goes on with setup.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        // System bar styling is applied after super.onCreate, once the activity's window content
        // exists.
        ImmersionBar.with(this)
                .autoNavigationBarDarkModeEnable(true)
                .navigationBarColorInt(getResources().getColor(R.color.colorNavigationBarActivityLogin))
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected void initViews() {

        // Both startup inputs are applied before the saved values are read. initWithLaunchParams
        // writes the login user to PreferenceHelper, so the account field below shows the launch
        // user.
        lanxinCheck(getIntent());
        String launchParamsString = SplashActivity.sLaunchParamsString;
        initWithLaunchParams(launchParamsString);

        mAppUpdateManger =  AppUpdateManger.getInstance(this);
        llVerifyCode = (LinearLayout) findViewById(R.id.ll_verify_code);
        cbAutoLogin = (CheckBox) findViewById(R.id.cbAutoLogin);
        cbRecordPwd = (CheckBox) findViewById(R.id.cbRecordPwd);
        vcCode = (VerifyCode) findViewById(R.id.vcCode);
        etAccount = (EditText) findViewById(R.id.et_account);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        tvChooseHospital = (TextView) findViewById(R.id.tv_choose_hospital);
        tvSelectNetConfig = (TextView) findViewById(R.id.tv_select_net_config);
        tvAuth = (TextView) findViewById(R.id.tv_auth);
        tvSetNetwork = findViewById(R.id.tv_set_network);
        tvCaScanLogin = (TextView) findViewById(R.id.tv_ca_scan_login);

        // Any saved account is always restored. The saved password is restored only when "record
        // password" is on.
        String account = PreferenceHelper.getInstance().getLoginUser();
        etAccount.setText(account);


        String password = PreferenceHelper.getInstance().getPassword();
        boolean isAutoLogin = PreferenceHelper.getInstance().getAutoLogin();
        boolean isRecordPwd = PreferenceHelper.getInstance().getRecordPwd();
        if (isRecordPwd) {
            etPassword.setText(password);
        }
        cbAutoLogin.setChecked(isAutoLogin);
        cbRecordPwd.setChecked(isRecordPwd);
        // Both checkboxes write their state to PreferenceHelper at once, whether or not a login
        // follows.
        cbRecordPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceHelper.getInstance().saveRecordPwd(isChecked);
        });
        cbAutoLogin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceHelper.getInstance().saveAutoLogin(isChecked);
        });

        // Focus goes to the first field that still needs input. A saved password means the account
        // is probably filled too.
        if(!TextUtils.isEmpty(password)){
            etPassword.requestFocus();
        }else{
            etAccount.requestFocus();

        }

        // throttleFirst(500 ms) keeps only the first click in each half-second window, so a double
        // tap cannot start the target page twice.
        RxView.clicks(tvAuth)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    AuthActivity.launch(this);
                });

        // Any edit to account, verify code or password re-runs isNextEnable, so the button state
        // always matches the current input.
        etAccount.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isNextEnable();
            }
        });
        etVerifyCode.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isNextEnable();
            }
        });
        etPassword.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isNextEnable();
            }
        });

        // Passes the list last received from hasMultiItem. Before that callback it is null.
        tvChooseHospital.setOnClickListener(v -> {
            ChooseLoginHospitalActivity.launch(this, mTempHospitals, REQUEST_CODE);
        });

        tvSelectNetConfig.setOnClickListener(v -> {
            showSelectNetConfigWindow();
        });

        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(v -> {
            clickLogin();
        });

        RxView.clicks(tvSetNetwork)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    ARouter.getInstance()
                            .build("/ft_login/netConfigList")
                            .navigation();
                });
        // The current account text is handed to the forgot-password page so the user does not type
        // it again.
        tvForgetPassword.setOnClickListener(v -> ForgetPwdActivity.launch(this, etAccount.getText().toString()));

        // Sets the button's first state from the restored text, since the text watchers fire only
        // on later edits.
        isNextEnable();
        loadYzbConfig();

        // The CA scan button is optional in the layout, so it is wired only when present. Whether
        // it is shown is decided later by updateCaScanLoginVisibility.
        if (tvCaScanLogin != null) {
            RxView.clicks(tvCaScanLogin)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> openCaQrLoginDialog());
        }

        // Two hidden ways into the log viewer: a long press on the title, or five quick taps on
        // it.
        View loginTitle = findViewById(R.id.tv_login_title);
        if (loginTitle != null) {
            loginTitle.setOnLongClickListener(v -> {
                openLogCenterFromLogin("长按标题");
                return true;
            });
            loginTitle.setOnClickListener(v -> {
                long now = System.currentTimeMillis();
                // A gap of more than 2000 ms starts the count again. Example: taps at 0, 1500,
                // 3000, 4500 and 6000 ms never exceed 2000 ms apart, so the fifth tap opens the
                // log center. A 2500 ms pause resets the count, and that tap counts as 1.
                if (now - mTitleClickTime > 2000) {
                    mTitleClickTimes = 0;
                }
                mTitleClickTime = now;
                mTitleClickTimes++;
                // The counter is cleared before opening, so five more taps are needed to open it
                // again.
                if (mTitleClickTimes >= 5) {
                    mTitleClickTimes = 0;
                    openLogCenterFromLogin("连点标题5次");
                }
            });
        }

        // Runs last because it needs the click listener on tvLogin and the restored fields and
        // checkboxes already set up.
        autoLogin();

    }

    /**
     * Opens the other LoginActivity in com.welvitix.base.framework and finishes this one, so Back
     * does not come back here.
     */
    private void launchOldLogin(View v) {
        com.welvitix.base.framework.LoginActivity.launch(this);
        finish();
    }

    private void openLogCenterFromLogin(String reason) {
        android.widget.Toast.makeText(this, "打开日志中心…", android.widget.Toast.LENGTH_SHORT).show();
        // Writes an entry to LogCenter before opening the viewer, so the viewer itself shows how
        // it was opened.
        com.welvitix.base.framework.logcenter.LogCenter.i("LOGIN", "日志中心入口触发: " + reason);
        com.welvitix.base.framework.logcenter.LogViewerActivity.launch(this);
    }

    private void openCaQrLoginDialog() {
        // Reads the config cached in PreferenceHelper, not the most recent loader result. Each
        // missing part gives its own toast and stops before the dialog is built.
        YzbConfig config = YzbConfigLoader.parseConfig(PreferenceHelper.getInstance().getYzbConfig());
        String caBaseUrl = config == null ? null : config.getCaBaseUrl();
        String projectId = config == null ? null : config.getProjectID();
        String applicationId = config == null ? null : config.getApplicationID();
        if (TextUtils.isEmpty(caBaseUrl)) {
            Toast.makeText(this, "CA服务地址未配置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(applicationId)) {
            Toast.makeText(this, "CA项目配置不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        CaQrLoginDialogFragment.newInstance(caBaseUrl, projectId, applicationId)
                .show(getSupportFragmentManager(), "ca_qr_login");
    }

    /**
     * The token is Base64-decoded (DEFAULT flags) and the UTF-8 text is used as the user id for
     * loginOesWithOutPlanformId. Bad Base64 throws IllegalArgumentException, which the catch turns
     * into the same failure toast as an empty result.
     */
    public void loginWithCaUserToken(String encryptedUserToken) {
        if (TextUtils.isEmpty(encryptedUserToken)) {
            Toast.makeText(this, "登录凭证为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            byte[] decoded = Base64.decode(encryptedUserToken, Base64.DEFAULT);
            String userId = new String(decoded, StandardCharsets.UTF_8);
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, "登录凭证解析失败", Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.loginOesWithOutPlanformId(userId);
        } catch (Exception e) {
            Logger.e(e, "CA userToken decode failed");
            Toast.makeText(this, "登录凭证解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadYzbConfig() {
        // Both callbacks update the view through runOnUiThread, so the visibility change runs on
        // the UI thread whatever thread the loader calls back on.
        yzbConfigLoader.load(new YzbConfigLoader.LoadCallback() {
            @Override
            public void onResult(YzbConfig config) {
                runOnUiThread(() -> updateCaScanLoginVisibility(config));
            }

            @Override
            public void onError(String message) {
                Logger.w("yzbConfig load failed: " + message);
                // If the fresh load fails, the last config cached in preferences decides
                // visibility, so an earlier good config can still show the button.
                YzbConfig cached = YzbConfigLoader.parseConfig(PreferenceHelper.getInstance().getYzbConfig());
                runOnUiThread(() -> updateCaScanLoginVisibility(cached));
            }
        });
    }

    private void updateCaScanLoginVisibility(YzbConfig config) {
        // The button is shown only when the switch is on and all three values that
        // openCaQrLoginDialog needs are present. This keeps the visible button consistent with the
        // checks in that method.
        boolean visible = config != null
                && config.isOpenCaScan()
                && !TextUtils.isEmpty(config.getCaBaseUrl())
                && !TextUtils.isEmpty(config.getProjectID())
                && !TextUtils.isEmpty(config.getApplicationID());
        if (tvCaScanLogin != null) {
            tvCaScanLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void lanxinCheck(Intent intent) {
        String lanxinCode = intent.getStringExtra("code");
        // A null code is logged as an empty string. Only a non-empty code starts a presenter
        // login.
        Logger.d("lanxinCode : " + (lanxinCode == null ? "" : lanxinCode));
        if (!TextUtils.isEmpty(lanxinCode)) {
            mPresenter.lanxinLogin(lanxinCode);
        }
    }

    private void showSelectNetConfigWindow() {
        // Each open inflates a new popup and adapter from the current config list, so configs
        // added elsewhere show up next time.
        List<NetConfigBean> netConfigs = LoginServiceImp.Companion.getInstance().getAllNetConfig();
        View conentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select_net_config, null);
        RecyclerView rvNetConfigs = (RecyclerView) conentView.findViewById(R.id.rvNetConfigs);
        rvNetConfigs.setLayoutManager(new LinearLayoutManager(this));
        PopupWindow popupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        NetConfigsAdapter adapter = new NetConfigsAdapter(R.layout.item_net_cofig, netConfigs, new NetConfigsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NetConfigBean netConfigBean) {
                popupWindow.dismiss();
                // Order matters here. The choice is saved first, then ServerConfig is rebuilt from
                // it, and only then is the rebuilt root URL pushed into Urls. The injected
                // Retrofit is updated separately, on the next clickLogin.
                LoginServiceImp.Companion.getInstance().saveNetConfig(netConfigBean);
                tvSelectNetConfig.setText(netConfigBean.toShowString());
                ServerConfig.buildInstance().obtain(LoginActivity.this);
                Logger.i(ServerConfig.buildInstance().getFullRootUrl2());
                Urls.setOesHrpHostBaseUrl(ServerConfig.buildInstance().getFullRootUrl2());

            }
        });
        rvNetConfigs.setAdapter(adapter);
        // With outside touch on, a tap elsewhere closes the popup and leaves the current config
        // unchanged.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tvSelectNetConfig);



    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        // Only sets the base-class flag to hide the toolbar. The toolbar passed in is not used.
        mIsShowToolBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selector only appears when there is more than one config to choose from. With one or
        // none it is hidden.
        if (LoginServiceImp.Companion.getInstance().getAllNetConfig().size() > 1) {
            tvSelectNetConfig.setVisibility(View.VISIBLE);
            NetConfigBean netConfig = LoginServiceImp.Companion.getInstance().getSelectNetConfig();
            if(netConfig != null){
                tvSelectNetConfig.setText(netConfig.toShowString());
            }
        } else {
            tvSelectNetConfig.setVisibility(View.GONE);
        }
        // The update check is skipped when this resume is about to auto-login, and always skipped
        // for store builds.
        if (!checkAutoLogin()) {
            if (!BaseApplication.isStoreVersion) {
                mAppUpdateManger.startCheckUpdate("flag_scene_login");
            }
        }

        // Runs on every resume. The static flags in BaseApplication stop a warning from coming
        // back once the user chooses to continue.
        checkEmulator();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("ViewHigh", "onNewIntent");
        // Launch parameters and the "code" extra are applied again for a reused activity, and the
        // account field is refreshed because initWithLaunchParams may have changed the saved user.
        String launchParamsString = SplashActivity.sLaunchParamsString;

        initWithLaunchParams(launchParamsString);
        etAccount.setText(PreferenceHelper.getInstance().getLoginUser());
        lanxinCheck(intent);
    }

    private void initWithLaunchParams(String launchParamsString) {
        Log.d("ViewHigh", "---------initWithLaunchParams-----------");
        // An empty string means there is nothing to apply. The field is cleared below after use,
        // so the same parameters are applied only once.
        if (TextUtils.isEmpty(launchParamsString)) {
            return;
        }
        Log.d("ViewHigh", launchParamsString);
        LaunchParamsBean launchParamsBean = new Gson().fromJson(launchParamsString, LaunchParamsBean.class);

        SplashActivity.sLaunchParamsString = "";

        // Turned into index strings for preferences: "0" when logintype is exactly the
        // account-login label, otherwise "1". Likewise "0" for protocol "http" and "1" for
        // anything else, including null.
        String loginTypeIndex = "账号登录".equals(launchParamsBean.getLogintype()) ? "0" : "1";

        String schemaTypeIndex = "http".equals(launchParamsBean.getProtocol()) ? "0" : "1";


        PreferenceHelper.getInstance().saveLoginUser(launchParamsBean.getUserid());


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Host, port, root and the two type indexes go into the default SharedPreferences under
        // these keys. Each put is applied as a separate asynchronous commit.
        sharedPreferences.edit().putString("pref_server_ip_handwork_set", launchParamsBean.getIp()).apply();
        sharedPreferences.edit().putString("pref_server_port_handwork_set", launchParamsBean.getPort()).apply();
        sharedPreferences.edit().putString("pref_server_root_handwork_set", launchParamsBean.getRoot()).apply();
        sharedPreferences.edit().putString("login_type", loginTypeIndex).apply();
        sharedPreferences.edit().putString("schema_type", schemaTypeIndex).apply();





    }



    private boolean checkAutoLogin(){
        boolean isAutoLogin = cbAutoLogin.isChecked();
        String user = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // All four must hold. The activity must have been launched with previous="SplashActivity",
        // the trimmed account and password must be non-empty, and the auto-login box must be
        // checked.
        return  "SplashActivity".equals(getIntent().getStringExtra("previous"))
                && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)
                && isAutoLogin;
    }
    private void autoLogin() {
        if (checkAutoLogin()) {
            Logger.v("自动登录");
            // callOnClick calls the listener directly, so auto-login does not depend on the
            // clickable state set by isNextEnable.
            tvLogin.callOnClick();
        }
    }

    private void checkEmulator() {
        // Shown when the static flag is still set and the device looks like an emulator or rooted.
        // "Exit" finishes the activity. "Continue" clears the flag for the process and moves on to
        // the proxy check, so the two dialogs never overlap.
        if (BaseApplication.showEmulatorTip && (EmulatorDetectUtil.isEmulator(this) || Utils.isRooted())) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("检测到目前使用模拟器或设备已root，可能存在安全风险，是否继续使用")
                    .setCancelable(false)
                    .setPositiveButton("退出", (dialog, which) -> {
                        finish();
                    })
                    .setNegativeButton("继续使用", (dialog, which) -> {
                        BaseApplication.showEmulatorTip = false;
                        checkProxy();
                    })
                    .create()
                    .show();
        } else {
            checkProxy();
        }
    }

    private void checkProxy() {
        // Last step of the resume checks. "Go to settings" opens Wi-Fi settings and finishes
        // login. "Continue" clears the flag so the warning is not shown again.
        if (BaseApplication.showProxyTip && Utils.isWifiProxy()) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("检测到目前使用代理网络，可能存在安全风险，建议关闭代理，是否去设置")
                    .setCancelable(false)
                    .setPositiveButton("去设置", (dialog, which) -> {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        finish();
                    })
                    .setNegativeButton("继续使用", (dialog, which) -> {
                        BaseApplication.showProxyTip = false;
                    })
                    .create()
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Either way the login is retried with callOnClick.
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE) {
                // The selection is stored before the retry so that clickLogin takes the
                // loginOesHrp branch.
                mSelectHospitalEntity = (CloudHospitalEntity) data.getSerializableExtra("hospital");
                //获取到选择的医院后 再显示
                tvChooseHospital.setText(mSelectHospitalEntity.getName());
                tvLogin.callOnClick();
            } else if (requestCode == REQUEST_CODE_MERGE_PASSWORD) {
                String password = PreferenceHelper.getInstance().getPassword();
                etPassword.setText(password);
                tvLogin.callOnClick();
            }
        }

    }

    private void clickLogin() {
        // The crash handler is installed and the account is logged (not the password) before
        // anything else, so a failure later in the login is recorded.
        LogCenter.installCrashHandler(this);
        LogCenter.i("LOGIN","点击登录：account=" + etAccount.getText().toString());
        // Runs before the presenter call, so requests made during this login use the server chosen
        // most recently.
        resetHiltRetrofitObjBaseUrl();
        Utils.closeKeyboard(this, etAccount);
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        // No selected hospital means an account-and-password login. A hospital from the chooser
        // means a login into that hospital.
        if (mSelectHospitalEntity == null) {
            mPresenter.login(account, password);
        } else {
            mPresenter.loginOesHrp(mSelectHospitalEntity);
        }
    }

    @Inject
    Retrofit retrofit;
    /**
     * The target URL is FullRootUrl2 when a hand-set host exists, otherwise FullRootUrl, with "/"
     * added because a Retrofit base URL must end in a slash. If it differs from the current one,
     * reflection replaces the private baseUrl field and empties serviceMethodCache, so service
     * methods built earlier are rebuilt against the new URL. Any reflection error is caught and
     * only logged.
     */
    private void resetHiltRetrofitObjBaseUrl(){
        String lastBaseUrl = "";
        if(!TextUtils.isEmpty(ServerConfig.buildInstance().getHostHandworkSet())){
            lastBaseUrl = ServerConfig.buildInstance().getFullRootUrl2() + "/";
        }else{
            lastBaseUrl = ServerConfig.buildInstance().getFullRootUrl() + "/";
        }

        Logger.d("  resetHiltRetrofitObjBaseUrl : retrofit.baseUrl() " + retrofit.baseUrl() + "  lastBaseUrl :" + lastBaseUrl);
        try{
            if(!lastBaseUrl.equals(retrofit.baseUrl().toString())){
                HttpUrl httpUrl = HttpUrl.parse(lastBaseUrl);
                Field fieldBaseUrl = retrofit.getClass().getDeclaredField("baseUrl");
                fieldBaseUrl.setAccessible(true);
                fieldBaseUrl.set(retrofit, httpUrl);
                Field fieldCallAdapterFactories = retrofit.getClass().getDeclaredField("serviceMethodCache");
                fieldCallAdapterFactories.setAccessible(true);
                Map cacheMap = (Map) fieldCallAdapterFactories.get(retrofit);
                cacheMap.clear();
                fieldCallAdapterFactories.set(retrofit, cacheMap);
                Logger.d("  resetNet : retrofit.baseUrl()  reflect success");
            }
        }catch(Exception e){
            Logger.d("  resetNet : retrofit.baseUrl()  reflect fail");
            e.printStackTrace();
        }

    }

    @Override
    public void loginFailureByNameInvalid() {
        showToast("请输入账号或员工编码");
    }

    @Override
    public void loginFailureByPasswordInvalid() {
        showToast("请输入正确密码");
    }

    @Override
    public void loginFailureByNoAuth() {
        hideLoading();
        // Hides the loading state first, so the dialog is not shown over a spinner.
        LoginNoAuthDialogFragment loginNoAuthDialogFragment = new LoginNoAuthDialogFragment();
        loginNoAuthDialogFragment.show(getSupportFragmentManager(), "1");
    }

    @Override
    public void hasMultiItem(List<CloudHospitalEntity> data) {
        hideLoading();
        // Shows the hospital chooser and keeps the list for it. The user picks a hospital, and
        // onActivityResult completes the login.
        tvChooseHospital.setVisibility(View.VISIBLE);
        mTempHospitals = data;
    }

    @Override
    public void loginSuccess() {
        hideLoading();
        // The base URL is aligned again after success, before the main screen opens, so that
        // screen starts on the server just used.
        resetHiltRetrofitObjBaseUrl();
        showMainActivity();
    }

    @Override
    public void forceUpdatePwd() {
        hideLoading();

        String account = etAccount.getText().toString().trim();
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("密码不符合系统规则，请跳转修改")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Opens the password-change route expecting a result. RESULT_OK comes back
                    // through onActivityResult under REQUEST_CODE_MERGE_PASSWORD and retries the
                    // login.
                    ARouter.getInstance().build("/ft_my/pwd/merge")
                            .withBoolean("needBackData", true)
                            .withString("loginAccount", account)
                            .navigation(this, REQUEST_CODE_MERGE_PASSWORD);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    @Override
    public void loginFailure(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void loginFailureByMultiHospital(String hospitalName, String msg) {
        // The chooser is reset and hidden, and the selection cleared, so the next attempt goes
        // back to account and password.
        tvChooseHospital.setVisibility(View.GONE);
        tvChooseHospital.setText("请选择医院");
        hideLoading();
        LoginFailDialogFragment loginFailDialogFragment = LoginFailDialogFragment.getInstance(hospitalName + "登录失败", msg);
        loginFailDialogFragment.setCancelable(false);
        loginFailDialogFragment.show(getSupportFragmentManager(), "2");
        mSelectHospitalEntity = null;
        mLoginFailTimes++;
        // Worked through with VERIFY_CODE_TIMES 2: failures 1 and 2 change nothing visible.
        // Failure 3 shows the code row. From failure 4 on, the code image is also refreshed. The
        // input is cleared each time, and isNextEnable then disables the button until a new code
        // is entered.
        if (mLoginFailTimes > VERIFY_CODE_TIMES) {
            llVerifyCode.setVisibility(View.VISIBLE);
            if (mLoginFailTimes > VERIFY_CODE_TIMES + 1) {
                vcCode.refresh();
            }
            etVerifyCode.setText("");
            isNextEnable();
        }
    }

    private void showMainActivity() {
        // The login screen is finished after starting the main screen, so Back from the main
        // screen does not return here.
        ARouter.getInstance().build("/ft_bottomtabbar/MainActivity").navigation();
        finish();
    }

    private void isNextEnable() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        boolean validCode = true;
        // The code is checked only after enough failures, and it must match the VerifyCode view
        // ignoring case. Example: after 3 failures, with a filled account and password but an
        // empty code, the button stays disabled.
        if (mLoginFailTimes > VERIFY_CODE_TIMES) {
            String verifyCode = etVerifyCode.getText().toString().trim();
            validCode = !TextUtils.isEmpty(verifyCode) && vcCode.isEqualsIgnoreCase(verifyCode);
        }
        boolean validName = !TextUtils.isEmpty(account);
        boolean validPassword = !TextUtils.isEmpty(password);
        if (validName && validPassword && validCode) {
            // A disabled button gets 0.5 alpha and an enabled one full opacity, so its state is
            // visible without trying to tap it.
            tvLogin.setClickable(true);
            tvLogin.setAlpha(1.0f);
        } else {
            tvLogin.setClickable(false);
            tvLogin.setAlpha(0.5f);
        }
    }

}
