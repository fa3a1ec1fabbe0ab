/*
 * Callbacks the presenter uses to hand the screen either a loaded work order detail or an error
 * message.
 */
package com.welvitix.quote.wodetail;

import com.welvitix.base.framework.mvp.IView;
import com.welvitix.quote.entity.WorkOrderDetailEntity;

public interface WorkOrderDetailView extends IView {
    void loadDetailSuccess(WorkOrderDetailEntity entity);
    void loadDetailFailure(String error);
}
