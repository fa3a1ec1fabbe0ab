/*
 * Tracks two separate lifetimes. A use count driven by init and suspend decides when onInited and
 * onSuspended fire. mUiView, driven by attach and detach, decides which Ui holds a live callback.
 * suspend ties the two together by detaching whatever Ui is still attached when the count returns
 * to zero. Subclasses supply createUiCallback and may override the empty on* hooks and getUiTitle.
 */
package com.welvitix.base.framework.controller;

import android.text.TextUtils;

/**
 * Screen logic apart from its views. A screen gives the controller a display and initialises it
 * once (init), attaches its Ui while it is shown (attach/detach), and suspends it when it goes
 * away (suspend). On attach the Ui receives the callback the controller builds for it, and the
 * display shows the Ui's title.
 *
 * @param <U>  the view side the controller drives
 * @param <UC> the callback the view calls back with
 * @param <D>  the display used for navigation
 */
public abstract class Controller<U extends Controller.Ui, UC, D extends BaseDisplay> {

    /**
     * The attached Ui, or null while none is attached.
     */
    protected U mUiView;
    /**
     * Stays null until setDisplay is called, and until then updateTitle does nothing.
     */
    private D mDisplay;
    /**
     * Never drops below zero, since suspend returns early at zero. With two screens, init and init
     * give 2. The first suspend leaves 1 and nothing runs; the second reaches 0 and tears the
     * controller down.
     */
    private int mInitCount;

    public void setDisplay(D display) {
        mDisplay = display;
    }

    public D getDisplay() {
        return mDisplay;
    }

    /**
     * Counts the screens using this controller; onInited runs for the first of them. A controller
     * shared by several screens (a singleton) therefore stays set up until the last one suspends
     * it.
     */
    public final void init() {
        mInitCount++;
        if (mInitCount == 1) {
            onInited();
        }
    }

    /**
     * Undoes one init. When the last screen suspends it, any attached Ui is detached and
     * onSuspended runs; a suspend without a matching init does nothing.
     */
    public final void suspend() {
        if (mInitCount == 0) {
            return;
        }
        mInitCount--;
        if (mInitCount == 0) {
            if (mUiView != null) {
                detach(mUiView);
            }
            onSuspended();
        }
    }

    /**
     * Makes ui the attached Ui: it gets its callback, its title is shown and onAttached runs.
     * Attaching the Ui that is already attached does nothing.
     */
    @SuppressWarnings("unchecked")
    public synchronized void attach(U ui) {
        if (ui == null || ui == mUiView) {
            return;
        }
        // Detaching the previous Ui first clears its callback and runs onDetached for it, so at
        // most one Ui holds a live callback at any time.
        if (mUiView != null) {
            detach(mUiView);
        }
        mUiView = ui;
        // The callback is set before the title and onAttached, so onAttached can rely on the new
        // Ui already being wired.
        ui.setCallback(createUiCallback(ui));
        updateTitle(getUiTitle(ui));
        onAttached();
    }

    /**
     * Detaches ui if it is the attached one: onDetached runs, its callback is cleared and mUiView
     * becomes null. Any other ui is ignored.
     */
    @SuppressWarnings("unchecked")
    public synchronized void detach(U ui) {
        if (ui == null || ui != mUiView) {
            return;
        }
        // onDetached runs while mUiView still points at ui, so a subclass can still reach the
        // leaving Ui from that hook.
        onDetached();
        ui.setCallback(null);
        mUiView = null;
    }

    /**
     * Shows title in the display's action bar; a null or empty title leaves it unchanged.
     */
    protected void updateTitle(String title) {
        if (mDisplay != null && !TextUtils.isEmpty(title)) {
            mDisplay.setActionBarTitle(title);
        }
    }

    protected void onInited() {
    }

    protected void onSuspended() {
    }

    protected void onAttached() {
    }

    protected void onDetached() {
    }

    /**
     * Title shown when ui is attached; null keeps the current title.
     */
    protected String getUiTitle(U ui) {
        return null;
    }

    /**
     * Builds the callback handed to ui on attach.
     */
    protected abstract UC createUiCallback(U ui);

    /**
     * The view side of a controller.
     */
    public interface Ui<UC> {
        void setCallback(UC callback);

        void showProgress(boolean isShow, String msg);

        void showToast(String msg);
    }
}
