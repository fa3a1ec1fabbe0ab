/*
 * Wraps another RequestBody so each chunk OkHttp writes is counted and reported to an IProgress
 * with the tag, total length and bytes sent so far; content type and length come straight from the
 * wrapped body.
 */
package com.welvitix.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    final RequestBody requestBody;
    final String tag;
    IProgress progress;

    public ProgressRequestBody(RequestBody requestBody, String tag, IProgress progress) {
        this.requestBody = requestBody;
        this.tag = tag;
        this.progress = progress;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapped body writes into the counting sink, and the flush pushes any bytes still
        // buffered through it so the last progress call fires.
        BufferedSink progressSink = Okio.buffer(createSink(sink));
        requestBody.writeTo(progressSink);
        progressSink.flush();
    }

    private Sink createSink(Sink sink) {
        return new ForwardingSink(sink) {

            long contentLength = 0L;
            long sum = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // contentLength() here is the outer body's length, fetched on the first write.
                // Example: a 300-byte file written as 200 then 100 bytes reports (300, 200, false)
                // then (300, 300, true). These calls run on the writing thread, not the main
                // thread.
                if (contentLength == 0L) {
                    contentLength = contentLength();
                }

                sum += byteCount;
                if (progress != null) {
                    progress.onProgress(tag, contentLength, sum, sum == contentLength);
                }
            }
        };
    }
}
