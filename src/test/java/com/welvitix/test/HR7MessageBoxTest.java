/*
 * Lists the seeded messages through MessageListController and opens two of them. Opening the
 * unread one sends an update to the server and refreshes that row in place. Opening the read one
 * only starts the detail screen.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welvitix.hr.MessageDetailActivity;
import com.welvitix.hr.bean.MessageBean;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MessageListController;
import com.welvitix.hr.controller.MessageListController.MessageListCallback;
import com.welvitix.hr.controller.MessageListController.MessageListUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * HR7: the message box (/hr/message): the messages the server holds, and opening an unread one, which shows it and marks
 * it read on the server, through the controller that MessageListFragment attaches to.
 */
@RunWith(RobolectricTestRunner.class)
public class HR7MessageBoxTest extends SelfServiceJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsMessagesAndOpeningAnUnreadOneMarksItRead() {
        // queryMessage reads the messages collection, and updateMessage writes what it receives
        // into reads and answers ok. Message 31 is unread (isRead 0) and message 32 is already
        // read.
        server.seed("{\"ops\":{\"api_HrMessageBO_bo.queryMessage\":{\"from\":\"messages\"},"
                + "\"api_HrMessageBO_bo.updateMessage\":{\"into\":\"reads\",\"template\":{\"status\":0,\"message\":\"\",\"result\":\"ok\"}}},"
                + "\"collections\":{\"messages\":["
                + "{\"messageUserId\":31,\"title\":\"体检通知\",\"sendName\":\"人事处\",\"isRead\":0,\"content\":\"周五体检\"},"
                + "{\"messageUserId\":32,\"title\":\"工资已发放\",\"sendName\":\"财务处\",\"isRead\":1,\"content\":\"12月工资\"}]}}");
        login();
        UiRecorder<MessageListUi, Object> screen = new UiRecorder<>(MessageListUi.class);
        MessageListController controller = MessageListController.getInstance();
        controller.setDisplay(new AndroidDisplay(host));
        controller.init();
        controller.attach(screen.ui);
        // The list arrives asynchronously after attach.
        waitFor(() -> (screen.count("refreshDataList") > 0));
        List<MessageBean> shown = (List<MessageBean>) screen.last("refreshDataList")[0];
        assertEquals(2, shown.size());
        assertEquals("体检通知", shown.get(0).title);
        // The first request asks for page 1.
        assertEquals("1", String.valueOf(server.received("api_HrMessageBO_bo.queryMessage").get(0).get("pageNum")));

        ((MessageListCallback) screen.callback).onItemClickListener(null, 0);
        // The detail screen starts at once, while the read update completes later.
        Intent detail = started();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // refreshItem follows the server's answer to the update, so waiting for it ensures the
        // update has been received.
        waitFor(() -> (screen.count("refreshItem") > 0));
        assertEquals(0, screen.last("refreshItem")[0]);
        // The flag is checked on the bean the list already showed, so the row is changed in place
        // rather than replaced.
        assertEquals(1, shown.get(0).isRead);
        // The id sent is the message's messageUserId, 31.
        assertEquals("31", String.valueOf(server.received("api_HrMessageBO_bo.updateMessage").get(0).get("id")));

        ((MessageListCallback) screen.callback).onItemClickListener(null, 1);
        assertEquals(MessageDetailActivity.class.getName(), started().getComponent().getClassName());
        // Still one update: opening message 32, already read, sends nothing.
        assertEquals(1, server.received("api_HrMessageBO_bo.updateMessage").size());
        controller.suspend();
    }
}
