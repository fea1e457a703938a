package com.caldanor.fvd.download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds every item for the life of the process, newest first, and runs at most maxDownloads
 * transfers at once. All methods are meant for the main thread; transfers report back there.
 */
public class DownloadManager {
    static DownloadManager instance;

    final List<DownloadItem> items = new ArrayList<DownloadItem>();
    // queued and running transfers, oldest first
    final List<Transfer> transfers = new ArrayList<Transfer>();
    DownloadRequestBuilder config = new DownloadRequestBuilder(null);

    public static synchronized DownloadManager getInstance() {
        if (instance == null)
            instance = new DownloadManager();
        return instance;
    }

    public void setConfiguration(DownloadRequestBuilder downloadrequestbuilder) {
        config = downloadrequestbuilder;
    }

    /**
     * The item's path is its download folder; it becomes the full path of the file saved there.
     */
    public void addDownload(DownloadItem item, DownloadListener listener) {
        String folder = item.getPath() != null ? item.getPath() : config.downloadPath;
        item.setPath(new File(folder, item.getFileName()).getPath());
        items.add(0, item);
        enqueue(item, listener);
        listener.onDownloadAdded(item);
    }

    public void pauseDownload(DownloadItem item) {
        stop(item);
        item.setDownloadedSize(new File(item.getPath()).length());
        item.setStatus(4);
        item.listener.onDownloadPaused(item);
    }

    public void resumeDownload(DownloadItem item, DownloadListener listener) {
        enqueue(item, listener);
        listener.onDownloadResumed(item);
    }

    public void cancelDownload(DownloadItem item) {
        stop(item);
        item.setStatus(8);
        item.listener.onDownloadCanceled(item);
    }

    public void removeDownload(DownloadItem item) {
        stop(item);
        items.remove(item);
    }

    void enqueue(DownloadItem item, DownloadListener listener) {
        item.listener = listener;
        item.setStatus(1);
        transfers.add(new Transfer(this, item));
        startNext();
    }

    void stop(DownloadItem item) {
        for (Transfer t : transfers) {
            if (t.item == item) {
                synchronized (t) {
                    t.stopped = true;
                }
                transfers.remove(t);
                break;
            }
        }
        startNext();
    }

    /**
     * Called on the main thread when a transfer has ended by itself.
     */
    void finish(Transfer t, int status) {
        transfers.remove(t);
        t.item.setStatus(status);
        startNext();
    }

    void startNext() {
        int running = 0;
        for (Transfer t : transfers) {
            if (t.started)
                running++;
        }
        for (Transfer t : transfers) {
            if (running >= config.maxDownloads)
                break;
            if (!t.started) {
                t.started = true;
                running++;
                t.item.setStatus(2);
                new Thread(t, "download").start();
            }
        }
    }
}
