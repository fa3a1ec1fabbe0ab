/*
 * Robolectric tests of contract approval rules against a seeded fake server. The batch test
 * attaches a UiRecorder to the shared ContractListController and reads the toasts and completion
 * calls it records, along with the requests the server received. The reject and reassign test
 * calls the view models directly and reads their LiveData, checking the stored "actions" records
 * and the sent request fields.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.controller.ContractListController;
import com.welvitix.contractapproval.controller.ContractListController.NoApproveListUi;
import com.welvitix.contractapproval.controller.ContractListController.SignListCallback;
import com.welvitix.base.framework.bean.ChangeDeptEmpBean;
import com.welvitix.contractapproval.bean.RejectInfoEntity;
import com.welvitix.contractapproval.viewmodel.ContractApproveRejectViewModel;
import com.welvitix.contractapproval.viewmodel.DynamicContractViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Rules of the contract approval: in a batch, failures are counted per contract and a reject ignores the node action; a
 * reject offers the reject points of that contract and sends the chosen one; a reassign the server refuses keeps the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractRulesTest extends FinJobSupport {

    @Test
    public void theBindingMapperNamesTheContractScreensModel() {
        assertEquals("vm", new com.welvitix.contractapproval.DataBinderMapperImpl().convertBrIdToString(com.welvitix.contractapproval.BR.vm));
    }

    @Test
    public void batchCountsFailuresAndRejectAlwaysSendsNo() {
        login();
        // Records are matched by contractId: C1 answers status 0 and C2 answers status 1 with a
        // message, so a batch of both has one success and one failure.
        server.seed("{\"ops\":{\"" + CA1ContractListTest.ACTION + "\":{\"single\":true,\"match\":[\"contractId\"],\"template\":\"$record\","
                + "\"records\":[{\"contractId\":\"C1\",\"status\":0,\"message\":\"\"},{\"contractId\":\"C2\",\"status\":1,\"message\":\"合同已被审批\"}]}}}");
        ContractListBean c1 = new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", "");
        ContractListBean c2 = new ContractListBean(2, "HT-002", "C2", "耗材采购合同", "", "", "", "", "", "02", "", "");
        ContractListController controller = ContractListController.Companion.getINSTANCE();
        controller.init();
        UiRecorder<NoApproveListUi, SignListCallback> pending = new UiRecorder<>(NoApproveListUi.class);
        controller.attach(pending.ui);
        try {
            // An empty batch sends no request and shows no toast.
            pending.callback.batchApprove(Collections.emptyList(), true, "同意", null);
            assertTrue(server.received(CA1ContractListTest.ACTION).isEmpty());
            assertEquals(0, pending.count("showToast"));

            pending.callback.batchApprove(Arrays.asList(c1, c2), true, "同意", null);
            waitFor(() -> pending.count("onBatchApproveComplete") == 1);
            // C1 succeeded and C2 was refused, giving 1 agreed and 1 failed.
            assertEquals("已同意 1 个合同，失败 1 个", pending.last("showToast")[0]);

            ApproveActionBean nodeAction = new ApproveActionBean("YES", "节点同意", null, "", "E0002");
            pending.callback.batchApprove(Collections.singletonList(c1), false, "不同意", nodeAction);
            waitFor(() -> pending.count("onBatchApproveComplete") == 2);
            assertEquals("已驳回 1 个合同", pending.last("showToast")[0]);
            // Index 2 is the third request, since C1 and C2 of the earlier batch were requests 0
            // and 1; the reject sends NO with its own text, although the node action says YES.
            assertEquals("NO", sent(CA1ContractListTest.ACTION, 2, "approveAction"));
            assertEquals("不同意", sent(CA1ContractListTest.ACTION, 2, "approveInfo"));
        } finally {
            // getINSTANCE hands every caller the same controller, so the recorder is detached and
            // the controller suspended even when an assertion fails.
            controller.detach(pending.ui);
            controller.suspend();
        }
    }

    @Test
    public void aRejectSendsAPointOfItsContractAndARefusedReassignKeepsTheScreen() {
        login();
        String pact = "pactPayment_openService_";
        // C1 has two reject points (P3, P7) and C2 has one; approvals are stored as "actions", and
        // every reassignment is refused with status 1 and a message.
        server.seed("{\"ops\":{\"" + pact + "approveRejectNoteBO_bo\":{\"single\":true,\"match\":[\"contractId\"],\"records\":["
                + "{\"contractId\":\"C1\",\"rejected\":\"0\",\"list\":[{\"id\":\"P3\",\"name\":\"科室审核\"},{\"id\":\"P7\",\"name\":\"申请人\"}]},"
                + "{\"contractId\":\"C2\",\"rejected\":\"0\",\"list\":[{\"id\":\"P9\",\"name\":\"采购办\"}]}]},"
                + "\"" + pact + "approveActionBO_bo\":{\"into\":\"actions\"},"
                + "\"" + pact + "approveAssignBO_bo\":{\"template\":{\"status\":1,\"message\":\"该节点不允许改派\"}}}}");
        ContractListBean c1 = new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", "");

        ContractApproveRejectViewModel reject = new ContractApproveRejectViewModel();   // ContractApproveReject's model
        reject.loadRejectPoints("C1", "01");
        waitFor(() -> reject.getRejectInfo().getValue() != null);
        RejectInfoEntity points = reject.getRejectInfo().getValue();
        // Only C1's two points come back, not C2's, and the request carried the login's copy code
        // 001.
        assertEquals(2, points.getList().size());
        assertEquals("申请人", points.getList().get(1).getName());
        assertEquals("001", sent(pact + "approveRejectNoteBO_bo", 0, "copyCode"));

        DynamicContractViewModel contract = new DynamicContractViewModel();
        // Index 1 picks P7, and "2" is passed on unchanged as rejectOperation.
        contract.approve(new ApproveActionBean("NO", "金额有误", "", "", ""), c1, points.getList().get(1).getId(), "2");
        waitFor(() -> "已驳回".equals(contract.getToastMsg().getValue()));
        assertEquals("P7", server.records("actions").get(0).get("rejectNoteId"));
        assertEquals("2", server.records("actions").get(0).get("rejectOperation"));

        ChangeDeptEmpBean colleague = new ChangeDeptEmpBean();
        colleague.code = "E0003";
        colleague.name = "王五";
        DynamicContractViewModel other = new DynamicContractViewModel();
        other.changesEmp(colleague, c1);
        // The refusal shows the server's message and finishActivity is false, so the screen stays
        // open.
        waitFor(() -> "该节点不允许改派".equals(other.getToastMsg().getValue()));
        assertEquals("E0003", sent(pact + "approveAssignBO_bo", 0, "referUserCode"));
        assertEquals(Boolean.FALSE, other.getFinishActivity().getValue());
    }
}
