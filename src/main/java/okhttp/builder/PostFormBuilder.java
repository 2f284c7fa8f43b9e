/*
 * Builds a multipart/form-data POST carrying the added files, each as its own form part, on top of
 * the shared url, tag and headers.
 */
package okhttp.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * multipart 表单，用于上传文件
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * Every file part uses this type, whatever its extension.
     */
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Parts are sent in the order addFile was called; repeated names are kept as separate parts.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FileInput input : files) {
            // The file is read when the body is written out, not here, so it must still exist when
            // the request runs. OkHttp refuses to build a multipart body with no parts, so build()
            // fails if no file was added.
            body.addFormDataPart(input.key, input.filename, RequestBody.create(MEDIA_TYPE_STREAM, input.file));
        }
        return new RequestCall(newRequestBuilder().post(body.build()).build(), id);
    }

    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
