/*
 * Drives the manage centre's waiting-bill list and its leader chooser through their controllers,
 * using recorded UIs against a seeded server. The setup seeds three bills and two people, attaches
 * a recorder to the combine controller's list controller, asks for the first refresh and waits for
 * it, so each test starts from a shown list. Dispatching is followed through the screen intent it
 * launches: that intent's extras are handed to a fresh recorder joined to the select-person
 * controller, and its confirm sends the transfer that makes the waiting list reload.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welvitix.failureport.ManageCenterSelectPersonActivity;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.controller.ManageCenterListCombineCtrl;
import com.welvitix.failureport.controller.ManageCenterListController;
import com.welvitix.failureport.controller.ManageCenterListController.ManageCenterCallBack;
import com.welvitix.failureport.controller.ManageCenterListController.ManageCenterDispatchUi;
import com.welvitix.failureport.controller.ManageCenterSelectPersonController;
import com.welvitix.failureport.controller.ManageCenterSelectPersonController.SelectPersonCallback;
import com.welvitix.failureport.controller.ManageCenterSelectPersonController.SelectPersonUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * F5: fault allocation centre (/failureport/manage, duty manage): the bills waiting for allocation, dispatching one
 * (the leader list is fetched and the person chooser opens with it), choosing the leader turns the bill into a work
 * order on the server and the waiting list reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class F5FaultAllocationTest extends FpTestSupport {
    /**
     * Op names key both the seeded replies and the server.received lookups, so they must be the
     * names the controllers send.
     */
    private static final String WAITING = "equiOpen_equiFindEquiFailureBillByWaitBO_bo";
    private static final String TRANSFER = "equiOpen_equiFailureBillTransferOrderBO_bo";
    private final FpUiRecorder ui = new FpUiRecorder();
    private ManageCenterCallBack centre;

    @Before
    public void openCentre() {
        // Bill 3 already has transferWo 1, so the first list shows two bills. The leader reply
        // holds a dutyType 2 and a dutyType 1 person, which lets the transfer show which one
        // becomes serviceEng.
        seed("{'ops':{'" + WAITING + "':[{'failureBillId':1,'failureDesc':'屏幕不亮','transferWo':0},"
                + "{'failureBillId':2,'failureDesc':'漏气','transferWo':0},{'failureBillId':3,'failureDesc':'异响','transferWo':1}],"
                + "'equiOpen_equiFindRepairLeaderBO_bo':{'match':[],'records':[{'account':'lead1','name':'王组长','dutyType':2},"
                + "{'account':'dir1','name':'赵主任','dutyType':1}]}}}");
        // The list controller and its callback are read only after init and attach, because the
        // recorder has no callback to hand out until the controller has attached to it.
        ManageCenterListCombineCtrl combine = ManageCenterListCombineCtrl.getInstance();
        combine.setDisplay(display);
        combine.init();
        track(combine);
        ManageCenterListController waiting = combine.getManageCenterListController();
        waiting.attach(ui.as(ManageCenterDispatchUi.class));
        centre = ui.callback();
        // The TRANSFER_WO_NO filter goes out as transferWo "0", which the first test asserts on
        // the recorded request.
        centre.refresh("", false, ManageCenterListController.TRANSFER_WO_NO);
        waitFor(() -> ui.called("refresh"));
    }

    @SuppressWarnings("unchecked")
    private List<FailureBill> shown() {
        // The last list passed to the UI's refresh is what the screen shows.
        return (List<FailureBill>) ui.arg("refresh");
    }

    @Test
    public void waitingBillIsDispatchedToTheChosenLeader() {
        assertEquals(2, shown().size());
        assertEquals("0", String.valueOf(server.received(WAITING).get(0).get("transferWo")));

        // Position 1 of the two shown bills is bill 2, so the chooser's woHids extra is "2" and
        // both leaders travel with it as parcelables.
        centre.onItemClickDispatch(null, 1);
        Intent chooser = awaitScreen();
        assertEquals(ManageCenterSelectPersonActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("2", chooser.getStringExtra("woHids"));
        ArrayList<Engineer> leaders = chooser.getParcelableArrayListExtra("engineers");
        assertEquals(2, leaders.size());

        // The chooser's recorder answers with the intent's own extras, as the activity would.
        // Because leaders are preloaded, its first refresh shows that same list without fetching.
        FpUiRecorder person = new FpUiRecorder();
        person.answers.put("getRequestParamsIds", chooser.getStringExtra("woHids"));
        person.answers.put("getPreloadedEngineers", leaders);
        join(ManageCenterSelectPersonController.getIntance(), person, SelectPersonUi.class);
        assertEquals(leaders, person.arg("refresh"));
        // Clearing the list's calls makes the later wait for refresh prove a reload after the
        // transfer, not the setup's refresh.
        ui.calls.clear();
        ((SelectPersonCallback) person.callback()).onClickConfirm(leaders.get(0));
        waitFor(() -> "操作成功".equals(person.arg("showError")));

        Map<String, Object> sent = server.received(TRANSFER).get(0);
        assertEquals(ACCOUNT, sent.get("loginAccount"));
        // Quotes are stripped so that the bill ids compare as "[2]" whether they were sent as
        // strings or numbers.
        assertEquals("[2]", String.valueOf(sent.get("failureBillId")).replace("\"", ""));
        assertEquals("lead1", sent.get("serviceEng"));   // dutyType 2: the repair leader only
        assertEquals("", sent.get("leaderName"));
        waitFor(() -> ui.called("refresh"));              // the waiting list reloads after the transfer
    }

    @Test
    public void dispatchWithoutSelectionIsRefusedAndPersonMustBeChosen() {
        // An empty selection is refused locally with a message.
        centre.onDispatchClick(new ArrayList<>());
        assertEquals("请选择有效单据", ui.arg("showError"));

        FpUiRecorder person = new FpUiRecorder();
        person.answers.put("getRequestParamsIds", "[1, 2]");
        join(ManageCenterSelectPersonController.getIntance(), person, SelectPersonUi.class);
        // With no getPreloadedEngineers answer, the chooser fetches the leaders, and waiting for
        // refresh ensures they arrived before confirming.
        waitFor(() -> person.called("refresh"));     // no preloaded leaders: they are fetched
        ((SelectPersonCallback) person.callback()).onClickConfirm(null);
        assertEquals("请选择人员", person.arg("showError"));
        assertTrue(server.received(TRANSFER).isEmpty());
    }
}
