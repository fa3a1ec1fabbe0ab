/*
 * Covers the OES expense bill through its shared controllers, from both recorders and real
 * fragments. The create tests take a new travel bill: cost lines are stored on the phone under the
 * draft id, budget lines are picked through request code 8, and the bill is then submitted or
 * saved. On submit the server's billId 901 replaces the draft id for the check and the commit. The
 * edit test opens an existing bill, pulls its cost lines onto the phone, saves it under its own
 * payoutId, and then finds those phone lines cleared. The remaining tests open single fragments in
 * a plain host against bill 70 to check validation, entry and read-only views.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.BudgType;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.HotelCost;
import com.welvitix.finance.bean.OtherCost;
import com.welvitix.finance.bean.TeleTransCost;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ExpenseCostDetailController;
import com.welvitix.finance.controller.ExpenseCostDetailController.ExpenseCostDetailCallBack;
import com.welvitix.finance.controller.ExpenseCostDetailController.ExpenseCostDetailUi;
import com.welvitix.finance.controller.ExpenseDetailController;
import com.welvitix.finance.controller.ExpenseDetailController.DetailCallback;
import com.welvitix.finance.controller.ExpenseDetailController.DetailEditUi;
import com.welvitix.finance.database.service.AddExpenseDetailService;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.finance.fragment.CityTransCostFragment;
import com.welvitix.finance.fragment.ExpenseCreateFragment;
import com.welvitix.finance.fragment.HotelCostFragment;
import com.welvitix.finance.fragment.HotelCostViewFragment;
import com.welvitix.finance.fragment.TeleTransCostViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.BiConsumer;

/**
 * FN3 (/finance/expanse, OES), creating and editing an expense. Creating: the new travel expense (payout type 2) as
 * ExpenseCreateFragment joins ExpenseDetailController, its hotel, transport and other cost lines entered as the cost screens
 * join ExpenseCostDetailController (kept on the phone until the bill is saved), two budget lines that add up to the lines'
 * total, then "submit": saved on the server, checked, and sent for approval. Editing: an unsubmitted bill of the server is
 * opened (its cost lines fetched onto the phone), its reason changed and saved back under its own id. The hotel cost screen
 * and the read-only cost views are also opened themselves in a plain host.
 */
@RunWith(RobolectricTestRunner.class)
public class FN3ExpenseCreateTest extends FinJobSupport {
    /**
     * Every OES operation name carries this prefix.
     */
    static final String OP = "ctrlReimb_CtrlAppBO_bo.";
    /**
     * saveReimb stores by payoutId, sets billId 901 and echoes the record. sendCheckBefore returns
     * an empty result, commitReimb records into commits, and getStandard returns one standard per
     * city id.
     */
    static final String SEED = "{\"ops\":{"
            + "\"" + OP + "saveReimb\":{\"into\":\"reimbs\",\"key\":\"payoutId\",\"set\":{\"billId\":901},"
            + "\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$record\"}},"
            + "\"" + OP + "sendCheckBefore\":{\"result\":\"\"},"
            + "\"" + OP + "commitReimb\":{\"into\":\"commits\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"\"}},"
            + "\"" + OP + "getStandard\":{\"match\":[\"cityId\"],\"single\":true,\"records\":["
            + "{\"cityId\":\"110100\",\"standard\":\"住宿:500\"},{\"cityId\":\"310100\",\"standard\":\"住宿:600\"}],"
            + "\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$record\"}}}}";

