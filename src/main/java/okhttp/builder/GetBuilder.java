/*
 * Builds a GET request from the shared url, tag and headers and wraps it, with the id, in a
 * RequestCall.
 */
package okhttp.builder;

import okhttp.request.RequestCall;

/**
 * GET 请求，参数由调用方拼在 url 上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(newRequestBuilder().get().build(), id);
    }
}
