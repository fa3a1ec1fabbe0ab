/*
 * Supplies the title for the message detail screen and an empty callback. MessageDetailUi and
 * MessageDetailCallback declare no methods, so the controller adds no behaviour beyond the base
 * lifecycle.
 */
package com.welvitix.hr.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * 消息详情
 */
public class MessageDetailController extends ModuleController<MessageDetailController.MessageDetailUi, MessageDetailController
        .MessageDetailCallback> {
    /**
     * Returns a new controller on each call.
     */
    public static MessageDetailController getInstance() {
        return new MessageDetailController();
    }

    @Override
    protected MessageDetailCallback createUiCallback(MessageDetailUi view) {
        return new MessageDetailCallback() {
        };
    }

    @Override
    protected String getUiTitle(MessageDetailUi view) {
        return "详细内容";
    }

    public interface MessageDetailUi extends Controller.Ui<MessageDetailCallback> {

    }

    public interface MessageDetailCallback {

    }
}
