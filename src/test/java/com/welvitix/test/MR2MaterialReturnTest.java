/*
 * Runs MR1's two-controller flow, reusing its recorders and lookup rows, for a return bill. The
 * bill has isOut false, its own message, store S3 and no recipient. One M002 scan is moved into
 * the bill and submitted. The test then checks the lookup flag and store, and the barcode, remark
 * and missing recipient of the single decoded line.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.bean.StoreSelect;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.MateOutListController;
import com.welvitix.materialrecycling.controller.MateScanController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * MR2: taking materials back (/mateRecycling/main → MateEdit with isOut false): lookups are flagged "1" for the chosen
 * store, and submit sends the lines with storeManager_whr_adviceApp_mateReturnBO_bo, keeping the bill's own remark
 * rather than the issue screen's and naming no recipient.
 */
@RunWith(RobolectricTestRunner.class)
public class MR2MaterialReturnTest extends LoggedInSupport {
    /**
     * Returns use the same lookup operation as issuing but have their own submit operation.
     */
    private static final String LOOKUP = "storeManager_whr_adviceApp_mateDetailQueryBO_bo";
    private static final String RETURN = "storeManager_whr_adviceApp_mateReturnBO_bo";

    @Test
    public void scannedMaterialsAreReturnedToTheStore() {
        login();
        server.put(LOOKUP, Arrays.asList(MR1MaterialIssueTest.material("M001", "11", "纱布"),
                MR1MaterialIssueTest.material("M002", "12", "缝合线")));
        server.seed("{\"ops\":{\"" + RETURN + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":[]}}}}");
        MateListInfo bill = new MateListInfo();
        bill.isOut = false;
        // MR1's OutListUi still offers the issue remark through getBeiZhu. The line's message
        // therefore shows which remark the return path takes.
        bill.message = "未用完退回";
        bill.ware = new StoreSelect();
        bill.ware.storeId = "S3";
        bill.ware.storeCode = "K03";
        AppCompatActivity host = host();
        MateOutListController outList = MateOutListController.getInstance();
        outList.setDisplay(new AndroidDisplay(host));
        outList.init();
        MR1MaterialIssueTest.OutListUi listUi = new MR1MaterialIssueTest.OutListUi(bill);
        outList.attach(listUi);
        listUi.callback.initBillInfo();
        MateScanController scan = MateScanController.getInstance();
        scan.setDisplay(new AndroidDisplay(host));
        scan.init();
        MR1MaterialIssueTest.GunUi gun = new MR1MaterialIssueTest.GunUi(bill);
        scan.attach(gun);
        gun.callback.handleScanResult("M002");
        waitFor(() -> gun.scans == 1);
        // Moves the scanned row into the shared bill before submitting.
        gun.callback.submitMates();

        listUi.callback.submit(false);
        // Waits on the server request rather than on a result screen, because the request is what
        // the assertions read.
        waitFor(() -> !server.received(RETURN).isEmpty());
        // Flag 1 marks returns, against 0 in MR1.
        assertEquals("1", server.received(LOOKUP).get(0).get("interface_flag"));
        assertEquals("S3", server.received(LOOKUP).get(0).get("storeId"));
        List<?> sent = JSON.parseArray(String.valueOf(server.received(RETURN).get(0).get("data")));
        assertEquals(1, sent.size());
        Map<?, ?> line = (Map<?, ?>) sent.get(0);
        assertEquals("M002", line.get("barCode"));
        assertEquals("未用完退回", line.get("message"));
        // Passes when empCode is absent or null, since no recipient was set on the bill.
        assertFalse(line.containsKey("empCode") && line.get("empCode") != null);
    }
}
