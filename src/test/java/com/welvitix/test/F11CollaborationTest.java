/*
 * Tests collaboration on a work order through controllers joined to recorders. Sub-processes are
 * loaded by order id, added through the shared input dialog and deleted. An assistant picked from
 * AddAssisController's list is added on the detail screen and sent when the detail is saved. The
 * dialog is driven through ShadowDialog.getLatestDialog, so each call to enter acts on the dialog
 * shown last. ui.calls is cleared before a step so that called and arg see only that step's calls.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.welvitix.base.framework.R;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.SubProcess;
import com.welvitix.failureport.controller.AddAssisController;
import com.welvitix.failureport.controller.SubProcessController;
import com.welvitix.failureport.controller.SubProcessController.SubProcessCallback;
import com.welvitix.failureport.controller.SubProcessController.SubProcessUi;
import com.welvitix.failureport.controller.WorknoteDetailController;
import com.welvitix.failureport.controller.WorknoteDetailController.WorknoteDetailCallback;
import com.welvitix.failureport.controller.WorknoteDetailController.WorknoteDetailUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * F11: collaboration on a work order: its sub-processes (SubProcessActivity: listed, added through the app's input
 * dialog, deleted) and its assistants (AddAssisActivity lists them; the one chosen joins the order's detail).
 */
@RunWith(RobolectricTestRunner.class)
public class F11CollaborationTest extends FpTestSupport {

    /**
     * Types the text into the latest dialog's message field and clicks its agree button, as a user
     * confirming the input would.
     */
    private static void enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_inputdialog_message)).setText(text);
        dialog.findViewById(R.id.tv_inputdialog_agree).performClick();
    }

    @Test
    public void subProcessesAreListedAddedAndDeleted() {
        // The query reads from the flows collection, and a delete removes a flow from it by
        // failureFlowId. Order 902's flow would appear as a third row if the woHId were ignored.
        seed("{'ops':{'equiOpen_equiWoFlowQueryBO_bo':{'from':'flows'},"
                + "'equiOpen_equiWoFlowSaveOrUpdateBO_bo':{'result':{'stateNote':'已更换主板'}},"
                + "'equiOpen_equiWoFlowDelBO_bo':{'into':'flows','key':'failureFlowId','delete':true,'template':{'status':0,'message':''}}},"
                + "'collections':{'flows':[{'woHId':901,'failureFlowId':1,'stateNote':'等待配件'},"
                + "{'woHId':901,'failureFlowId':2,'stateNote':'配件到货'},{'woHId':902,'failureFlowId':3,'stateNote':'已联系厂家'}]}}");
        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getWoHId", 901L);
        ui.answers.put("canEidt", true);
        join(SubProcessController.getInstance(), ui, SubProcessUi.class);
        waitFor(() -> ui.called("refresh"));
        @SuppressWarnings("unchecked")
        List<SubProcess> flows = (List<SubProcess>) ui.arg("refresh");
        assertEquals(2, flows.size());
        SubProcessCallback sub = ui.callback();

        sub.showEditDialog();
        // Input of spaces alone must be refused as empty content.
        enter("   ");
        assertEquals("内容不能为空", ui.arg("showError"));
        // Cleared so the refresh waited for next is the one after the save, not the initial load.
        ui.calls.clear();
        enter("已更换主板");
        waitFor(() -> ui.called("refresh"));                 // saved: the list reloads
        Map<String, Object> saved = server.received("equiOpen_equiWoFlowSaveOrUpdateBO_bo").get(0);
        assertEquals("901", String.valueOf(saved.get("woHId")));
        assertEquals("已更换主板", ((Map<?, ?>) saved.get("flow")).get("stateNote"));
        assertEquals("0", String.valueOf(((Map<?, ?>) saved.get("flow")).get("failureFlowId")));   // 0: a new one

        ui.calls.clear();
        // Index 1 of the loaded list is flow 2, so that id is sent; after the delete only flow 1
        // of order 901 remains.
        sub.onItemDeleted(1);
        waitFor(() -> ui.called("refresh"));
        assertEquals("2", String.valueOf(server.received("equiOpen_equiWoFlowDelBO_bo").get(0).get("failureFlowId")));
        assertEquals(1, ((List<?>) ui.arg("refresh")).size());
    }

    @Test
    public void chosenAssistantJoinsTheOrderAndIsSavedWithIt() {
        // The detail query returns a single record for order 901, and the update answers status 0
        // with an empty result.
        seed("{'ops':{'equiOpen_equiAssistAccountBO_bo':[{'account':'eng1','name':'李工'},{'account':'eng2','name':'周工'}],"
                + "'equiOpen_equiQueryWoDetailInfoBO_bo':{'single':true,'records':[{'woHId':901,'equipName':'监护仪','status':5}]},"
                + "'equiOpen_equiWoHInfoUpdateBO_bo':{'template':{'status':0,'message':'','result':{}}}}}");
        FpUiRecorder assis = new FpUiRecorder();
        assis.answers.put("getParamWoHId", "901");
        join(AddAssisController.getInstance(), assis, AddAssisController.AddAssisUi.class);
        waitFor(() -> assis.called("refresh"));
        @SuppressWarnings("unchecked")
        List<Engineer> people = (List<Engineer>) assis.arg("refresh");
        assertEquals(2, people.size());
        // Assistants are requested for the order id answered by getParamWoHId.
        assertEquals("901", String.valueOf(server.received("equiOpen_equiAssistAccountBO_bo").get(0).get("woHId")));

        FpUiRecorder ui = new FpUiRecorder();
        ui.answers.put("getRequestWoHid", 901L);
        ui.answers.put("getRequestRole", 1);
        join(WorknoteDetailController.getInstance(), ui, WorknoteDetailUi.class);
        waitFor(() -> ui.called("showDetail"));
        WorknoteDetailCallback detail = ui.callback();
        // The intent carries the chosen account under "assis" and the name under "name".
        Intent chosen = new Intent().putExtra("assis", people.get(1).account).putExtra("name", people.get(1).name);
        detail.handleAddAssis(chosen);                      // AddAssisFragment's result
        assertEquals(1, ((List<?>) ui.arg("updateAssisList")).size());
        // Only the two texts and a few flags are filled in; the assistant added above must still
        // be sent as assisAccount.
        detail.clickSaveDetail("老化", "更换", "", "", "0", "0", "1", 0, "", null, "", null);
        waitFor(() -> ui.called("finish"));
        List<?> sentAssis = (List<?>) server.received("equiOpen_equiWoHInfoUpdateBO_bo").get(0).get("assisAccount");
        assertEquals("eng2", sentAssis.get(0));
        assertTrue(ui.called("showLongError"));
    }
}
