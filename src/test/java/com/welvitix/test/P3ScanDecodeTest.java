/*
 * Drives the pick scanner view model over note 801, which is downloaded with two lines. First it
 * steps between the lines and checks the edge messages at each end. Then it feeds three codes. A
 * code whose first eight characters match no line's item code is refused, and so is one too short
 * to split. A matching code switches the shown line and asks the batch endpoint, with the rest of
 * the code as the batch number.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;


import com.welvitix.oes.database.FtPicknoteRepository;
import com.welvitix.oes.viewmodel.PicknoteScanner2VM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/**
 * P3: the pick scanner (PicknoteScanner2Activity, opened with a downloaded note and one of its lines) shows that line's
 * remaining count, steps to the next or previous line, and hands each scanned code to PicknoteScanner2VM: a code made of
 * a line's item code and an eight-character batch number makes that line the shown one and fetches its batch
 * (mateAppPick/pickBatchSnAmount); other codes are refused with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class P3ScanDecodeTest extends LoggedInSupport {

    @Test
    public void aScannedItemCodeShowsItsLineWithTheFetchedBatch() {
        login();
        server.put("mateAppPick/list", Arrays.asList(P4PickQuantityTest.note(801, "LY801",
                P4PickQuantityTest.line(31, 801, "69012345", 501, 6),
                P4PickQuantityTest.line(32, 801, "69012346", 502, 2))));
        server.put("mateAppPick/pickBatchSnAmount", Arrays.asList(P4PickQuantityTest.batch("IB1", "SN-A", 10)));
        FtPicknoteRepository repository = P4PickQuantityTest.downloadedNotes();

        // parseIntent: picknoteId 801, pickDetailId 31
        PicknoteScanner2VM scanner = new PicknoteScanner2VM(repository);
        scanner.loadData(801, 31);
        waitFor(() -> scanner.getCurShowDetail().getValue() != null);
        assertEquals(6, (int) scanner.getRemainNum().getValue());
        scanner.loadNextOrPrevious(false);
        assertEquals("已经是第一项了", scanner.getToastMsg().getValue());
        scanner.loadNextOrPrevious(true);
        assertEquals(32, scanner.getCurShowDetail().getValue().getApplyBId());
        assertEquals(2, (int) scanner.getRemainNum().getValue());
        scanner.loadNextOrPrevious(true);
        assertEquals("已经是最后一项了", scanner.getToastMsg().getValue());

        // Five characters cannot hold an item code plus an eight-character batch number, so the
        // code is refused before any line is looked up.
        scanner.parseScanResult("12345");
        assertEquals("二维码内容解析错误", scanner.getToastMsg().getValue());
        // The first eight characters, 69012399, match neither line's item code, so no invId can be
        // found.
        scanner.parseScanResult("6901239999999999");
        assertEquals("获取invId错误", scanner.getToastMsg().getValue());
        scanner.parseScanResult("6901234500012345");
        waitFor(() -> scanner.getBarCodeParseBean().getValue() != null);
        assertEquals(31, scanner.getCurShowDetail().getValue().getApplyBId());
        // invId and applyBId arrive as strings, not numbers.
        Map<String, Object> asked = server.received("mateAppPick/pickBatchSnAmount").get(0);
        assertEquals("501", asked.get("invId"));
        assertEquals("31", asked.get("applyBId"));
        assertEquals("00012345", asked.get("batchNo"));
        // The first batch returned supplies the invBatchId stored on the current line.
        assertEquals("IB1", scanner.getCurDetail().getInvBatchId());
    }
}
