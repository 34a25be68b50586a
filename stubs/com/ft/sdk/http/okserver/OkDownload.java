// Stand-in for OkDownload's manager (com.lzy.okserver.OkDownload, not served by any registry): the
// download folder and the tasks by tag; an unfinished task asked for again is handed back as it is.
package com.ft.sdk.http.okserver;

import com.ft.sdk.http.okgo.model.Progress;
import com.ft.sdk.http.okgo.request.BaseRequest;
import com.ft.sdk.http.okserver.download.DownloadTask;

import java.util.HashMap;
import java.util.Map;

public class OkDownload {
    private static OkDownload instance;
    private String folder;
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public static synchronized OkDownload getInstance() {
        if (instance == null) instance = new OkDownload();
        return instance;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public static synchronized DownloadTask request(String tag, BaseRequest request) {
        OkDownload d = getInstance();
        DownloadTask task = d.tasks.get(tag);
        // OkDownload reuses any tag's task; this stub renews finished or other-folder ones.
        if (task == null || task.progress.status == Progress.FINISH || !String.valueOf(d.folder).equals(task.progress.folder)) {
            task = new DownloadTask(tag, request, d.folder);
            d.tasks.put(tag, task);
        }
        return task;
    }
}
