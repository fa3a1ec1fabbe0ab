/*
 * Base RxJava observer that hands each emitted item to onSuccess and turns errors into short
 * user-facing messages passed to onFailure, so subclasses implement only those two methods.
 */
package com.welvitix.base.framework.network;

import com.bumptech.glide.load.HttpException;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Completion is ignored, so subclasses get no end-of-stream signal.
     */
    @Override
    public void onComplete() {
        // Nothing to do
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.getMessage());
        // Checks run top to bottom and the first matching type wins; SocketTimeoutException is an
        // InterruptedIOException, so socket timeouts get the timeout message, and any other error
        // falls back to its toString.
        if (e instanceof HttpException) {
            onFailure("网络错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onFailure("连接错误");
        } else if (e instanceof InterruptedIOException) {
            onFailure("连接超时");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onFailure("解析错误");
        } else if (e != null) {
            onFailure(e.toString());
        } else {
            onFailure("未知错误");
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);

}
