/*
 * Exercises the count-state rules through the paths the screens use. openOrder stores an order's
 * lines, G5's input and count helpers enter quantities, and G3's scanner screen is fed barcodes.
 * The results are read back from the stored lines with stored. The second test reloads the order
 * on a fresh count controller, submits it and checks the lines sent to mate/stocktakingSave.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.hmsscankit.RemoteView;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.controller.ScannerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rules the goods count rests on: a count above the book is a surplus (state 1), below it a loss (3), equal is even
 * (0), on the input screen and for a scanned single-item good alike; a line added on an earlier count and counted down
 * to 0 is, once confirmed, sent as deleted and leaves the count list.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest extends GoodsJobSupport {

    @Test
    public void countsAgainstTheBookGiveSurplusLossOrEven() {
        login();
        openOrder(host(), 900, Arrays.asList(
                line(900, 9001, "棉签", 10, "6909001", 0),
                line(900, 9002, "纱布", 10, "6909002", 0),
                line(900, 9003, "绷带", 10, "6909003", 0),
                line(900, 9004, "监护仪导联线", 0, "6909004", 1),
                line(900, 9005, "血压计袖带", 2, "6909005", 1)));
        // Against a book of 10, 10.5 is a surplus, 9.75 a loss and 10 even, so fractional counts
        // take part in the comparison.
        G5QuantityAllocationTest.count(G5QuantityAllocationTest.input(host(), 9001), "10.5", "");
        G5QuantityAllocationTest.count(G5QuantityAllocationTest.input(host(), 9002), "9.75", "破损");
        G5QuantityAllocationTest.count(G5QuantityAllocationTest.input(host(), 9003), "10", "");
        assertEquals(1, stored(9001).getCheckState());
        assertEquals(3, stored(9002).getCheckState());
        assertEquals(0, stored(9003).getCheckState());
        // The fractional count is stored exactly as entered; the tolerance is 0.
        assertEquals(9.75, stored(9002).getChkAmount(), 0);

        AppCompatActivity host = host();
        ScannerController scanner = ScannerController.getInstance();
        scanner.setDisplay(new AndroidDisplay(host));
        scanner.init();
        G3GoodsCameraScanTest.ScannerScreen.controller = scanner;
        Bundle args = new Bundle();
        args.putInt("scanner_arg", 900);
        args.putString("scanner_arg2", "0");
        show(host, new G3GoodsCameraScanTest.ScannerScreen(), args);
        RemoteView.feed("6909004");
        // Each scan is waited on until the line's local app state is 1, and its alert is confirmed
        // before the next barcode.
        waitFor(() -> stored(9004).getLocalAppState() == 1);
        confirmAlert();
        RemoteView.feed("6909005");
        waitFor(() -> stored(9005).getLocalAppState() == 1);
        confirmAlert();
        // One scan each: 9004 with a book of 0 becomes a surplus (1 > 0) and 9005 with a book of 2
        // a loss (1 < 2).
        assertEquals(1, stored(9004).getCheckState());
        assertEquals(3, stored(9005).getCheckState());
        scanner.suspend();
    }

    @Test
    public void anAddedLineCountedToZeroIsSentAsDeleted() {
        login();
        Map<String, Object> added = line(910, 9101, "输液器", 0, "6909101", 0);
        // isAddEquip 1 and an earlier count of 2 make this a line added on an earlier count.
        added.put("isAddEquip", 1);
        added.put("chkAmount", 2);
        openOrder(host(), 910, Arrays.asList(line(910, 9102, "棉签", 10, "6909102", 0), added));
        AppCompatActivity host = host();
        // Counting it to 0 asks whether to delete it, and confirming marks it isDelete 1 in the
        // local store.
        G5QuantityAllocationTest.count(G5QuantityAllocationTest.input(host, 9101), "0", "");
        assertEquals("是否删除该新增物资？", confirmAlert());
        assertEquals(1, stored(9101).getIsDelete());

        server.seed("{\"ops\":{\"mate/stocktakingSave\":{\"template\":{\"status\":0,\"message\":\"提交成功\",\"result\":\"\"}}}}");
        NormalCheckController count = NormalCheckController.getInstance(host);
        count.setDisplay(new AndroidDisplay(host));
        count.init();
        CountUi ui = new CountUi(910);
        count.attach(ui);
        ui.callback.onRefresh(false);
        waitFor(() -> ui.lines != null);
        // After the reload only 9102 is listed, so the deleted line is left out.
        assertEquals(1, ui.lines.size());
        ui.callback.submit();
        waitFor(() -> ui.events.contains("message:提交成功"));
        List<?> sent = (List<?>) server.received("mate/stocktakingSave").get(0).get("mateCheckPdDetails");
        // Both lines are still sent, 9101 with isDelete 1 and 9102 with 0. String.valueOf lets the
        // comparison hold whether the fields arrive as numbers or strings.
        assertEquals(2, sent.size());
        for (Object l : sent) {
            Map<?, ?> m = (Map<?, ?>) l;
            assertEquals("9101".equals(String.valueOf(m.get("checkDetailId"))) ? "1" : "0", String.valueOf(m.get("isDelete")));
        }
        count.detach(ui);
        count.suspend();
    }
}
