package com.caldanor.fvd.downloads;

import android.content.DialogInterface;

import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.download.DownloadManager;

import java.io.File;

class DeleteConfirmListener
        implements android.content.DialogInterface.OnClickListener {
    final DownloadsFragment host;

    DeleteConfirmListener(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    /**
     * Stops the pending item if it is queued or running, deletes its file and drops it from the
     * list.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        DownloadItem item = DownloadsFragment.pendingItem;
        DownloadManager manager = DownloadManager.getInstance();
        if (item.getStatus() == 1 || item.getStatus() == 2) {
            manager.cancelDownload(item);
        }
        new File(item.getPath()).delete();
        manager.removeDownload(item);
        host.reloadDownloads();
        host.updateList();
        // updateList keeps the old adapter once the list is empty, so it is told here.
        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
    }
}
