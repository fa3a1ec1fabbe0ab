package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.base.framework.bean.ChangeDeptEmpBean;
import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.viewmodel.DynamicContractViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * CA2: approving a contract on the dynamic form, through the view model DynamicContractDetailActivity binds: rejected
 * with a chosen reject point, rolled back, and delegated to a colleague picked in ChooseEmpActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CA2DynamicContractApproveTest extends FinJobSupport {
    private static final String PACT = "pactPayment_openService_";

    @Test
    public void rejectsWithAPointRollsBackAndDelegates() {
        login();
        server.seed("{\"ops\":{\"" + PACT + "approveActionBO_bo\":{\"into\":\"actions\"},"
                + "\"" + PACT + "approveRollBackBO_bo\":{\"into\":\"rollbacks\"},"
                + "\"" + PACT + "approveReAssignBO_bo\":{\"into\":\"reassigns\"}}}");
        ContractListBean first = new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", "");
        ContractListBean second = new ContractListBean(2, "HT-002", "C2", "耗材采购合同", "", "", "", "", "", "02", "", "");
        DynamicContractViewModel model = new DynamicContractViewModel();

        model.approve(new ApproveActionBean("NO", "付款比例不符", null, "", ""), first, "P7", "1");
        waitFor(() -> "已驳回".equals(model.getToastMsg().getValue()));
        Map<String, Object> reject = server.records("actions").get(0);
        assertEquals("C1", reject.get("contractId"));
        assertEquals("NO", reject.get("approveAction"));
        assertEquals("P7", reject.get("rejectNoteId"));

        model.approveRollBack(second);
        waitFor(() -> "撤回成功".equals(model.getToastMsg().getValue()));
        assertEquals("02", server.records("rollbacks").get(0).get("bussType"));

        ChangeDeptEmpBean colleague = new ChangeDeptEmpBean();
        colleague.code = "E0002";
        colleague.name = "李四";
        model.delegateEmp(colleague, first);
        waitFor(() -> "委派成功".equals(model.getToastMsg().getValue()));
        assertEquals("C1", server.records("reassigns").get(0).get("busKey"));
        assertEquals("E0002", server.records("reassigns").get(0).get("referUserCode"));
    }
}
