package com.caldanor.fvd.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadLoader {
    final DownloadManager host;

    DownloadLoader(DownloadManager downloadmanager) {
        host = downloadmanager;
    }

    public static DownloadLoader from(DownloadManager manager) {
        return new DownloadLoader(manager);
    }

    /**
     * A new list on every call, so callers may clear the one they had.
     */
    public List<DownloadItem> getDownloads() {
        return new ArrayList<DownloadItem>(host.items);
    }

    public DownloadItem findDownload(String url) {
        for (DownloadItem item : host.items) {
            if (url.equals(item.getUrl()))
                return item;
        }
        return null;
    }
}
