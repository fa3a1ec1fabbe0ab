/*
 * Opens DynamicContractDetailActivity with a contract and a menu item, against seeded responses
 * for the form, the contract and the approve action. The screen first asks for the form by menu
 * code, then loads the contract through the method the form names, and the bottom bar shows once
 * both have loaded. Agree starts the approve pane. The test hands the pane's result back to the
 * screen, waits for it to finish, and reads the action that the server stored.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.contractapproval.ContractApprovePaneActivity;
import com.welvitix.contractapproval.DynamicContractDetailActivity;
import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * CA2: a contract opened on the dynamic form (DynamicContractDetailActivity, which has no signature check): the screen's
 * view model loads the form and the contract; agree opens the approve pane, and the pane's answer is sent as the approval
 * through the screen's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class CA2DynamicContractApproveTest extends FinJobSupport {

    @Test
    public void theOpenedContractIsApprovedWithThePanesAnswer() {
        login();
        // The form's schemaInfo names pact_show_bo as its method, which is why that operation is
        // seeded next and is expected to receive the contract id.
        server.seed("{\"ops\":{\"api/mobileApp/getDynamicForm\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{"
                + "\"schemaInfo\":{\"urlMode\":\"oesOpen\",\"method\":\"pact_show_bo\"},"
                + "\"componentList\":[{\"componentId\":\"name\",\"componentType\":\"Input\",\"properties\":{\"bindField\":\"contractName\"}}]}}},"
                + "\"pact_show_bo\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"contractName\":\"CT维保合同\"},"
                + "\"other\":{\"reassignmentable\":\"0\",\"contractWithdraw\":\"0\"}}},"
                + "\"pactPayment_openService_approveActionBO_bo\":{\"into\":\"actions\"}}}");
        MenuItem menu = new MenuItem();
        // keys is the value expected as menuCode in the form request.
        menu.keys = "150101";
        menu.desc = "pageCode=HT01";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicContractDetailActivity.class)
                .putExtra("tag_contract_bean", new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", ""))
                .putExtra(DynamicContractDetailActivity.TAG_CONTRACT_MENU_ITEM, menu);
        DynamicContractDetailActivity screen = Robolectric.buildActivity(DynamicContractDetailActivity.class, open).setup().get();

        View bottom = screen.findViewById(R.id.bottom_layout);
        waitFor(() -> bottom.getVisibility() == View.VISIBLE && screen.viewModel.getMShowData().getValue() != null);
        assertEquals("150101", server.received("api/mobileApp/getDynamicForm").get(0).get("menuCode"));
        assertEquals("C1", server.received("pact_show_bo").get(0).get("contractId"));

        screen.findViewById(R.id.tv_button_agree).performClick();
        Intent pane = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContractApprovePaneActivity.class.getName(), pane.getComponent().getClassName());
        // Returns the pane's ApproveActionBean (YES with the opinion) to the screen as the pane's
        // result, which the screen sends as the approval before it finishes.
        shadowOf(screen).receiveResult(pane, 333,
                new Intent().putExtra("tag_contract_action_result_data", new ApproveActionBean("YES", "同意", "", "", "")));
        waitFor(screen::isFinishing);
        // The action operation writes each request into the actions collection, so the first
        // record is the approval sent here.
        Map<String, Object> sent = server.records("actions").get(0);
        assertEquals("C1", sent.get("contractId"));
        assertEquals("YES", sent.get("approveAction"));
        assertEquals("同意", sent.get("approveInfo"));
    }
}
