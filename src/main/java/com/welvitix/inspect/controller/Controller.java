package com.welvitix.inspect.controller;

import android.text.TextUtils;

/**
 * Screen logic of the inspection module, apart from its views. The screen gives the controller its
 * display, initialises it once (init), attaches its Ui while shown (attach) and detaches it when it
 * goes away (dettach); suspend ends the controller's use.
 *
 * @param <U>  the view side the controller drives
 * @param <UC> the callback the view calls back with
 */
public abstract class Controller<U extends Controller.Ui<UC>, UC> {

    /**
     * The attached Ui, or null while none is attached.
     */
    protected U mUiView;
    private AndroidDisplay mDisplay;
    private boolean mInited;

    public void setDisplay(AndroidDisplay display) {
        mDisplay = display;
    }

    public AndroidDisplay getDisplay() {
        return mDisplay;
    }

    /**
     * Runs onInit once; a second call before suspend does nothing.
     */
    public final void init() {
        if (mInited) {
            return;
        }
        mInited = true;
        onInit();
    }

    /**
     * Detaches any attached Ui; the controller needs init again before its next use.
     */
    public final void suspend() {
        if (!mInited) {
            return;
        }
        if (mUiView != null) {
            dettach(mUiView);
        }
        mInited = false;
    }

    /**
     * Makes ui the attached Ui: it gets its callback and its title is shown.
     */
    public synchronized void attach(U ui) {
        if (ui == null || ui == mUiView) {
            return;
        }
        if (mUiView != null) {
            dettach(mUiView);
        }
        mUiView = ui;
        ui.setCallback(createUiCallback(ui));
        updateTitle(getUiTitle(ui));
    }

    /**
     * Detaches ui if it is the attached one: onPreDettach runs first, then its callback is cleared.
     */
    public synchronized void dettach(U ui) {
        if (ui == null || ui != mUiView) {
            return;
        }
        onPreDettach();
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

    protected void onInit() {
    }

    protected void onPreDettach() {
    }

    /**
     * Title shown when ui is attached; null keeps the current title.
     */
    protected String getUiTitle(U ui) {
        return null;
    }

    protected abstract UC createUiCallback(U ui);

    /**
     * The view side of an inspection controller.
     */
    public interface Ui<UC> {
        void setCallback(UC callback);

        void showProgress(boolean show);

        void showError(String error);
    }
}
