/*
 * Checks that the approval pane loads the next approvers. A UiRecorder acts as the pane's Ui,
 * answering getContractListBean with contract C1 and isSelectApprover with true. Once attached,
 * the controller requests the candidates and passes the response to updateApproverStatus. The
 * singleton controller is init'ed before attach, and is detached and suspended in finally so it is
 * not left bound to this recorder.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.bean.ApproveSelectNextPersonResp;
import com.welvitix.base.framework.bean.ChangeDeptEmpBean;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.controller.ContractApprovePaneController;
import com.welvitix.contractapproval.controller.ContractApprovePaneController.ContractApprovePaneCallBack;
import com.welvitix.contractapproval.controller.ContractApprovePaneController.ContractApprovePaneUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * CA3 (choosing the next approver on the approval pane): ContractApprovePaneFragment joins ContractApprovePaneController;
 * where the approval asks for the next approver, the candidates of the contract are loaded for the user to pick.
 */
@RunWith(RobolectricTestRunner.class)
public class CA3NextApproverTest extends FinJobSupport {
    private static final String NEXT = "pactPayment_openService_approveSelectNextPersonBO_bo";

    @Test
    public void loadsTheNextApproversOfTheContract() {
        login();
        // Candidates are matched on contractId. C2's record has a single approver, so a wrong id
        // would show as a count of 1.
        server.seed("{\"ops\":{\"" + NEXT + "\":{\"single\":true,\"match\":[\"contractId\"],\"records\":["
                + "{\"contractId\":\"C1\",\"isNextPersonObject\":{},\"approverList\":[{\"empCode\":\"E0002\",\"empName\":\"李四\",\"empId\":\"1002\"},"
                + "{\"empCode\":\"E0003\",\"empName\":\"王五\",\"empId\":\"1003\"}]},"
                + "{\"contractId\":\"C2\",\"isNextPersonObject\":{},\"approverList\":[{\"empCode\":\"E0009\",\"empName\":\"赵六\",\"empId\":\"1009\"}]}]}}}");
        UiRecorder<ContractApprovePaneUi, ContractApprovePaneCallBack> pane = new UiRecorder<>(ContractApprovePaneUi.class);
        pane.answers.put("getContractListBean", new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", ""));
        // Answered true so the controller treats this approval as one that needs a next approver.
        pane.answers.put("isSelectApprover", true);
        ContractApprovePaneController controller = ContractApprovePaneController.Companion.getINSTANCE();
        controller.init();
        controller.attach(pane.ui);
        try {
            waitFor(() -> pane.count("updateApproverStatus") == 1);
            // updateApproverStatus receives the whole response. Its deptEmpList is built from
            // approverList in the same order, with empName as name and empCode as code.
            List<ChangeDeptEmpBean> approvers = ((ApproveSelectNextPersonResp) pane.last("updateApproverStatus")[0]).getDeptEmpList();
            assertEquals(2, approvers.size());
            assertEquals("李四", approvers.get(0).name);
            assertEquals("E0003", approvers.get(1).code);
            // bussType 01 is the contract bean's tenth argument, passed on with the query.
            assertEquals("01", server.received(NEXT).get(0).get("bussType"));
        } finally {
            controller.detach(pane.ui);
            controller.suspend();
        }
    }
}
