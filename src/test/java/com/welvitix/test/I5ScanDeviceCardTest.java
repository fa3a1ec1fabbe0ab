/*
 * Runs ScannerActivity until it returns a card's code as card_code. The code then goes with the
 * current login to the ScanDeviceShowContract presenter, whose view is recorded by ViewRecorder.
 * That view must receive card ZC0002 with its two repair records. The request itself is also
 * checked for the scanned text and the login's account and compCode.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.hmsscankit.RemoteView;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.IView;
import com.welvitix.inspect.ScannerActivity;
import com.welvitix.inspect.bean.ScanDeviceBean;
import com.welvitix.inspect.mvp.scandeviceshow.ScanDeviceShowContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * I5: the equipment card screen (/inspect/scanDeviceShow, ScanDeviceShowActivity) opens inspect.ScannerActivity, the
 * camera reads the card's code (HMS stand-in), and the code goes with the login's account, company and copy to
 * getErpEquiCardInfoAndHistory; the screen shows the card and its repair records.
 */
@RunWith(RobolectricTestRunner.class)
public class I5ScanDeviceCardTest extends LoggedInSupport {

    /**
     * The text the camera reads; it equals the JsonQRCode of the second seeded record.
     */
    private static final String CARD = "{\"equiCode\":\"ZC0002\"}";

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aScannedCardShowsTheDeviceAndItsRepairs() throws Exception {
        login();
        // The op is seeded with two cards keyed by JsonQRCode, so the reply is expected to be the
        // ZC0002 card rather than the first record.
        server.seed("{\"ops\":{\"getErpEquiCardInfoAndHistory\":{\"single\":true,\"match\":[\"JsonQRCode\"],\"records\":["
                + "{\"JsonQRCode\":\"{\\\"equiCode\\\":\\\"ZC0001\\\"}\",\"equiCode\":\"ZC0001\",\"equipName\":\"监护仪\"},"
                + "{\"JsonQRCode\":\"{\\\"equiCode\\\":\\\"ZC0002\\\"}\",\"equiCode\":\"ZC0002\",\"equipName\":\"呼吸机\","
                + "\"repairRecList\":[{\"repairDept\":\"设备科\",\"repairMoney\":\"200\",\"repairEmp\":\"张工\"},"
                + "{\"repairDept\":\"设备科\",\"repairMoney\":\"80\",\"repairEmp\":\"李工\"}]}]}}}");

        // ScanDeviceShowActivity.scan(): the scanner screen, its camera reading the card
        ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class, new Intent()).setup();
        // Delivers CARD as the camera's reading, after which the scanner finishes with RESULT_OK.
        RemoteView.feed(CARD);
        waitFor(() -> scanner.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner.get()).getResultCode());
        String cardCode = Shadows.shadowOf(scanner.get()).getResultIntent().getStringExtra("card_code");
        // The scanner's lifecycle is ended once its result has been read.
        scanner.pause().stop().destroy();

        // onActivityResult hands the code to the screen's presenter with the login
        ViewRecorder screen = new ViewRecorder();
        // The View interface is loaded by its binary name and given to ViewRecorder, whose proxy
        // records every view call by method name.
        Class<?> viewType = Class.forName("com.welvitix.inspect.mvp.scandeviceshow.ScanDeviceShowContract$View");
        IView view = (IView) screen.of((Class) viewType);
        ScanDeviceShowContract.Presenter presenter = new ScanDeviceShowContract.Presenter();
        ((BasePresenter) presenter).attach(view);
        LoginInfo login = LoginServiceImp.Companion.getInstance().getLoginInfo();
        presenter.loadDeviceInfo(login, cardCode);
        // Waits for either outcome, so a failure reply ends the wait instead of running it out.
        waitFor(() -> screen.last("loadDeviceInfoSuccess") != null || screen.last("loadDeviceInfoFailure") != null);

        ScanDeviceBean card = (ScanDeviceBean) screen.last("loadDeviceInfoSuccess")[0];
        assertEquals("ZC0002", card.equiCode);
        assertEquals("呼吸机", card.equipName);
        assertEquals(2, card.repairRecList.size());
        assertEquals("张工", card.repairRecList.get(0).repairEmp);
        // JsonQRCode is sent as the raw scanned text, alongside the account and company of the
        // same login passed to the presenter.
        Map<String, Object> sent = server.received("getErpEquiCardInfoAndHistory").get(0);
        assertEquals(CARD, sent.get("JsonQRCode"));
        assertEquals(login.account, sent.get("account"));
        assertEquals(login.compCode, sent.get("compCode"));
    }
}
