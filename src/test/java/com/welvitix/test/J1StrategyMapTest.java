/*
 * A Robolectric test of the strategy map controller. It seeds a list of years and a vision answer
 * chosen by acctYear, then attaches a recorder to the controller's singleton. The first updateUi
 * must carry the 2025 map and getYears must return both years in order; after
 * handleSelectNewYear("2024"), a second vision request brings the 2024 map.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import com.welvitix.jixiao.bean.JixiaoMapBean;
import com.welvitix.jixiao.controller.JixiaoMainController;
import com.welvitix.jixiao.controller.JixiaoMainController.JixiaoMainCallback;
import com.welvitix.jixiao.controller.JixiaoMainController.JixiaoMainUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * J1 (/jixiao/main): the performance strategy map as JixiaoMainActivity's fragment joins JixiaoMainController: the
 * years come first and the newest year's map is shown, then another year chosen in SelectActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class J1StrategyMapTest extends FinJobSupport {
    /**
     * The shared prefix of both op names, ending in a dot so that the method name can be appended.
     */
    private static final String BO = "perfAPI_perfStrategyBoImpl_bo.";

    @Test
    public void showsTheFirstYearsMapThenTheChosenYear() {
        login();
        // The single and match settings make the vision op answer with the one record whose
        // acctYear equals the request's acctYear. That is what lets the second request return
        // 智慧医院.
        server.seed("{\"ops\":{\"" + BO + "getIStrategyAcctyear\":[{\"acctYear\":\"2025\"},{\"acctYear\":\"2024\"}],"
                + "\"" + BO + "getIStrategyVisionld\":{\"single\":true,\"match\":[\"acctYear\"],\"records\":["
                + "{\"acctYear\":\"2025\",\"visionName\":\"区域医疗中心\",\"strategyNum\":1,\"strategylist\":[{\"strategy\":\"提升质量\","
                + "\"dimensionlist\":[{\"dimen\":\"客户\",\"targets\":[\"满意度90%\"]}]}]},"
                + "{\"acctYear\":\"2024\",\"visionName\":\"智慧医院\",\"strategyNum\":2,\"strategylist\":[]}]}}}");
        UiRecorder<JixiaoMainUi, JixiaoMainCallback> screen = new UiRecorder<>(JixiaoMainUi.class);
        JixiaoMainController controller = JixiaoMainController.getInstance();
        controller.attach(screen.ui);
        try {
            waitFor(() -> screen.count("updateUi") == 1);
            JixiaoMapBean map = (JixiaoMapBean) screen.last("updateUi")[0];
            assertEquals("区域医疗中心", map.visionName);
            assertEquals("满意度90%", map.strategylist.get(0).dimensionlist.get(0).targets.get(0));
            assertEquals(Arrays.asList("2025", "2024"), screen.callback.getYears());
            // sent(op, index, field) reads a field of the index-th request to an op. compCode "01"
            // comes from the logged-in session.
            assertEquals("01", sent(BO + "getIStrategyAcctyear", 0, "compCode"));

            screen.callback.handleSelectNewYear("2024");
            waitFor(() -> screen.count("updateUi") == 2);
            assertEquals("智慧医院", ((JixiaoMapBean) screen.last("updateUi")[0]).visionName);
            // Index 1 is the second vision request, the one made for the chosen year.
            assertEquals("2024", sent(BO + "getIStrategyVisionld", 1, "acctYear"));
        } finally {
            // The controller is a singleton, so it is detached in finally; otherwise a failed test
            // would leave this recorder attached for later ones.
            controller.detach(screen.ui);
        }
    }
}
