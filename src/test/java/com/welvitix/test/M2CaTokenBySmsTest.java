/*
 * A Robolectric test of CAGetVM. It seeds a success answer for app/getPhoneCode and a getToken
 * answer chosen by phoneValidCode. The API is built directly from AppBaseModule's OkHttp and
 * Retrofit providers. Each step waits until its LiveData leaves LOADING and must then be SUCCESS,
 * and the token of the code that was entered must end up in LoginInfo.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.hilt.AppBaseModule;
import com.welvitix.base.framework.network.Status;
import com.welvitix.ft_bottomtabbar.ApiService;
import com.welvitix.ft_bottomtabbar.CAGetVM;
import com.welvitix.ft_bottomtabbar.Repository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M2: getting the CA token by SMS code (/ft_bottomtabbar/CAGetActivity). The screen's buttons call CAGetVM: "send code" posts
 * the account and PIN to app/getPhoneCode, "OK" posts the code to app/getToken, and the token the server returns is kept in
 * LoginInfo before the screen is told it succeeded.
 */
@RunWith(RobolectricTestRunner.class)
public class M2CaTokenBySmsTest extends LoggedInSupport {

    @Test
    public void theTokenOfTheEnteredCodeIsKept() {
        login();
        // getToken returns the record whose phoneValidCode matches the request, so each code
        // yields its own token.
        server.seed("{\"ops\":{\"app/getPhoneCode\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{}}},"
                + "\"app/getToken\":{\"single\":true,\"match\":[\"phoneValidCode\"],\"records\":["
                + "{\"phoneValidCode\":\"111111\",\"userToken\":\"TOKEN-A\"},{\"phoneValidCode\":\"222222\",\"userToken\":\"TOKEN-B\"}]}}}");
        // The providers are called by hand to give CAGetVM the same Retrofit setup the app
        // injects.
        ApiService api = new AppBaseModule().provideRetrofit(new AppBaseModule().provideOkHttpClient()).create(ApiService.class);
        CAGetVM vm = new CAGetVM(new Repository(api));

        vm.getCAPhoneCode("8888");
        waitFor(() -> vm.getResourceSendCode().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, vm.getResourceSendCode().getValue().getStatus());
        // The PIN passed to getCAPhoneCode is sent as userPin.
        assertEquals("8888", server.received("app/getPhoneCode").get(0).get("userPin"));

        // Sending 222222 must yield TOKEN-B, the second record, which shows the match decided the
        // answer rather than the record's position.
        vm.getCAToken("222222");
        waitFor(() -> vm.getResourceGetToken().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, vm.getResourceGetToken().getValue().getStatus());
        assertEquals("TOKEN-B", LoginServiceImp.Companion.getInstance().getLoginInfo().userCaAuthToken);
        // The token request also carries the logged-in user's id.
        assertEquals("demo", server.received("app/getToken").get(0).get("userId"));
    }
}
