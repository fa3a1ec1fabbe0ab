/*
 * Keeps one shared Retrofit instance for the host base URL and creates API proxies from it. The
 * instance is rebuilt whenever Urls reports a different base URL.
 */
package com.welvitix.base.framework.webkt

import com.welvitix.base.framework.network.Urls
import com.welvitix.http.OkHttpClientHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {

    private var retrofit: Retrofit? = null
    private var currentUrl = ""

    private fun getRetro(): Retrofit {
        // 基础地址变化时重新创建
        if (retrofit == null || Urls.getOesHrpHostBaseUrl() != currentUrl) {
            val url = if (Urls.getOesHrpHostBaseUrl().endsWith("/")) Urls.getOesHrpHostBaseUrl()
            else Urls.getOesHrpHostBaseUrl() + "/"
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClientHelper.getInstance().newClient)
                .build()
            // The unslashed value is stored because the check above compares against the raw
            // getter.
            currentUrl = Urls.getOesHrpHostBaseUrl()
        }
        return retrofit!!
    }

    /**
     * Each proxy stays bound to the Retrofit it came from, so one held across a host change still
     * targets the old URL.
     */
    fun <T> getApiService(apiClass: Class<T>): T {
        return getRetro().create(apiClass)
    }

}
