/*
 * Screen for editing the LAN server address used at login: IP, port, root path, server name, HTTP
 * or HTTPS, login type and an encryption flag. The view model's NetConfigBean LiveData fills the
 * widgets when observed. Afterwards each edit mutates that same bean in place: radio changes,
 * input dialogs, camera scans, text posted on the app event bus, and the encryption dialog opened
 * by rapid taps on the version row. Text-field edits also go to default SharedPreferences. Scanned
 * text passes through parseResultToIp, which splits off an optional "#enc=x#" prefix, scheme,
 * host, port and path, then validates host and port. Saving is delegated to the view model, whose
 * resource LiveData reports the outcome, and pausing rebuilds the app-wide base URL from
 * ServerConfig.
 */
package com.welvitix.ft_login.netsettings;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.client.android.ZxStringUtil;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.SimpleScannerActivity;
import com.welvitix.base.framework.SimpleScannerActivityKt;
import com.welvitix.base.framework.bean.NetConfigBean;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Status;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.permission.PermissionInterceptor;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.ft_login.R;
import com.welvitix.ft_login.databinding.FtLoginActivityNetSettingsBinding;
import com.welvitix.libs.utils.DisplayUtil;
import com.welvitix.libs.utils.ToastUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 局域网登录配置界面
 */
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity.class)
public class NetSettingsActivity extends Hilt_NetSettingsActivity<FtLoginActivityNetSettingsBinding> {

