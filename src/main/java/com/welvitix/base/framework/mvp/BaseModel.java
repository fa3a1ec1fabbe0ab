/*
 * Requests register their Disposable through addDisposable, which creates the CompositeDisposable
 * lazily. unDisposable disposes the whole set and forgets it.
 */
package com.welvitix.base.framework.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVP models: keeps the subscriptions of the model's requests so that they can all be
 * cancelled when the view goes away.
 */
public class BaseModel {
    private CompositeDisposable mCompositeDisposable;

    protected void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made after unDisposable or when none exists yet.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Cancels every request still running; later requests start a new set.
     */
    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            // Setting it to null lets the next addDisposable start a new set.
            mCompositeDisposable = null;
        }
    }
}
