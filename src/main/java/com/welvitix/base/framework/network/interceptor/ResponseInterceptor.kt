/*
 * Replaces a successful response's body with its Base64-decoded UTF-8 text, but only when the
 * request URL contains an entry of mNeedDecodeUrs and BaseApplication.sEnc is true. The body is
 * fully buffered and read from a clone, so the original stays readable when the response is passed
 * back unchanged. HTML or global-error bodies are returned as they are, text that is not valid
 * Base64 is kept undecoded, and an IOException leaves the original response in place.
 */
package com.welvitix.base.framework.network.interceptor

import android.util.Base64
import android.util.Log
import com.orhanobut.logger.Logger
import com.welvitix.base.framework.BaseApplication
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 描述： 解析网络返回实体拦截器
 *
 */
class ResponseInterceptor : Interceptor {

    companion object {
        private const val TAG = "ResponseInterceptor"
    }

    //需要解密响应的接口
    private val mNeedDecodeUrs:MutableList<String> = ArrayList()

    init {
        mNeedDecodeUrs.add("common/commondc/openservice!enterEnc.action")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toUrl().toString()
        var response = chain.proceed(request)

        if(!checkContain(url)|| !BaseApplication.sEnc){
            return response
        }
        if (response.isSuccessful) {
            val responseBody = response.body
            responseBody?.let {
                try {
                    val source = it.source()
                    // Buffers the whole body in source.buffer, so the clone below holds all of it.
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer
                    var charset = Charset.forName("UTF-8")
                    val contentType = it.contentType()
                    if (contentType != null) {
                        charset = contentType?.charset(charset)
                    }
                    //克隆出本来给我们进行一个操作
                    val responseBodyCloned = buffer.clone()
                    var bodyString = responseBodyCloned.readString(charset)

                    // When either marker is found, the original response is returned untouched and
                    // its buffered body is still readable.
                    if (bodyString.contains("DOCTYPE HTML PUBLIC")||bodyString.contains("全局异常")) {
                        //说明异常了
                       return response
                    }
                    try {
                        //解密功能
                        val data = Base64.decode(bodyString.toByteArray(), Base64.DEFAULT)
                        // 使用指定字符集将字节数组转换为字符串
                        val text = String(data,Charsets.UTF_8)
                        bodyString = text
                    }catch (e:IllegalArgumentException){
                        Logger.d("服务器不支持加密登录！")
                        e.printStackTrace()
                    }
                    val trimmedBody = bodyString.trim()
                    val newBody = trimmedBody.toResponseBody(contentType)
                    response = response.newBuilder().body(newBody).build()
                    Logger.d("解密后数据: $bodyString")
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }?: Log.i(TAG, "onHttpResultResponse: 响应体为空")
        }

        return response
    }

    /**
     * 检查是否包含需解密的 URL
     * @return true 表示需要继续尝试解密，false 表示直接返回原始 Response
     */
    private fun checkContain(requestUrl: String): Boolean {
        // Matches both the raw and the decoded form, so "openservice%21enterEnc.action" decodes to
        // "openservice!enterEnc.action" and matches. If decoding fails, the raw URL is used.
        val decodedUrl = try {
            URLDecoder.decode(requestUrl, "UTF-8")
        } catch (e: Exception) {
            requestUrl
        }

        for(url in mNeedDecodeUrs){
            if(requestUrl.contains(url)||decodedUrl.contains(url)){
                return true
            }
        }
        return false
    }

}
