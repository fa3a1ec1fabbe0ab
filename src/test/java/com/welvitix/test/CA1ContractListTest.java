/*
 * Tests the contract approval list through ContractListController, with recording Uis in place of
 * the real tabs. The server is seeded with contracts and with the rules that answer the list and
 * action operations. onThePendingList fixes the order: init the controller, attach the pending Ui,
 * load the first page, run the test's steps, then detach and suspend even if a step fails. The
 * last test instead hosts ContractListFragment in a bare activity, stops and restarts it, and
 * posts a type choice on the event bus.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.controller.ContractListController;
import com.welvitix.contractapproval.controller.ContractListController.ApprovedListUi;
import com.welvitix.contractapproval.controller.ContractListController.NoApproveListUi;
import com.welvitix.contractapproval.controller.ContractListController.SignListCallback;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.bean.SelectTypeBean;
import com.welvitix.contractapproval.event.Event;
import com.welvitix.contractapproval.fragment.ContractListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * CA1 (/contractapproval/list): the pending contracts as NoApproveListFragment joins ContractListController, and the
 * quick batch agree of two of them, one request per contract, after the user has switched to the approved tab and
 * back (each tab attaches its Ui as it is shown and detaches it as it goes).
 */
@RunWith(RobolectricTestRunner.class)
public class CA1ContractListTest extends FinJobSupport {
    /**
     * Operation names used both as keys in the server seed and to read what the server received.
     */
    static final String LIST = "pactPayment_openService_approveListQueryBO_bo";
    static final String ACTION = "pactPayment_openService_approveActionBO_bo";

    @Test
    public void listsPendingContractsAndAgreesTwoInOneBatch() {
        login();
        // The list operation matches on approveType, so the approved C0 (approveType 2) stays out
        // and the pending page holds C1 and C2.
        server.seed("{\"collections\":{\"contracts\":["
                + "{\"totalNum\":2,\"contractId\":\"C1\",\"contractCode\":\"HT-001\",\"contractName\":\"CT维保合同\",\"bussType\":\"01\",\"approveType\":\"1\"},"
                + "{\"totalNum\":2,\"contractId\":\"C2\",\"contractCode\":\"HT-002\",\"contractName\":\"耗材采购合同\",\"bussType\":\"02\",\"approveType\":\"1\"},"
                + "{\"totalNum\":1,\"contractId\":\"C0\",\"contractCode\":\"HT-000\",\"contractName\":\"已批合同\",\"bussType\":\"01\",\"approveType\":\"2\"}]},"
                + "\"ops\":{\"" + LIST + "\":{\"from\":\"contracts\",\"match\":[\"approveType\"]},"
                + "\"" + ACTION + "\":{\"into\":\"actions\"}}}");
        onThePendingList((controller, pending) -> {
            @SuppressWarnings("unchecked")
            List<ContractListBean> rows = (List<ContractListBean>) pending.last("setNewData")[0];
            assertEquals(2, rows.size());
            assertEquals("HT-001", rows.get(0).getContractCode());
            assertEquals("all", sent(LIST, 0, "bussType"));
            // The rows carry totalNum 2 and both arrive on the first page, so the controller
            // reports the end of the list right away.
            assertEquals(1, pending.count("loadMoreEnd"));

            UiRecorder<ApprovedListUi, SignListCallback> approved = new UiRecorder<>(ApprovedListUi.class);
            // Attaching the approved Ui and then detaching it mimics switching tabs. The pending
            // Ui must still get the batch results after it is attached again.
            controller.detach(pending.ui);
            controller.attach(approved.ui);
            controller.detach(approved.ui);
            controller.attach(pending.ui);
            // Agrees both rows with the given opinion. One action request is sent per contract, in
            // list order, as the assertions below check.
            pending.callback.batchApprove(rows, true, "同意", null);
            waitFor(() -> pending.count("onBatchApproveComplete") == 1);
            assertEquals("已同意 2 个合同", pending.last("showToast")[0]);
            assertEquals(2, server.received(ACTION).size());
            assertEquals("C1", sent(ACTION, 0, "contractId"));
            assertEquals("C2", sent(ACTION, 1, "contractId"));
            assertEquals("YES", sent(ACTION, 1, "approveAction"));
            assertEquals(2, pending.count("refreshList"));   // once by the controller, once by its ListNeedRefresh event
        });
    }

