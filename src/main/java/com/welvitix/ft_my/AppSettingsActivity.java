/*
 * A settings screen that shows or hides rows based on the login's platform type, the LAN
 * environment and the store-build flag. Its switches read and write preferences, and taps lead to
 * other screens, cache clearing, logout and a session-date picker. Loading and saving the session
 * date go through AppSettingsPresenter, which calls back into this class through IAppSettingsView.
 * initViews binds the views and registers with the app event bus, and onDestroy unregisters. While
 * registered, an OnRefreshMainMenuItemEvent reloads the session date. A long press on the toolbar
 * title makes six extra rows visible.
 */
package com.welvitix.ft_my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.ups.JPushUPSManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.SimpleWebActivity;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_assetsinventory.imp.AssetsInventoryImp;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.logcenter.LogViewerActivity;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.ApiService;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.SharedPreferencesUtils;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.base.framework.utils.download.AppUpdateManger;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.libs.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;

import okhttp3.Cache;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path; launch()
 * opens it directly by class instead.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_my/AppSettingsActivity")
public class AppSettingsActivity extends Base2Activity implements IAppSettingsView, View.OnClickListener {

	/**
	 * These view fields stay null until initViews assigns them, so the click and event handlers
	 * below depend on initViews having run.
	 */
	LinearLayout llScanConfirmDialog;
	View layoutModifyUsername;
	TextView tvFlagNewVersion;
	TextView internalUpdate;
	TextView clearWebCache;
	LinearLayout llVersionUpdate;
	LinearLayout llLogCenter;
	LinearLayout llJsBridgeDemo;
	LinearLayout llWebSettings;
	LinearLayout llPushId;
	TextView tvPushId;
	LinearLayout llOkhttp;
	TextView tvChangeName;
	TextView tvAbout;
	TextView tvLogout;
	LinearLayout llConfigMockMenus;
	LinearLayout llPrivacy;//隐私政策
	View layoutSession;
	TextView tvSessionDate;
	SwitchCompat scAutoLogin;
	SwitchCompat scScanConfirmDialog;
	SwitchCompat scOkhttpInterceptor;
    View layoutMergePwd;
	/**
	 * The activity passes itself as the view, so presenter callbacks arrive here. The model builds
	 * its Retrofit service during this field initialization.
	 */
	private AppSettingsPresenter mPresenter = new AppSettingsPresenter(this, new AppSettingsModel());

