/*
 * Tests a location change. The places of one level are loaded through WebApi as the place picker
 * loads them. A LocationChangeController joined to a recorded UI then receives the chosen place's
 * code, the scanned equipment and the typed details. Submitting before any equipment is scanned is
 * refused on the form. After the scan, the report carries the equipment's old location and the new
 * place, and the host screen closes.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.failureport.bean.Equip;
import com.welvitix.failureport.bean.EquipLocation;
import com.welvitix.failureport.controller.LocationChangeController;
import com.welvitix.failureport.controller.LocationChangeController.LocationChangeCallback;
import com.welvitix.failureport.controller.LocationChangeController.LocationChangeUi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * F19: changing an equipment's location (/failureport/locationchange, 125102; LocationChangeFragment, then
 * LocationSelectListActivity for the place): the places of a level, and the change reported for the scanned equipment.
 */
@RunWith(RobolectricTestRunner.class)
public class F19LocationChangeTest extends FpTestSupport {

    @Test
    public void scannedEquipmentIsMovedToTheChosenPlace() {
        // Of the three places, only B3 has superId 2 at level 2, which is why the query below
        // yields exactly one entry; the save operation is seeded with an empty list.
        seed("{'ops':{'EquiAppLocBOImpl_BO':[{'superId':0,'level':1,'locIndexId':1,'locIndexCode':'A','locIndexName':'门诊楼'},"
                + "{'superId':0,'level':1,'locIndexId':2,'locIndexCode':'B','locIndexName':'住院楼'},"
                + "{'superId':2,'level':2,'locIndexId':21,'locIndexCode':'B3','locIndexName':'住院楼三层','isLast':'1'}],"
                + "'EquiAppLocSaveBOImpl_BO':[]}}");
        List<EquipLocation> places = new ArrayList<>();
        // Only onSuccess is overridden, so a failed request leaves places empty and the wait below
        // never sees the list filled.
        new WebApi(1).loadLocationList(2, 2, new HttpRequestCallback<Response<List<EquipLocation>>>() {   // as LocationSelectListActivity asks
            @Override
            public void onSuccess(Response<List<EquipLocation>> response) {
                places.addAll(response.result);
            }
        });
        waitFor(() -> !places.isEmpty());
        assertEquals(1, places.size());
        EquipLocation place = places.get(0);

        FpUiRecorder ui = new FpUiRecorder();
        join(new LocationChangeController(), ui, LocationChangeUi.class);
        LocationChangeCallback change = ui.callback();
        // With no equipment handed over yet, the controller stops at its form check and reports
        // the message through showError.
        change.submitChange("张三", place.getLocIndexCode(), "3床旁", "科室调整");
        assertEquals("请填写设备信息", ui.arg("showError"));

        Equip equip = new Equip();
        equip.equipId = 11;
        equip.location = "ICU-3";
        // The equipment's location "ICU-3" becomes the old specific location in the report.
        change.handleScanEquip(equip, 1);
        change.submitChange("张三", place.getLocIndexCode(), "3床旁", "科室调整");
        // Success is also reported through showError, so the wait compares that text rather than
        // waiting for a separate callback.
        waitFor(() -> "上报成功".equals(ui.arg("showError")));
        Map<String, Object> sent = server.received("EquiAppLocSaveBOImpl_BO").get(0);
        assertEquals("11", String.valueOf(sent.get("equipId")));
        // The O field carries the equipment's location, while the N fields carry the chosen
        // place's code and the typed text.
        assertEquals("ICU-3", sent.get("specificLocationO"));
        assertEquals("B3", sent.get("installLocationN"));
        assertEquals("3床旁", sent.get("specificLocationN"));
        assertEquals("张三", sent.get("maker"));
        // A completed report ends the host activity.
        assertTrue(host.isFinishing());
    }
}
