/*
 * Wraps another OkHttp RequestBody: type and length come from the wrapped body, and writeTo sends
 * its bytes through a counting sink. After each write the sink calls the listener with the running
 * total and the full length.
 */
package com.eldatia.b2b.app_manager.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装请求体，写出时回报已发送的字节数
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mDelegate;
    private final ProgressListener mListener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, up front; a wrapped body that returns -1 for an unknown length
        // reports -1 as the total on every call.
        final long contentLength = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (mListener != null) {
                    mListener.onProgress(bytesWritten, contentLength);
                }
            }
        });
        mDelegate.writeTo(countingSink);
        // The flush pushes bytes still held in the wrapping buffer to the real sink, so the last
        // progress call is made before writeTo returns.
        countingSink.flush();
    }
}
