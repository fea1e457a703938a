/*
 * Events one download's listener receives from the manager and its transfers: each status change,
 * plus progress as bytes done against the total.
 */
package com.caldanor.fvd.download;

public interface DownloadListener {
    void onDownloadAdded(DownloadItem item);

    void onDownloadProgress(DownloadItem item, long done, long total);

    void onDownloadPaused(DownloadItem item);

    void onDownloadResumed(DownloadItem item);

    void onDownloadCompleted(DownloadItem item);

    void onDownloadCanceled(DownloadItem item);

    void onDownloadFailed(DownloadItem item);
}
