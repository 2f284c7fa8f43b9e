/*
 * Holds a pair of longs: progress so far and total length, both public and mutable.
 */
package com.eldatia.b2b.app_manager.upload;

public class ProgressModel {

    public long progress;
    public long length;

    public ProgressModel(long progress, long length) {

        this.progress = progress;
        this.length = length;
    }
}
