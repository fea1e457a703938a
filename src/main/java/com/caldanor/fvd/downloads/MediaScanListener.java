/*
 * Receives the media scanner's completion callback and only logs the scanned path together with
 * the content URI it was given.
 */
package com.caldanor.fvd.downloads;

import android.net.Uri;
import android.util.Log;

class MediaScanListener
        implements android.media.MediaScannerConnection.OnScanCompletedListener {
    final DownloadsFragment host;

    MediaScanListener(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
