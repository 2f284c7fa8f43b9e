/*
 * An OkHttp interceptor that sends every request to a backend named in a system property, swapping
 * only scheme, host and port and recording the old host in a header. When the property is unset,
 * empty or not a valid url, the request passes through unchanged.
 */
package okhttp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 本机联调：系统属性 b2b.backend（如 http://127.0.0.1:8080）有值时，把每个请求的
 * scheme/host/port 换成它，原来的 host 放进请求头 X-Original-Host。每次请求都重新读取；
 * 没有设置时请求不变。
 */
public class BackendInterceptor implements Interceptor {

    public static final String PROPERTY_BACKEND = "b2b.backend";
    public static final String HEADER_ORIGINAL_HOST = "X-Original-Host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so setting or clearing the property takes effect on the next call
        // without a rebuild.
        String backend = System.getProperty(PROPERTY_BACKEND);
        // HttpUrl.parse returns null for text it cannot parse, and that case falls through to the
        // unchanged request.
        HttpUrl target = backend == null || backend.isEmpty() ? null : HttpUrl.parse(backend);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl original = request.url();
        HttpUrl url = original.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder()
                .url(url)
                .header(HEADER_ORIGINAL_HOST, original.host())
                .build());
    }
}
