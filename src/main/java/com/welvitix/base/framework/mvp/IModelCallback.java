package com.welvitix.base.framework.mvp;

/**
 * Reports a model result either as a typed response or as an error string.
 */
public interface IModelCallback<T> {
    void onSuccess(T response);

    void onFailure(String err);
}
