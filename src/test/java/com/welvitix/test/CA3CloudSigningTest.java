/*
 * Robolectric tests of cloud CA signing during contract approval, run against a fake server seeded
 * with a user whose login info sets userBHRDCaAuth. Each test logs in and then logs in to the
 * cloud CA. It drives BaseVM's token check, cloud sign and save steps, reading each result from
 * its resource through done. The steps hand data to one another through static fields of
 * BHRDConfig: context, yunSignResult, payMainId and contractCode. Assertions read what the server
 * stored under "signatures" and "actions".
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welvitix.base.framework.ca.bhrd.BHRDConfig;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.network.Resource;
import com.welvitix.base.framework.network.Status;
import com.welvitix.base.framework.vm.BaseVM;
import com.welvitix.contractapproval.ContractApprovePaneActivity;
import com.welvitix.contractapproval.DynamicContractDetailActivity;
import com.welvitix.contractapproval.R;
import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.fragment.NoApproveListDynamicAgree;
import com.welvitix.contractapproval.viewmodel.DynamicContractViewModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * CA3, cloud signing: for a user who signs with the cloud CA, ContractApprovePaneFragment has BaseVM check the cloud
 * token of the CA login, then sign the contract (BHRDConfig.context) on the platform and show the seal; the detail screen
 * has BaseVM save the signature on the contract (app/saveBHCA) and sends the approval once it is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CA3CloudSigningTest extends BhrdCloudSupport {
    /**
     * The approval operation's key; CLOUD_CA_USER routes its requests into the "actions" records.
     */
    private static final String APPROVE = "pactPayment_openService_approveActionBO_bo";
    /**
     * One account, bh01, has userCaAuth false and userBHRDCaAuth true. Approval requests are
     * stored as "actions", and saveBHCA requests are stored as "signatures" and answered with
     * status 0.
     */
    private static final String CLOUD_CA_USER = "{\"accounts\":[{\"account\":\"bh01\",\"password\":\"bh123\",\"loginInfo\":{"
            + "\"userId\":\"1006\",\"accountName\":\"张三\",\"empId\":1006,\"empCode\":\"E0006\",\"empName\":\"张三\",\"compCode\":\"01\","
            + "\"copyCode\":\"001\",\"platformType\":1,\"interfaceVersion\":\"6.0.0\",\"forceUpdatePassword\":\"false\",\"isNotify\":\"0\","
            + "\"userCaAuth\":false,\"userBHRDCaAuth\":true,\"appRedirect\":\"0\"},"
            + "\"compCopys\":[{\"compCode\":\"01\",\"compName\":\"示例市第一人民医院\",\"copys\":[{\"copyCode\":\"001\",\"copyName\":\"2025年账套\"}]}],"
            + "\"menus\":[{\"keys\":\"150101\",\"value\":\"合同审批\"}]}],"
            + "\"ops\":{\"" + APPROVE + "\":{\"into\":\"actions\"},"
            + "\"app/saveBHCA\":{\"into\":\"signatures\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}";
    private static final ContractListBean CONTRACT =
            new ContractListBean(2, "HT-001", "C1", "CT维保合同", "", "", "", "", "", "01", "", "");

    @Test
    public void theCloudSignatureIsSavedOnTheContractBeforeTheApproval() throws Exception {
        server.seed(CLOUD_CA_USER);
        login("bh01", "bh123");
        // The cloud login stores its auth data as a JSON string in the login info; its himsToken
        // and signCert are compared with the saved signature later.
        assertEquals(Status.SUCCESS, cloudLogin(CLOUD_USER, CLOUD_PASSWORD).getStatus());
        JSONObject cloudLogin = new JSONObject(LoginServiceImp.Companion.getInstance().getLoginInfo().userBHRDCaAuthData);
        BaseVM ca = signingModel();
        DynamicContractViewModel contract = new DynamicContractViewModel();
        // Fills BHRDConfig from the contract; the saved record later shows payMainId C1 and
        // contractCode HT-001.
        NoApproveListDynamicAgree.INSTANCE.setBHRDConfig(CONTRACT);

        // The token check must succeed first, as the pane signs only after a good check.
        ca.bhrdCheckToken();
        assertEquals(Status.SUCCESS, done(ca.getResourceCheckToken()).getStatus());
        ca.bhrdYunSign(BHRDConfig.context);
        // Signing yields the seal in base64 as the resource data and leaves the signature in
        // yunSignResult.
        Resource<?> seal = done(ca.getResourceDownloadCAPicBHRD());
        assertEquals(Status.SUCCESS, seal.getStatus());
        assertEquals(BHRDConfig.yunSignResult.sealBase64, seal.getData());
        assertNotNull(BHRDConfig.yunSignResult.signature);

        ca.saveCaBHRD((String) seal.getData(), BHRDConfig.payMainId, BHRDConfig.contractCode);
        assertEquals(Status.SUCCESS, done(ca.getResourceSaveCAPic()).getStatus());
        // The signature is saved while no approval has been sent yet.
        assertTrue(server.received(APPROVE).isEmpty());
        Map<String, Object> saved = server.records("signatures").get(0);
        assertEquals("C1", saved.get("payMainId"));
        assertEquals("HT-001", saved.get("contractCode"));
        // The record holds the cloud login's himsToken and signCert, the latter under
        // signCertString, along with the sign result's signTsa and the seal.
        assertEquals(cloudLogin.getString("himsToken"), saved.get("himsToken"));
        assertEquals(cloudLogin.getString("signCert"), saved.get("signCertString"));
        assertEquals(BHRDConfig.yunSignResult.signTsa, saved.get("signTsa"));
        assertEquals(seal.getData(), saved.get("sealBase64"));

        contract.approve(new ApproveActionBean("YES", "同意", "", (String) seal.getData(), ""), CONTRACT, "", "");
        waitFor(() -> "已同意".equals(contract.getToastMsg().getValue()));
        assertEquals("YES", server.records("actions").get(0).get("approveAction"));
    }

    @Test
    public void aLapsedCloudLoginIsNotSigned() throws Exception {
        server.seed(CLOUD_CA_USER);
        login("bh01", "bh123");
        assertEquals(Status.SUCCESS, cloudLogin(CLOUD_USER, CLOUD_PASSWORD).getStatus());
        String himsToken = new JSONObject(LoginServiceImp.Companion.getInstance().getLoginInfo().userBHRDCaAuthData).getString("himsToken");
        // Cleared first, so the assertNull below shows that the refused signing left no result.
        BHRDConfig.yunSignResult = null;
        BaseVM ca = signingModel();

        // expire must report true, or the rest would not be testing a lapsed login.
        assertTrue(cloud.expire(himsToken));
        ca.bhrdCheckToken();
        assertEquals(Status.ERROR, done(ca.getResourceCheckToken()).getStatus());
        ca.bhrdYunSign("{}");   // the pane signs only after a good check; the platform refuses a lapsed login too
        assertEquals(Status.ERROR, done(ca.getResourceDownloadCAPicBHRD()).getStatus());
        assertNull(BHRDConfig.yunSignResult);
    }

    /** A contract opened from the to-do web page carries only its id and type; agree signs and approves it all the same. */
    @Test
    public void aContractOpenedFromTheTodoPageIsSignedAndApproved() throws Exception {
        server.seed(CLOUD_CA_USER);
        // The dynamic form has one Input bound to contractName, and pact_show_bo supplies that
        // name with reassign and withdraw flags of "0".
        server.seed("{\"ops\":{\"api/mobileApp/getDynamicForm\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{"
                + "\"schemaInfo\":{\"urlMode\":\"oesOpen\",\"method\":\"pact_show_bo\"},"
                + "\"componentList\":[{\"componentId\":\"name\",\"componentType\":\"Input\",\"properties\":{\"bindField\":\"contractName\"}}]}}},"
                + "\"pact_show_bo\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"contractName\":\"CT维保合同\"},"
                + "\"other\":{\"reassignmentable\":\"0\",\"contractWithdraw\":\"0\"}}}}}");
        login("bh01", "bh123");
        assertEquals(Status.SUCCESS, cloudLogin(CLOUD_USER, CLOUD_PASSWORD).getStatus());
        // Shaped like an open from the to-do page: only contractId and bussType identify the
        // contract, next to the menu code and desc.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicContractDetailActivity.class)
                .putExtra("source", "h5").putExtra("menuCode", "150101").putExtra("desc", "dynamicForm=true;pageCode=C01")
                .putExtra("contractId", "C1").putExtra("bussType", "01");
        DynamicContractDetailActivity screen = Robolectric.buildActivity(DynamicContractDetailActivity.class, open).setup().get();
        View bottom = screen.findViewById(R.id.bottom_layout);
        // The agree button is used only once the bottom bar shows and the contract data is loaded.
        waitFor(() -> bottom.getVisibility() == View.VISIBLE && screen.viewModel.getMShowData().getValue() != null);

        screen.findViewById(R.id.tv_button_agree).performClick();
        Intent pane = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContractApprovePaneActivity.class.getName(), pane.getComponent().getClassName());
        // The test plays the pane: it signs and then hands the seal back as the result, with 333
        // passed as the result code.
        BaseVM ca = signingModel();   // as the pane does
        ca.bhrdYunSign(BHRDConfig.context);
        String seal = (String) done(ca.getResourceDownloadCAPicBHRD()).getData();
        shadowOf(screen).receiveResult(pane, 333,
                new Intent().putExtra("tag_contract_action_result_data", new ApproveActionBean("YES", "同意", "", seal, "")));
        waitFor(screen::isFinishing);
        // Although only an id was supplied, both the saved signature and the approval name
        // contract C1.
        assertEquals("C1", server.records("signatures").get(0).get("payMainId"));
        assertEquals("C1", server.records("actions").get(0).get("contractId"));
    }
}
