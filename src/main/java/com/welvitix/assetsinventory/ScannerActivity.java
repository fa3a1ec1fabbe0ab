/*
 * Full-screen host for the scanner fragment. launch passes the scanner type as an int extra,
 * handleIntent gives the activity's extras to a new FragmentScanner, and ScannerController is the
 * controller. onCreate hides the toolbar. While the static location-input flag is false, it also
 * requests the asset app configuration for the stored copy code and company code, then updates
 * that flag from the reply.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.assetsinventory.bean.AssetsConfigBean;
import com.welvitix.assetsinventory.bean.CompBean;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.ScannerController;
import com.welvitix.assetsinventory.fragment.FragmentScanner;
import com.welvitix.assetsinventory.utils.AssetsConfigConstants;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class ScannerActivity extends ModuleBaseActivity {
    public static final String SCANNER_ARG = "scanner_arg";

    public static void launch(Activity from, int scannerType) {
        Intent intent = new Intent(from, ScannerActivity.class);
        intent.putExtra(SCANNER_ARG, scannerType);
        from.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentScanner fragmentScanner = new FragmentScanner();
        // The fragment receives every extra the activity was started with, including SCANNER_ARG.
        fragmentScanner.setArguments(getIntent().getExtras());
        display.showFragmentContent(fragmentScanner);
    }

    @Override
    public Controller getController() {
        return ScannerController.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        //查询资产是否开启位置盘点
        if (!AssetsConfigConstants.isOpenLocationInput) {
            CompBean.CopyBean copyBean = PreferenceHelper.getInstance().getCopyBean();
            LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
            // Both a non-empty copy code and a logged-in company code are required; if either is
            // missing, no request is sent and the flag keeps its value.
            if (copyBean != null && !TextUtils.isEmpty(copyBean.getCopyCode())
                    && loginInfo != null && !TextUtils.isEmpty(loginInfo.compCode)) {
                int platformType = AssetsApplication.getInstance().getPlatformType();
                WebApi webApi = new WebApi(platformType);
                // The call is asynchronous and only onSuccess is handled, so a failed request
                // leaves the flag unchanged.
                webApi.loadAssetsAppConfig(copyBean.getCopyCode(), loginInfo.compCode, new HttpRequestCallback<Response<List<AssetsConfigBean>>>() {
                    @Override
                    public void onSuccess(Response<List<AssetsConfigBean>> listResponse) {
                        // A reply counts only with status 0 and a non-null result. The first entry
                        // with code 050902 decides the flag: value "1" sets it true, and any other
                        // value, null included, sets it false.
                        if (listResponse.status == 0) {
                            if (listResponse.result != null) {
                                for (AssetsConfigBean assetsConfigBean : listResponse.result) {
                                    if ("050902".equals(assetsConfigBean.code)) {
                                        AssetsConfigConstants.isOpenLocationInput = "1".equals(assetsConfigBean.value);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
