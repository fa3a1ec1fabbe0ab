/*
 * Drives the spare-parts list and search controllers together against a seeded server. The list
 * controller loads the work order's parts and shows their total. The search controller receives
 * the ids already on the order and offers dictionary parts; a click there adds the part to the
 * same list and updates its total. After a removal, the save sends one edit request with each part
 * tagged by processType, and then the list screen closes. The second test writes a PartsInfo to a
 * Parcel and reads it back.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.PartsListController;
import com.welvitix.failureport.controller.PartsListController.PartsListCallback;
import com.welvitix.failureport.controller.PartsListController.PartsListUi;
import com.welvitix.failureport.controller.PartsSearchController;
import com.welvitix.failureport.controller.PartsSearchController.PartsAddCallback;
import com.welvitix.failureport.controller.PartsSearchController.PartsAddUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * F10: spare parts used on a work order (PartsListActivity, PartsSearchActivity): the order's parts and their total, a
 * part chosen from the material dictionary is added, a recorded one removed, and the list is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class F10SparePartsTest extends FpTestSupport {

    @Test
    public void partsAreAddedRemovedAndSavedWithTheirTotal() {
        // Two recorded parts of order 901: 2 × 100 + 1 × 50 gives the starting total of 250.
        seed("{'ops':{'equiInInterface_IEquipWomgrBO_bo':[{'woHId':901,'materielId':1,'invName':'电源板','planNum':'2','referencePrice':'100'},"
                + "{'woHId':901,'materielId':2,'invName':'电池','planNum':'1','referencePrice':'50'}],"
                + "'equiInInterface_IEquiMateDictBO_bo':{'match':[],'records':[{'materielId':3,'invName':'保险丝','referencePrice':'5'},"
                + "{'materielId':4,'invName':'探头','referencePrice':'800'}]},"
                + "'equiInInterface_IEquipWoEditBO_bo':[]}}");
        FpUiRecorder list = new FpUiRecorder();
        list.answers.put("getWoHId", 901L);
        list.answers.put("canEdit", true);
        join(PartsListController.getInstance(), list, PartsListUi.class);
        waitFor(() -> list.called("refreshList"));
        assertEquals(2, ((List<?>) list.arg("refreshList")).size());
        assertEquals("250", list.arg("updatePriceView"));
        PartsListCallback parts = list.callback();

        FpUiRecorder search = new FpUiRecorder();
        Bundle args = new Bundle();
        // The ids already on the order, 1 and 2, are passed on to the dictionary query, which
        // receives them as the string [1,2].
        args.putIntArray("ids", parts.getPartsId());
        search.answers.put("getBundle", args);
        search.answers.put("getDeptId", "D01");
        display = new AndroidDisplay(Robolectric.buildActivity(AppCompatActivity.class).setup().get());   // its own screen
        join(PartsSearchController.getInstance(), search, PartsAddUi.class);
        waitFor(() -> search.called("refreshList"));
        assertEquals("[1,2]", server.received("equiInInterface_IEquiMateDictBO_bo").get(0).get("materielId"));
        ((PartsAddCallback) search.callback()).onItemClickListener(null, 0);   // 保险丝, one of it
        // Adding one 保险丝 at 5 raises the total from 250 to 255, which shows that the click in
        // search reaches the list controller.
        assertEquals("255", list.arg("updatePriceView"));

        parts.onItemLongClickListener(null, 1);                                    // the recorded 电池 is removed
        // Removing 电池 (1 × 50) takes the total from 255 down to 205.
        assertEquals("205", list.arg("updatePriceView"));
        parts.savePartsList();
        waitFor(() -> !server.received("equiInInterface_IEquipWoEditBO_bo").isEmpty());

        Map<String, Object> saved = server.received("equiInInterface_IEquipWoEditBO_bo").get(0);
        assertEquals("901", String.valueOf(saved.get("woHId")));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> detail = (List<Map<String, Object>>) saved.get("detail");
        // Three rows: the removed 电池 first, then the kept 电源板, then the new 保险丝, tagged with
        // processType 3, 2 and 1.
        assertEquals(3, detail.size());
        assertEquals("2", String.valueOf(detail.get(0).get("materielId")));   // 电池
        assertEquals("3", detail.get(0).get("processType"));    // deleted
        assertEquals("2", detail.get(1).get("processType"));    // kept
        assertEquals("1", detail.get(2).get("processType"));    // new
        waitFor(() -> host.isFinishing());                       // saved: the list screen closes
    }

    @Test
    public void aPartKeepsItsVendorOnItsWayToTheDetailScreen() {
        PartsInfo part = new PartsInfo();                        // as PartsDetailActivity.launch hands it on
        part.invName = "电源板";
        part.venName = "华康医疗";
        Parcel parcel = Parcel.obtain();
        // Rewinds the parcel so the CREATOR reads from the start of what was written.
        part.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PartsInfo back = PartsInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("电源板", back.invName);
        assertEquals("华康医疗", back.venName);
    }
}
