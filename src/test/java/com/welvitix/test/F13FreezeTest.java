/*
 * Freezes order 803 by running the freeze form and the shared selection screen side by side, each
 * with its own FpUiRecorder. The form checks the type before the note, so the first submit fails
 * on the type. The selection screen's reply string is fed back through handleActivityResult as the
 * fragment would receive it. After that a blank note is refused and a filled one is sent.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.controller.CommonSelectionController;
import com.welvitix.failureport.controller.CommonSelectionController.SelectionCallback;
import com.welvitix.failureport.controller.CommonSelectionController.SelectionUi;
import com.welvitix.failureport.controller.WorknoteFreezeController;
import com.welvitix.failureport.controller.WorknoteFreezeController.WorknoteFreezeCallback;
import com.welvitix.failureport.controller.WorknoteFreezeController.WorknoteFreezeUi;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.http.RequestParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * F13: freezing (suspending) a work order (WorknoteFreezeActivity): the freeze type is chosen on the common selection
 * screen from the server's code list, a note is required, and the freeze reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class F13FreezeTest extends FpTestSupport {

    @Test
    public void orderIsFrozenWithTheChosenTypeAndANote() throws Exception {
        // Three codes are seeded, but only two have codeType equi_freeze_input_type, which is what
        // the selection screen must show. The chosen codeValue becomes billType on submit.
        seed("{'ops':{'equiInInterface_queryCodeListByCodeTypeBO_bo':[{'codeType':'equi_freeze_input_type','codeValue':'1','codeName':'等待配件'},"
                + "{'codeType':'equi_freeze_input_type','codeValue':'2','codeName':'等待厂家'},"
                + "{'codeType':'equi_failure_type','codeValue':'9','codeName':'电路故障'}],"
                + "'equiInInterface_equiWoFreezeAppBO_bo':[]}}");
        Worknote order = new Worknote();
        order.woHId = 803;
        FpUiRecorder freeze = new FpUiRecorder();
        freeze.answers.put("getWorknoteParam", order);
        join(WorknoteFreezeController.getInstance(), freeze, WorknoteFreezeUi.class);
        WorknoteFreezeCallback form = freeze.callback();
        // No type is chosen yet, so even with a note the form stops at the type check.
        form.submit("等待配件到货");
        assertEquals("请选择类型", freeze.arg("showToast"));

        // the selection screen as WorknoteFreezeFragment launches it
        FpUiRecorder choose = new FpUiRecorder();
        // The selection controller builds its request by handing a RequestParam to
        // getRequestUrlParam. This answer fills in method, valid and data the way the freeze
        // fragment does and returns the common URL.
        choose.answers.put("getRequestUrlParam", (FpUiRecorder.Answer) args -> {
            ((RequestParam) args[0]).addParam("method", "equiInInterface_queryCodeListByCodeTypeBO_bo")
                    .addParam("valid", 12.0d).addParam("data", "{\"codeType\":\"equi_freeze_input_type\"}");
            return ServerConfig.getInstance().getFullCommonUrl();
        });
        join(CommonSelectionController.getInstance(), choose, SelectionUi.class);
        waitFor(() -> choose.called("refresh"));
        assertEquals(2, ((List<?>) choose.arg("refresh")).size());
        ((SelectionCallback) choose.callback()).onItemClickListener(null, 1);
        // Clicking index 1 yields the second matching code as a JSON string under response; that
        // string is what the activity result carries back.
        String picked = (String) choose.arg("response");
        assertEquals("等待厂家", new JSONObject(picked).getString("codeName"));

        // The code travels under result_extra with request code 1. The form shows its codeName and
        // keeps codeValue 2, which is later sent as billType.
        form.handleActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result_extra", picked));
        // setFreezeType is checked by its second argument, the displayed name.
        assertEquals("等待厂家", freeze.last("setFreezeType")[1]);
        // With the type now set, an empty note is the next rule to fail.
        form.submit("");
        assertEquals("请填写备注", freeze.arg("showToast"));
        form.submit("等待厂家寄回");
        waitFor(() -> "冻结成功".equals(freeze.arg("showToast")));

        Map<String, Object> sent = server.received("equiInInterface_equiWoFreezeAppBO_bo").get(0);
        assertEquals("803", String.valueOf(sent.get("woHId")));
        assertEquals("2", sent.get("billType"));
        assertEquals("等待厂家寄回", sent.get("note"));
        // account comes from ACCOUNT in FpTestSupport, not from the order.
        assertEquals(ACCOUNT, sent.get("account"));
        assertTrue(host.isFinishing());
    }
}
