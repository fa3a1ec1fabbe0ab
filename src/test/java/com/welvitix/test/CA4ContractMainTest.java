/*
 * Covers the classic contract screens built on controllers. The main view loads the chosen
 * contract's main info and rejects it; the detail screen lists the receipt plan. Each test sets an
 * AndroidDisplay on a Robolectric activity, then calls init and attach, and the finally block
 * detaches and suspends the singleton controller. The main view is a UiRecorder whose answers feed
 * the controller and whose recorded calls are asserted. The detail test attaches a real
 * ContractDetailFragment added to a host activity.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.contractapproval.Constants;
import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.bean.ContractMainBean;
import com.welvitix.contractapproval.controller.AndroidDisplay;
import com.welvitix.contractapproval.controller.ContractDetailController;
import com.welvitix.contractapproval.controller.ContractMainController;
import com.welvitix.contractapproval.controller.ContractMainController.ContractMainCallback;
import com.welvitix.contractapproval.controller.ContractMainController.ContractMainUi;
import com.welvitix.contractapproval.fragment.ContractDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CA4: the classic contract view as ContractMainActivity's fragment joins ContractMainController: the main info of the
 * contract chosen in the list, with the flags of its detail, pay plan and PDF parts merged in, then rejected there.
 */
@RunWith(RobolectricTestRunner.class)
public class CA4ContractMainTest extends FinJobSupport {
    private static final String MAIN = "pactPayment_openService_contractMainQueryBO_bo";
    private static final String ACTION = "pactPayment_openService_approveActionBO_bo";

    @Test
    public void showsTheChosenContractAndRejectsIt() {
        login();
        // Main info is matched on contractId. The template wraps the matched record as result and
        // adds the "other" flags and an attachment list, which must end up merged in the bean.
        // C1's record makes returning the first record instead of the chosen one fail.
        server.seed("{\"ops\":{\"" + MAIN + "\":{\"match\":[\"contractId\"],\"records\":["
                + "{\"contractId\":\"C1\",\"contractCode\":\"HT-001\",\"contractName\":\"CT维保合同\",\"bussType\":\"01\"},"
                + "{\"contractId\":\"C2\",\"contractCode\":\"HT-002\",\"contractName\":\"耗材采购合同\",\"bussType\":\"02\"}],"
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$record\",\"other\":{\"contractDetailE\":\"1\",\"contractPdf\":\"1\"},"
                + "\"attachList\":[{\"fileName\":\"合同正本.pdf\",\"fileType\":\"pdf\"}]}},"
                + "\"" + ACTION + "\":{\"into\":\"actions\"}}}");
        // The list bean of C2 with bussType 02. Its bussType must reach the main query and its id
        // the reject.
        ContractListBean chosen = new ContractListBean(1, "HT-002", "C2", "耗材采购合同", "", "", "", "", "", "02", "", "");
        UiRecorder<ContractMainUi, ContractMainCallback> screen = new UiRecorder<>(ContractMainUi.class);
        screen.answers.put("getContractListBean", chosen);
        ContractMainController controller = ContractMainController.Companion.getINSTANCE();
        // The display is set before init and attach, using a fully set-up activity.
        controller.setDisplay(new AndroidDisplay(Robolectric.buildActivity(AppCompatActivity.class).setup().get()));
        controller.init();
        controller.attach(screen.ui);
        try {
            waitFor(() -> screen.count("updateData") == 1);
            // updateData receives the ContractMainBean with the flags and attachments already
            // merged.
            ContractMainBean main = (ContractMainBean) screen.last("updateData")[0];
            assertEquals("HT-002", main.getContractCode());
            assertEquals("1", main.getContractPdf());
            assertEquals("合同正本.pdf", main.getAttachList().get(0).getFileName());
            assertEquals("02", server.received(MAIN).get(0).get("bussType"));

            // A reject is sent with action NO and the reason as its info text, for the contract
            // the screen shows.
            screen.callback.approve(new ApproveActionBean("NO", "价格条款不符", null, "", ""));
            waitFor(() -> "已驳回".equals(lastToast(screen)));
            assertEquals("C2", server.received(ACTION).get(0).get("contractId"));
            assertEquals("价格条款不符", server.records("actions").get(0).get("approveInfo"));
            // One reject sends exactly one request.
            assertEquals(1, server.received(ACTION).size());
        } finally {
            controller.detach(screen.ui);
            controller.suspend();
        }
    }

    /** The contract's receipt plan on its detail screen (in a plain host, joined to ContractDetailController): a row
     *  that gives no promised share is listed with that share blank, the others as a percentage. */
    @Test
    public void listsTheReceiptPlanWithARowThatGivesNoShare() {
        login();
        // promiseScale is a fraction: 0.5 times 100, shown with two decimals, is 50.00%. The
        // second row has no such field at all.
        server.seed("{\"ops\":{\"pactPayment_openService_contractPayPlanQueryBO_bo\":["
                + "{\"contractId\":\"C2\",\"venName\":\"甲公司\",\"promiseScale\":\"0.5\"},"
                + "{\"contractId\":\"C2\",\"venName\":\"乙公司\"}]}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContractDetailFragment screen = new ContractDetailFragment();
        Bundle args = new Bundle();
        // The fragment reads the contract from tag_contract_bean and the receipt detail type from
        // detail_type.
        args.putParcelable("tag_contract_bean", new ContractListBean(1, "HT-002", "C2", "耗材采购合同", "", "", "", "", "", "02", "", ""));
        args.putString("detail_type", Constants.Companion.getDETAIL_TYPE_SHOUKUAN());
        screen.setArguments(args);
        // commitNow adds the fragment at once, so its view exists when getView is called below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ContractDetailController controller = ContractDetailController.Companion.getINSTANCE();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        // The fragment itself is the Ui the controller attaches to.
        controller.attach(screen);
        try {
            RecyclerView rows = screen.getView().findViewById(R.id.rv_recyclerView);
            // Rows arrive asynchronously, so the test waits for both before laying them out.
            waitFor(() -> rows.getAdapter().getItemCount() >= 2);
            // Without a measure and layout pass the RecyclerView has no child views, and
            // getChildAt would find no rows.
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 1600);
            assertEquals("50.00%", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_promise_scale)).getText().toString());
            assertEquals("乙公司", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_ven_name)).getText().toString());
            assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_promise_scale)).getText().toString());
        } finally {
            controller.detach(screen);
            controller.suspend();
        }
    }

    /**
     * Returns the text of the last showToast call, or null before any call, so the waitFor above
     * can poll it safely.
     */
    private static String lastToast(UiRecorder<ContractMainUi, ContractMainCallback> screen) {
        Object[] t = screen.last("showToast");
        return t == null ? null : (String) t[0];
    }
}
