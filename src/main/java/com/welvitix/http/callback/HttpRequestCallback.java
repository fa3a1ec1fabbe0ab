/*
 * Abstract request callback whose subclasses state T as a type argument. getType reads T by
 * reflection, so the caller knows what to parse the response body into.
 */
package com.welvitix.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调，全部在主线程调用：onPreExecute → onOriginResponse → onSuccess/onFailure → onFinish。
 * 响应体按T解析（T为String时直接给出文本）。
 */
public abstract class HttpRequestCallback<T> {

    /**
     * T的实际类型，取自子类声明的泛型参数
     */
    public Type getType() {
        Class<?> clazz = getClass();
        // Walks up to the class that extends HttpRequestCallback directly. If B extends A and A
        // extends HttpRequestCallback<List<Foo>>, the loop stops at A.
        while (clazz != null && clazz.getSuperclass() != HttpRequestCallback.class) {
            clazz = clazz.getSuperclass();
        }
        Type superType = clazz != null ? clazz.getGenericSuperclass() : null;
        if (superType instanceof ParameterizedType) {
            // The first type argument is returned as declared, so class C<X> extends
            // HttpRequestCallback<X> yields the type variable X rather than a concrete class.
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        // A raw subclass declares no type argument, so it falls back to Object.
        return Object.class;
    }

    public void onPreExecute() {
    }

    /**
     * 原始响应（失败时为null），响应体已被读取
     */
    public void onOriginResponse(okhttp3.Response response) {
    }

    public abstract void onSuccess(T t);

    public void onFailure(int code, String message, Throwable e) {
    }

    public void onFinish() {
    }
}
