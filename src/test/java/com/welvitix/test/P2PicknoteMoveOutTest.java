/*
 * Checks the pick-note detail view model against the stubbed server. Two notes are downloaded into
 * a repository, and note 601 is loaded and checked for its two lines and a progress maximum of
 * two. Then moveOut sends that note, and the test reads the request body the server recorded.
 * login must run before the stubs, and the stubs must be in place before downloadedNotes, because
 * that download is what fills the repository the detail reads.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.welvitix.oes.database.FtPicknoteRepository;
import com.welvitix.oes.viewmodel.PicknoteDetail2VM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * P2: a pick note's detail (PicknoteDetailList2Activity, opened from the P1 list) shows the stored lines and progress,
 * and "move out" sends the stored head and lines to mateAppPick/moveOut, then closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PicknoteMoveOutTest extends LoggedInSupport {

    @Test
    public void theStoredNoteIsMovedOut() {
        login();
        server.put("mateAppPick/list", Arrays.asList(P1PicknoteListTest.note(601, "LY601", 11, 12), P1PicknoteListTest.note(602, "LY602", 13)));
        // moveOut gets a success template with status 0, so the detail reports success and asks to
        // close.
        server.seed("{\"ops\":{\"mateAppPick/moveOut\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{}}}}}");
        FtPicknoteRepository repository = P4PickQuantityTest.downloadedNotes();

        PicknoteDetail2VM detail = new PicknoteDetail2VM(repository);
        detail.loadData(601);
        // loadData works in the background; the progress value being published is the sign that
        // the stored lines are in.
        waitFor(() -> detail.getPickProgress().getValue() != null);
        assertEquals(2, detail.getPickDetail2List().getValue().size());
        assertEquals(2, detail.getPickProgress().getValue().max);

        detail.moveOut(601);
        // The finish flag is set only after the move-out reply, so the recorded request exists
        // once this wait ends.
        waitFor(() -> Boolean.TRUE.equals(detail.isFinishActivity().getValue()));
        assertEquals("操作成功", detail.getToastMsg().getValue());
        // The recorded body has the note under head and its stored lines under details.
        Map<String, Object> sent = server.received("mateAppPick/moveOut").get(0);
        assertEquals("LY601", ((Map<?, ?>) sent.get("head")).get("appCode"));
        List<?> lines = (List<?>) sent.get("details");
        assertEquals(2, lines.size());
        assertTrue(((Map<?, ?>) lines.get(0)).containsKey("applyBId"));
    }
}