    @Test
    public void createsATravelExpenseWithCostLinesAndSubmitsIt() {
        onANewTravelExpense((host, edit) -> {
            // the create screen stays attached while each cost screen covers it and after it comes back
            int draft = ((ExpenseDetail) edit.last("showDetail")[0]).getBillId();
            // The lines add up as 380.5 + 240 + 240 + 20 = 880.5, spread over three sub tables.
            addLine(draft, "ctrl_hotel", "住宿费", hotel("380.5"));
            addLine(draft, "ctrl_travel", "城际交通费", ticket("240"));
            addLine(draft, "ctrl_travel", "城际交通费", ticket("240"));
            addLine(draft, "ctrl_other", "其他费用", other("20"));
            // The first argument is the bill total and the second the list grouped by sub table,
            // which is why there are three entries for four lines.
            assertEquals("880.5", edit.last("refreshExpenseTypeList")[0]);
            assertEquals(3, ((java.util.List<?>) edit.last("refreshExpenseTypeList")[1]).size());

            // The budget lines come to 600 + 280.5 = 880.5, matching the total of the cost lines.
            edit.callback.handleActivityResult(8, -1, budget(31, "600"));
            edit.callback.handleActivityResult(8, -1, budget(32, "280.5"));
            edit.callback.submitToApproval("110100", 1f, "北京出差", 5, 0, "", "", "", "");
            waitFor(() -> host.isFinishing());

            assertEquals("提交成功", edit.last("showToast")[0]);
            assertEquals("北京出差", sent(OP + "saveReimb", 0, "payReason"));
            assertEquals("880.5", sent(OP + "saveReimb", 0, "requestMoney"));
            // Each of the four phone-side lines is sent in the saved bill's detail list.
            assertEquals(4, ((java.util.List<?>) sent(OP + "saveReimb", 0, "detail")).size());
            assertEquals(2, ((Number) sent(OP + "saveReimb", 0, "payoutTypeId")).intValue());
            // Both the check and the commit use 901, the billId set by the server on save, not the
            // draft id.
            assertEquals(901, ((Number) sent(OP + "sendCheckBefore", 0, "billId")).intValue());
            assertEquals(901, ((Number) server.records("commits").get(0).get("billId")).intValue());
        });
    }

    /** A submit stopped by its checks (no budget line yet), then a plain save: the bill is saved, not sent for approval. */
    @Test
    public void aSaveAfterAStoppedSubmitOnlySaves() {
        onANewTravelExpense((host, edit) -> {
            int draft = ((ExpenseDetail) edit.last("showDetail")[0]).getBillId();
            addLine(draft, "ctrl_travel", "城际交通费", ticket("240"));
            addLine(draft, "ctrl_travel", "城际交通费", ticket("240"));
            edit.callback.submitToApproval("110100", 1f, "北京出差", 5, 0, "", "", "", "");
            // With no budget line, submit stops at the toast asking for one, before anything is
            // sent.
            assertEquals("请添加报销指标", edit.last("showToast")[0]);

            // A single budget line of 480 matches the two tickets at 240 each.
            edit.callback.handleActivityResult(8, -1, budget(31, "480"));
            edit.callback.submitToSave("110100", 1f, "北京出差", 5, 0, "", "", "", "");
            waitFor(() -> host.isFinishing());
            assertEquals("保存成功", edit.last("showToast")[0]);
            // Only the save went out: no check and no commit.
            assertEquals(0, server.received(OP + "sendCheckBefore").size());
            assertEquals(0, server.records("commits").size());
        });
    }

