/*
 * Downloads a URL to a local file on a background thread through a caller-supplied OkHttpClient,
 * and reports start, progress and outcome to an optional callback on the UI thread. The
 * constructor prepares the target location before execution. doInBackground builds a GET request,
 * with query params if any are given, runs it synchronously and streams the body through
 * downloadFile. downloadFile's byte counts pass through publishProgress to onProgressUpdate. The
 * boolean result reaches onPostExecute, which reports either success with the file's absolute path
 * or failure.
 */
package com.welvitix.http;

import android.os.AsyncTask;

import com.welvitix.http.callback.FileDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

class FileDownloadTask extends AsyncTask<Void, Long, Boolean> {
    private String url;
    private File target;
    private RequestParam params;
    private FileDownloadCallback callback;

    private OkHttpClient mClient;

    public FileDownloadTask(String  url,
                            File target,
                            RequestParam params,
                            OkHttpClient mClient,
                            FileDownloadCallback callback) {
        this.url = url;
        this.target = target;
        this.params = params;
        this.callback = callback;
        this.mClient = mClient;
        // The target is checked after the fields are set but before createDirAndClear, which
        // dereferences it, so a null target fails at construction rather than on the background
        // thread.
        if (target == null) {
            throw new IllegalArgumentException("The arg target file in FileDownloadTask is NULL！");
        }
        createDirAndClear(target);
    }

    /**
     * Makes sure the parent directory exists and removes any stale file, so the download starts
     * from an empty target; the results of mkdirs and delete are not checked.
     */
    private void createDirAndClear(File file) {
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String clipUrl = url;
        // Without params the URL is used as given; otherwise RequestParam.obtainFullUrl merges the
        // params into it.
        if (params != null) {
            clipUrl = RequestParam.obtainFullUrl(url, params.getParams());
        }

        okhttp3.Request request = new Request.Builder()
                .url(clipUrl)
                .build();
        try {
            okhttp3.Response response = mClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    long contentLength = body.contentLength();
                    boolean ok = downloadFile(response);
                    if (ok) {
                        return true;
                    } else {
                        // If streaming failed partway, the download still counts as a success when
                        // the file on disk is as long as the server-declared length: 10240
                        // declared and 10240 written passes, while 8192 written fails.
                        return contentLength == target.length();
                    }
                }
            }
        } catch (IOException e) {
           // IOExceptions from the call are logged and the method falls through to false, as do
           // unsuccessful HTTP statuses and a missing body.
           Logger.e(e);
        }
        return false;
    }

    private boolean downloadFile(okhttp3.Response response) {
        byte[] buf = new byte[2048];
        int len = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        long total = 0;
        try {
            long contentLength = response.body().contentLength();

            is = response.body().byteStream();
            fos = new FileOutputStream(target);
            // read returns -1 at end of stream. Each chunk of up to 2048 bytes is written, and the
            // running total is published with the declared length, so progress values arrive as
            // (contentLength, bytesSoFar).
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                publishProgress(contentLength, total);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether copying succeeded or threw; close errors are
            // ignored because the result is already decided.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        // Only a two-value pair is handled, matching what downloadFile publishes; the last flag is
        // true when bytes written equal the declared length, for example 10240 of 10240.
        if (callback != null && values != null && values.length == 2) {
            long contentLength = values[0];
            long progress = values[1];
            callback.onProgress(url, contentLength, progress, contentLength == progress);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        super.onPostExecute(ok);
        if (callback == null) {
            return;
        }
        // ok is the Boolean returned by doInBackground, and these callbacks run on the UI thread.
        if (ok) {
            callback.onSuccess(target.getAbsolutePath());
        } else {
            callback.onFailure();
        }
    }

}
