// Stand-in for OkGo's Progress model (not served by any registry): the state of one download.
package com.ft.sdk.http.okgo.model;

public class Progress {
    public static final int NONE = 0;
    /**
     * OkGo's real Progress also has WAITING = 1 for a queued task. This stub has no such state.
     */
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String folder;
    public String fileName;
    public String filePath;
    public long currentSize;
    public long totalSize = -1;
    public float fraction;
    public int status = NONE;
    public Throwable exception;

    public Progress copy() {
        Progress p = new Progress();
        p.tag = tag;
        p.folder = folder;
        p.fileName = fileName;
        p.filePath = filePath;
        p.currentSize = currentSize;
        p.totalSize = totalSize;
        p.fraction = fraction;
        p.status = status;
        p.exception = exception;
        return p;
    }
}
