/*
 * Stand-in for com.lzy.okgo.model.Progress of OkGo, which no package registry serves.
 * Only the members this project reads.
 */
package com.lzy.okgo.model;

public class Progress {

    /** Bytes sent or received so far. */
    public long currentSize;
    /** Total bytes, or -1 when the length is not known. */
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
