/*
 * Keeps the activity and url until the user confirms. It then writes the activity's downloadUtils
 * field, so the downloader outlives this listener.
 */
package com.valtanex.shopping3573.activity;

import com.valtanex.shopping3573.fragment.dialog.AppUpdateDialog;
import com.valtanex.shopping3573.utils.DownloadUtils;

/**
 * The update dialog's confirm: downloads the new apk from url with the activity's DownloadUtils.
 */
class ApkDownloadListener implements AppUpdateDialog.OnDialogConfirmListener {
    private final MainActivity activity;
    private final String url;

    ApkDownloadListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        // The downloader is made on the first confirm and kept on the activity, so later confirms
        // reuse it.
        if (activity.downloadUtils == null) {
            activity.downloadUtils = new DownloadUtils(activity);
        }
        // The saved file name is fixed, whatever the url.
        activity.downloadUtils.downloadApk(url, "shopping3573.apk");
    }
}
