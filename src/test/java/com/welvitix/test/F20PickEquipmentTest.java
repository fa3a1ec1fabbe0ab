/*
 * Tests picking equipment through SelectEquipController2, joined to a recorded UI. A keyword
 * search fills the list and a click returns the chosen row. A scanned code is looked up and
 * returned as Equip, and an empty code is refused on the spot.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.Equip2;
import com.welvitix.failureport.mvp.devicerunrecord.SelectEquipController2;
import com.welvitix.failureport.mvp.devicerunrecord.SelectEquipController2.SelectEquipCallback2;
import com.welvitix.failureport.mvp.devicerunrecord.SelectEquipController2.SelectEquipUi2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * F20: picking equipment for an H5 page (/ft_failureport/SelectEquipActivity2, scanCode2): equipment searched by a
 * keyword and chosen from the list, or found by its scanned code; an empty code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class F20PickEquipmentTest extends FpTestSupport {

    @Test
    public void equipmentIsPickedFromTheSearchOrByItsCode() {
        // Two records carry the keyword being searched and one does not; the barcode records are
        // separate, so a scan never hits the search data.
        seed("{'ops':{'equiInInterface_EquiWorkStateQueryBO_bo':[{'keyword':'监护','equipId':12,'equipName':'监护仪A'},"
                + "{'keyword':'监护','equipId':13,'equipName':'监护仪B'},{'keyword':'呼吸','equipId':11,'equipName':'呼吸机'}],"
                + "'equiOpen_equiScanBarCodeBO_bo':{'single':true,'records':[{'barcode':'EQ-011','equipId':11,'equipName':'呼吸机'},"
                + "{'barcode':'EQ-012','equipId':12,'equipName':'监护仪A'}]}}}");
        FpUiRecorder ui = new FpUiRecorder();
        join(SelectEquipController2.getInstance(), ui, SelectEquipUi2.class);
        SelectEquipCallback2 pick = ui.callback();
        // The search keeps the two rows seeded with this keyword, which refreshData then receives.
        pick.loadData("监护", 0);
        waitFor(() -> ui.called("refreshData"));
        assertEquals(2, ((List<?>) ui.arg("refreshData")).size());
        // The search request is sent with mode 2.
        assertEquals("2", String.valueOf(server.received("equiInInterface_EquiWorkStateQueryBO_bo").get(0).get("mode")));
        // The clicked view is passed as null because only the position chooses the row: 1 is the
        // second result, 监护仪B.
        pick.onItemClickListener(null, 1);
        assertEquals("监护仪B", ((Equip2) ui.arg("itemSelected")).getEquipName());

        pick.handleScanResult("EQ-011");
        waitFor(() -> ui.called("returnScanResult"));
        assertEquals(11, ((Equip) ui.arg("returnScanResult")).equipId);
        // An empty code is refused synchronously, with no wait and no lookup.
        pick.handleScanResult("");
        assertEquals("条码/二维码数据为空，请重新扫码", ui.arg("showError"));
    }
}
