/*
 * Receives upload progress as bytes written so far out of total length.
 */
package com.eldatia.b2b.app_manager.upload;

/**
 * 文件进度
 */

public interface ProgressListener {

    void onProgress(long bytesWritten, long contentLength);
}
