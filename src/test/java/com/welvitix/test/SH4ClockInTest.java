/*
 * Runs the clock-in controller against a seeded fake server, with a recorded ClockInUi and a
 * Robolectric shadow of the AMap location client that keeps the listener the controller registers,
 * so each test can deliver a chosen fix to it. openAt seeds the clocking rule and attaches the
 * controller. It waits until the records have arrived and the listener is registered, then
 * delivers a fix at longitude 120 and a given latitude and waits for the address update. The clock
 * tests then read enableClockinArea and call clockIn, while the last test renders the schedule
 * fragment's shift rows directly.
 */
package com.welvitix.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ClockInRecord;
import com.welvitix.selfhelp.bean.WorkPlanBean;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ClockInAndWorkController;
import com.welvitix.selfhelp.controller.ClockInAndWorkController.ClockInAndWorkCallback;
import com.welvitix.selfhelp.controller.ClockInAndWorkController.ClockInUi;
import com.welvitix.selfhelp.fragment.WorkPlanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SH4: clocking in with a location (/selfhelp/clock): the clock screen's records and allowed positions come from the
 * server; a fix of the device reaches the controller's own location listener, which judges it against them (nearest
 * first, inside its radius or not, clocking outside allowed or not) and opens the clock button; the clock button's
 * clock-in reaches the server with the coordinates and an address. Through the controller the clock screen
 * (ClockInMultiFragment) attaches to. The location SDK locates nothing on the JVM: the test hands the fix to the listener
 * the controller registered with it, as the SDK does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SH4ClockInTest.LocationSdk.class)
public class SH4ClockInTest extends SelfServiceJobTest {

    /** The AMap location client as far as a fix goes: it keeps the listener the app registers, for the test to feed. */
    @Implements(AMapLocationClient.class)
    public static class LocationSdk {
        /**
         * Static because the shadow instance belongs to whichever client the app creates; the test
         * reaches the listener through the class.
         */
        static AMapLocationListener listener;

        @Implementation
        protected void setLocationListener(AMapLocationListener registered) {
            listener = registered;
        }
    }

    /** Two allowed places about 1.1 km apart (0.01 degrees of latitude), 200 m radius each. */
    private static final String SEED = "{\"ops\":{\"api_HrAppBo_bo.getHrBaseinfo\":{\"result\":{\"realName\":\"张三\",\"deptName\":\"设备科\"}},"
            + "\"api_HrAppBo_bo.queryEmpRecordInfo\":{\"result\":{\"fieldIn\":\"%s\",\"description\":\"08:00-17:00\",\"addrList\":["
            + "{\"swip_address\":\"门诊楼\",\"latitude\":30.000,\"longitude\":120.000,\"radius\":200},"
            + "{\"swip_address\":\"住院部\",\"latitude\":30.010,\"longitude\":120.000,\"radius\":200}],"
            + "\"records\":[{\"title\":\"上班\",\"cardInfo\":\"\"},{\"title\":\"下班\",\"cardInfo\":\"\"}]}},"
            + "\"api_HrAppBo_bo.saveEmpRecordInfo2\":{\"into\":\"clocks\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}}}}";

    private UiRecorder<ClockInUi, Object> screen;
    private ClockInAndWorkController controller;

