/*
 * Turns Retrofit's two callbacks into one success path and one failure path. The failure path
 * always carries a readable message. onResponse and onFailure sort each outcome and end in exactly
 * one call to onSuc or onFail, so subclasses only implement those two.
 */
package com.welvitix.oes.web;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.HttpException;
import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络处理的基类
 */
public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(@NonNull Call<T> call, Response<T> response) {
        // A 2xx status with an empty body counts as a failure, so onSuc never receives a null
        // body.
        if (response.isSuccessful()) {
            if (response.body() == null) {
                onFail(call, "返回值为Null，解析错误");
            } else {
                onSuc(call, response.body());
            }
        } else {
            // The specific codes are checked first. Any other non-2xx status falls through to the
            // HTTP reason phrase; for example, 403 reports response.message().
            if (response.code() == 404) {
                onFail(call, "服务器地址错误");
                return;
            }
            // This covers the whole 5xx range and appends the code, so 503 yields the server-error
            // text followed by "503".
            if (response.code() >= 500 && response.code() < 600) {
                onFail(call, "服务器内部错误" + response.code());
                return;
            }
            //错误返回
            onFail(call, response.message());
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Each branch returns after reporting, so exactly one onFail call happens. Throwables that
        // match no branch fall through to t.toString().
        if (t instanceof HttpException) {
            onFail(call, "网络错误");
            return;
        }
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            onFail(call, "连接错误");
            return;
        }

        // SocketTimeoutException is a subclass of InterruptedIOException, so connect and read
        // timeouts land here.
        if (t instanceof InterruptedIOException) {
            onFail(call, "连接超时");
            return;
        }
        if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {
            onFail(call, "解析错误");
            return;
        }
        onFail(call, t.toString());
    }


    public abstract void onSuc(Call<T> call, T t);

    public abstract void onFail(Call<T> call, String msg);
}