    @Test
    public void editsAnUnsubmittedExpenseAndSavesItUnderItsId() {
        login();
        // Bill 62 is unsubmitted and bill 63 is not. getTaskItemDetail answers with two travel
        // lines, 260 and 240, which come to the bill's 500.
        server.seed("{\"collections\":{\"reimbs\":["
                + "{\"billId\":62,\"payoutId\":\"62\",\"billCode\":\"BX-62\",\"state\":0,\"payoutTypeId\":2,\"requestMoney\":\"500\","
                + "\"payReason\":\"北京出差\",\"projId\":5,\"detailList\":[{\"tableId\":\"ctrl_travel\",\"tableName\":\"城际交通费\",\"payMoney\":\"500\"}],"
                + "\"budgList\":[{\"budgItemId\":31,\"itemId\":5,\"itemName\":\"设备维护\",\"money\":\"500\"}]},"
                + "{\"billId\":63,\"payoutId\":\"63\",\"billCode\":\"BX-63\",\"state\":1,\"payoutTypeId\":2,\"requestMoney\":\"90\"}]},"
                + "\"ops\":{\"" + OP + "getReimbDetail\":{\"from\":\"reimbs\",\"match\":[\"billId\"],\"single\":true},"
                + "\"" + OP + "getTaskItemDetail\":{\"result\":[\"{\\\"money\\\":\\\"260\\\",\\\"_attach_id\\\":\\\"a1\\\",\\\"startAddrName\\\":\\\"上海\\\"}\","
                + "\"{\\\"money\\\":\\\"240\\\",\\\"_attach_id\\\":\\\"a2\\\",\\\"startAddrName\\\":\\\"北京\\\"}\"]},"
                + "\"" + OP + "saveReimb\":{\"into\":\"reimbs\",\"key\":\"payoutId\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"$record\"}}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpenseDetailController controller = ExpenseDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        UiRecorder<DetailEditUi, DetailCallback> edit = new UiRecorder<>(DetailEditUi.class);   // as ExpenseDetailActivity opens it
        // Operate type 4 with bill id 62 opens the existing bill instead of a new one.
        edit.answers.put("getParamOperateType", 4);
        edit.answers.put("getParamBillId", 62);
        edit.answers.put("getPayoutTypeId", 2);
        controller.attach(edit.ui);
        AddExpenseDetailService lines = AddExpenseDetailService.getInstance(RuntimeEnvironment.getApplication());
        try {
            waitFor(() -> edit.count("showDetail") == 1);
            assertEquals("BX-62", ((ExpenseDetail) edit.last("showDetail")[0]).getBillCode());
            // The bill's travel lines are fetched onto the phone under its own id, 62.
            waitFor(() -> lines.getSubTableDetailCount(62, "ctrl_travel") == 2);
            // The total is 260 + 240, given back formatted as "500.0".
            assertEquals("500.0", lines.getTotalMoney(62));

            edit.callback.submitToSave("110100", 1f, "北京出差（设备验收）", 5, 0, "", "", "", "");
            waitFor(() -> host.isFinishing());
            assertEquals("保存成功", edit.last("showToast")[0]);
            // The save uses payoutId 62, so the server replaces that record instead of adding one,
            // and the count stays at 2.
            assertEquals("62", sent(OP + "saveReimb", 0, "payoutId"));
            assertEquals(2, server.records("reimbs").size());
            assertEquals("北京出差（设备验收）", server.records("reimbs").get(0).get("payReason"));
            // After the save, the phone-side lines of bill 62 are cleared.
            waitFor(() -> lines.getSubTableDetailCount(62, "ctrl_travel") == 0);
        } finally {
            controller.detach(edit.ui);
            controller.suspend();
        }
    }

    @Test
    public void theSaveButtonChecksTheExpenseBeforeSaving() {
        login();
        ExpenseCreateFragment screen = newExpenseScreen(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        ExpenseDetailController controller = ExpenseDetailController.getInstance();
        try {
            // Resets ToastUtil's static toast before the click, so the latest toast ShadowToast
            // reads is the one this click raises.
            ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
            // The form is empty, so save stops at the missing reason.
            screen.requireView().findViewById(R.id.lend_detail_btn_save).performClick();
            assertEquals("请填写报销事由", String.valueOf(ShadowToast.getTextOfLatestToast()));
        } finally {
            controller.detach(screen);
            controller.suspend();
        }
    }

    @Test
    public void aHotelCostIsEnteredOnItsScreenAndShownReadOnly() {
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Operate type 2 with no JSON opens an empty entry screen for bill 70.
        HotelCostFragment entry = costScreen(host, new HotelCostFragment(), "ctrl_hotel", 2, null);
        ((EditText) entry.getView().findViewById(R.id.et_day_count)).setText("2");
        ((EditText) entry.getView().findViewById(R.id.et_hotel_price)).setText("380.5");
        // Saving stores the 380.5 line under bill 70 and closes the host.
        entry.getView().findViewById(R.id.hotel_cost_save).performClick();
        assertEquals("380.5", AddExpenseDetailService.getInstance(RuntimeEnvironment.getApplication()).getTotalMoney(70));
        assertTrue(host.isFinishing());

        AppCompatActivity viewHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Operate type 1 with a bean's JSON shows it read-only: the fields are filled, the price
        // cannot be edited and the buttons are hidden.
        View hotel = costScreen(viewHost, new HotelCostViewFragment(), "ctrl_hotel", 1, JSON.toJSONString(hotel("380.5"))).getView();
        assertEquals("2", ((EditText) hotel.findViewById(R.id.et_day_count)).getText().toString());
        assertFalse(hotel.findViewById(R.id.et_hotel_price).isEnabled());
        assertEquals(View.GONE, hotel.findViewById(R.id.ll_bottom_buttons).getVisibility());
        View ticket = costScreen(viewHost, new TeleTransCostViewFragment(), "ctrl_travel", 1, JSON.toJSONString(ticket("240"))).getView();
        assertEquals(View.GONE, ticket.findViewById(R.id.ll_bottom_buttons).getVisibility());
    }

    @Test
    public void aCityTransportCostIsSavedWithTheChosenTool() {
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CityTransCostFragment entry = costScreen(host, new CityTransCostFragment(), "ctrl_city", 2, null);
        // The screen's callback is read by reflection so a transport picker result, request code
        // 21, can be played back on it.
        ExpenseCostDetailCallBack picker = ReflectionHelpers.getField(entry, "mCallBack");
        picker.handleActivityResult(21, -1, new Intent().putExtra("result_extra", "{\"trafficId\":\"3\",\"trafficName\":\"出租车\"}"));
        View form = entry.getView();
        ((TextView) form.findViewById(R.id.tv_date)).setText("2026-3-2");
        ((EditText) form.findViewById(R.id.et_setup_place)).setText("医院");
        ((EditText) form.findViewById(R.id.et_arrive_place)).setText("火车站");
        ((EditText) form.findViewById(R.id.et_city_price)).setText("36");
        form.findViewById(R.id.cityTrans_save).performClick();
        // Reads back the first city-transport line stored under bill 70.
        String saved = AddExpenseDetailService.getInstance(RuntimeEnvironment.getApplication()).getDetailJsonStrings(70, "ctrl_city").get(0);
        assertEquals("出租车", JSON.parseObject(saved).getString("trafficName"));
        // tool is filled from the picked trafficId, and trafficName keeps the shown name.
        assertEquals("3", JSON.parseObject(saved).getString("tool"));
    }

    /** A cost screen of bill 70 in the host, joined to its controller as ExpenseCostDetailActivity shows it. */
    static <F extends Fragment & ExpenseCostDetailUi> F costScreen(AppCompatActivity host, F screen, String subTable, int operateType, String json) {
        Bundle args = new Bundle();
        args.putInt("showbillid", 70);
        args.putString("showsubtable", subTable);
        args.putInt("showoperatetype", operateType);
        // Two city ids matching the ones with standards in SEED.
        args.putString("showpayoucity", "110100,310100");
        args.putString("showdatajson", json);
        screen.setArguments(args);
        // The fragment is added at once so that its view exists before the controller attaches to
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ExpenseCostDetailController controller = ExpenseCostDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen);
        return screen;
    }

    /** The create screen of a new travel expense (payout type 2) in the host, joined to ExpenseDetailController. */
    static ExpenseCreateFragment newExpenseScreen(AppCompatActivity host) {
        ExpenseType type = new ExpenseType();
        type.setTypeId(2);
        Bundle args = new Bundle();
        args.putInt("operate_type", 2);
        args.putParcelable("expense_type", type);
        ExpenseCreateFragment screen = new ExpenseCreateFragment();
        screen.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // the toolbar part that a BaseActivity host puts into its collapsing bar
        BaseFragment<?>.CollapseViewHolder bar = ReflectionHelpers.getField(screen, "mCollapseHolder");
        // Inflating and initialising the bar gives the screen the bar views it expects even in a
        // plain host.
        bar.init(host.getLayoutInflater().inflate(bar.setLayout(), null));
        ExpenseDetailController controller = ExpenseDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen);
        return screen;
    }

