/*
 * Loads an order's work steps through one controller and saves maintenance steps through another,
 * each joined with a recorder that answers the order id. The maintenance test marks a step done on
 * the very list the UI was given, then calls save and reads the change back from the saved
 * request, which shows the controller saves from that shared list.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.failureport.bean.MaintainStep;
import com.welvitix.failureport.controller.MaintainStepController;
import com.welvitix.failureport.controller.WorkStepController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * F9: the work steps of an order (WorkStepActivity) and recording them as done (MaintainStepActivity): the steps are
 * loaded for the order, a step marked done is saved back and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class F9WorkStepsTest extends FpTestSupport {
    /**
     * The seeded step op holds steps for two orders, so each request must be narrowed by woHId:
     * 901 has two steps and 902 has one. The save op replies with an empty list.
     */
    private static final String STEPS = "equiInInterface_EquiWoQueryStepBO_bo";

    @Before
    public void seedSteps() {
        seed("{'ops':{'" + STEPS + "':[{'woHId':901,'woStepId':'s1','no':'1','desc':'检查电源','stepState':'0'},"
                + "{'woHId':901,'woStepId':'s2','no':'2','desc':'更换电池','stepState':'0'},"
                + "{'woHId':902,'woStepId':'s3','no':'1','desc':'校准','stepState':'0'}],"
                + "'equiInInterface_saveOrUpdateStepBO_bo':[]}}");
    }

    @Test
    public void stepsOfTheOrderAreShown() {
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getRequestWoHId", 901L);
        join(WorkStepController.getInstance(), ui, WorkStepController.WorkStepUi.class);
        waitFor(() -> ui.called("refresh"));
        assertEquals(2, ((List<?>) ui.arg("refresh")).size());
        assertEquals("901", String.valueOf(server.received(STEPS).get(0).get("woHId")));
    }

    @Test
    public void stepMarkedDoneIsSaved() {
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getRequestWoHId", 902L);
        // The maintenance controller asks for woType "2", which is asserted below.
        join(MaintainStepController.getInstance(), ui, MaintainStepController.WorkStepUi.class);
        waitFor(() -> ui.called("refresh"));
        @SuppressWarnings("unchecked")
        List<MaintainStep> steps = (List<MaintainStep>) ui.arg("refresh");
        assertEquals(1, steps.size());
        assertEquals("2", server.received(STEPS).get(0).get("woType"));   // maintenance steps
        // The list is the controller's own, so this change reaches the saved woStep payload as
        // stepState "1" for step s3.
        steps.get(0).stepState = "1";                                     // as the step row's check does

        ((MaintainStepController.WorkStepCallback) ui.callback()).saveMaintainProcess();
        waitFor(() -> "操作成功".equals(ui.arg("showError")));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>)
                server.received("equiInInterface_saveOrUpdateStepBO_bo").get(0).get("woStep");
        assertEquals("s3", saved.get(0).get("woStepId"));
        assertEquals("1", saved.get(0).get("stepState"));
        // A successful save closes the screen.
        assertTrue(host.isFinishing());
    }
}
