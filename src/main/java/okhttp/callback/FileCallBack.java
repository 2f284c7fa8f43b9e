/*
 * Streams a response body into a file and reports progress on the delivery thread for each chunk
 * written. The target folder is created when missing, an existing file of the same name is
 * overwritten, and both streams are closed before returning or throwing.
 */
package okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp.OkHttpUtils;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到 destFileDir/destFileName，成功回调下载好的文件
 */
public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        // -1 when the server sends no length; progress then stays 0.
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // Bytes are copied in 8192-byte chunks.
        byte[] buf = new byte[8192];
        long sum = 0;
        int len;
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Example: total 16384 and sum 8192 give 0.5; progress is final so the Runnable
                // can capture it.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                // One Runnable is posted per chunk, so inProgress runs on the delivery thread and
                // not on the download thread.
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
            fos.flush();
        } finally {
            // Both streams are closed even if a read or write throws, and close errors are
            // ignored.
            closeQuietly(is);
            closeQuietly(fos);
        }
        return file;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
