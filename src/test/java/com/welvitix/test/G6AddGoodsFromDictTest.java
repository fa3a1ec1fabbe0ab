/*
 * Adds a good from the store's dictionary to order 300 and follows it through to submission.
 * SelectDictController is driven through DictUi with the order loaded from local storage: one pick
 * is refused as a duplicate and the other opens the quantity input with a new line. That line is
 * then counted on G5's InputScreen. A NormalCheckController refresh shows it among the order's
 * lines, and the submit request carries it. The stored order and the lines created along the way
 * are shared between these steps, so they must run in this order.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.goodsinventory.GoodsCheckInputActivity;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.CheckInputController;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.controller.SelectDictController;
import com.welvitix.goodsinventory.database.service.EquipCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * G6: adding goods from the dictionary (SelectDictActivity, "add" in the count screen's menu): the store's goods come
 * from /mate/stocktakeInv; goods already on the order are refused, others open the quantity input as a new line
 * (book 0, counted 1), and once counted the line is part of the order on the count screen and in what it submits.
 */
@RunWith(RobolectricTestRunner.class)
public class G6AddGoodsFromDictTest extends GoodsJobSupport {

    /**
     * Returns the order it was built with as the controller's argument, and keeps the latest list
     * from update, the registered callback and every error in order, so a refusal can be checked
     * exactly.
     */
    static class DictUi implements SelectDictController.SelectDictUi {
        final EquipCheck order;
        SelectDictController.SelectDictCallBack callback;
        List<MateDict> shown;
        final List<String> errors = new ArrayList<>();

        DictUi(EquipCheck order) {
            this.order = order;
        }

        @Override public void update(List<MateDict> list, boolean loadMore) { shown = list; }
        @Override public void setLoadMoreState(int state) { }
        @Override public EquipCheck getArgument() { return order; }
        @Override public void showError(String msg) { errors.add(msg); }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(SelectDictController.SelectDictCallBack callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    /**
     * One dictionary good as listed in the /mate/stocktakeInv reply; invCode is W followed by the
     * id, and keys keep insertion order.
     */
    static Map<String, Object> dict(int invId, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("invId", invId);
        m.put("invCode", "W" + invId);
        m.put("invName", name);
        m.put("isIndividual", 0);
        m.put("sepc", "10ml");
        m.put("unitName", "支");
        return m;
    }

    @Test
    public void goodsNotOnTheOrderAreAddedAndCounted() {
        login();
        openOrder(host(), 600, Arrays.asList(
                line(600, 6001, "一次性注射器", 10, "6906001", 0),
                line(600, 6002, "医用口罩", 20, "6906002", 0)));
        // The first entry repeats the name and id 6001 of a line already on the order and is
        // expected to be refused; 6090 is new.
        server.put("mate/stocktakeInv", Arrays.asList(dict(6001, "一次性注射器"), dict(6090, "输液器")));
        AppCompatActivity host = host();
        SelectDictController controller = SelectDictController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        // The order is read back from local storage by check id and isCom.
        DictUi ui = new DictUi(EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).loadByCheckIdAndCom(600, "0"));
        controller.attach(ui);
        waitFor(() -> ui.shown != null);
        Map<String, Object> sent = server.received("mate/stocktakeInv").get(0);
        assertEquals("S1", sent.get("storeId"));
        // The request carries the order's storeId and its isCom.
        assertEquals("0", sent.get("isCom"));
        assertEquals(2, ui.shown.size());

        // Position 0 is the good already on the order, so it only adds an error and opens nothing;
        // the view argument is unused here, so null is enough.
        ui.callback.onItemClickListener(null, 0);
        assertEquals(Arrays.asList("单据已存在此物资内容,勿重复添加"), ui.errors);
        assertEquals(null, opened(host));

        // Position 1 opens the input with a new line: book amount 0, count 1 and isAddEquip 1.
        ui.callback.onItemClickListener(null, 1);
        Intent input = opened(host);
        assertEquals(GoodsCheckInputActivity.class.getName(), input.getComponent().getClassName());
        EquipCheckDetail added = input.getParcelableExtra("arg");
        assertEquals(0.0, added.getAcctAmount(), 0);
        assertEquals(1.0, added.getChkAmount(), 0);
        assertEquals(1, added.getIsAddEquip());

        AppCompatActivity inputHost = host();
        CheckInputController inputController = CheckInputController.getInstance(inputHost);
        inputController.setDisplay(new AndroidDisplay(inputHost));
        inputController.init();
        G5QuantityAllocationTest.InputScreen.controller = inputController;
        Bundle args = new Bundle();
        args.putParcelable("arg", added);
        // Counts the new line as 3 on the same input screen G5 uses. Against a book amount of 0
        // this is a surplus, so checkState is 1 below.
        G5QuantityAllocationTest.count(show(inputHost, new G5QuantityAllocationTest.InputScreen(), args), "3", "单外物资");
        assertTrue(inputHost.isFinishing());

        NormalCheckController count = NormalCheckController.getInstance(host);
        count.setDisplay(new AndroidDisplay(host));
        count.init();
        CountUi countUi = new CountUi(600);
        count.attach(countUi);
        // Reloads the order's lines, which now number three because the added good is included.
        countUi.callback.onRefresh(false);
        waitFor(() -> countUi.lines != null);
        assertEquals(3, countUi.lines.size());
        EquipCheckDetail line = countUi.lines.stream().filter(l -> l.getInvId() == 6090).findFirst().get();
        assertEquals(3.0, line.getChkAmount(), 0);
        assertEquals(1, line.getCheckState());

        // The reply for the save is set before submit, and its message is what the wait below
        // looks for in countUi's events.
        server.seed("{\"ops\":{\"mate/stocktakingSave\":{\"template\":{\"status\":0,\"message\":\"提交成功\",\"result\":\"\"}}}}");
        countUi.callback.submit();
        waitFor(() -> countUi.events.contains("message:提交成功"));
        List<?> submitted = (List<?>) server.received("mate/stocktakingSave").get(0).get("mateCheckPdDetails");
        assertEquals(3, submitted.size());
        // JSON values may come back as numbers or strings, so ids and amounts are compared through
        // String.valueOf and parseDouble.
        Map<?, ?> addedSent = (Map<?, ?>) submitted.stream().filter(l -> "6090".equals(String.valueOf(((Map<?, ?>) l).get("invId")))).findFirst().get();
        assertEquals(3.0, Double.parseDouble(String.valueOf(addedSent.get("chkAmount"))), 0);
        assertEquals("1", String.valueOf(addedSent.get("isAddEquip")));
        count.detach(countUi);
        count.suspend();
    }
}
