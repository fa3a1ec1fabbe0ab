/*
 * Runs the delivery-note acceptance screens under Robolectric with a logged-in session and seeded
 * ops. The list activity loads its first page. A PdaScanner scan of a note number sets the view
 * model's jump data, and the activity records an intent for the detail screen. The detail view
 * model loads that note's lines and counts each barcode scan on the matching line. Submitting
 * sends the counts. Further tests check that a typed amount is cut to the line's limit, that a
 * failed next page is asked for again, and that an open line dialog survives recreation.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvitix.hightrack.CheckBillDetailNewActivity;
import com.welvitix.hightrack.CheckBillListNewActivity;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.CheckBillEquipBean;
import com.welvitix.hightrack.bean.CheckBillListNewItem;
import com.welvitix.hightrack.fragment.CheckBillEquipDetailDialog;
import com.welvitix.hightrack.vm.CheckBillDetailNewViewModel;
import com.welvitix.hightrack.vm.CheckBillListNewViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/**
 * H3: delivery-note acceptance, new (/ft_hightrack/checkbillnew, CheckBillListNewActivity → CheckBillDetailNewActivity):
 * the list comes from storeManager_mateDeliveryMain_QueryMateDeliveryMainListBO_bo, a PDA scan of a note number opens the
 * one note it finds, its lines (…QueryMateDeliveryDetailListBO_bo) count up per PDA scan of a line's barcode, and submit
 * sends the counted lines with …CommitMateDeliveryMainBO_bo.
 */
@RunWith(RobolectricTestRunner.class)
public class H3DeliveryAcceptanceTest extends LoggedInSupport {
    /**
     * Op names the server is seeded under and the tests read received requests by.
     */
    static final String LIST = "storeManager_mateDeliveryMain_QueryMateDeliveryMainListBO_bo";
    static final String LINES = "storeManager_mateDeliveryMain_QueryMateDeliveryDetailListBO_bo";
    static final String COMMIT = "storeManager_mateDeliveryMain_CommitMateDeliveryMainBO_bo";

    static String note(String id, String code) {
        // "keywords": the server finds a note by its number
        return "{\"checkId\":\"" + id + "\",\"deliveryCode\":\"" + code + "\",\"keywords\":\"" + code
                + "\",\"type\":\"0\",\"supplyComp\":\"康华医疗\",\"checkedCount\":\"0\",\"totalCount\":\"5\"}";
    }

    static String equip(String checkId, String detailId, String bar, String can) {
        // invId is "7" plus detailId and invCode "INV" plus it, so detail 1 gives 71 and INV1; can
        // is the line's acceptance limit.
        return "{\"checkId\":\"" + checkId + "\",\"detailId\":\"" + detailId + "\",\"invId\":\"7" + detailId + "\",\"invCode\":\"INV"
                + detailId + "\",\"invName\":\"吻合器\",\"barCode\":\"" + bar + "\",\"acceptAmount\":\"9\",\"canAcceptAmount\":\"" + can + "\"}";
    }

