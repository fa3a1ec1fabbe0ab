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
    private D mDisplay;
    private boolean mInited;

    public void setDisplay(D display) {
        mDisplay = display;
    }

    public D getDisplay() {
        return mDisplay;
    }

    /**
     * Runs onInited once; a second call before suspend does nothing.
     */
    public final void init() {
        if (mInited) {
            return;
        }
        mInited = true;
        onInited();
    }

    /**
     * Detaches any attached Ui and runs onSuspended; does nothing if not initialised.
     */
    public final void suspend() {
        if (!mInited) {
            return;
        }
        if (mUiView != null) {
            detach(mUiView);
        }
        onSuspended();
        mInited = false;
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
        if (mUiView != null) {
            detach(mUiView);
        }
        mUiView = ui;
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
