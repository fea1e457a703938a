/*
 * Positive button of the download dialog: it closes the dialog and stores the chosen link in the
 * fragment's shared videoUrl. It then either asks for storage permission or goes through the ad
 * step that leads to the download.
 */
package com.caldanor.fvd.downloads;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

class DownloadClickListener
        implements android.content.DialogInterface.OnClickListener {
    final FacebookFragment host;
    private final String url;

    DownloadClickListener(FacebookFragment facebookfragment, String url) {
        host = facebookfragment;
        this.url = url;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        host.videoUrl = url;
        // Runtime permissions exist from API 23; without write access the download is not started
        // here, only the permission request.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean needsPermission = ContextCompat.checkSelfPermission(host.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            if(needsPermission) {
                host.requestStoragePermission();
            } else {
                host.videoUrl = url;
                host.showAd();
            }
        } else {
            host.videoUrl = url;
            host.showAd();
        }
    }
}
