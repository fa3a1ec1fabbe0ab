/*
 * Opens the dynamic list screen over a seeded layout and rows, checks what its cards show, and
 * sends one bottom action through its view model. A second test only checks that the base dynamic
 * screen binds its view model. The first test waits on the view model's adapter and loading state,
 * then lays the RecyclerView out by hand so the cards are bound, and finally waits for the view
 * model's finish signal after the action.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.dynamic.CommonDynamicMvvmActivity;
import com.welvitix.base.framework.vm.CommonDynamicViewModel;
import com.welvitix.lib_dynamic.R;
import com.welvitix.lib_dynamic.view.DynamicMvvmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * W2: a dynamic list page (维保动态 120307, /common/dynamic). CommonDynamicMvvmActivity hands it to CommonDynamicViewModel:
 * the page's layout from getDynamicForm, then its rows from the method the layout names, shown as cards by the view
 * model's adapter; a bottom button's action goes back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class W2DynamicFormTest extends LoggedInSupport {

    @Test
    public void theLayoutsCardsShowTheRowsAndAnActionIsSent() {
        login();
        // The layout names equipMaintain_list_bo as its method, with url mode oesOpen, and has one
        // CardList whose header joins 设备： with equipName. The list op answers with two bills, and
        // the approve op stores what it gets under approvals.
        server.seed("{\"ops\":{"
                + "\"api/mobileApp/getDynamicForm\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{"
                + "\"schemaInfo\":{\"urlMode\":\"oesOpen\",\"method\":\"equipMaintain_list_bo\"},"
                + "\"componentList\":[{\"componentId\":\"rows\",\"componentType\":\"CardList\",\"properties\":{"
                + "\"header\":{\"isDisplay\":true,\"title\":\"设备：\",\"bindField\":\"equipName\"},"
                + "\"content\":{\"pageInfo\":{\"pageSize\":20}}}}]}}},"
                + "\"equipMaintain_list_bo\":{\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"rows\":\"$records\"}},"
                + "\"records\":[{\"billId\":\"WB-1\",\"equipName\":\"呼吸机\"},{\"billId\":\"WB-2\",\"equipName\":\"监护仪\"}]},"
                + "\"equipMaintain_approve_bo\":{\"into\":\"approvals\"}}}");

        // the screen has no signature check (BaseMvvmActivity), so it opens itself, as the module grid starts it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonDynamicMvvmActivity.class)
                .putExtra(CommonDynamicMvvmActivity.TAG__COMMON_DYNAMIC_MENU_CODE, "120307")
                .putExtra(CommonDynamicMvvmActivity.TAG__COMMON_DYNAMIC_IS_LIST_PAGE, true);
        ActivityController<CommonDynamicMvvmActivity> opened = Robolectric.buildActivity(CommonDynamicMvvmActivity.class, open).setup();
        CommonDynamicMvvmActivity screen = opened.get();
        CommonDynamicViewModel model = screen.viewModel;
        // Both rows must be in and loading back to false, so the list request has finished before
        // its checks.
        waitFor(() -> model.getAdapter().getData().size() == 2 && Boolean.FALSE.equals(model.getLoading().getValue()));
        assertEquals("120307", server.received("api/mobileApp/getDynamicForm").get(0).get("menuCode"));
        // The list request carries the logged-in account.
        assertEquals(ACCOUNT, server.received("equipMaintain_list_bo").get(0).get("account"));

        RecyclerView list = screen.mBinding.rvDynamicList;
        // Exact measure and layout sizes give the list room for both cards, so child 1 exists and
        // is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // The header shows the title followed by the bound field of the second row.
        assertEquals("设备：监护仪", ((TextView) list.getChildAt(1).findViewById(R.id.tv_card_header_title)).getText().toString());

        // The arguments are action, bill id, method, url mode and note. The stored body keeps them
        // as actionType, billId and note.
        model.requestApprove("agree", "WB-2", "equipMaintain_approve_bo", "oesOpen", "按计划完成");
        waitFor(() -> Boolean.TRUE.equals(model.getNeedActivityFinish().getValue()));
        Map<String, Object> sent = server.records("approvals").get(0);
        assertEquals("WB-2", sent.get("billId"));
        assertEquals("agree", sent.get("actionType"));
        assertEquals("按计划完成", sent.get("note"));
        opened.destroy();
    }

    @Test
    public void theBaseDynamicScreenOpensWithItsModel() {
        ActivityController<DynamicMvvmActivity> opened = Robolectric.buildActivity(DynamicMvvmActivity.class).setup();
        // Opened without extras, the base screen still binds a view model.
        assertNotNull(opened.get().mBinding.getVm());
        opened.destroy();
    }
}
