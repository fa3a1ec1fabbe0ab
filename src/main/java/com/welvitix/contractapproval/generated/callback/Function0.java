/*
 * Stores a listener and an expression id. Every invoke forwards that id to the listener and
 * returns the listener's Unit, so one listener can serve many binding expressions.
 */
package com.welvitix.contractapproval.generated.callback;

/**
 * A Kotlin () -> Unit that a data binding hands to a view: invoking it calls the binding back with
 * the id of the binding expression it stands for.
 */
public final class Function0 implements kotlin.jvm.functions.Function0 {
    final Listener mListener;
    final int mSourceId;

    public Function0(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public kotlin.Unit invoke() {
        return mListener._internalCallbackInvoke(mSourceId);
    }

    public interface Listener {
        kotlin.Unit _internalCallbackInvoke(int sourceId);
    }
}
