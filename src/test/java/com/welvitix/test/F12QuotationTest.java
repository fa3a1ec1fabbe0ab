/*
 * Drives one quotation through four controllers in turn, each joined to an FpUiRecorder that
 * records the calls meant for its screen: the price list for order 901, the supplier chooser, the
 * group-leader chooser and the bill form. Objects picked on one screen (the order, the supplier,
 * the leader) are handed by hand to the next, as the activities would pass them. The submit
 * request captured by the test server is then checked field by field, and the host activity must
 * be finishing.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.AddPriceBillController;
import com.welvitix.failureport.controller.AddPriceBillController.AddPriceBillCallback;
import com.welvitix.failureport.controller.AddPriceBillSelectGrouper;
import com.welvitix.failureport.controller.ChooseGysController;
import com.welvitix.failureport.controller.ChooseGysController.ChooseGysCallback;
import com.welvitix.failureport.controller.PriceListController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * F12: a repair quotation (PriceListActivity, AddPriceBillActivity, AddPriceBillSelectGroupActivity, ChooseGysActivity):
 * the order's quotations are listed, a supplier and a group leader are chosen, and the quotation is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class F12QuotationTest extends FpTestSupport {

    @Test
    public void quotationWithSupplierAndLeaderIsSubmitted() {
        // Of the three seeded quotations only two carry woHId 901, so the list for order 901 must
        // hold two. The leader records mix dutyType 3, 1 and 2 so that the filtering on dutyType
        // can be seen.
        seed("{'ops':{'equiInInterface_queryEquiQuotListBO_bo':[{'woHId':901,'billCode':'BJ001','venName':'甲公司','totalCost':'300'},"
                + "{'woHId':901,'billCode':'BJ002','venName':'乙公司','totalCost':'280'},{'woHId':902,'billCode':'BJ003'}],"
                + "'equiInInterface_equiQuerySysVendorByCompCodeBO_bo':[{'venId':'V1','venCode':'G01','venName':'甲公司'},"
                + "{'venId':'V2','venCode':'G02','venName':'乙公司'}],"
                + "'equiInInterface_equiFindRepairLeaderBO_bo':{'match':[],'records':[{'account':'lead1','name':'王组长','dutyType':3},"
                + "{'account':'lead2','name':'钱组长','dutyType':1},{'account':'eng9','name':'孙工','dutyType':2}]},"
                + "'equiInInterface_equiWoSubmitQuoteBO_bo':[]}}");
        WorknoteDetail order = new WorknoteDetail();
        order.woHId = 901;

        FpUiRecorder prices = new FpUiRecorder();
        // getWorkNoteDetail is answered with the order, which is how the controller learns which
        // woHId to ask quotations for.
        prices.answers.put("getWorkNoteDetail", order);
        join(PriceListController.getInstance(), prices, PriceListController.KeepPriceListUi.class);
        ((PriceListController.KeepPriceListCallback) prices.callback()).refreshLoad();   // as PriceListFragment starts it
        // refreshLoad returns before the reply arrives, so the test waits until refreshList has
        // been called before reading its argument.
        waitFor(() -> prices.called("refreshList"));
        assertEquals(2, ((List<?>) prices.arg("refreshList")).size());

        FpUiRecorder gys = new FpUiRecorder();
        join(ChooseGysController.getInstance(), gys, ChooseGysController.ChooseGysUi.class);
        waitFor(() -> gys.called("refreshList"));
        ((ChooseGysCallback) gys.callback()).onItemClickListener(null, 1);
        // Clicking position 1 selects the second seeded vendor, 乙公司 with venCode G02, and the
        // controller reports it through onSelectGys.
        GysBean supplier = (GysBean) gys.arg("onSelectGys");
        assertEquals("乙公司", supplier.venName);

        FpUiRecorder leaders = new FpUiRecorder();
        join(AddPriceBillSelectGrouper.getInstance(), leaders, AddPriceBillSelectGrouper.SelectGrouperUi.class);
        waitFor(() -> leaders.called("refresh"));
        @SuppressWarnings("unchecked")
        List<Engineer> choice = (List<Engineer>) leaders.arg("refresh");
        assertEquals(2, choice.size());                   // dutyType 2 is not offered as a quotation leader
        // Of the two offered, lead1 (dutyType 3) and lead2 (dutyType 1), index 1 is lead2, which
        // must later appear as quoteHead.
        Engineer leader = choice.get(1);

        FpUiRecorder bill = new FpUiRecorder();
        bill.answers.put("getWorknoteDetailParam", order);
        join(AddPriceBillController.getInstance(), bill, AddPriceBillController.AddPriceBillUi.class);
        AddPriceBillCallback form = bill.callback();
        // Submitting before a leader is set is refused with a toast, and the first received submit
        // request already carries lead2, so this attempt sent nothing. The second submit only
        // passes because updateEngineer ran in between.
        form.clickSubmit("280", Collections.singletonList(supplier));
        assertEquals("维修组长不能为空", bill.arg("showToast"));
        form.updateEngineer(leader);
        form.clickSubmit("280", Collections.singletonList(supplier));
        // The success toast appears only after the server replies, hence the wait rather than a
        // direct assert.
        waitFor(() -> "提交成功".equals(bill.arg("showToast")));

        Map<String, Object> sent = server.received("equiInInterface_equiWoSubmitQuoteBO_bo").get(0);
        assertEquals("901", String.valueOf(sent.get("woHId")));
        assertEquals("lead2", sent.get("quoteHead"));
        assertEquals("280", sent.get("baseNote"));
        // D01 is set nowhere in this test, so the controller fills applyDeptId from a source other
        // than the order or the form.
        assertEquals("D01", sent.get("applyDeptId"));
        // venInfo arrives as a JSON string, not a list, so it is parsed before the supplier's
        // venCode can be read.
        JSONArray ven = JSON.parseArray(String.valueOf(sent.get("venInfo")));
        assertEquals("G02", ven.getJSONObject(0).getString("venCode"));
        assertTrue(host.isFinishing());
    }
}
