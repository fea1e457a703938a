/*
 * Carries the download manager's settings, each setter returning the builder so calls chain; the
 * manager and its transfers read the fields directly.
 */
package com.caldanor.fvd.download;

import android.content.Context;

/**
 * Collects the manager's settings. build() returns the builder itself, which is what
 * DownloadManager.setConfiguration takes.
 */
public class DownloadRequestBuilder {
    /**
     * Starts null; addDownload uses it as the folder for items that carry no path of their own.
     */
    String downloadPath;
    int maxDownloads = 3;
    DownloadDefaultPolicy policy = new DownloadDefaultPolicy();

    public DownloadRequestBuilder(Context context) {
    }

    public DownloadRequestBuilder setDownloadPath(String folder) {
        downloadPath = folder;
        return this;
    }

    public DownloadRequestBuilder setMaxDownloads(int maxDownloads) {
        this.maxDownloads = maxDownloads;
        return this;
    }

    public DownloadRequestBuilder setPolicy(DownloadDefaultPolicy downloaddefaultpolicy) {
        policy = downloaddefaultpolicy;
        return this;
    }

    public DownloadRequestBuilder build() {
        return this;
    }
}