    /**
     * Starts this screen and attaches the bean extra only when it is non-null, so the started
     * screen may receive an intent without it.
     */
    public static void launch(Context context, NetConfigBean bean) {
        Intent intent = new Intent(context, NetSettingsActivity.class);
        if (bean != null)
            intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    private NetSettingsViewModel viewModel;
    /**
     * Counts taps on the version row within the current three-second window; mTimer's task sets it
     * back to 0.
     */
    private int mClickTimes = 0;
    /**
     * Keeps the last encryption dialog so that a new one can dismiss it first.
     */
    private Dialog mEncryptConfigDialog;
    /**
     * Created by the first tap of each window and cancelled in onStop.
     */
    private Timer mTimer;

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(NetSettingsViewModel.class);
        viewModel.initIntent(getIntent());
        // SUCCESS closes the screen only when it carries a message, and a SUCCESS without one is
        // ignored; ERROR and LOADING just toast their message.
        viewModel.getResource().observe(this, resource -> {
            if (resource.getStatus() == Status.SUCCESS) {
                if (resource.getMessage() != null) {
                    showToast(resource.getMessage());
                    finish();
                }
            } else if (resource.getStatus() == Status.ERROR) {
                showToast(resource.getMessage());
            } else if (resource.getStatus() == Status.LOADING) {
                showToast(resource.getMessage());
            }
        });
        // A login or schema type of "0" selects account login or HTTP; any other value, null
        // included, selects employee login or HTTPS.
        viewModel.getNetConfigBean().observe(this, bean -> {
            if (bean.getEncryptConfig()) {
                binding.rbEncryptYes.setChecked(true);
            } else {
                binding.rbEncryptNo.setChecked(true);
            }
            if ("0".equals(bean.getLoginType())) {
                binding.rbAccountLogin.setChecked(true);
            } else {
                binding.rbEmployeeLogin.setChecked(true);
            }
            if ("0".equals(bean.getSchemaType())) {
                binding.rbReqHttp.setChecked(true);
            } else {
                binding.rbReqHttps.setChecked(true);
            }
            binding.tvIpAddress.setText(bean.getIp());
            binding.tvPort.setText(bean.getPort());
            binding.tvPath.setText(bean.getPath());
            binding.tvServerName.setText(bean.getName());
        });
        binding.llIpAddress.setOnClickListener(view -> inputDialog(0, binding.tvIpAddress.getText().toString().trim()));
        binding.llPort.setOnClickListener(view -> inputDialog(1, binding.tvPort.getText().toString().trim()));
        binding.llPath.setOnClickListener(view -> inputDialog(2, binding.tvPath.getText().toString().trim()));
        binding.llServer.setOnClickListener(view -> inputDialog(3, binding.tvServerName.getText().toString().trim()));
        binding.tvSave.setOnClickListener(view -> saveConfig());
        // The radio listeners write straight into the bean held by the LiveData without setValue,
        // so observers do not run again; they need a bean to be present already.
        binding.rgEncrypt.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_encrypt_yes) {
                viewModel.getNetConfigBean().getValue().setEncryptConfig(true);
            } else {
                viewModel.getNetConfigBean().getValue().setEncryptConfig(false);
            }
        });
        // Account login is stored as "0" and employee login as "1".
        binding.rgLoginType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_account_login) {
                viewModel.getNetConfigBean().getValue().setLoginType("0");
            } else {
                viewModel.getNetConfigBean().getValue().setLoginType("1");
            }
        });
        // HTTP is stored as "0" and HTTPS as "1", the same codes that parseResultToIp sets.
        binding.rgReqType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_req_http) {
                viewModel.getNetConfigBean().getValue().setSchemaType("0");
            } else {
                viewModel.getNetConfigBean().getValue().setSchemaType("1");
            }
        });
        // Tapping the version row more than ten times within three seconds opens the encryption dialog
        binding.llVersion.setOnClickListener(view -> {
            // The first tap of a window starts a one-shot timer that zeroes the counter after 3000
            // ms. Taps one to ten raise the count to 10, the eleventh sees 10 > 9 and opens the
            // dialog, and any later tap in the window opens it again.
            if (mClickTimes == 0) {
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mClickTimes = 0;
                    }
                }, 3000);
            } else if (mClickTimes > 9) {
                encryptConfigDialog();
            }
            mClickTimes++;
        });
        binding.tvVersion.setText(String.format("V%s", Utils.getVersionName(this)));
    }

    /**
     * Only the displayed IP and server name are checked, and only for emptiness, so port and path
     * may be blank; the save itself is left to saveNetConfig.
     */
    private void saveConfig() {
        final String ip = binding.tvIpAddress.getText().toString();
        if (TextUtils.isEmpty(ip)) {
            showToast("请输入IP地址");
            return;
        }
        final String server = binding.tvServerName.getText().toString();
        if (TextUtils.isEmpty(server)) {
            showToast("请输入服务器名");
            return;
        }
        viewModel.saveNetConfig();
    }

    /**
     * Draws getCurrentUrlContent as a 200 dp square QR code inside a plain dialog; reached through
     * the menu item with id 1.
     */
    private void showCurrentIpDialog() {
        int width = DisplayUtil.dip2px(BaseApplication.getAppContext(), 200.0F);
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        String urlContent = getCurrentUrlContent();
        Bitmap bitmap = ZxStringUtil.generateQrCodeBitmap(urlContent, width, width);
        iv.setImageBitmap(bitmap);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(iv)
                .create();
        alertDialog.show();
    }

    private String getCurrentUrlContent() {
        boolean encrypt = ServerConfig.buildInstance().getEncConfig();
        ServerConfig.buildInstance().obtain(this);
        String url = ServerConfig.buildInstance().getFullRootUrl2();
        String content = "#enc=" + (encrypt ? "1" : "0") + "#" + url;
        return content;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen reloads ServerConfig, points Urls at its full root URL and calls
        // clearOesHrpRetrofit, so edits made here take effect on pause rather than on each change.
        ServerConfig.buildInstance().obtain(this);
        Logger.i(ServerConfig.buildInstance().getFullRootUrl2());
        Urls.setOesHrpHostBaseUrl(ServerConfig.buildInstance().getFullRootUrl2());
        RetrofitManager.clearOesHrpRetrofit();
        // Pairs with the register call in onResume. Otto throws when unregistering an object that
        // is not registered, and the catch keeps that from crashing onPause.
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the Timer discards its pending reset task and lets its background thread end.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public String getActivityTitle() {
        return "局域网登录设置";
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds a scan action with id 2 and a white-tinted icon, always shown in the action bar;
        // onOptionsItemSelected matches on that id.
        Drawable scan = getResources().getDrawable(R.drawable.ic_scan_small);
        scan.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        MenuItem scanItem = menu.add(0, 2, 2, "扫码设置地址");
        scanItem.setIcon(scan);
        scanItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1)
            showCurrentIpDialog();
        else if (item.getItemId() == 2) {
            // The camera permission request goes through XXPermissions with the shared
            // interceptor, and the scanner opens only when every requested permission is granted;
            // a denial does nothing here.
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, all) -> {
                        if (all)
                            SimpleScannerActivity.launch(this, "扫描设置地址");
                    });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The user confirms the scanned text before it is parsed.
            if (requestCode == SimpleScannerActivityKt.SIMPLE_SCANNER_REQUEST_CODE) {  //扫码结果回调
                // The scanner returns its text under the "simple_scanner_tag" extra.
                String result = data.getStringExtra("simple_scanner_tag");
                new AlertDialog.Builder(this)
                        .setMessage(result)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                parseResultToIp(result);
                            }
                        })
                        .setCancelable(true)
                        .show();
                Log.d("SettingsActivity", "onActivityResult: " + result);
            }
        }
    }

    /**
     * Text posted on the event bus is parsed at once, without the confirmation dialog used for
     * camera scans, and arrives only while registered between onResume and onPause.
     */
    @Subscribe
    public void pdaResult(EventObjects.OnPdaReceivedEvent event) {
        parseResultToIp(event.dataString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the @Subscribe methods such as pdaResult; onPause undoes this.
        BaseApplication.getEventBus().register(this);
    }

    //解析二维码结果，兼容输入网址、输入IP地址（端口、根目录）
    private void parseResultToIp(String result) {
        if (StringUtils.isNullOrEmpty(result)) return;
        if (result.endsWith("/")) result = result.substring(0, result.length() - 1);

        //判断是否加密
        boolean enc = true;
        if (result.startsWith("#")) {
            int index = result.lastIndexOf("#") + 1;
            String tmp = result.substring(0, index).replaceAll("#", "");
            result = result.substring(index);
            if (!tmp.isEmpty()) {
                String[] split = tmp.split("=");
                if (split.length > 1) {
                    if ("enc".equalsIgnoreCase(split[0])) {
                        enc = "1".equalsIgnoreCase(split[1]);
                    }
                }
            }
        }
        // The flag is stored before the address is validated, so it stays stored even if
        // validation below rejects the address.
        ServerConfig.buildInstance().setEncConfig(getApplicationContext(), enc);

        String http = "http://";
        if (result.contains("://")) {
            http = result.substring(0, result.indexOf("://") + 3);
        }
        // replace removes every occurrence of the scheme text, not just the leading one.
        String substring = result.replace(http, "");
        String separator = ""; // 分隔符
        // The separator decides where the host ends: ":" when a port is present, otherwise "/"
        // when only a path is. With neither, lastIndexOf("") returns the length, so the whole
        // remainder becomes the host.
        if (substring.contains(":")) {
            separator = ":";
        } else if (substring.contains("/")) {
            separator = "/";
        }
        String ip = substring.substring(0, "/".equals(separator) ? substring.indexOf(separator) : substring.lastIndexOf(separator));
        substring = substring.replace(ip, "");

        // Port runs from after ":" up to the first "/". With no "/", it runs to the end.
        // ":8443/api" gives "8443".
        String port = "";
        if (substring.contains(":")) {
            port = substring.substring(1, substring.contains("/") ? substring.indexOf("/") : substring.length());
        }

        // The path is everything after the first "/", without that slash: ":8080/app" gives "app"
        // and "/app/x" gives "app/x".
        String path = "";
        if (substring.contains("/")) {
            path = substring.substring(substring.indexOf("/") + 1);
        }

        // Both checks return "" when valid, so the joined text is empty only if both pass.
        // Otherwise both messages are toasted, joined by ";", and no widget, bean field or
        // preference is changed.
        String validateIpResult = checkValidIp(ip);
        String validatePortResult = checkValidPort(port);
        String validateConfig = validateIpResult + validatePortResult;
        if (!StringUtils.isNullOrEmpty(validateConfig)) {
            ToastUtil.showToast(this, validateIpResult + ";" + validatePortResult);
            return;
        }
        // A scheme other than http or https unchecks both buttons, and the check below then
        // records schema type "1".
        binding.rbReqHttp.setChecked(http.equalsIgnoreCase("http://"));
        binding.rbReqHttps.setChecked(http.equalsIgnoreCase("https://"));
        binding.tvIpAddress.setText(ip);
        binding.tvPort.setText(port);
        binding.tvPath.setText(path);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Copies the parsed values into the bean in place, leaving the server name unchanged.
        viewModel.getNetConfigBean().getValue().setEncryptConfig(enc);
        if (binding.rbReqHttp.isChecked()) {
            viewModel.getNetConfigBean().getValue().setSchemaType("0");
        } else {
            viewModel.getNetConfigBean().getValue().setSchemaType("1");
        }
        viewModel.getNetConfigBean().getValue().setIp(ip);
        viewModel.getNetConfigBean().getValue().setPort(port);
        viewModel.getNetConfigBean().getValue().setPath(path);

        // Host, port and path also go to default SharedPreferences under the same keys that
        // inputDialog writes.
        sp.edit().putString("pref_server_ip_handwork_set", ip).apply();
        sp.edit().putString("pref_server_port_handwork_set", port).apply();
        sp.edit().putString("pref_server_root_handwork_set", path).apply();
    }

    /**
     * Returns "" for a blank port or a number up to 65535. "70000" gets the over-65535 message,
     * while "80a" or a value beyond int range fails parsing and gets the non-numeric message.
     */
    private String checkValidPort(String port) {
        String errMsg = "";
        if (!StringUtils.isNullOrEmpty(port)) {
            try {
                int portValue = Integer.parseInt(port);
                if (portValue > 65535) {
                    errMsg = "端口号不能超过65535";
                }
            } catch (NumberFormatException e) {
                errMsg = "端口号中存在非数字字符或数字过大";
            }
        }
        return errMsg;
    }

    private String checkValidIp(String ipAddr) {
        String errMsg = "";
        if (!StringUtils.isNullOrEmpty(ipAddr)) {
            String replaceStr = ipAddr.replace(".", "");
            if (replaceStr.matches("[0-9]+")) {
                String[] segments = ipAddr.split("\\.");
                for (String seg : segments) {
                    try {
                        int segValue = Integer.parseInt(seg);
                        if (segValue < 0 || segValue > 255) {
                            errMsg = "IP地址不能超过255";
                            break;
                        }
                    } catch (NumberFormatException e) {
                        errMsg = "IP地址中存在非数字字符或数字过大";
                        break;
                    }
                }
            } else {
                if (!ipAddr.contains(".")) {
                    errMsg = "地址格式不正确，请确认后重新扫描";
                }
            }
        } else {
            errMsg = "获取数据失败，请确认后重新扫描";
        }
        return errMsg;
    }

    private void encryptConfigDialog() {
        // Dismissing the previous dialog keeps repeated taps from stacking dialogs. The new one
        // cannot be cancelled. Either button writes the flag to ServerConfig and the bean, then
        // saves through the view model without saveConfig's empty-field checks.
        if (mEncryptConfigDialog != null) {
            mEncryptConfigDialog.dismiss();
        }
        mEncryptConfigDialog = new AlertDialog.Builder(this)
                .setTitle("加密配置")
                .setMessage("是否加密登录")
                .setCancelable(false)
                .setNegativeButton("不加密", (dialog, which) -> {
                    ServerConfig.buildInstance().setEncConfig(getApplicationContext(), false);
                    viewModel.getNetConfigBean().getValue().setEncryptConfig(false);
                    viewModel.saveNetConfig();
                })
                .setPositiveButton("加密", (dialog, which) -> {
                    ServerConfig.buildInstance().setEncConfig(getApplicationContext(), true);
                    viewModel.getNetConfigBean().getValue().setEncryptConfig(true);
                    viewModel.saveNetConfig();
                })
                .create();
        mEncryptConfigDialog.show();
    }

    /**
     * Edits one field chosen by type: 0 IP, 1 port, 2 path, 3 server name. Any other type throws
     * IllegalArgumentException before any view is built.
     */
    private void inputDialog(int type, String inputString) {
        String tips = "";
        switch (type) {
            case 0:
                tips = "请输入IP地址";
                break;
            case 1:
                tips = "请输入端口";
                break;
            case 2:
                tips = "请输入根目录";
                break;
            case 3:
                tips = "请输入服务器名称";
                break;
            default:
                throw new IllegalArgumentException("error type: 0：ip, 1:port, 2：path, current is " + type);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_edittext, null, false);
        EditText et = view.findViewById(R.id.et_input);
        ImageView clear = view.findViewById(R.id.iv_clear);
        clear.setOnClickListener(v -> et.setText(""));
        // Prefills the current value and places the cursor after it.
        et.setText(inputString);
        if (!TextUtils.isEmpty(inputString))
            et.setSelection(inputString.length());
        // Runs 200 ms later, after show() below has put the dialog up, to focus the field and
        // request the soft keyboard.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 200);

        new AlertDialog.Builder(NetSettingsActivity.this)
                .setTitle(tips)
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NetSettingsActivity.this);
                    String str = et.getText().toString().trim();
                    String key = "";
                    switch (type) {
                        case 0:
                            key = "pref_server_ip_handwork_set";
                            binding.tvIpAddress.setText(str);
                            viewModel.getNetConfigBean().getValue().setIp(str);
                            break;
                        case 1:
                            key = "pref_server_port_handwork_set";
                            binding.tvPort.setText(str);
                            viewModel.getNetConfigBean().getValue().setPort(str);
                            break;
                        case 2:
                            key = "pref_server_root_handwork_set";
                            binding.tvPath.setText(str);
                            viewModel.getNetConfigBean().getValue().setPath(str);
                            break;
                        case 3:
                            key = "pref_server_name_handwork_set";
                            binding.tvServerName.setText(str);
                            viewModel.getNetConfigBean().getValue().setName(str);
                            break;
                    }
                    // key is always set by this point because type was range-checked before the
                    // dialog was built.
                    sp.edit().putString(key, et.getText().toString().trim()).apply();
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
