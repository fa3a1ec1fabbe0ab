/*
 * Searches colleagues by name through SearchPersonalController against a seeded fake server and
 * opens the matching contact card. A second test sorts three colleagues by their natural order and
 * checks the pinyin order and initials.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welvitix.hr.PersonalViewActivity;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.SearchPersonalController;
import com.welvitix.hr.controller.SearchPersonalController.SearchCallback;
import com.welvitix.hr.controller.SearchPersonalController.SearchUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * HR8: searching colleagues by name (/hr/mailsearch) and opening one's contact card, through the controller that
 * SearchPersonalFragment attaches to; then the pinyin order in which the contact lists sort colleagues.
 */
@RunWith(RobolectricTestRunner.class)
public class HR8SearchColleaguesTest extends SelfServiceJobTest {

    /**
     * Checks that the typed name reaches the server and that the card carries the found colleague.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void searchesByNameAndOpensTheContactCard() {
        // The query matches on empName, so searching for one seeded name returns only that record.
        server.seed("{\"ops\":{\"api_HrAppBo_bo.queryStaffInfoByEmpIdAndName\":{\"match\":[\"empName\"],\"records\":["
                + "{\"empId\":1002,\"empName\":\"李四\",\"deptName\":\"设备科\",\"phone\":\"13900000000\"},"
                + "{\"empId\":1003,\"empName\":\"王五\",\"deptName\":\"药剂科\",\"phone\":\"13700000000\"}]}}}");
        login();
        UiRecorder<SearchUi, Object> screen = new UiRecorder<>(SearchUi.class);
        // The screen's type argument is given as "1".
        screen.answers.put("getType", "1");
        SearchPersonalController controller = SearchPersonalController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        SearchCallback search = (SearchCallback) screen.callback;
        // The search is started through the callback the controller registered on attach, as the
        // screen's search box would.
        search.loadSearchPersonal("王五");
        waitFor(() -> (screen.count("updateView") > 0));
        List<PersonalInfo> found = (List<PersonalInfo>) screen.last("updateView")[0];
        // Only one of the two seeded people matches, so the list has exactly one entry.
        assertEquals(1, found.size());
        assertEquals("药剂科", found.get(0).deptName);
        assertEquals("王五", server.received("api_HrAppBo_bo.queryStaffInfoByEmpIdAndName").get(0).get("empName"));

        // Position 0 of the shown results is the only found colleague.
        search.onItemClickListener(null, 0);
        Intent card = started();
        assertEquals(PersonalViewActivity.class.getName(), card.getComponent().getClassName());
        // The phone number shows the whole found record is passed to the card, not just the name.
        assertEquals("13700000000", ((PersonalInfo) card.getParcelableExtra("personal")).phone);
        controller.suspend();
    }

    /**
     * Sorting relies on PersonalInfo's own compareTo; the names go in out of pinyin order.
     */
    @Test
    public void colleaguesSortByPinyinWithTheirFirstLetter() {
        List<PersonalInfo> people = new ArrayList<>();
        for (String name : Arrays.asList("张三", "王五", "李四")) {
            PersonalInfo p = new PersonalInfo();
            p.empName = name;
            people.add(p);
        }
        // By pinyin the three surnames order as L, W, Z, so the input order Z, W, L is reversed.
        Collections.sort(people);
        assertEquals("李四", people.get(0).empName);
        assertEquals("王五", people.get(1).empName);
        assertEquals("张三", people.get(2).empName);
        // getFirstLetter gives the uppercase pinyin initial of the name.
        assertEquals("L", people.get(0).getFirstLetter());
        assertEquals("Z", people.get(2).getFirstLetter());
    }
}
