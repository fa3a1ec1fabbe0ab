/*
 * Drives the rules controller, first with a recorded RulesUi and then with the real
 * RulesMainFragment as its screen. The fake server's queryBulletin returns the seeded rules,
 * filtered by categoryId when the request carries one. The first test lists all rules, loads the
 * categories, picks one and follows a click to the video player, then reloads all rules and
 * follows a click to the document list. The second renders a rule whose document lacks a path and
 * a size, then opens the document-list fragment with the extras of the intent that its row click
 * started.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.RulesDtlListActivity;
import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.selfhelp.bean.RuleCategory;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.RulesMainController;
import com.welvitix.selfhelp.controller.RulesMainController.RulesMainCallback;
import com.welvitix.selfhelp.controller.RulesMainController.RulesMainUi;
import com.welvitix.selfhelp.controller.RulesMainController.RulesUi;
import com.welvitix.selfhelp.fragment.RulesDtlListFragmentAttachBottom;
import com.welvitix.selfhelp.fragment.RulesMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * SH7: rules and regulations (/selfhelp/rules): all rules, the categories (with "all" put first), one category's rules,
 * a rule with text opening its document list and one holding a single video opening the player. Through the controller
 * that RulesMainActivity's screen attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class SH7RulesTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void browsesCategoriesAndOpensRules() {
        // R1 has text and no documents; R2 has empty content and a single video document, which is
        // what sends a click on it to the player.
        server.seed("{\"ops\":{\"empSSBase_EmpSSBaseBO_bo.queryBulletin\":{\"match\":[\"categoryId\"],\"result\":{\"list\":\"$records\"},\"records\":["
                + "{\"bulletinId\":\"R1\",\"categoryId\":\"C1\",\"title\":\"考勤管理办法\",\"content\":\"第一条……\"},"
                + "{\"bulletinId\":\"R2\",\"categoryId\":\"C2\",\"title\":\"消防培训\",\"content\":\"\",\"docs\":[{\"fileName\":\"fire.mp4\",\"filePath\":\"${base}/files/fire.mp4\"}]}]},"
                + "\"empSSBase_EmpSSBaseBO_bo.queryBulletinCategory\":{\"result\":{\"list\":["
                + "{\"categoryId\":\"C1\",\"categoryName\":\"人事制度\"},{\"categoryId\":\"C2\",\"categoryName\":\"安全培训\"}]}}}}");
        login();
        UiRecorder<RulesMainUi, Object> screen = new UiRecorder<>(RulesMainUi.class);
        RulesMainController controller = RulesMainController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach((RulesUi) screen.ui);
        waitFor(() -> (screen.count("refreshData") > 0));
        // The first load sends no categoryId, so both rules come back.
        assertEquals(2, ((List<RulesInfo>) screen.last("refreshData")[0]).size());

        RulesMainCallback click = (RulesMainCallback) screen.callback;
        click.loadCategoryList(false);
        waitFor(() -> (screen.count("updateCategoryListPopup") > 0));
        List<RuleCategory> categories = (List<RuleCategory>) screen.last("updateCategoryListPopup")[0];
        // Three categories: the controller puts a checked 全部 before the server's two, so index 1
        // is 人事制度 and index 2 is 安全培训.
        assertEquals(3, categories.size());
        assertEquals("全部", categories.get(0).categoryName);
        assertEquals(true, categories.get(0).isChecked);

        screen.calls.clear();
        // Index 2 selects 安全培训 (C2), and the controller queries the rules again with that id.
        click.selectCategory(2);
        waitFor(() -> (screen.count("refreshData") > 0));
        List<RulesInfo> safety = (List<RulesInfo>) screen.last("refreshData")[0];
        assertEquals(1, safety.size());
        // The second queryBulletin request, after the unfiltered first one, carries C2 and returns
        // only R2.
        assertEquals("C2", server.received("empSSBase_EmpSSBaseBO_bo.queryBulletin").get(1).get("categoryId"));
        // Position 0 of the filtered list is R2, the video rule.
        click.onItemClickListener(null, 0);
        assertEquals(VideoPlayActivity.class.getName(), started().getComponent().getClassName());

        screen.calls.clear();
        // refreshData with null loads all rules again, which puts R1 at position 0.
        click.refreshData(null);
        waitFor(() -> (screen.count("refreshData") > 0));
        click.onItemClickListener(null, 0);
        // R1 has text, so it opens the document list instead of the player.
        assertEquals(RulesDtlListActivity.class.getName(), started().getComponent().getClassName());
        controller.suspend();
    }

    /** A rule whose document comes without a path or a size is listed (plain icon) and opens its document list. */
    @Test
    public void showsARuleWhoseDocumentHasNoPathOrSize() {
        // R3's only document has a file name and nothing else, and this query matches no field.
        server.seed("{\"ops\":{\"empSSBase_EmpSSBaseBO_bo.queryBulletin\":{\"result\":{\"list\":\"$records\"},\"records\":["
                + "{\"bulletinId\":\"R3\",\"title\":\"值班制度\",\"content\":\"见附件\",\"docs\":[{\"fileName\":\"值班表\"}]}]}}}");
        login();
        // The real fragment is added with commitNow before attach, so its views exist when the
        // controller sends it data.
        RulesMainFragment screen = new RulesMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        RulesMainController controller = RulesMainController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen);
        RecyclerView rows = screen.getView().findViewById(R.id.rv);
        // The adapter count reaching 1 shows that the rule was listed and not dropped for its
        // incomplete document.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Laid out so that the RecyclerView creates the row that is clicked next.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();

        RulesDtlListFragmentAttachBottom docs = new RulesDtlListFragmentAttachBottom();
        // The extras of the intent the click started become the arguments of the document-list
        // fragment.
        docs.setArguments(started().getExtras());
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, docs).commitNow();
        RecyclerView docRows = docs.getView().findViewById(R.id.rv_docs);
        docRows.measure(0, 0);
        docRows.layout(0, 0, 1000, 2000);
        // One row for the document that has no path or size.
        assertEquals(1, docRows.getChildCount());
        controller.suspend();
    }
}