    /**
     * A new travel expense (payout type 2) with the server seeded, its create screen joined to ExpenseDetailController
     * in a host as ExpenseCreateFragment joins it; the steps are run on the host and the screen, then it is closed.
     */
    private void onANewTravelExpense(BiConsumer<AppCompatActivity, UiRecorder<DetailEditUi, DetailCallback>> steps) {
        login();
        server.seed(SEED);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpenseDetailController controller = ExpenseDetailController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        // A recorder posing as the create screen of a new type-2 bill; the controller is ready
        // before it attaches.
        UiRecorder<DetailEditUi, DetailCallback> edit = newExpense(2);
        controller.attach(edit.ui);
        try {
            steps.accept(host, edit);
        } finally {
            controller.detach(edit.ui);
            controller.suspend();
        }
    }

    /** The edit screen of a new expense of the payout type, as ExpenseMainList opens it. */
    static UiRecorder<DetailEditUi, DetailCallback> newExpense(int payoutType) {
        ExpenseType type = new ExpenseType();
        type.setTypeId(payoutType);
        type.setTypeName("差旅费");
        UiRecorder<DetailEditUi, DetailCallback> edit = new UiRecorder<>(DetailEditUi.class);
        // Operate type 2 with bill id -1 is the new-bill case.
        edit.answers.put("getParamOperateType", 2);
        edit.answers.put("getParamBillId", -1);
        edit.answers.put("getParamExpenseType", type);
        edit.answers.put("getPayoutTypeId", payoutType);
        return edit;
    }

