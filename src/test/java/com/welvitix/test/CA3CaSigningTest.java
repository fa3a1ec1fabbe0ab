/*
 * Drives the CA seal flow from login to approval. After logging in as a user who signs with CA,
 * the signing BaseVM downloads the user's seal and saves it on the contract. Only then does
 * DynamicContractViewModel send the approval. Both tests share the CA_USER seed prefix and the
 * CONTRACT bean. The order login, download, save, approve matters: the check that no approval
 * arrived sits between save and approve, which proves the save alone sends none.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.base.framework.network.Resource;
import com.welvitix.base.framework.network.Status;
import com.welvitix.base.framework.vm.BaseVM;
import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.viewmodel.DynamicContractViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * CA3 (signing the approval with a CA certificate): for a user who signs with CA, ContractApprovePaneFragment fetches the
 * user's CA seal through BaseVM and returns it with the approval; DynamicContractDetailActivity has BaseVM save the seal on
 * the contract and sends the approval only once the CA service accepted it. The CA service (behind app/downloadsealpic and
 * app/saveCa of the stand-in server) is set by the test: once it signs, once it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CA3CaSigningTest extends FinJobSupport {
    /**
     * Operation key of the approval call. Its ops entry stores every request in the "actions"
     * collection, which the tests read back.
     */
    private static final String APPROVE = "pactPayment_openService_approveActionBO_bo";
    /**
     * The string stops inside the ops object, so each test must append its CA endpoints and then
     * close both the ops object and the top-level object. userCaAuthSign marks this user as
     * signing with CA. Its userCaAuthToken is the token the seal lookup in the first test matches
     * against.
     */
    private static final String CA_USER = "{\"accounts\":[{\"account\":\"ca01\",\"password\":\"ca123\",\"loginInfo\":{"
            + "\"userId\":\"1005\",\"accountName\":\"钱七\",\"empId\":1005,\"empCode\":\"E0005\",\"empName\":\"钱七\",\"compCode\":\"01\","
            + "\"copyCode\":\"001\",\"platformType\":1,\"interfaceVersion\":\"6.0.0\",\"forceUpdatePassword\":\"false\",\"isNotify\":\"0\","
            + "\"userCaAuth\":true,\"userCaAuthSign\":true,\"userCaAuthToken\":\"CA-TK-1005\",\"userBHRDCaAuth\":false,\"appRedirect\":\"0\"},"
            + "\"compCopys\":[{\"compCode\":\"01\",\"compName\":\"示例市第一人民医院\",\"copys\":[{\"copyCode\":\"001\",\"copyName\":\"2025年账套\"}]}],"
            + "\"menus\":[{\"keys\":\"150101\",\"value\":\"合同审批\"}]}],"
            + "\"ops\":{\"" + APPROVE + "\":{\"into\":\"actions\"}";
    /**
     * Contract id C1 and code HT-001 are the values the save must carry as payoutId and
     * payoutBillCode.
     */
    private static final ContractListBean CONTRACT =
            new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", "");

    @Test
    public void aSignedApprovalIsSentAfterTheSealIsSaved() {
        // The seal lookup returns one record, matched on userToken. The second record, under
        // another token, makes the test fail if the seal were not picked by the logged-in user's
        // token. saveCa answers status 0 and stores each request in "seals".
        server.seed(CA_USER + ",\"app/downloadsealpic\":{\"single\":true,\"match\":[\"userToken\"],\"records\":["
                + "{\"userToken\":\"CA-TK-1005\",\"picBase64\":\"iVBORw0KGgoSEAL1005\"},{\"userToken\":\"CA-TK-2001\",\"picBase64\":\"iVBORw0KGgoSEAL2001\"}]},"
                + "\"app/saveCa\":{\"into\":\"seals\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
        login("ca01", "ca123");
        BaseVM ca = signingModel();
        DynamicContractViewModel contract = new DynamicContractViewModel();

        // The seal does not come back as a return value: it arrives through
        // getResourceDownloadCAPic and is read from that resource.
        ca.downloadCAPic();
        String seal = (String) done(ca.getResourceDownloadCAPic()).getData();
        assertEquals("iVBORw0KGgoSEAL1005", seal);
        // The request must name the account that logged in above, so the download is made for that
        // user.
        assertEquals("ca01", server.received("app/downloadsealpic").get(0).get("account"));

        // The seal goes in the fourth argument, which getPicBase64 reads back for the save on the
        // next line.
        ApproveActionBean agree = new ApproveActionBean("YES", "同意", "", seal, "");   // what the pane returns
        ca.saveCa(agree.getPicBase64(), CONTRACT.getContractId(), CONTRACT.getContractCode());
        assertEquals(Status.SUCCESS, done(ca.getResourceSaveCAPic()).getStatus());
        // Saving the seal must not send the approval by itself; the approval goes out only at the
        // explicit approve call below.
        assertTrue(server.received(APPROVE).isEmpty());
        // The contract id and code land in different fields, so swapping them fails one of the
        // next two checks.
        Map<String, Object> saved = server.records("seals").get(0);
        assertEquals(seal, saved.get("signBase64"));
        assertEquals("C1", saved.get("payoutId"));
        assertEquals("HT-001", saved.get("payoutBillCode"));

        // The two empty arguments leave the reject note and reject operation unset;
        // ContractRulesTest fills them for a reject.
        contract.approve(agree, CONTRACT, "", "");   // as the detail screen does once the seal is saved
        waitFor(() -> "已同意".equals(contract.getToastMsg().getValue()));
        assertEquals("YES", server.records("actions").get(0).get("approveAction"));
    }

    @Test
    public void aRefusedSignatureSendsNoApproval() {
        // Both CA endpoints answer status 1 with a message, so each resource must report ERROR
        // with exactly that text.
        server.seed(CA_USER + ",\"app/downloadsealpic\":{\"template\":{\"status\":1,\"message\":\"CA证书已过期\"}},"
                + "\"app/saveCa\":{\"template\":{\"status\":1,\"message\":\"签章验证失败\"}}}}");
        login("ca01", "ca123");
        BaseVM ca = signingModel();

        ca.downloadCAPic();
        Resource<?> pic = done(ca.getResourceDownloadCAPic());
        assertEquals(Status.ERROR, pic.getStatus());
        assertEquals("CA证书已过期", pic.getMessage());

        // The save is still tried after the failed download. This checks that a refused save is
        // sent exactly once, without a retry, and sends no approval.
        ca.saveCa("iVBORw0KGgoOLD", CONTRACT.getContractId(), CONTRACT.getContractCode());
        Resource<?> save = done(ca.getResourceSaveCAPic());
        assertEquals(Status.ERROR, save.getStatus());
        assertEquals("签章验证失败", save.getMessage());
        assertEquals(1, server.received("app/saveCa").size());
        assertTrue(server.received(APPROVE).isEmpty());
    }
}