	/**
	 * Starts the screen from any Activity with an explicit intent and no extras.
	 */
	public static void launch(Activity context) {
		context.startActivity(new Intent(context, AppSettingsActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ft_my_activity_app_settings;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViews; Otto holds a reference to each registered
		// subscriber, so without this the destroyed activity would keep receiving refresh events.
		BaseApplication.getEventBus().unregister(this);
	}

	@Override
	protected void initViews() {
		// Registering makes refreshSessionDate a live subscriber; it must stay matched by the
		// unregister in onDestroy.
		BaseApplication.getEventBus().register(this);

		scScanConfirmDialog = findViewById(R.id.sc_scan_confirm_dialog);
		llScanConfirmDialog = findViewById(R.id.ll_scan_confirm_dialog);
		layoutModifyUsername = findViewById(R.id.ll_modify_username);
		llWebSettings = findViewById(R.id.ll_web_settings);
		tvChangeName = findViewById(R.id.tv_change_name);
		tvAbout = findViewById(R.id.tv_about);
		tvLogout = findViewById(R.id.tv_logout);
		tvFlagNewVersion = findViewById(R.id.tv_flag_new_version);
		llVersionUpdate = findViewById(R.id.ll_version_update);
		layoutMergePwd = findViewById(R.id.layout_merge_pwd);
		layoutSession = findViewById(R.id.ll_app_session);
		tvSessionDate = findViewById(R.id.tv_session_time);
		llLogCenter = findViewById(R.id.ll_log_center);
		llJsBridgeDemo = findViewById(R.id.ll_jsbridge_demo);
		clearWebCache = findViewById(R.id.tv_clear_web_cache);
		scAutoLogin = findViewById(R.id.scAutoLogin);
		llOkhttp = findViewById(R.id.ll_okhttp);
		llPushId = findViewById(R.id.ll_push_id);
		tvPushId = findViewById(R.id.tv_push_id);
		llConfigMockMenus = findViewById(R.id.ll_config_mock_menus);
		llPrivacy=findViewById(R.id.ll_privacy);
		scOkhttpInterceptor = findViewById(R.id.sc_okhttp_interceptor);

		// Prefixes the installed version name with V, so a version name of 3.2.1 shows as V3.2.1.
		tvAbout.setText(String.format("V%s", Utils.getVersionName(this)));

		tvChangeName.setOnClickListener(this);
		tvLogout.setOnClickListener(this);
		llVersionUpdate.setOnClickListener(this);
		llLogCenter.setOnClickListener(this);
		llJsBridgeDemo.setOnClickListener(this);
		clearWebCache.setOnClickListener(this);
		layoutSession.setOnClickListener(this);
		layoutMergePwd.setOnClickListener(this);
		llWebSettings.setOnClickListener(this);

        llConfigMockMenus.setOnClickListener(this);
        //隐私政策
        llPrivacy.setOnClickListener(this);

		// The badge is made visible only when the stored flag is true on a non-store build; when
		// the flag is true on a store build, the badge keeps whatever visibility the layout gives
		// it.
		if (SharedPreferencesUtils.getInstance(this).getBoolean("has_new_app_version")) {
			if (!BaseApplication.isStoreVersion) {//商店版本不显示更新抬头
				tvFlagNewVersion.setVisibility(View.VISIBLE);
			}
		}else {
			tvFlagNewVersion.setVisibility(View.GONE);
		}

		// When the static push token is null, the text view keeps its layout text.
		if (BaseApplication.sJPush_Token != null) {
			tvPushId.setText(BaseApplication.sJPush_Token);
		}

		LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
		// Each switch is set from its stored value before its listener is attached, so restoring
		// the state does not write the same value back; after that, every toggle is saved at once.
		scAutoLogin.setChecked(PreferenceHelper.getInstance().getAutoLogin());
		scAutoLogin.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceHelper.getInstance().saveAutoLogin(isChecked));
		scScanConfirmDialog.setChecked(PreferenceHelper.getInstance().getHrpScanConfirm());
		scScanConfirmDialog.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceHelper.getInstance().saveHrpScanConfirm(isChecked));
		scOkhttpInterceptor.setChecked(PreferenceHelper.getInstance().getHttpInterceptor());
		scOkhttpInterceptor.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceHelper.getInstance().saveHttpInterceptor(isChecked));

		// Platform type 1 shows the session row and loads its date, shows the merge-password row
		// only when pswchange equals true ignoring case, and hides the scan-confirm row; any other
		// type hides session and merge-password and shows scan-confirm.
		if (loginInfo.platformType == 1) {
			layoutSession.setVisibility(View.VISIBLE);
            mPresenter.getSessionDate();
            layoutMergePwd.setVisibility("true".equalsIgnoreCase(loginInfo.pswchange) ? View.VISIBLE : View.GONE);
			llScanConfirmDialog.setVisibility(View.GONE);
		} else {
			layoutMergePwd.setVisibility(View.GONE);
			layoutSession.setVisibility(View.GONE);
			llScanConfirmDialog.setVisibility(View.VISIBLE);
		}

