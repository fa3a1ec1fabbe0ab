/*
 * Drives the pre-vacation list controller with a recorded RestTendListUi against a fake server
 * holding two entries, ids 7 and 8. The list arrives through refreshList. Deleting an entry that
 * has an id goes to the server and is reported through deleteSucc and a toast. An entry with id 0
 * is removed at once, without any request.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.selfhelp.bean.RestTend;
import com.welvitix.selfhelp.controller.RestTendListController;
import com.welvitix.selfhelp.controller.RestTendListController.RestTendListCallback;
import com.welvitix.selfhelp.controller.RestTendListController.RestTendListUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * SH6: the pre-vacation attendance list (休班意向, RestTendListActivity): the server's entries, one deleted on the server,
 * and one not yet saved (id 0) removed without asking it. Through the controller the list screen attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class SH6PreVacationAttendanceTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsEntriesAndDeletesOne() {
        // queryBeforeVacation matches on no field, so it returns every entry; deleteBeforeVacation
        // removes the entry whose id the request names.
        server.seed("{\"ops\":{\"api_attend_HrAttendBO_bo.queryBeforeVacation\":{\"from\":\"rests\",\"match\":[],\"result\":{\"list\":\"$records\"}},"
                + "\"api_attend_HrAttendBO_bo.deleteBeforeVacation\":{\"into\":\"rests\",\"key\":\"id\",\"delete\":true,"
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":\"ok\"}}},"
                + "\"collections\":{\"rests\":[{\"id\":7,\"bDate\":\"2026-12-20\",\"eDate\":\"2026-12-22\",\"reason\":\"探亲\"},"
                + "{\"id\":8,\"bDate\":\"2026-12-28\",\"eDate\":\"2026-12-28\",\"reason\":\"看病\"}]}}");
        login();
        UiRecorder<RestTendListUi, Object> screen = new UiRecorder<>(RestTendListUi.class);
        RestTendListController controller = RestTendListController.getInstance();
        controller.init();
        controller.attach(screen.ui);
        waitFor(() -> (screen.count("refreshList") > 0));
        List<RestTend> shown = (List<RestTend>) screen.last("refreshList")[0];
        assertEquals(2, shown.size());
        assertEquals("探亲", shown.get(0).reason);

        RestTendListCallback click = (RestTendListCallback) screen.callback;
        // Deletes the first entry, id 7, at list position 0; the result comes asynchronously,
        // hence the wait for deleteSucc.
        click.deleteRestTend(shown.get(0), 0);
        waitFor(() -> (screen.count("deleteSucc") > 0));
        assertEquals("删除成功", toasts(screen).get(0));
        assertEquals("7", String.valueOf(server.received("api_attend_HrAttendBO_bo.deleteBeforeVacation").get(0).get("id")));
        // Only entry 8 is left on the server.
        assertEquals(1, server.records("rests").size());

        // A new RestTend has id 0, which marks an entry that was never saved.
        RestTend unsaved = new RestTend();
        // Cleared so that last(deleteSucc) below can only return this deletion's call.
        screen.calls.clear();
        click.deleteRestTend(unsaved, 1);
        // Read without waiting, because for an unsaved entry deleteSucc is called during
        // deleteRestTend itself, with the position passed in.
        assertEquals(1, screen.last("deleteSucc")[0]);
        // Still one request, because the unsaved entry never reached the server.
        assertEquals(1, server.received("api_attend_HrAttendBO_bo.deleteBeforeVacation").size());
        controller.suspend();
    }
}
