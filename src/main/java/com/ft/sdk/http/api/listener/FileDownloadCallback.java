package com.ft.sdk.http.api.listener;

import java.io.File;

/**
 * progress is bytes done, total is bytes overall, and percent is whole percent from 0 to 100.
 */
public interface FileDownloadCallback {
    void onProgress(long progress, long total, int percent);

    void onFinish(File file);

    void onFail(int code, String msg);
}