    /** The clock screen opened with the server's clocking rule, then the device's fix at that place. */
    private ClockInAndWorkCallback openAt(String fieldIn, double lat) {
        // The %s in SEED becomes fieldIn of queryEmpRecordInfo. The tests pass 0 and 1, and with 1
        // a fix outside every radius is offered clocking outside with a note.
        server.seed(String.format(SEED, fieldIn));
        login();
        // The static listener survives from earlier tests, so it is cleared here and the wait
        // below sees only this controller's registration.
        LocationSdk.listener = null;
        screen = new UiRecorder<>(ClockInUi.class);
        controller = ClockInAndWorkController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        // The records and the registration arrive independently, so both are awaited before a fix
        // goes to the listener.
        waitFor(() -> screen.count("refreshClockInfos") > 0 && LocationSdk.listener != null);
        // The longitude equals both places' longitude, so the distance depends on latitude alone;
        // 0.01 degree is about 1.1 km.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(120.000);
        fix.setAddress("示例路1号");
        LocationSdk.listener.onLocationChanged(fix);
        // updateAddress marks that the controller has judged the fix.
        waitFor(() -> screen.count("updateAddress") > 0);
        return (ClockInAndWorkCallback) screen.callback;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clocksInAtTheNearestAllowedPlace() {
        // 30.0095 lies 0.0005 degree (about 55 m) from 住院部 and about 1.06 km from 门诊楼, so 住院部 is
        // nearest and inside its 200 m radius.
        ClockInAndWorkCallback clock = openAt("0", 30.0095);
        assertEquals("下班", ((List<ClockInRecord>) screen.last("refreshClockInfos")[0]).get(1).title);
        // true, false: the in-area clock is enabled and the outside clock is not.
        assertArrayEquals(new Object[]{true, false}, screen.last("enableClockinArea"));

        // clockIn returns a word for what it did, and clockIn means the request was sent.
        assertEquals("clockIn", clock.clockIn(false, null));
        waitFor(() -> toasts(screen).contains("打卡成功"));
        Map<String, Object> sent = server.received("api_HrAppBo_bo.saveEmpRecordInfo2").get(0);
        // Inside a radius the sent address is the place's name, not the street address of the fix.
        assertEquals("住院部", sent.get("address"));
        assertEquals("30.0095", String.valueOf(sent.get("lat")));
        assertEquals("0", String.valueOf(sent.get("fieldIn")));
        // A second queryEmpRecordInfo shows that the controller reloads the records after a
        // successful clock.
        waitFor(() -> server.received("api_HrAppBo_bo.queryEmpRecordInfo").size() == 2);
        controller.suspend();
    }

    @Test
    public void outsideEveryRadiusClockingOutsideNeedsANote() {
        // about 280 m from the nearest place
        ClockInAndWorkCallback clock = openAt("1", 30.0025);
        // The fix is outside both radii (over 200 m from 门诊楼, about 830 m from 住院部) and fieldIn is
        // 1, so the in-area clock is disabled and the outside clock is enabled.
        assertArrayEquals(new Object[]{false, true}, screen.last("enableClockinArea"));

        // Without a note the call returns note and sends nothing: the request read below is the
        // first one, and it carries the note.
        assertEquals("note", clock.clockIn(false, null));
        assertEquals("clockIn", clock.clockIn(false, "外出会诊"));
        waitFor(() -> toasts(screen).contains("打卡成功"));
        Map<String, Object> sent = server.received("api_HrAppBo_bo.saveEmpRecordInfo2").get(0);
        // Outside every radius the fix's own address is sent.
        assertEquals("示例路1号", sent.get("address"));
        assertEquals("外出会诊", sent.get("fieldInNote"));
        controller.suspend();
    }

    /** The day's shifts on the schedule screen: a shift with one entry shows no clock-out of the day shown before. */
    @Test
    public void aOneEntryShiftShowsNoEarlierClockOut() {
        // No server data is needed, because the fragment receives its shifts directly through
        // setClockRecords.
        login();
        WorkPlanFragment plan = new WorkPlanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plan).commitNow();
        RecyclerView rows = plan.getView().findViewById(R.id.recyclerView);
        plan.setClockRecords(new ArrayList<>(JSON.parseArray("[{\"schedulingN\":\"白班\",\"detail\":"
                + "[{\"scheduling\":\"08:00\"},{\"scheduling\":\"17:00\"}]}]", WorkPlanBean.SchedulBean.class)), null, null);
        // RecyclerView binds rows only during layout, so every data change is followed by a
        // measure and a layout before row 0 is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView clockOut = rows.getChildAt(0).findViewById(R.id.tv_scheduling_time_out);
        assertEquals("(17:00)", clockOut.getText().toString());

        // Replacing the two-entry shift with a one-entry shift rebinds row 0, whose clock-out must
        // read (无) and not the (17:00) left from the earlier bind.
        plan.setClockRecords(new ArrayList<>(JSON.parseArray("[{\"schedulingN\":\"值班\",\"detail\":"
                + "[{\"scheduling\":\"20:00\"}]}]", WorkPlanBean.SchedulBean.class)), null, null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        clockOut = rows.getChildAt(0).findViewById(R.id.tv_scheduling_time_out);
        assertEquals("(无)", clockOut.getText().toString());
    }
}
