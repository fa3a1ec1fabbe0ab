/*
 * Runs the ordinary login first, then the cloud CA login through cloudLogin, and reads back what
 * LoginInfo keeps. The success test parses the kept userBHRDCaAuthData JSON and checks its name,
 * unit, Base64 signing certificate and token against the cloud server. The refusal test runs three
 * failing logins in turn, checks each error message, and then checks that nothing was kept.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.network.Resource;
import com.welvitix.base.framework.network.Status;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import standin.server.BhrdCloudServer;

/**
 * M3: the cloud CA login (BHRDCAActivity, opened for a user who signs with the cloud CA). Its view model runs the
 * soft-certificate SDK: sign-in and certificate of the soft server, the certificate read by the SDK's native library,
 * then the platform's cloud token bound to a container authorised for the signing service. What the login yields is
 * kept in LoginInfo for the signing.
 */
@RunWith(RobolectricTestRunner.class)
public class M3BhrdCaLoginTest extends BhrdCloudSupport {

    @Test
    public void theCloudLoginKeepsTheUsersTokenAndCertificate() throws Exception {
        // login() runs before cloudLogin in both tests, so every cloud login starts from a
        // logged-in account.
        login();
        assertEquals(Status.SUCCESS, cloudLogin(CLOUD_USER, CLOUD_PASSWORD).getStatus());

        // The kept auth data is a JSON string, so a malformed value fails here with a
        // JSONException before any field is checked.
        JSONObject kept = new JSONObject(LoginServiceImp.Companion.getInstance().getLoginInfo().userBHRDCaAuthData);
        assertEquals(CLOUD_USER, kept.getString("cn"));
        assertEquals("PRJ-01", kept.getString("ou"));
        assertTrue(new String(Base64.decode(kept.getString("signCert"), Base64.DEFAULT), StandardCharsets.UTF_8)
                .startsWith("CN=zhangsan,OU=PRJ-01"));
        // The server must report the kept himsToken as bound, so storing an unbound token does not
        // pass.
        assertTrue(cloud.bound(kept.getString("himsToken")));
    }

    @Test
    public void aRefusedLoginKeepsNothing() {
        login();
        Resource<?> wrongPassword = cloudLogin(CLOUD_USER, "wrong");
        assertEquals(Status.ERROR, wrongPassword.getStatus());
        assertTrue(wrongPassword.getMessage(), wrongPassword.getMessage().contains("用户名或密码错误"));

        Resource<?> unknownUser = cloudLogin("wangwu", "pw");
        assertEquals(Status.ERROR, unknownUser.getStatus());
        assertTrue(unknownUser.getMessage(), unknownUser.getMessage().contains("账号不存在"));

        // The third account has BhrdCloudServer.NO_CERT, so its login passes the password check
        // and fails at the certificate step.
        cloud.account("lisi", "pw2", BhrdCloudServer.NO_CERT, "");
        Resource<?> noCertificate = cloudLogin("lisi", "pw2");
        assertEquals(Status.ERROR, noCertificate.getStatus());
        assertTrue(noCertificate.getMessage(), noCertificate.getMessage().contains("还未申请证书"));
        // This is checked only after all three refusals. The kept auth data is still the empty
        // string, so none of the failing logins wrote anything.
        assertEquals("", LoginServiceImp.Companion.getInstance().getLoginInfo().userBHRDCaAuthData);
    }
}
