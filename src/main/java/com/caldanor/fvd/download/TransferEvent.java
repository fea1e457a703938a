package com.caldanor.fvd.download;

class TransferEvent implements Runnable {
    final Transfer host;
    final int kind;

    TransferEvent(Transfer transfer, int kind) {
        host = transfer;
        this.kind = kind;
    }

    /**
     * Runs on the main thread: copies the transfer's figures to the item and tells the listener,
     * unless the transfer was stopped meanwhile.
     */
    public void run() {
        if (host.stopped)
            return;
        DownloadItem item = host.item;
        long done = host.done;
        long total = host.total;
        item.setDownloadedSize(done);
        item.setTotalSize(total > 0 ? total : done);
        item.setSpeed(host.speed);
        if (kind == 0) {
            item.listener.onDownloadProgress(item, done, total);
            return;
        }
        host.host.finish(host, kind);
        if (kind == 16)
            item.listener.onDownloadCompleted(item);
        else
            item.listener.onDownloadFailed(item);
    }
}
