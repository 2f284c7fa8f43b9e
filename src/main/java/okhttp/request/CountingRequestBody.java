/*
 * Wraps a RequestBody and reports the running byte count to a listener as the body is written,
 * delegating type, length and content to the wrapped body.
 */
package okhttp.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体，写出时报告已发送的字节数（上传进度）
 */
class CountingRequestBody extends RequestBody {

    interface Listener {
        /**
         * Called for each write with the bytes written so far and the total.
         */
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody delegate;
    private final Listener listener;

    CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is fixed before writing; it is -1 when the wrapped body does not know its
        // length.
        final long total = contentLength();
        // The ForwardingSink counts bytes as the buffer above it passes them down to the real
        // sink.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed on before counting, so the reported number covers data already
                // handed to the sink.
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, total);
            }
        });
        delegate.writeTo(counting);
        // The buffered wrapper keeps the last bytes until it is flushed; without this they would
        // never reach the sink or be counted.
        counting.flush();
    }
}
