/*
 * Confirms dropping a row whose file is missing: the item is removed from the manager, then the
 * fragment's list is reloaded and redrawn.
 */
package com.caldanor.fvd.downloads;

import android.content.DialogInterface;

import com.caldanor.fvd.download.DownloadItem;
import com.caldanor.fvd.download.DownloadManager;

class NotFoundPositiveListener
        implements android.content.DialogInterface.OnClickListener {
    final DownloadsFragment host;

    NotFoundPositiveListener(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    /**
     * The file is gone, so its row is dropped from the list.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        // selectedIndex must still point into the list the row was chosen from; a reload in
        // between would pick another item.
        DownloadItem item = (DownloadItem) host.downloads.get(host.selectedIndex);
        DownloadManager.getInstance().removeDownload(item);
        host.reloadDownloads();
        host.updateList();
        // updateList may keep the old adapter, so it is told of the change here too.
        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
    }
}
