package com.welvitix.finance;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.utils.JsonControlCharCleaner;
import com.welvitix.test.FinJobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * W1: the H5 container (/finance/todoWeb). Its pages reach the app through the JavaScript API TodoMainWebActivity
 * registers as "injectedObject" (JSAPI): the logged-in user, a key-value store kept in the local web_cache.db, and
 * the session timeout back to login. The screen itself is never created (its onCreate runs the signature check);
 * the API is made on an uncreated instance, as the WebView holds it. In this package because JSAPI is package-private.
 */
@RunWith(RobolectricTestRunner.class)
public class W1TodoWebBridgeTest extends FinJobSupport {

    @Test
    public void thePageReadsTheUserKeepsItsDataAndTimesOutToLogin() {
        login();
        TodoMainWebActivity screen = Robolectric.buildActivity(TodoMainWebActivity.class).get();
        // JSAPI is an inner class, so it needs an enclosing activity instance, and an uncreated
        // one is enough for these calls.
        TodoMainWebActivity.JSAPI api = screen.new JSAPI();

        assertEquals("demo", ((LoginInfo) api.getLoginInfo()).account);

        api.setResource("draft-140202", "{\"amount\":\"120.50\"}");
        api.setResource("draft-140203", "{\"invoice\":\"FP-01\"}");
        // Writing a key that already exists replaces its value, so the later 98.00 is what comes
        // back.
        api.setResource("draft-140202", "{\"amount\":\"98.00\"}");
        assertEquals("{\"amount\":\"98.00\"}", api.getResource("draft-140202"));
        assertEquals("{\"invoice\":\"FP-01\"}", api.getResource("draft-140203"));
        // An unknown key yields an empty string rather than null.
        assertEquals("", api.getResource("draft-unknown"));

        // a scanned code handed back to the page loses the control characters that break its JSON
        String scanned = JsonControlCharCleaner.removeControlChars("{\"code\":\"01069\u001D21A7\"}\r\n");
        // The group separator inside the value and the trailing CR LF are removed, so the text
        // parses and the code's two parts come out joined.
        assertEquals("0106921A7", JSON.parseObject(scanned).getString("code"));

        api.timeout();
        // timeout leaves the stored logout state at 1.
        assertEquals(1, PreferenceHelper.getInstance().getLogoutState());
    }
}
