/*
 * Shared fluent base for request builders. The self-type parameter T lets url, tag, headers and id
 * return the concrete subclass, so subclass methods can follow in the chain. Subclasses implement
 * build() and start from newRequestBuilder, which applies url, tag and the non-null headers.
 */
package okhttp.builder;

import java.util.Map;

import okhttp.request.RequestCall;
import okhttp3.Request;

/**
 * 公共的链式参数；返回具体的 Builder 类型，方便先调 headers/tag/url 再调子类方法
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    /**
     * Defaults to 0 when id() is never called.
     */
    protected int id;

    public T url(String url) {
        this.url = url;
        // The cast is sound as long as each subclass passes itself as T, as GetBuilder does.
        return (T) this;
    }

    /**
     * 取消请求时按 tag 匹配（OkHttpUtils.cancelTag）
     */
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    /**
     * 原样传回回调的 id
     */
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public abstract RequestCall build();

    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // OkHttp 不接受 null 值（未取到的设备号等），这类头不发送
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header() replaces earlier values, so each name is sent once.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }
}