    /** One cost line saved on its cost screen (nothing attached), as its "save and add another" button does. */
    static void addLine(int billId, String subTable, String subTableName, Object bean) {
        // The cost controller is initialised, attached, saved and torn down within one call, so
        // every line gets a fresh cycle.
        ExpenseCostDetailController cost = ExpenseCostDetailController.getInstance();
        cost.init();
        UiRecorder<ExpenseCostDetailUi, ExpenseCostDetailCallBack> screen = new UiRecorder<>(ExpenseCostDetailUi.class);
        screen.answers.put("getBillId", billId);
        screen.answers.put("getSubTable", subTable);
        screen.answers.put("getSubTableName", subTableName);
        // The save reads the line from obtainUiInputData, so the bean given here is what gets
        // stored.
        screen.answers.put("obtainUiInputData", bean);
        cost.attach(screen.ui);
        screen.callback.saveOrUpdateBean(true, Collections.emptyList());
        cost.detach(screen.ui);
        cost.suspend();
    }

    static HotelCost hotel(String money) {
        HotelCost c = new HotelCost();
        // Two nights; only the money differs between hotel lines.
        c.setDays(2);
        c.setMoney(money);
        return c;
    }

    static TeleTransCost ticket(String money) {
        TeleTransCost c = new TeleTransCost();
        c.setStartAddrName("北京");
        c.setArrAddrName("上海");
        c.setMoney(money);
        return c;
    }

    static OtherCost other(String money) {
        OtherCost c = new OtherCost();
        c.setMoney(money);
        return c;
    }

    /** A budget line picked on ChooseBudgTypeActivity, as its result comes back (request code 8). */
    static Intent budget(int itemId, String money) {
        BudgType b = new BudgType();
        b.budgItemId = itemId;
        // The item name is built from the id, so each budget line can be told apart.
        b.budgItemName = "差旅费指标" + itemId;
        b.money = money;
        return new Intent().putExtra("budg_type", b);
    }
}
