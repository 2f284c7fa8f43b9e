/*
 * Builds a POST whose body is the given string under a media type that defaults to UTF-8 plain
 * text.
 */
package okhttp.builder;

import okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 一段字符串（一般是 JSON）
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    /**
     * Used unless mediaType() is called, for example to send JSON.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType = MEDIA_TYPE_PLAIN;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // OkHttp encodes the string in the media type's charset, and uses UTF-8 with the charset
        // added when the type has none.
        return new RequestCall(newRequestBuilder().post(RequestBody.create(mediaType, content)).build(), id);
    }
}
