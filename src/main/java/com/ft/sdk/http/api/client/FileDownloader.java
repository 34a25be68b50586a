/*
 * Prepares one download task that saves into the folder AccountCipher gives for the Context and
 * reports to a FileDownloadCallback through DownloadProgressListener, keyed by the url. download
 * only builds and registers the task; start and pause act on the task from the latest download
 * call, so download has to run first.
 */
package com.ft.sdk.http.api.client;

import android.app.Application;
import android.content.Context;

import com.ft.sdk.http.api.listener.FileDownloadCallback;
import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okserver.OkDownload;
import com.ft.sdk.http.okserver.download.DownloadTask;
import com.ft.sdk.msdk.utils.AccountCipher;

public class FileDownloader {
    private DownloadTask downloadTask;
    private OkDownload downloader;

    public FileDownloader() {
    }

    public void download(Context context, String url, String fileName, final FileDownloadCallback callback) {

        // OkGo is initialised again with the context's Application.
        OkGo.getInstance().init((Application) context.getApplicationContext());

        downloader = OkDownload.getInstance();
        String folder = AccountCipher.getFolder(context);
        downloader.setFolder(folder);

        //第一个参数tag用于区分下载任务
        downloadTask = OkDownload.request(url, OkGo.get(url))
                .fileName(fileName)//设置文件名
                .save()//必须调用此方法才会进行存储，否则不会有监听
                .register(new DownloadProgressListener(this, url, callback));
    }

    public void start() {
        downloadTask.start();
    }

    public void pause() {
        downloadTask.pause();
    }
}