    void seedNotes() {
        // LIST matches on keywords and places its records under result.checkList; LINES matches on
        // checkId under result.deliveryList, giving note 12 two lines (B3001 limit 2, B3002 limit
        // 3) and note 11 one; COMMIT answers status 0.
        server.seed("{\"ops\":{"
                + "\"" + LIST + "\":{\"match\":[\"keywords\"],\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"checkList\":\"$records\"}},"
                + "\"records\":[" + note("11", "PS001") + "," + note("12", "PS002") + "]},"
                + "\"" + LINES + "\":{\"match\":[\"checkId\"],\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"deliveryList\":\"$records\"}},"
                + "\"records\":[" + equip("12", "1", "B3001", "2") + "," + equip("12", "2", "B3002", "3") + "," + equip("11", "3", "B3003", "1") + "]},"
                + "\"" + COMMIT + "\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
    }

    @Test
    public void aScannedNoteIsCountedAndSubmitted() {
        login();
        seedNotes();
        // both screens are BaseMvvmActivity (no signature check): they open themselves
        ActivityController<CheckBillListNewActivity> listScreen = Robolectric.buildActivity(CheckBillListNewActivity.class).setup();
        // The provider returns the view model the activity itself uses, so its adapter shows what
        // the screen loaded.
        CheckBillListNewViewModel list = new ViewModelProvider(listScreen.get()).get(CheckBillListNewViewModel.class);
        waitFor(() -> list.getMAdapter().getData().size() == 2);
        Map<String, Object> asked = server.received(LIST).get(0);
        // The first page is page 1 with 20 notes per page.
        assertEquals("1", String.valueOf(asked.get("pageNum")));
        assertEquals("20", String.valueOf(asked.get("pageSize")));

        PdaScanner.scan("PS002");
        waitFor(() -> list.getMJumpData().getValue() != null);
        CheckBillListNewItem opened = list.getMJumpData().getValue();
        // The scanned PS002 opened note 12.
        assertEquals("12", opened.getCheckId());

        // the detail screen the list started for the scanned note
        Intent started = Shadows.shadowOf(listScreen.get()).getNextStartedActivity();
        ActivityController<CheckBillDetailNewActivity> detailScreen = Robolectric.buildActivity(CheckBillDetailNewActivity.class, started).setup();
        CheckBillDetailNewViewModel detail = detailScreen.get().mViewModel;
        waitFor(() -> detail.getMAdapter().getData().size() == 2);
        List<CheckBillEquipBean> lines = detail.getMDataList().getValue();
        // Lines start at 0.00 accepted, whatever acceptAmount the server sent.
        assertEquals("0.00", lines.get(0).getAcceptAmount());

        PdaScanner.scan("B3001");
        PdaScanner.scan("B3001");
        // Two scans of B3001 count 2.00 on its line; lines holds the same objects the view model
        // updates.
        assertEquals("2.00", lines.get(0).getAcceptAmount());

        // the screen's rows; "+" on the second line accepts one of its three
        RecyclerView rows = detailScreen.get().findViewById(R.id.rv_checkbill_detail_list);
        // Measuring and laying out makes the RecyclerView bind its rows; without it getChildAt
        // finds none.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 4000);
        assertEquals("B3002", ((TextView) rows.getChildAt(1).findViewById(R.id.bar_code)).getText().toString());
        View row = rows.getChildAt(1).findViewById(R.id.et_ratio_checked);
        // The row's add button raises the second line to 1.
        row.findViewById(com.welvitix.base.framework.R.id.btn_add).performClick();

        detail.submit(opened.getCheckId());
        waitFor(() -> Boolean.TRUE.equals(detail.getMNeedBack().getValue()));
        Map<String, Object> sent = server.received(COMMIT).get(0);
        assertEquals("12", String.valueOf(sent.get("checkId")));
        assertEquals(ACCOUNT, sent.get("account"));
        List<?> inv = sent.get("invList") instanceof List ? (List<?>) sent.get("invList")
                : JSON.parseArray(String.valueOf(sent.get("invList")));
        assertEquals(2, inv.size());
        for (Object o : inv) {
            Map<?, ?> l = (Map<?, ?>) o;
            double counted = Double.parseDouble(String.valueOf(l.get("checkedCount")));
            // Detail 1 was scanned twice and detail 2 added once.
            assertEquals("1".equals(String.valueOf(l.get("detailId"))) ? 2.0 : 1.0, counted, 0.0);
        }
        assertTrue(lines.get(0).getChanged());
        // The detail screen is torn down before the list screen that started it.
        detailScreen.destroy();
        listScreen.destroy();
    }

    @Test
    public void aTypedAmountIsKeptWithinTheLinesLimit() {
        login();
        seedNotes();
        ActivityController<CheckBillListNewActivity> listScreen = Robolectric.buildActivity(CheckBillListNewActivity.class).setup();
        CheckBillListNewViewModel list = new ViewModelProvider(listScreen.get()).get(CheckBillListNewViewModel.class);
        waitFor(() -> list.getMAdapter().getData().size() == 2);
        PdaScanner.scan("PS002");
        waitFor(() -> list.getMJumpData().getValue() != null);
        Intent started = Shadows.shadowOf(listScreen.get()).getNextStartedActivity();
        ActivityController<CheckBillDetailNewActivity> detailScreen = Robolectric.buildActivity(CheckBillDetailNewActivity.class, started).setup();
        CheckBillDetailNewViewModel detail = detailScreen.get().mViewModel;
        waitFor(() -> detail.getMAdapter().getData().size() == 2);
        RecyclerView rows = detailScreen.get().findViewById(R.id.rv_checkbill_detail_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 4000);

        // the second line can take 3: "." on the way to ".5" is no number yet, and 5 is cut to 3
        TextView amount = rows.getChildAt(1).findViewById(com.welvitix.base.framework.R.id.et_num_edit);
        amount.setText(".");
        amount.setText("5");
        // The final text 5 exceeds the limit 3, so both the field and the line hold 3.00.
        assertEquals("3.00", amount.getText().toString());
        assertEquals("3.00", detail.getMDataList().getValue().get(1).getAcceptAmount());
        detailScreen.destroy();
        listScreen.destroy();
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        login();
        seedNotes();
        // The view model is used without an activity.
        CheckBillListNewViewModel list = new CheckBillListNewViewModel();
        // The last argument false asks for the first page; true below asks for the next one.
        list.loadDataFromNet("", false, false);
        waitFor(() -> list.getMDataList().getValue() != null);
        // From here the list op answers with an error status and message, which the view model
        // shows as a toast.
        server.seed("{\"ops\":{\"" + LIST + "\":{\"template\":{\"status\":1,\"message\":\"服务繁忙\",\"result\":null}}}}");
        list.loadDataFromNet("", false, true);
        waitFor(() -> "服务繁忙".equals(list.getToastMsg().getValue()));
        seedNotes();
        list.loadDataFromNet("", false, true);
        // Three requests: page 1, the failed page 2 and the retried page 2.
        waitFor(() -> server.received(LIST).size() == 3);
        // The failure did not advance the page count, so the retry asks for page 2 again.
        assertEquals("2", String.valueOf(server.received(LIST).get(2).get("pageNum")));
    }

    /** A line's detail dialog open while its screen is recreated (rotation) is rebuilt and closed, not a crash. */
    @Test
    public void anOpenLineDetailOutlivesARotation() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        CheckBillEquipBean line = new CheckBillEquipBean();
        line.setCanAcceptAmount("2");
        // showNow adds the dialog at once, so it is present before the recreation.
        CheckBillEquipDetailDialog.newInstance(line, () -> { }).showNow(screen.get().getSupportFragmentManager(), "detail");

        screen.recreate();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // After recreation no dialog remains under the tag.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("detail"));
        screen.destroy();
    }
}
