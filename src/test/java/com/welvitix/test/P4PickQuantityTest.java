/*
 * Covers the pick count. A scanned code selects a note's line and fetches its batches, and the
 * quantity view model then stores the entered count on that line. The static helpers build the
 * server's JSON shapes for notes, lines and batches. downloadedNotes fills a repository the same
 * way the v2 list screen does, and the other pick tests use it too. A test must stub
 * mateAppPick/list before calling it, or no notes are stored. The quantity screen is started with
 * the same four extras the scanner's toPickInput would pass.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.oes.bean.BarCodeParseBean;
import com.welvitix.oes.bean.PickDetail2;
import com.welvitix.oes.database.FtPicknoteRepository;
import com.welvitix.oes.viewmodel.PicknoteInput2VM;
import com.welvitix.oes.viewmodel.PicknoteList2VM;
import com.welvitix.oes.viewmodel.PicknoteScanner2VM;
import com.welvitix.oes.web.IServiceApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * P4: on the pick scanner (PicknoteScanner2Activity) the scanned item code is parsed by mateAppPick/pickBatchSnAmount,
 * then the quantity screen (PicknoteInput2Activity, opened by toPickInput) stores the entered count on the note's line.
 */
@RunWith(RobolectricTestRunner.class)
public class P4PickQuantityTest extends LoggedInSupport {

    /** The notes downloaded and stored as the v2 list screen does; the note, scan and count screens read them there. */
    static FtPicknoteRepository downloadedNotes() {
        // The API comes from the shared Retrofit setup, and the repository takes the application's
        // default shared preferences.
        IServiceApi api = RetrofitManager.getOesOrHrpRetrofit().create(IServiceApi.class);
        FtPicknoteRepository repository = new FtPicknoteRepository(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), api);
        PicknoteList2VM list = new PicknoteList2VM(repository);
        list.loadData(RuntimeEnvironment.getApplication(), true);
        // The list value is published only once the download has finished, so the repository is
        // filled when this wait ends.
        waitFor(() -> list.getPicknoteList().getValue() != null);
        return repository;
    }

    /**
     * Builds one line as the list reply carries it. invName is derived from invId, so invId 501
     * gives 输液器501, and storeId is fixed at 3.
     */
    static Map<String, Object> line(int applyBId, int appMainId, String invCode, int invId, int appAmount) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("applyBId", applyBId);
        d.put("appMainId", appMainId);
        d.put("invCode", invCode);
        d.put("invId", invId);
        d.put("invName", "输液器" + invId);
        d.put("storeId", 3);
        d.put("appAmount", appAmount);
        return d;
    }

    @SafeVarargs
    static Map<String, Object> note(int id, String code, Map<String, Object>... lines) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appMainId", id);
        m.put("appCode", code);
        m.put("deptName", "骨科");
        m.put("matePickDetails", Arrays.asList(lines));
        return m;
    }

    /**
     * kucunAmount holds the stock as a double, which the quantity screen compares the count
     * against.
     */
    static Map<String, Object> batch(String invBatchId, String batchSn, double stock) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("invBatchId", invBatchId);
        b.put("batchSn", batchSn);
        b.put("venId", "9");
        b.put("kucunAmount", stock);
        return b;
    }

    @Test
    public void theCountIsStoredOnTheScannedLine() {
        login();
        server.put("mateAppPick/list", Arrays.asList(
                note(801, "LY801", line(31, 801, "69012345", 501, 6), line(32, 801, "69012346", 502, 2)),
                note(802, "LY802", line(33, 802, "69012347", 503, 1))));
        // Both batches are answered for any scan; the scanner takes the first, SN-A.
        server.put("mateAppPick/pickBatchSnAmount", Arrays.asList(batch("IB1", "SN-A", 10), batch("IB2", "SN-B", 3)));
        FtPicknoteRepository repository = downloadedNotes();

        PicknoteScanner2VM scanner = new PicknoteScanner2VM(repository);
        scanner.loadData(801, 31);
        waitFor(() -> scanner.getCurShowDetail().getValue() != null);
        scanner.parseScanResult("6901234600067890");
        waitFor(() -> scanner.getBarCodeParseBean().getValue() != null);
        Map<String, Object> asked = server.received("mateAppPick/pickBatchSnAmount").get(0);
        assertEquals("502", String.valueOf(asked.get("invId")));
        assertEquals("00067890", asked.get("batchNo"));
        assertEquals("LY801", asked.get("appCode"));
        // The scan moves the current line from 31, where loadData left it, to 32.
        assertEquals(32, scanner.getCurDetail().getApplyBId());
        assertEquals("SN-A", scanner.getCurDetail().getBatchSn());

        // the extras PicknoteScanner2VM.toPickInput gives the quantity screen
        BarCodeParseBean parsed = scanner.getBarCodeParseBean().getValue();
        Intent intent = new Intent().putExtra("appMainId", 801).putExtra("appCode", "LY801")
                .putExtra("pickDetail", scanner.getCurDetail()).putExtra("barCodeParseBean", parsed);
        PicknoteInput2VM input = new PicknoteInput2VM(repository);
        input.init(intent);

        // A zero count is refused with a message and stores nothing.
        input.submit("0");
        assertEquals("拣货数量不可为0", input.getToastMsg().getValue());
        input.submit("2");
        waitFor(() -> Boolean.TRUE.equals(input.isFinishActivity().getValue()));
        assertEquals("拣货成功", input.getToastMsg().getValue());
        PickDetail2 stored = null;
        // The stored lines are read back from the repository, not from the view model, to prove
        // the count was saved.
        for (PickDetail2 d : repository.getPickDetailList(801)) if (d.getApplyBId() == 32) stored = d;
        assertEquals(2, stored.getPickedNum());
        assertEquals("SN-A", stored.getBatchSn());
        assertEquals(1, repository.getPicknoteProgress(801).progress);
    }

    @Test
    public void anEmptyCountIsRefusedAsZero() {
        login();
        PickDetail2 line = new PickDetail2();
        line.setAppAmount(5);
        BarCodeParseBean parsed = new BarCodeParseBean();
        parsed.setKucunAmount(10.0);
        IServiceApi api = RetrofitManager.getOesOrHrpRetrofit().create(IServiceApi.class);
        PicknoteInput2VM input = new PicknoteInput2VM(new FtPicknoteRepository(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), api));
        input.init(new Intent().putExtra("appMainId", 801).putExtra("appCode", "LY801")
                .putExtra("pickDetail", line).putExtra("barCodeParseBean", parsed));
        // the user clears the count field and submits
        input.submit("");
        // An empty field gets the same message as zero.
        assertEquals("拣货数量不可为0", input.getToastMsg().getValue());
        assertEquals(0, line.getPickedNum());
    }
}
