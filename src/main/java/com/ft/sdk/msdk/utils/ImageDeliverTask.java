/*
 * Runs on the main thread, posted by ImageFetchCallback, and hands the decoded bitmap, with the
 * fetch's view and url, to its callback if one was given.
 */
package com.ft.sdk.msdk.utils;

import android.graphics.Bitmap;

class ImageDeliverTask implements Runnable {
    final ImageFetchCallback fetch;
    final Bitmap bitmap;

    ImageDeliverTask(ImageFetchCallback fetch, Bitmap bitmap) {
        this.fetch = fetch;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (fetch.callback != null) {
            fetch.callback.onImageLoaded(bitmap, fetch.imageView, fetch.url);
        }
    }
}
