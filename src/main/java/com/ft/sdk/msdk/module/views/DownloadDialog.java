/*
 * Inflates the update layout, shows the tips and hides the progress area, then lets
 * DownloadToggleListener drive startDownload and pauseDownload. One FileDownloader is created on
 * the first start and reused, so a pause followed by another start resumes it.
 * UpdateDownloadCallback reports back through the onDownload methods. Once the file is done, a
 * further start installs the kept file instead of downloading again.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ft.sdk.http.api.client.FileDownloader;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;

import java.io.File;

/**
 * Update prompt: shows the tips and downloads the new apk, which can be paused and resumed; when
 * done the installer opens. A forced update can't be dismissed.
 */
public class DownloadDialog extends Dialog {
    private Context context;
    private boolean forced;
    private String tips;
    String downloadSource;
    private String apkVersion;

    /**
     * Finish and failure clear isDownloading here; downloadFinished stays true once set, which
     * turns every later start into an install.
     */
    boolean isDownloading = false;
    boolean downloadFinished = false;
    File apkFile;

    private FileDownloader downloader;

    Button toggleButton;
    Button hideButton;
    LinearLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;

    public DownloadDialog(Context context, Boolean forced, String tips, String apkUrl, String apkVersion) {
        super(context, LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
        this.context = context;
        // A null Boolean counts as not forced.
        this.forced = forced != null && forced;
        this.tips = tips;
        this.downloadSource = apkUrl;
        this.apkVersion = apkVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutUtil.getIdByName("ftgame_update_layout", "layout", context));
        TextView tipsView = findViewById(LayoutUtil.getIdByName("update_notice", "id", context));
        progressLayout = findViewById(LayoutUtil.getIdByName("progress_view", "id", context));
        progressBar = findViewById(LayoutUtil.getIdByName("progressbar", "id", context));
        progressText = findViewById(LayoutUtil.getIdByName("progress", "id", context));
        toggleButton = findViewById(LayoutUtil.getIdByName("stop_start_btn", "id", context));
        hideButton = findViewById(LayoutUtil.getIdByName("hide_btn", "id", context));

        tipsView.setText(tips);
        progressLayout.setVisibility(View.GONE);
        toggleButton.setOnClickListener(new DownloadToggleListener(this));
        // A forced update hides the dismiss button and can't be cancelled; otherwise the hide
        // button dismisses the dialog and only outside taps are blocked, so back still closes it.
        if (forced) {
            hideButton.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            hideButton.setOnClickListener(new DismissClickListener(this));
            setCanceledOnTouchOutside(false);
        }
    }

    void startDownload(String url) {
        if (downloadFinished) {
            isDownloading = false;
            toggleButton.setText("立即安装");
            AppUtils.installApk(context, apkFile);
            return;
        }
        if (downloader == null) {
            downloader = new FileDownloader();
            // The name joins package name, underscore, version and ".apk": package
            // com.example.game with version 2.1 gives com.example.game_2.1.apk.
            downloader.download(context, url, context.getPackageName() + "_" + apkVersion + ".apk",
                    new UpdateDownloadCallback(this));
        }
        downloader.start();
    }

    void pauseDownload() {
        if (downloader != null) {
            // Does nothing before the first start.
            downloader.pause();
        }
    }

    final void onDownloadProgress(int percent) {
        progressBar.setProgress(percent);
        // Writes the same value to bar and label, e.g. 42 shows 42%.
        progressText.setText(percent + "%");
    }

    final void onDownloadFinished(File file) {
        apkFile = file;
        downloadFinished = true;
        isDownloading = false;
        progressBar.setProgress(100);
        progressText.setVisibility(View.GONE);
        toggleButton.setText("立即安装");
        // Installs at once and keeps the file so a later button press can install it again.
        AppUtils.installApk(context, file);
    }

    final void onDownloadFailed() {
        isDownloading = false;
        toggleButton.setText("重新下载");
        // The downloader is kept, so a retry calls start on the same instance.
        progressText.setText("下载失败，请检查网络");
    }
}
