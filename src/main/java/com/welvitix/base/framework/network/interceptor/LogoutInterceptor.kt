/*
 * Checks each 200 response and calls BaseApplication.logout() when its body shows an expired
 * session, either a "status":11000 marker or an HTML page containing vadp-login. Every path
 * returns the response unchanged, and the body is read through peekBody so later readers still get
 * the full stream. It skips requests whose X-From-WebView-Intercept header is 1, login requests,
 * the two download URLs and bodies declared over 5 MB.
 */
package com.welvitix.base.framework.network.interceptor

import android.util.Log
import com.welvitix.base.framework.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

class LogoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

// 1. 白名单逻辑：跳过 WebView 请求，避免影响页面加载
        val shouldPass = request.header("X-From-WebView-Intercept") == "1"

// 2. 记录是否是正常状态和登录地址
        val url = request.url.toString()
        val isNormalStatus = response.code == 200
        // With endsWith, "/api/login" matches while "/login/page" does not.
        val isLoginUrl = (request.url.encodedPath.endsWith("/login")||url.contains("j_spring_security_check"))

// 先进行简单检查，再进行耗时的检查
        if (isNormalStatus && !shouldPass&&!isLoginUrl) {
            if(url.contains("https://oesapp.example/downloadFile")||url.contains("pdaApp/pdaApp.apk")){
                return response
            }
// 3. 判断是不是异常响应的逻辑，分层处理提高效率
            try {
// 4. 没有响应体时不做判定
                if (response.body != null) {
                    // contentLength() is -1 when the length is unknown, so such bodies pass this
                    // check and are peeked in full; 5 * 1024 * 1024 is 5,242,880 bytes.
                    if ((response.body?.contentLength() ?: 0) > 5 * 1024 * 1024) {
// 先检查响应体大小，避免大响应体占用内存
// 如果 body 存在，检查大小，防止大文件下载时内存溢出
                        Log.d("Logout", "响应体过大，跳过判定")
                        // 跳过大响应体检测，避免内存溢出
                    } else {

// 只预览响应体内容，不会消耗原始的响应流
                        val body = response.peekBody(Long.MAX_VALUE).string()

// 5. 检测异常状态码或登录页面
                        val is11000 = body.contains("\"status\":11000")

// 6. 检测是否包含登录页面HTML内容
                        val isLoginPage = body.contains("<!DOCTYPE html", ignoreCase = true) &&
                                body.contains("vadp-login")

                        if (is11000 || isLoginPage) {
// 触发登出逻辑
                            Log.d("Logout", "检测到登录失效(status=11000或登录页HTML)，触发登出")
                             BaseApplication.logout()
                        } else {
                            Log.d("Logout", "一切正常，接着奏乐接着舞")
                        }
                    }
                }

            } catch (e: Exception) {
                // Errors from peeking or from logout are printed and dropped, so the response is
                // still returned below.
                e.printStackTrace()
            }
        }
        return response
    }


}