		if (BaseApplication.isLanEnv()) {
			layoutModifyUsername.setVisibility(View.GONE);
		} else {
			layoutModifyUsername.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Otto calls this for each posted OnRefreshMainMenuItemEvent while the activity is registered;
     * only for platform type 1 does it reload the date and re-sync the badge, and here the badge
     * follows the stored flag alone.
     */
    @Subscribe
    public void refreshSessionDate(EventObjects.OnRefreshMainMenuItemEvent event) {
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        if (loginInfo.platformType == 1) {
            mPresenter.getSessionDate();
			if (SharedPreferencesUtils.getInstance(this).getBoolean("has_new_app_version")) {
				tvFlagNewVersion.setVisibility(View.VISIBLE);
			} else {
				tvFlagNewVersion.setVisibility(View.GONE);
			}
        }
	}

	/**
	 * Sets the title, then reaches the toolbar's private mTitleTextView by reflection to ellipsize
	 * it and attach the long press that reveals the extra rows.
	 */
	@Override
	protected void toolBarConfig(Toolbar toolbar) {
		toolbar.setTitle("设置");
		toolbar.setTitleTextColor(getResources().getColor(R.color.colorTextWhite));
		// getDeclaredField searches only the runtime class, so a Toolbar subclass or a renamed
		// field raises NoSuchFieldException, which is printed and leaves no long-press handler.
		// setTitle runs first so the title view already exists when the field is read.
		try {
			Field tvTitile = toolbar.getClass().getDeclaredField("mTitleTextView");
			tvTitile.setAccessible(true);
			TextView titleTextView = (TextView) tvTitile.get(toolbar);
			// TruncateAt.START drops characters from the beginning of a long title, keeping its
			// end visible.
			titleTextView.setEllipsize(TextUtils.TruncateAt.START);
			// 长按标题显示隐藏菜单
			titleTextView.setOnLongClickListener(v -> {
				llWebSettings.setVisibility(View.VISIBLE);
				llConfigMockMenus.setVisibility(View.VISIBLE);
				llLogCenter.setVisibility(View.VISIBLE);
				llJsBridgeDemo.setVisibility(View.VISIBLE);
				llOkhttp.setVisibility(View.VISIBLE);
				llPushId.setVisibility(View.VISIBLE);
				Toast.makeText(this, "已显示隐藏菜单", Toast.LENGTH_SHORT).show();
				return true;
			});
		} catch (IllegalAccessException | NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches by view id for each view given this listener in initViews; tv_change_name is
	 * matched but its branch is empty.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ll_version_update) {
			// Store builds ignore the tap entirely.
			if (!BaseApplication.isStoreVersion) {//商店版本不检查更新
				AppUpdateManger.getInstance(this).startCheckUpdate("flag_scene_setting");
			}
		} else if (id == R.id.tv_logout) {
			//退出登录
			PreferenceHelper instance = PreferenceHelper.getInstance();
			// Logout order: mark the logged-out state, clear the stored config, open login in a
			// fresh task that clears the back stack, then unregister push and unbind the device.
			// unRegJPush blanks the saved registration id but not BaseApplication.sJPush_Token, so
			// deviceUnBind still sends the token.
			instance.saveLogoutState(1);
			instance.clearYzbConfig();
			ARouter.getInstance().build("/framework/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
			unRegJPush();
			deviceUnBind();
		} else if (id == R.id.tv_change_name) {
			//修改昵称：无操作
		} else if (id == R.id.ll_log_center) {
			LogViewerActivity.launch(this);
		} else if (id == R.id.ll_jsbridge_demo) {
			// Opens the web route in normal mode at a bundled asset page for exercising the JS
			// bridge.
			Postcard p = ARouter.getInstance().build("/finance/todoWeb");
			p.withBoolean("normal_mode", true);
			p.withString("normal_mode_url", "file:///android_asset/jsbridge_demo.html");
			p.navigation();
			showToast("测试jsbridge 功能");
		} else if (id == R.id.tv_clear_web_cache) {
			// A throwaway WebView exists only to call clearCache(true), which clears the app-wide
			// WebView resource cache including disk files. Glide requires clearMemory on the main
			// thread and clearDiskCache off it, hence the split with the thread below.
			WebView webview = new WebView(this);
			webview.clearCache(true);
			GlideApp.get(getApplicationContext()).clearMemory();
			// The thread also clears asset-inventory data and evicts the OkHttp cache when the
			// client has one; an IOException from evictAll is only printed. The toast below is
			// shown at once, without waiting for this thread.
			new Thread(() -> {
				GlideApp.get(getApplicationContext()).clearDiskCache();
				AssetsInventoryImp.getInstance().clearData(this);

				try {
					Cache cache = OkHttpClientHelper.getInstance().getNewClient().cache();
					if (cache != null) {
						cache.evictAll();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}).start();
			showToast("清理完成");
		} else if (id == R.id.ll_app_session) {
			onSessionClicked();
		} else if (id == R.id.layout_merge_pwd) {//合并修改密码
			ARouter.getInstance().build("/ft_my/pwd/merge").navigation();
		} else if (id == R.id.ll_web_settings) {
			//WebView settings
			ARouter.getInstance().build("/ft_webview/WebViewSettings").navigation();
		} else if (id == R.id.ll_config_mock_menus) {
			ARouter.getInstance().build("/ft_hospital/ConfigMockMenus").navigation();
		} else if (id == R.id.ll_privacy) {
			//隐私政策
			SimpleWebActivity.launch(this,"https://app.vendor.example/privacy.html","隐私政策");
		}
	}

	/**
	 * Disables push and blanks the stored registration id locally before asking JPush to
	 * unregister. The callback only logs, treating return code 0 as success, so a failed
	 * unregister still leaves local state cleared.
	 */
	private void unRegJPush() {
		PreferenceHelper.getInstance().saveJPushEnable(false);
		PreferenceHelper.getInstance().saveJPushRegId("");
		JPushUPSManager.unRegisterToken(getApplicationContext(), tokenResult -> {
			Logger.i(tokenResult.toString());
			if (tokenResult.getReturnCode() == 0) {
				Logger.i("极光取消注册成功");
			}
		});
	}

	/**
	 * Sends brand, account, Android ID and the static push token to the unbind endpoint and
	 * observes the result on the main thread. Status 0 clears the in-memory token; any other
	 * status or a network failure is only logged.
	 */
	private void deviceUnBind() {
		RetrofitManager.getOesOrHrpRetrofit()
				.create(ApiService.class)
				.deviceUnBind(Build.BRAND, PreferenceHelper.getInstance().getLoginInfo().account, Utils.getAndroidID(this), "2", "jpush", BaseApplication.sJPush_Token)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<NetBase2Entity>() {
					@Override
					public void onSuccess(NetBase2Entity netBase2Entity) {
						if (netBase2Entity.getStatus() == 0) {
							Logger.d("请求成功");
							BaseApplication.sJPush_Token = "";
						} else {
							Logger.d("请求失败 " + netBase2Entity.getMessage());
						}
					}

					@Override
					public void onFailure(String s) {
						Logger.d("请求失败： " + s);
					}
				});
	}

	/**
	 * Opens a picker preset to today and sends the choice as year-MM-dd. DatePickerDialog months
	 * are zero-based and both fields are zero-padded, so monthOfYear 2 and dayOfMonth 5 become 03
	 * and 05. The shown date changes only after the presenter reports the server accepted it.
	 */
	public void onSessionClicked() {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
			String month = (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1);
			String day = (dayOfMonth >= 10 ? "" : "0") + dayOfMonth;
            mPresenter.setSessionTime(year + "-" + month + "-" + day);
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void updateSessionDate(String date) {
		tvSessionDate.setText(date);
	}

	@Override
	public void hideSessionDateView() {
		// Called by the presenter when loading the date hits an HTTP error or a failed call.
		layoutSession.setVisibility(View.GONE);
	}

	@Override
	public void showToast(String message) {
		ToastUtil.showToast(this, message);
	}
}
