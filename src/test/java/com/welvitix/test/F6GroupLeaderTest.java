/*
 * Covers the group leader's two work-order lists, both held by one main controller: the
 * undispatched list, whose dispatch opens an engineer chooser, and the dispatched list, which
 * accepts or calls back an order. The setup attaches a separate recorder to each sub-controller,
 * takes each one's callback, and refreshes both lists before any test acts. Dispatch goes from the
 * list's toShowWorkerList argument into a new recorder joined to the select-person controller,
 * whose confirm sends the order to the chosen engineer. Each action is then checked by the request
 * the server received and by the list reload that follows it.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.controller.GrouperFailureDisptachController.FailureDispatchUi;
import com.welvitix.failureport.controller.GrouperFailureDisptachController.FailureViewUi;
import com.welvitix.failureport.controller.GrouperFailureDisptachController.GrouperFailureCallback;
import com.welvitix.failureport.controller.GrouperFailureMainController;
import com.welvitix.failureport.controller.SelectPersonController;
import com.welvitix.failureport.controller.SelectPersonController.SelectWorkerCallback;
import com.welvitix.failureport.controller.SelectPersonController.SelectWorkerUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * F6: the group leader's work orders (/failureport/grouper, duty head): the undispatched list, dispatching one to an
 * engineer chosen from the service-engineer list, and on the dispatched list accepting a repaired order and calling a
 * dispatch back.
 */
@RunWith(RobolectricTestRunner.class)
public class F6GroupLeaderTest extends FpTestSupport {
    /**
     * These op names key both the seeded replies and the received-request lookups.
     */
    private static final String UNDISPATCHED = "equiOpen_equiCheckedWoBO_bo";
    private static final String DISPATCHED = "equiOpen_equiQueryPendingWoBO_bo";
    private final FpUiRecorder dispatchUi = new FpUiRecorder();
    private final FpUiRecorder viewUi = new FpUiRecorder();
    private GrouperFailureCallback toDispatch;
    private GrouperFailureCallback dispatched;

    @Before
    public void openLists() {
        // Both undispatched orders have status 3. Of the dispatched ones, 701 is status 6 and
        // carries confirmUser demo for acceptance, and 702 is status 4. The engineer reply offers
        // two engineers.
        seed("{'ops':{'" + UNDISPATCHED + "':[{'woHId':601,'equipName':'监护仪','failureDesc':'屏幕不亮','status':3},"
                + "{'woHId':602,'equipName':'呼吸机','failureDesc':'漏气','status':3}],"
                + "'" + DISPATCHED + "':[{'woHId':701,'equipName':'输液泵','status':6,'confirmUser':'demo'},"
                + "{'woHId':702,'equipName':'除颤仪','status':4}],"
                + "'equiOpen_equiQueryServiceEngBO_bo':{'match':[],'records':[{'account':'eng1','name':'李工','dutyType':0},"
                + "{'account':'eng2','name':'周工','dutyType':0}]}}}");
        // Each sub-controller gets its own recorder, so the two callbacks and their recorded calls
        // stay apart.
        GrouperFailureMainController main = GrouperFailureMainController.getInstance();
        main.setDisplay(display);
        main.init();
        track(main);
        main.getGrouperDispatchController().attach(dispatchUi.as(FailureDispatchUi.class));
        main.getGrouperViewController().attach(viewUi.as(FailureViewUi.class));
        toDispatch = dispatchUi.callback();
        dispatched = viewUi.callback();
        // Both lists are refreshed, and the wait covers both, so either test can read its list at
        // once.
        toDispatch.refresh("", false);
        dispatched.refresh("", false);
        waitFor(() -> dispatchUi.called("refresh") && viewUi.called("refresh"));
    }

    @SuppressWarnings("unchecked")
    private static List<Worknote> shown(FpUiRecorder ui) {
        return (List<Worknote>) ui.arg("refresh");
    }

