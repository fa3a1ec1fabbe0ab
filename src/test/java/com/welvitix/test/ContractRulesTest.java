package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.controller.ContractListController;
import com.welvitix.contractapproval.controller.ContractListController.NoApproveListUi;
import com.welvitix.contractapproval.controller.ContractListController.SignListCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Rules of the contract batch approval: failures are counted per contract, a reject ignores the node action. */
@RunWith(RobolectricTestRunner.class)
public class ContractRulesTest extends FinJobSupport {

    @Test
    public void batchCountsFailuresAndRejectAlwaysSendsNo() {
        login();
        server.seed("{\"ops\":{\"" + CA1ContractListTest.ACTION + "\":{\"single\":true,\"match\":[\"contractId\"],\"template\":\"$record\","
                + "\"records\":[{\"contractId\":\"C1\",\"status\":0,\"message\":\"\"},{\"contractId\":\"C2\",\"status\":1,\"message\":\"合同已被审批\"}]}}}");
        ContractListBean c1 = new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", "");
        ContractListBean c2 = new ContractListBean(2, "HT-002", "C2", "耗材采购合同", "", "", "", "", "", "02", "", "");
        ContractListController controller = ContractListController.Companion.getINSTANCE();
        controller.init();
        UiRecorder<NoApproveListUi, SignListCallback> pending = new UiRecorder<>(NoApproveListUi.class);
        controller.attach(pending.ui);
        try {
            pending.callback.batchApprove(Collections.emptyList(), true, "同意", null);
            assertTrue(server.received(CA1ContractListTest.ACTION).isEmpty());
            assertEquals(0, pending.count("showToast"));

            pending.callback.batchApprove(Arrays.asList(c1, c2), true, "同意", null);
            waitFor(() -> pending.count("onBatchApproveComplete") == 1);
            assertEquals("已同意 1 个合同，失败 1 个", pending.last("showToast")[0]);

            ApproveActionBean nodeAction = new ApproveActionBean("YES", "节点同意", null, "", "E0002");
            pending.callback.batchApprove(Collections.singletonList(c1), false, "不同意", nodeAction);
            waitFor(() -> pending.count("onBatchApproveComplete") == 2);
            assertEquals("已驳回 1 个合同", pending.last("showToast")[0]);
            assertEquals("NO", sent(CA1ContractListTest.ACTION, 2, "approveAction"));
            assertEquals("不同意", sent(CA1ContractListTest.ACTION, 2, "approveInfo"));
        } finally {
            controller.detach(pending.ui);
            controller.suspend();
        }
    }
}