    /** A next page that fails to load is asked for again by the next load-more, not skipped. */
    @Test
    public void aFailedNextPageIsAskedForAgain() {
        login();
        StringBuilder rows = new StringBuilder();
        // Twenty-five pending rows. The first page is full, and the remaining 5 belong to page 2.
        for (int i = 1; i <= 25; i++) {
            rows.append(i > 1 ? "," : "").append("{\"contractId\":\"C").append(i).append("\",\"contractCode\":\"HT-")
                    .append(i).append("\",\"approveType\":\"1\"}");
        }
        String list = "\"" + LIST + "\":{\"from\":\"contracts\",\"match\":[\"approveType\"]}";
        server.seed("{\"collections\":{\"contracts\":[" + rows + "]},\"ops\":{" + list + "}}");
        onThePendingList((controller, pending) -> {
            // Reseeding the list operation with a status 1 template makes the next page request
            // fail.
            server.seed("{\"ops\":{\"" + LIST + "\":{\"template\":{\"status\":1,\"message\":\"服务器忙\"}}}}");
            pending.callback.loadContractList(false, true, "");
            waitFor(() -> pending.count("loadMoreFail") == 1);
            server.seed("{\"ops\":{" + list + "}}");
            pending.callback.loadContractList(false, true, "");
            waitFor(() -> pending.count("addListData") == 1);
            // Request 0 was the first page, request 1 the failed page 2, and request 2 the retry.
            // pageNum is still 2, so the failed page was not counted as loaded.
            assertEquals(2, ((Number) sent(LIST, 2, "pageNum")).intValue());
            assertEquals(5, ((List<?>) pending.last("addListData")[0]).size());
        });
    }

    /** The list screen left for another one (a contract, the type choice) and come back to, then a type chosen. */
    @Test
    public void theListScreenSurvivesBeingLeftAndComeBackTo() {
        login();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // the frame that ContractListActivity's base gives its fragment (app_bar_main: toolbar title, content)
        screen.get().setContentView(R.layout.app_bar_main);
        ContractListFragment list = new ContractListFragment();
        Bundle args = new Bundle();
        args.putSerializable("menu_item", new MenuItem());
        list.setArguments(args);
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.content_main, list).commitNow();
        // Stopping and starting the activity takes the fragment through leaving the screen and
        // coming back before the event arrives.
        screen.pause().stop();
        screen.start().resume();
        BaseApplication.getEventBus().post(new Event.SelectTypeEvent(new SelectTypeBean("采购合同", "02", false)));
        assertEquals("采购合同", ((TextView) screen.get().findViewById(R.id.tv_toolbar_title_new)).getText().toString());
        screen.pause().stop().destroy();
    }

    /**
     * The pending contracts as NoApproveListFragment joins ContractListController, their first page loaded; the steps
     * are run on the controller and the list, then the list is closed.
     */
    private static void onThePendingList(BiConsumer<ContractListController, UiRecorder<NoApproveListUi, SignListCallback>> steps) {
        // The controller is one shared instance, so every test must detach its Ui and suspend it,
        // as the finally block below does.
        ContractListController controller = ContractListController.Companion.getINSTANCE();
        controller.init();
        UiRecorder<NoApproveListUi, SignListCallback> pending = new UiRecorder<>(NoApproveListUi.class);
        controller.attach(pending.ui);
        try {
            pending.callback.loadContractList(false, false, "");
            waitFor(() -> pending.count("setNewData") == 1);
            steps.accept(controller, pending);
        } finally {
            controller.detach(pending.ui);
            controller.suspend();
        }
    }
}