    @Test
    public void undispatchedOrderGoesToTheChosenEngineer() {
        assertEquals(2, shown(dispatchUi).size());
        assertEquals(ACCOUNT, server.received(UNDISPATCHED).get(0).get("account"));

        // Row 0 is order 601. The worker list gets the ids as the bracketed string "[601]", which
        // is passed unchanged to the chooser as its request params.
        toDispatch.onItemClickDispatch(null, 0);
        assertEquals("[601]", dispatchUi.arg("toShowWorkerList"));

        FpUiRecorder person = new FpUiRecorder();
        person.answers.put("getRequestParams", dispatchUi.arg("toShowWorkerList"));
        // The chooser fetches the service engineers, and the wait ensures the list is there before
        // one is picked.
        join(SelectPersonController.getIntance(), person, SelectWorkerUi.class);
        waitFor(() -> person.called("refresh"));
        @SuppressWarnings("unchecked")
        List<Engineer> engineers = (List<Engineer>) person.arg("refresh");
        assertEquals(2, engineers.size());
        // Clearing the calls lets the final wait prove that the undispatched list reloaded after
        // the dispatch.
        dispatchUi.calls.clear();
        ((SelectWorkerCallback) person.callback()).onClickConfirm(engineers.get(1));
        waitFor(() -> "操作成功".equals(person.arg("showError")));

        Map<String, Object> sent = server.received("equiOpen_equiWoToPendingBO_bo").get(0);
        assertEquals(ACCOUNT, sent.get("headCode"));
        assertEquals("eng2", sent.get("engineerAccount"));
        assertEquals("[601]", String.valueOf(sent.get("woHId")));
        waitFor(() -> dispatchUi.called("refresh"));     // the undispatched list reloads
    }

    @Test
    public void dispatchedOrderIsAcceptedOrCalledBack() {
        assertEquals(2, shown(viewUi).size());
        // Row 0 of the dispatched list is 701, and accepting it sends its own confirmUser along
        // with its id.
        dispatched.onItemClickConfirm(null, 0);
        waitFor(() -> "验收成功".equals(viewUi.arg("showError")));
        Map<String, Object> confirm = server.received("equiInInterface_EquiHeadConfirmBOImpl_bo").get(0);
        assertEquals("701", String.valueOf(confirm.get("woHId")));
        assertEquals("demo", confirm.get("confirmUser"));

        // Row 1 is 702, and the call-back sends it as an id list together with the logged-in
        // account.
        dispatched.onItemClickDispatchCancel(null, 1);
        waitFor(() -> !server.received("equiOpen_equiCancelWoToPendingBO_bo").isEmpty());
        Map<String, Object> back = server.received("equiOpen_equiCancelWoToPendingBO_bo").get(0);
        assertEquals("[702]", String.valueOf(back.get("woHId")));
        assertEquals(ACCOUNT, back.get("engineerAccount"));
        // At least two undispatched requests are needed: the setup's one plus the reload that the
        // call-back triggers.
        waitFor(() -> server.received(UNDISPATCHED).size() >= 2);   // the undispatched list follows the call-back
    }

    @Test
    public void dispatchNeedsASelectionAndAnEngineer() {
        toDispatch.onDispatchClick(new ArrayList<>());
        assertEquals("请选择有效单据", dispatchUi.arg("showError"));
        // The dispatched list offers no dispatch, so clicking it must not open the worker list.
        dispatched.onItemClickDispatch(null, 0);              // the dispatched list has no dispatch
        assertTrue(!viewUi.called("toShowWorkerList"));

        FpUiRecorder person = new FpUiRecorder();
        person.answers.put("getRequestParams", "[601]");
        join(SelectPersonController.getIntance(), person, SelectWorkerUi.class);
        ((SelectWorkerCallback) person.callback()).onClickConfirm(null);
        assertEquals("请选择人员", person.arg("showError"));
        assertTrue(server.received("equiOpen_equiWoToPendingBO_bo").isEmpty());
    }
}
