/*
 * Base ViewModel that exposes a loading flag, true from the start, and a toast-message LiveData,
 * and runs suspend requests on behalf of a callback. Both requestDsl overloads launch in the scope
 * the caller passes in and run the request on the IO dispatcher. They then call the callback in a
 * fixed order: onPreExecute, then onSuccess or onFailure, then onFinish. A failure is turned into
 * user text chosen by exception type, and neither overload writes to loading or toastMsg.
 */
package com.welvitix.lib_mvvm.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonSyntaxException
import com.welvitix.http.callback.FileUploadCallback
import com.welvitix.http.callback.HttpRequestCallback
import java.io.IOException
import java.net.ConnectException
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException

/**
 * ViewModel基类，提供加载状态、弹框消息的LiveData以及统一的请求方法
 *
 */

open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * 是否展示加载框，默认展示
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * 展示会弹框消息
     */
    var toastMsg: MutableLiveData<String> = MutableLiveData()
    /**
     * 发起请求，并将结果和错误信息回调给callback
     */
    open fun <Res> requestDsl(
        viewModelScope: CoroutineScope,
        callback: HttpRequestCallback<Res>,
        request: suspend () -> Res,
    ) {
        // The coroutine runs on the dispatcher of the given scope, so every callback call outside
        // withContext runs there, not on IO.
        viewModelScope.launch {
            //请求开始的回调
            callback.onPreExecute()
            // An exception thrown by onSuccess itself is also caught by this try and reported
            // through onFailure.
            try {
                //在IO线程执行请求
                val result = withContext(Dispatchers.IO) {
                    // Only the request switches to Dispatchers.IO; its result comes back to the
                    // launching context before onSuccess is called.
                    request()
                }
                //请求成功的回调
                callback.onSuccess(result)
            } catch (e: Exception) {
                // Branch order matters: ConnectException is an IOException, so it has to be tested
                // before the IOException branch. For example, an HttpException with code 404
                // yields the resource-not-found text with 404 and the HTTP message appended, and
                // any code other than 404 or 500 falls to the generic network text. The
                // IOException branch passes e.message unchanged, so the message may be null.
                val exceptionMsg = when (e) {
                    is ConnectException -> {
                        //连接错误
                        "网络连接失败：请检查您的网络后重试\n详细信息：${e.message}"
                    }
                    is HttpException -> {
                        //网络层错误
                        when (e.code()) {
                            404 -> {
                                "网络连接失败：您所请求的资源无法找到\n错误码：${e.code()}\n详细信息：${e.message()}"
                            }
                            500 -> {
                                "网络连接失败：服务器异常，请稍后再试\n错误码：${e.code()}\n详细信息：${e.message()}"
                            }
                            else -> {
                                "网络连接失败：网络异常，请稍后再试\n错误码：${e.code()}\n详细信息：${e.message()}"
                            }
                        }
                    }
                    is IOException -> {
                        //IO异常，直接使用异常信息
                        e.message
                    }
                    is JSONException -> {
                        //数据解析错误
                        "数据错误：服务器数据异常\n详细信息：${e.message}"
                    }
                    is JsonSyntaxException -> {
                        //数据解析错误
                        "数据错误：服务器数据异常\n详细信息：${e.message}"
                    }
                    is NoSuchFileException -> {
                        "文件不存在"
                    }
                    else -> {
                        //未知错误类型
                        "未知错误：未知原因错误\n详细信息：${e.message}"
                    }
                }
                // The first argument is always 0 here, so an HTTP status reaches the callback only
                // inside the message text.
                callback.onFailure(0, exceptionMsg, e)
            } finally {
                //请求结束的回调
                callback.onFinish()
            }
        }
    }


    /**
     * 发起文件上传请求，并将结果和错误信息回调给callback
     */
    open fun requestDsl(
        viewModelScope: CoroutineScope,
        callback: FileUploadCallback,
        request: suspend () -> String,
    ) {
        // Same flow as the generic overload, fixed to a String result for the upload callback.
        viewModelScope.launch {
            //请求开始的回调
            callback.onPreExecute()
            try {
                //在IO线程执行请求
                val result = withContext(Dispatchers.IO) {
                    request()
                }
                //请求成功的回调
                callback.onSuccess(result)
            } catch (e: Exception) {
                // Same mapping and branch order as the generic overload; the two lists are
                // separate copies, so editing one leaves the other unchanged.
                val exceptionMsg = when (e) {
                    is ConnectException -> {
                        //连接错误
                        "网络连接失败：请检查您的网络后重试\n详细信息：${e.message}"
                    }
                    is HttpException -> {
                        //网络层错误
                        when (e.code()) {
                            404 -> {
                                "网络连接失败：您所请求的资源无法找到\n错误码：${e.code()}\n详细信息：${e.message()}"
                            }
                            500 -> {
                                "网络连接失败：服务器异常，请稍后再试\n错误码：${e.code()}\n详细信息：${e.message()}"
                            }
                            else -> {
                                "网络连接失败：网络异常，请稍后再试\n错误码：${e.code()}\n详细信息：${e.message()}"
                            }
                        }
                    }
                    is IOException -> {
                        //IO异常，直接使用异常信息
                        e.message
                    }
                    is JSONException -> {
                        //数据解析错误
                        "数据错误：服务器数据异常\n详细信息：${e.message}"
                    }
                    is JsonSyntaxException -> {
                        //数据解析错误
                        "数据错误：服务器数据异常\n详细信息：${e.message}"
                    }
                    is NoSuchFileException -> {
                        "文件不存在"
                    }
                    else -> {
                        //未知错误类型
                        "未知错误：未知原因错误\n详细信息：${e.message}"
                    }
                }
                // As above, the code argument is always 0, and onFinish still runs afterwards
                // through finally.
                callback.onFailure(0, exceptionMsg, e)
            } finally {
                //请求结束的回调
                callback.onFinish()
            }
        }
    }
}
