package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.dortatia.sclTech.SdkResult;
import com.dortatia.sclTech.SoftKeySdkApi;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.hilt.AppBaseModule;
import com.welvitix.base.framework.network.Status;
import com.welvitix.ft_bottomtabbar.ApiService;
import com.welvitix.ft_bottomtabbar.Repository;
import com.welvitix.ft_bottomtabbar.bhrdca.BHRDCAViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M3: the cloud CA login (/ft_bottomtabbar/bhrdca/BHRDCAActivity). The screen's OK button calls
 * BHRDCAViewModel.bhrdYunLogin with the CA account, password and PIN; the SDK's login payload is kept in LoginInfo for
 * the token check and the signing that follow, and a refused login is shown with the SDK's message, keeping nothing.
 * The SDK (native library and CA servers) is the stand-in of stubs/, answering what the test feeds it.
 */
@RunWith(RobolectricTestRunner.class)
public class M3BhrdCaLoginTest extends LoggedInSupport {

    private static final String PAYLOAD = "{\"himsToken\":\"HT-1\",\"signCert\":\"MIIB\",\"cn\":\"张三\",\"ou\":\"设备科\"}";

    @Test
    public void theCaLoginPayloadIsKeptAndARefusalIsShown() {
        login();
        ApiService api = new AppBaseModule().provideRetrofit(new AppBaseModule().provideOkHttpClient()).create(ApiService.class);
        BHRDCAViewModel vm = new BHRDCAViewModel(new Repository(api));

        SoftKeySdkApi.feedLogin(new SdkResult().fail("2200", "账号不存在"));
        vm.bhrdYunLogin("ca-user", "ca-pass", "1234");
        waitFor(() -> vm.getResourceBHRDYunLogin().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.ERROR, vm.getResourceBHRDYunLogin().getValue().getStatus());
        assertEquals("账号不存在", vm.getResourceBHRDYunLogin().getValue().getMessage());
        assertTrue(TextUtils.isEmpty(LoginServiceImp.Companion.getInstance().getLoginInfo().userBHRDCaAuthData));

        SoftKeySdkApi.feedLogin(new SdkResult().success().data(PAYLOAD));
        vm.bhrdYunLogin("ca-user", "ca-pass", "1234");
        waitFor(() -> vm.getResourceBHRDYunLogin().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, vm.getResourceBHRDYunLogin().getValue().getStatus());
        assertEquals(PAYLOAD, LoginServiceImp.Companion.getInstance().getLoginInfo().userBHRDCaAuthData);
    }
}
