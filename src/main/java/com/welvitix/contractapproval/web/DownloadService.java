/*
 * Retrofit interface that fetches a file from any absolute URL, streaming the body instead of
 * buffering it whole.
 */
package com.welvitix.contractapproval.web;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
