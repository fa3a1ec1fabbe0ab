/*
 * View callbacks the settings presenter uses to show session dates and messages.
 */
package com.welvitix.ft_my;

import com.welvitix.base.framework.mvp.IView;

public interface IAppSettingsView extends IView {
    void updateSessionDate(String sessionDate);

    void hideSessionDateView();

    void showToast(String message);
}
