/*
 * Runs the work-order detail controller through recorded UIs: loading one order, saving the repair
 * with an uploaded photo, listing the equipment's repair history, sending it to repair, and the
 * refusals for a wrong role, a frozen order and a detail that failed to load. open(woHId, role)
 * sets the answers the controller reads (order id, role, freeze state) before joining, so they
 * must be in place before the join. Later calls go through the callback taken at join.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.RepairHisItem;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.WorknoteDetailController;
import com.welvitix.failureport.controller.WorknoteDetailController.WorknoteDetailCallback;
import com.welvitix.failureport.controller.WorknoteDetailController.WorknoteDetailUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/**
 * F8: the work-order detail (WorknoteDetailActivity, WorknoteDetailFragmentV3 and its controller): the order's detail,
 * recording the repair with a photo, the equipment's repair history, and sending the equipment to repair.
 */
@RunWith(RobolectricTestRunner.class)
public class F8WorkOrderDetailTest extends FpTestSupport {
    /**
     * This update op receives both the saved fields and the photo upload.
     */
    private static final String UPDATE = "equiOpen_equiWoHInfoUpdateBO_bo";
    private final FpUiRecorder ui = new FpUiRecorder();
    private WorknoteDetailCallback detail;

    @Before
    public void seedOrders() {
        // The single-record detail op answers with the record for the requested woHId. The update
        // reply is a success template with a picture path. Two of the three history rows belong to
        // equipment E9.
        seed("{'ops':{'equiOpen_equiQueryWoDetailInfoBO_bo':{'single':true,'records':["
                + "{'woHId':901,'equipId':'E9','equipName':'监护仪','failureDesc':'屏幕不亮','status':5},"
                + "{'woHId':902,'equipId':'E8','equipName':'呼吸机','failureDesc':'漏气','status':4}]},"
                + "'" + UPDATE + "':{'template':{'status':0,'message':'','result':{'woPic':['wo/901/1.jpg']}}},"
                + "'equiOpen_equiWoHInfoQueryBO_bo':[{'equipId':'E9','failure_desc':'开机黑屏','service_eng':'李工'},"
                + "{'equipId':'E9','failure_desc':'电池老化','service_eng':'周工'},{'equipId':'E8','failure_desc':'漏气'}]}}");
    }

    /**
     * The freeze state is "0" here, so only the third test reaches the frozen branch, through its
     * own recorder.
     */
    private void open(long woHId, int role) {
        ui.answers.put("getRequestWoHid", woHId);
        ui.answers.put("getRequestRole", role);
        ui.answers.put("getFreezeState", "0");
        join(WorknoteDetailController.getInstance(), ui, WorknoteDetailUi.class);
        detail = ui.callback();
    }

    @Test
    public void repairIsRecordedWithItsPhoto() throws Exception {
        open(901, 1);
        waitFor(() -> ui.called("showDetail"));
        WorknoteDetail shown = (WorknoteDetail) ui.arg("showDetail");
        assertEquals("监护仪", shown.equipName);
        assertEquals("901", String.valueOf(server.received("equiOpen_equiQueryWoDetailInfoBO_bo").get(0).get("woHId")));

        // The temporary file holds five bytes starting with the JPEG start marker, so the upload
        // length of 5 shows the file was sent whole.
        File photo = File.createTempFile("repair", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        detail.addImagePathList(Collections.singletonList(media));
        // as WorknoteDetailFragmentV3.onClickSaveForm hands the form on
        detail.clickSaveDetail("电源板损坏", "更换电源板", "", "", "350", "0", "1", 0, "", null, "", null);
        // The save finishes the screen. By then a long message with the success text has been
        // shown.
        waitFor(() -> ui.called("finish"));

        assertEquals("保存成功", ui.arg("showLongError"));
        Map<String, Object> sent = server.received(UPDATE).get(0);
        assertEquals("901", sent.get("woHId"));
        assertEquals("电源板损坏", sent.get("failure_reason_desc"));
        assertEquals("更换电源板", sent.get("wo_desc"));
        assertEquals("350", sent.get("actual_total_cost"));
        StandinServer.Upload upload = server.uploads().get(0);
        assertEquals(UPDATE, upload.op);
        assertEquals(photo.getName(), upload.name);
        assertEquals(5, upload.bytes.length);
    }

    @Test
    public void repairHistoryOfTheEquipmentAndSendingItToRepair() {
        open(901, 1);
        waitFor(() -> ui.called("showDetail"));
        // Asking for E9 returns its two history rows out of the three seeded.
        detail.loadRepairHisList("E9");
        waitFor(() -> ui.called("updateRepaireHisList"));
        @SuppressWarnings("unchecked")
        List<RepairHisItem> his = (List<RepairHisItem>) ui.arg("updateRepaireHisList");
        assertEquals(2, his.size());

        // Menu id 10000 sends the equipment to repair with sendAction "0", shows a toast and
        // finishes the host activity.
        detail.clickMenu(10000);                          // send to repair
        waitFor(() -> ui.called("showToast") && "送修成功".equals(ui.arg("showToast")));
        Map<String, Object> action = server.received("equiCustom_EquiBillSendActionBOImpl_bo").get(0);
        assertEquals("0", action.get("sendAction"));
        assertEquals("901", String.valueOf(action.get("woHId")));
        assertTrue(host.isFinishing());
    }

    @Test
    public void wrongRoleClosesThePageAndAFrozenOrderCannotBeFinished() {
        // Role 0 is refused at once. The page closes before any detail request is made.
        open(902, 0);
        assertEquals("职责参数错误", ui.arg("showError"));
        assertTrue(host.isFinishing());
        assertTrue(server.received("equiOpen_equiQueryWoDetailInfoBO_bo").isEmpty());

        FpUiRecorder frozen = new FpUiRecorder();
        frozen.answers.put("getRequestWoHid", 902L);
        frozen.answers.put("getRequestRole", 1);
        frozen.answers.put("getFreezeState", "1");
        // With freezeState "1", both the complete and the close menu items are refused with their
        // own messages, and no end request is sent.
        join(WorknoteDetailController.getInstance(), frozen, WorknoteDetailUi.class);
        waitFor(() -> frozen.called("showDetail"));
        WorknoteDetailCallback cb = frozen.callback();
        cb.clickMenu(R.id.menu_complete);
        assertEquals("冻结中，无法完工", frozen.arg("showError"));
        cb.clickMenu(R.id.menu_close);
        assertEquals("冻结中，无法关单", frozen.arg("showError"));
        assertFalse(server.received("equiOpen_equiWoToEndBO_bo").size() > 0);
    }

    @Test
    public void savingAnOrderWhoseDetailFailedToLoadShowsTheError() {
        // Reseeding the detail op with notFound makes the load fail with that message, so the
        // controller has no detail to save from.
        seed("{'ops':{'equiOpen_equiQueryWoDetailInfoBO_bo':{'single':true,'notFound':'工单不存在','records':[]}}}");
        open(903, 1);
        waitFor(() -> ui.called("showError"));
        assertEquals("工单不存在", ui.arg("showError"));
        detail.clickSaveDetail("电源板损坏", "更换电源板", "", "", "350", "0", "1", 0, "", null, "", null);
        // Saving without a loaded detail is refused locally: the progress shown is switched back
        // off and no update is sent.
        assertEquals("未找到详细信息数据，请退出重新进入", ui.arg("showError"));
        assertEquals(Boolean.FALSE, ui.last("showProgress")[0]);
        assertTrue(server.received(UPDATE).isEmpty());
    }
}
