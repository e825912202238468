package cn.callalin.android.core.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Downloads a file through the system download manager, into the public Download folder.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Returns the system download id, or -1 when the download could not start. */
    public long download(String url) {
        try {
            Uri uri = Uri.parse(url);
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
            request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            String name = uri.getLastPathSegment();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name == null ? "download" : name);
            android.app.DownloadManager dm = (android.app.DownloadManager) CallalinConfig.getContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            return dm.enqueue(request);
        } catch (Exception e) {
            return -1;
        }
    }
}
