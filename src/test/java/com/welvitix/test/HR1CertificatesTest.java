/*
 * Tests certificate applications through the controllers, with a recording UI in place of each
 * fragment. Each test seeds the stub server, logs in and gives the form controller a display on
 * the host activity. It then calls init and attach, and only after that does it drive the callback
 * the controller handed over. Toasts, the host finishing, and the requests the server received
 * show the outcome.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.CertController;
import com.welvitix.hr.controller.CertController.CertCallback;
import com.welvitix.hr.controller.CertController.CertUi;
import com.welvitix.hr.controller.CertListController;
import com.welvitix.hr.controller.CertListController.CertListCallback;
import com.welvitix.hr.controller.CertListController.CertListUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HR1: certificates (/hr/cert): my applications from the server, then a new one submitted (type and purpose) that closes
 * the form and shows up in the list; a reply that is no new id is a message and keeps the form open. Through the
 * controllers that CertListFragment and CertFragment attach to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR1CertificatesTest extends SelfServiceJobTest {

    /**
     * The query reads the certs collection matched on empId; a submit inserts into certs under key
     * id with status "0". The %s slot lets a test append a template that overrides the submit
     * reply. Two seeded certificates belong to empId 1001 and one to 2002, and after a submit the
     * list is expected to hold three.
     */
    private static final String SEED = "{\"ops\":{\"person_certificate_CertificateApplyBO_bo.queryApplicationApp\":{\"from\":\"certs\",\"match\":[\"empId\"]},"
            + "\"person_certificate_CertificateApplyBO_bo.submitApplication\":{\"into\":\"certs\",\"key\":\"id\",\"set\":{\"status\":\"0\"}%s}},"
            + "\"collections\":{\"certs\":[{\"id\":\"11\",\"empId\":1001,\"type_name\":\"在职证明\",\"status\":\"2\"},"
            + "{\"id\":\"12\",\"empId\":1001,\"type_name\":\"收入证明\",\"status\":\"1\"},{\"id\":\"13\",\"empId\":2002,\"type_name\":\"在职证明\"}]}}";

    /**
     * Seeds with the given reply, logs in and opens the form with no images attached. It submits
     * type "ZM01" with a purpose and returns once the first toast is recorded. The order
     * setDisplay, init, attach is kept because the callback used below is taken from the recorder
     * after attach.
     */
    private UiRecorder<?, Object> submit(String reply) {
        server.seed(String.format(SEED, reply));
        login();
        UiRecorder<CertUi, Object> form = new UiRecorder<>(CertUi.class);
        form.answers.put("getImagePaths", new ArrayList<String>());
        CertController controller = CertController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(form.ui);
        ((CertCallback) form.callback).submit("ZM01", "办理签证");
        waitFor(() -> !toasts(form).isEmpty());
        return form;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsMyCertificatesAndSubmitsANewOne() {
        // An empty reply keeps the seeded submit, which stores a new certificate and answers with
        // its id.
        UiRecorder<?, Object> form = submit("");
        assertEquals("提交成功", toasts(form).get(0));
        assertTrue(host.isFinishing());
        Map<String, Object> sent = server.received("person_certificate_CertificateApplyBO_bo.submitApplication").get(0);
        assertEquals("ZM01", sent.get("typeCode"));
        assertEquals("办理签证", sent.get("applyMessage"));

        UiRecorder<CertListUi, Object> list = new UiRecorder<>(CertListUi.class);
        CertListController controller = CertListController.getInstance();
        controller.init();
        controller.attach(list.ui);
        waitFor(() -> (list.count("refreshData") > 0));
        List<CertBean> shown = (List<CertBean>) list.last("refreshData")[0];
        // The list holds three entries: the two matched on empId and, at index 2, the new one with
        // status "0".
        assertEquals(3, shown.size());
        assertEquals("在职证明", shown.get(0).type_name);
        assertEquals("0", shown.get(2).status);
        // The last loading call hides the spinner.
        assertEquals(Boolean.FALSE, list.last("showLoading")[0]);
    }

    @Test
    public void thePurposeFillsTheCertificateTextOnceItIsLoaded() {
        // The preview text contains a placeholder in 【】 that the purpose replaces.
        server.seed("{\"ops\":{\"api_certificate_CertificateBO_bo.queryCertificateContentsPreView\":{\"result\":"
                + "\"{\\\"content\\\":\\\"兹证明张三在我院工作，用于【证明用途】。\\\"}\"}}}");
        login();
        UiRecorder<CertUi, Object> form = new UiRecorder<>(CertUi.class);
        CertController controller = CertController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(form.ui);
        CertCallback fill = (CertCallback) form.callback;
        // the purpose typed before a type is chosen: there is no text to fill yet
        fill.updateShowCertWithCertUse("办理签证");
        // No certificate text has been loaded yet, so nothing is shown and nothing fails.
        assertEquals(0, form.count("showCert"));
        fill.queryCertificate("ZM01", "在职证明");
        waitFor(() -> (form.count("showCert") > 0));
        // The "$2" in the purpose must appear literally in the text, so it is not read as a regex
        // group reference.
        fill.updateShowCertWithCertUse("购房贷款$2万元");
        assertEquals("兹证明张三在我院工作，用于购房贷款$2万元。", form.last("showCert")[0]);
    }

    @Test
    public void aReplyThatIsNoIdIsShownAndTheFormStays() {
        // The reply's result is a plain message, not an id, so it is shown as a toast.
        UiRecorder<?, Object> form = submit(",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"本月已申请过该证明\"}");
        assertEquals("本月已申请过该证明", toasts(form).get(0));
        assertFalse(host.isFinishing());
    }
}
