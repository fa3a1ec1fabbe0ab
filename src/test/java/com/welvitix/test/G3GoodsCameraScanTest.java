/*
 * Drives the camera scan screen end to end. The test logs in, stores order 300 with two lines, and
 * starts the shared ScannerController on a host activity. It shows ScannerScreen and then feeds
 * codes into RemoteView one at a time. Each outcome is read from the stored lines, the alert text
 * or the intent the host opened, so the scans must run in this order: the repeat scan of the
 * single-item code is refused only because the first scan already marked that line.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.hmsscankit.RemoteView;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.GoodsCheckInputActivity;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.ScannerController;
import com.welvitix.goodsinventory.fragment.FragmentScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * G3: scanning goods by camera (ScannerActivity, opened from the count screen with the order's check id and isCom): the
 * camera's code is looked up among the order's lines; a single-item good is counted as 1 at once, any other opens the
 * quantity input (GoodsCheckInputActivity) with its line, and a code of no line is refused with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class G3GoodsCameraScanTest extends GoodsJobSupport {

    /** FragmentScanner as ScannerActivity shows it: the activity's controller is the scanner controller. */
    public static class ScannerScreen extends FragmentScanner {
        /**
         * Static, so getController can return the controller the test built; it must be assigned
         * before show, and it keeps its value across tests in the same JVM.
         */
        static Controller controller;

        @Override protected Controller getController() { return controller; }
    }

    @Test
    public void scannedGoodsAreCountedOrOpenTheQuantityInput() {
        login();
        AppCompatActivity host = host();
        openOrder(host, 300, Arrays.asList(
                line(300, 3001, "心电电极", 1, "6901001", 1),
                line(300, 3002, "医用口罩", 20, "6901002", 0)));
        ScannerController controller = ScannerController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        ScannerScreen.controller = controller;
        Bundle args = new Bundle();
        // The check id and isCom passed here, 300 and "0", match the order stored above.
        args.putInt("scanner_arg", 300);
        args.putString("scanner_arg2", "0");
        show(host, new ScannerScreen(), args);

        RemoteView.feed("6901001");
        // Waits until the line's local state is 1 before reading the alert, so the assertions see
        // the finished scan.
        waitFor(() -> stored(3001).getLocalAppState() == 1);
        assertEquals("该物资扫描完成。", confirmAlert());
        EquipCheckDetail single = stored(3001);
        assertEquals(1.0, single.getChkAmount(), 0);
        assertEquals(0, single.getCheckState());

        RemoteView.feed("6901001");
        waitFor(() -> true);
        assertEquals("该物资为单品物资，请务多次扫描。", confirmAlert());

        RemoteView.feed("6901002");
        waitFor(() -> true);
        Intent input = opened(host);
        assertEquals(GoodsCheckInputActivity.class.getName(), input.getComponent().getClassName());
        EquipCheckDetail line = input.getParcelableExtra("arg");
        assertEquals(3002, line.getCheckDetailId());
        // Opening the input alone leaves the stored count of 3002 at 0.
        assertEquals(0.0, stored(3002).getChkAmount(), 0);

        // a code on no line of the order
        RemoteView.feed("6909999");
        waitFor(() -> true);
        assertEquals("该物资不存在或该物资没有录入条码。", confirmAlert());
        controller.suspend();
    }
}
