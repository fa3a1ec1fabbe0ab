/*
 * Runs a blind count of order 700 from listing to submission. BlindCheckController is driven
 * through BlindUi, which keeps the lines, the last surplus passed to updateDialog and a list of
 * titles and messages. The rows are bound by a CheckAdapter in blind mode, and pressing a row's
 * add button twice raises its stored count. Submit is expected to send both lines to
 * /mate/stocktakingSave, remove the order from local storage and finish the host.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.adapter.CheckAdapter;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.BlindCheckController;
import com.welvitix.goodsinventory.database.service.EquipCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * G7: a blind count (BlindCheckGoodsActivity, opened from the G1 list for an order of checkWay 2): the lines come from
 * /mate/stocktakeCheckDetail without their book amounts on screen, the +/- buttons of a row count it, and submit sends
 * the counts to /mate/stocktakingSave and drops the order locally.
 */
@RunWith(RobolectricTestRunner.class)
public class G7BlindCountTest extends GoodsJobSupport {

    /**
     * Turns each display call the test checks into an entry in events, so the title and the submit
     * message can be looked for by text.
     */
    static class BlindUi implements BlindCheckController.BlindCheckUi {
        BlindCheckController.BlindCheckCallback callback;
        List<EquipCheckDetail> lines;
        /**
         * Starts at -1 so that waiting for a surplus of 2 cannot pass before updateDialog is
         * called.
         */
        double yingkui = -1;
        final List<String> events = new ArrayList<>();

        @Override public void update(EquipCheck check, List<EquipCheckDetail> l, int p, double y, double t) { lines = l; }
        /**
         * Fixed to the order listed below: check id 700 with isCom "0".
         */
        @Override public int getCheckIdFromArgs() { return 700; }
        @Override public String getIsCom() { return "0"; }
        @Override public void showNoSysCopy() { events.add("no-copy"); }
        @Override public void showNoEquipGs() { events.add("no-gs"); }
        @Override public void updateDialog(double y) { yingkui = y; }
        @Override public void setTitle(String deptName) { events.add("title:" + deptName); }
        @Override public void openMore(EquipCheck check, int p, double y, double t) { }
        @Override public void showError(String msg) { events.add("message:" + msg); }
        @Override public void showProgress(boolean isShowing, String msg, boolean isRefresh) { }
        @Override public void setCallback(BlindCheckController.BlindCheckCallback callback) { this.callback = callback; }
        @Override public void showProgress(boolean isShow, String msg) { }
        @Override public void showToast(String msg) { }
    }

    @Test
    public void blindLinesAreCountedByTheirButtonsAndSubmitted() {
        login();
        AppCompatActivity host = host();
        // Lists order 700 with checkWay 2, the blind way; its department is expected in the title
        // set during attach.
        listOrders(host, 700, 2);
        server.put("mate/stocktakeCheckDetail", Arrays.asList(
                line(700, 7001, "医用口罩", 20, "6907001", 0),
                line(700, 7002, "棉签", 30, "6907002", 0)));
        // The save reply is set up front, since submit is the last step and its message ends the
        // wait.
        server.seed("{\"ops\":{\"mate/stocktakingSave\":{\"template\":{\"status\":0,\"message\":\"提交成功\",\"result\":\"\"}}}}");
        BlindCheckController controller = BlindCheckController.getInstance(host);
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        BlindUi ui = new BlindUi();
        controller.attach(ui);
        assertTrue(ui.events.contains("title:骨科"));
        ui.callback.onRefresh();
        waitFor(() -> ui.lines != null);
        assertEquals(2, ui.lines.size());

        // the rows as FragmentBlindCheck binds them
        CheckAdapter adapter = new CheckAdapter(host);
        adapter.setBlindCheck(true);
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        host.setContentView(rows);
        adapter.setData(ui.lines, 2, 0, 0, 0);
        // Measuring and laying out the list creates the row views, so
        // findViewHolderForAdapterPosition can return them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        // With two lines the rows sit at adapter positions 1 and 2, and which one holds 7001
        // depends on the order the lines came back in.
        int row = ui.lines.get(0).getCheckDetailId() == 7001 ? 1 : 2;
        android.view.View line = rows.findViewHolderForAdapterPosition(row).itemView;
        // In blind mode the row shows no book amount.
        assertEquals("账面数量(无)", ((TextView) line.findViewById(R.id.wz_item_acct_count)).getText().toString());
        line.findViewById(R.id.wz_ibtn_add).performClick();
        line.findViewById(R.id.wz_ibtn_add).performClick();
        // Two presses take the count from 0 to 2. Against a book amount of 20 that is still a
        // loss, so the stored checkState is 3.
        waitFor(() -> ui.yingkui == 2);
        assertEquals(2.0, stored(7001).getChkAmount(), 0);
        assertEquals(3, stored(7001).getCheckState());

        ui.callback.submit();
        waitFor(() -> ui.events.contains("message:提交成功"));
        Map<String, Object> sent = server.received("mate/stocktakingSave").get(0);
        assertEquals("700", String.valueOf(sent.get("checkId")));
        List<?> lines = (List<?>) sent.get("mateCheckPdDetails");
        assertEquals(2, lines.size());
        for (Object l : lines) {
            Map<?, ?> m = (Map<?, ?>) l;
            // Only the pressed line goes out with count 2 and appState 1; the untouched one is
            // sent with 0 for both.
            boolean counted = "7001".equals(String.valueOf(m.get("checkDetailId")));
            assertEquals(counted ? 2.0 : 0.0, Double.parseDouble(String.valueOf(m.get("chkAmount"))), 0);
            assertEquals(counted ? "1" : "0", String.valueOf(m.get("appState")));
        }
        // After a successful submit the order is gone from local storage and the host is
        // finishing.
        assertNull(EquipCheckService.getInstance(RuntimeEnvironment.getApplication()).loadByCheckIdAndCom(700, "0"));
        assertTrue(host.isFinishing());
        controller.detach(ui);
        controller.suspend();
    }
}
