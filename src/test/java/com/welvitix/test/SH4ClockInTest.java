package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.welvitix.selfhelp.bean.ClockInRecord;
import com.welvitix.selfhelp.bean.ClockPosition;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ClockInAndWorkController;
import com.welvitix.selfhelp.controller.ClockInAndWorkController.ClockInAndWorkCallback;
import com.welvitix.selfhelp.controller.ClockInAndWorkController.ClockInUi;
import com.welvitix.selfhelp.manager.ClockPositionManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SH4: clocking in with a location (/selfhelp/clock): the clock screen's records and allowed positions come from the
 * server; the position the device reports is judged against them (nearest first, inside its radius or not) and the
 * clock-in reaches the server with the coordinates and the position's address. Through the controller the clock screen
 * (ClockInMultiFragment) attaches to. The location SDK reports nothing on the JVM, so the test hands the position to the
 * position manager as the controller's location listener does.
 */
@RunWith(RobolectricTestRunner.class)
public class SH4ClockInTest extends SelfServiceJobTest {

    /** Two allowed places about 1.1 km apart (0.01 degrees of latitude), 200 m radius each. */
    private static final String POSITIONS = "[{\"swip_address\":\"门诊楼\",\"latitude\":30.000,\"longitude\":120.000,\"radius\":200},"
            + "{\"swip_address\":\"住院部\",\"latitude\":30.010,\"longitude\":120.000,\"radius\":200}]";

    @After
    public void forgetPositions() {
        ClockPositionManager.getInstance().clear();
    }

    private static AMapLocation at(double lat, double lng) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAddress("示例路1号");
        return location;
    }

    /** What the location listener does with a fix: the manager judges it against the allowed places. */
    @SuppressWarnings("unchecked")
    private static List<ClockPosition> judge(AMapLocation location) {
        List<ClockPosition>[] out = new List[1];
        ClockPositionManager.getInstance().startCalculate(location, new Observer<List<ClockPosition>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(List<ClockPosition> positions) { out[0] = new ArrayList<>(positions); }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onComplete() { }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clocksInAtTheNearestAllowedPlace() {
        server.seed("{\"ops\":{\"api_HrAppBo_bo.getHrBaseinfo\":{\"result\":{\"realName\":\"张三\",\"deptName\":\"设备科\"}},"
                + "\"api_HrAppBo_bo.queryEmpRecordInfo\":{\"result\":{\"fieldIn\":\"0\",\"description\":\"08:00-17:00\",\"addrList\":" + POSITIONS + ","
                + "\"records\":[{\"title\":\"上班\",\"cardInfo\":\"\"},{\"title\":\"下班\",\"cardInfo\":\"\"}]}},"
                + "\"api_HrAppBo_bo.saveEmpRecordInfo2\":{\"into\":\"clocks\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}");
        login();
        UiRecorder<ClockInUi, Object> screen = new UiRecorder<>(ClockInUi.class);
        ClockInAndWorkController controller = ClockInAndWorkController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        waitFor(() -> (screen.count("refreshClockInfos") > 0));
        assertEquals("下班", ((List<ClockInRecord>) screen.last("refreshClockInfos")[0]).get(1).title);

        List<ClockPosition> judged = judge(at(30.0095, 120.000));
        assertEquals("住院部", judged.get(0).swip_address);
        assertTrue(judged.get(0).isCanClock());
        assertFalse(judged.get(1).isCanClock());

        ((ClockInAndWorkCallback) screen.callback).clockIn(at(30.0095, 120.000), false, "");
        waitFor(() -> toasts(screen).contains("打卡成功"));
        Map<String, Object> sent = server.received("api_HrAppBo_bo.saveEmpRecordInfo2").get(0);
        assertEquals("住院部", sent.get("address"));
        assertEquals("30.0095", String.valueOf(sent.get("lat")));
        assertEquals("0", String.valueOf(sent.get("fieldIn")));
        waitFor(() -> server.received("api_HrAppBo_bo.queryEmpRecordInfo").size() == 2);
        controller.suspend();
    }

    @Test
    public void aPlaceCountsOnlyInsideItsRadius() {
        ClockPositionManager.getInstance().init(new ArrayList<>(com.alibaba.fastjson.JSON.parseArray(POSITIONS, ClockPosition.class)));
        List<ClockPosition> judged = judge(at(30.0025, 120.000));
        assertEquals("门诊楼", judged.get(0).swip_address);
        assertFalse("about 280 m from the nearest place", judged.get(0).isCanClock());
        judged = judge(at(30.0010, 120.000));
        assertTrue("about 110 m away", judged.get(0).isCanClock());
    }
}
