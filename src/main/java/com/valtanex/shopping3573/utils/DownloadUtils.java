/*
 * downloadApk enqueues the request and registers a completion receiver; the receiver ignores other
 * downloads, unregisters itself on this one and starts the package installer with the file's URI.
 * One DownloadUtils tracks one download id at a time.
 */
package com.valtanex.shopping3573.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Downloads an apk with the system DownloadManager into the app's external Downloads/cyhl_app
 * folder, then offers to install it.
 */
public class DownloadUtils {
    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Set by enqueue; the receiver compares each completion against it.
     */
    private long downloadId = -1;

    public DownloadUtils(Context context) {
        // The application context keeps the receiver registered after the calling screen closes.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void downloadApk(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "cyhl_app/" + fileName);
        downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // DOWNLOAD_COMPLETE is sent by the system's download service, not this app, so on API
            // 33 and up the receiver must be exported to get it.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            context.unregisterReceiver(this);
            // Null when the download did not succeed, in which case nothing is installed.
            Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed to start an activity from the application context; the read
                // grant lets the installer open the downloaded content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    };
}
