/*
 * Drives the gun-scan screen through both of its inputs: a PDA scan broadcast sent by PdaScanner
 * and a UHF tag read fed into ReaderHelper. Before the controller starts, a BtService created by
 * Robolectric is registered as the bind result for its component. The controller's bind to
 * BtService therefore reaches that service's binder. Outcomes are read from the stored lines, the
 * alert texts and the intent the host opened, and the screen is removed before the controller is
 * suspended.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rodinbell.uhf.helper.ReaderHelper;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.bt.BtService;
import com.welvitix.goodsinventory.GoodsCheckInputActivity;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.GunScanController;
import com.welvitix.goodsinventory.fragment.FragmentGunScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * G4: scanning goods by gun or PDA (GunScanGoodsActivity, opened from the count screen): a PDA's scan broadcast and a
 * tag read by the UHF gun are looked up among the order's lines; a single-item good is counted as 1, any other opens the
 * quantity input, and a code of no line is refused with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class G4GoodsGunScanTest extends GoodsJobSupport {

    /**
     * FragmentGunScan as GunScanGoodsActivity shows it: the activity's controller is the gun-scan controller. Otto finds
     * the subscriber methods a class declares itself, so the screen's PDA subscriber is declared here again.
     */
    public static class GunScanScreen extends FragmentGunScan {
        /**
         * Static so the overridden getController can return the controller the test built; it is
         * assigned before show.
         */
        static Controller controller;

        @Override protected Controller getController() { return controller; }

        /**
         * Delegates straight to FragmentGunScan, so the handling is unchanged and only the
         * subscription is added on this class.
         */
        @Subscribe @Override public void onPdaReceive(EventObjects.OnPdaReceivedEvent event) { super.onPdaReceive(event); }
    }

    @Test
    public void pdaAndGunCodesAreCountedOrOpenTheQuantityInput() {
        login();
        AppCompatActivity host = host();
        openOrder(host, 400, Arrays.asList(
                line(400, 4001, "心电电极", 1, "6901003", 1),
                line(400, 4002, "医用口罩", 20, "6901004", 0)));
        Application app = RuntimeEnvironment.getApplication();
        BtService bt = Robolectric.setupService(BtService.class);
        // Robolectric's shadow application only answers a bindService for the BtService component
        // with bt's binder once this mapping is set.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BtService.class), bt.onBind(null));
        // Unlike ScannerController, this controller is obtained with the host as its argument.
        GunScanController controller = GunScanController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        GunScanScreen.controller = controller;
        Bundle args = new Bundle();
        args.putInt("gunscan_arg", 400);
        args.putString("normal_iscom", "0");
        show(host, new GunScanScreen(), args);

        PdaScanner.scan("6901003");
        // The PDA scan is asserted with no wait before it, and its alert text differs from the
        // camera screen's for the same outcome.
        assertEquals("该单品物资扫描完成", confirmAlert());
        EquipCheckDetail single = stored(4001);
        assertEquals(1.0, single.getChkAmount(), 0);
        // Both the count of 1 and the local state 1 are stored, while checkState stays 0 because
        // the count equals the book amount of 1.
        assertEquals(1, single.getLocalAppState());
        assertEquals(0, single.getCheckState());

        // the UHF gun reads the label's tag: the code's characters as hex
        ReaderHelper.feed("36393031303034");
        waitFor(() -> true);
        Intent input = opened(host);
        assertEquals(GoodsCheckInputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals(4002, ((EquipCheckDetail) input.getParcelableExtra("arg")).getCheckDetailId());

        PdaScanner.scan("6909999");
        // The refusal text also differs slightly from the camera screen's.
        assertEquals("该物资不存在或没有录入条码", confirmAlert());
        // Takes the first fragment of the host off the screen before the controller is suspended.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        controller.suspend();
    }
}
