/*
 * Confirm handler for the rename dialog: reads the typed name, renames the file on disk, then
 * updates the item's name and path and refreshes the fragment's list. The row position is fixed at
 * construction, so it must still match host.downloads when the button is pressed.
 */
package com.caldanor.fvd.downloads;

import android.content.DialogInterface;
import android.widget.EditText;

import com.caldanor.fvd.download.DownloadItem;

import java.io.File;

class RenameOkListener
        implements android.content.DialogInterface.OnClickListener {
    final DownloadsFragment host;
    final EditText input;
    final int position;

    RenameOkListener(DownloadsFragment downloadsfragment, EditText edittext, int position) {
        host = downloadsfragment;
        input = edittext;
        this.position = position;
    }

    /**
     * Renames the row's file to the typed name plus ".mp4", in the same folder.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        DownloadItem item = (DownloadItem) host.downloads.get(position);
        File oldFile = new File(item.getPath());
        String newName = input.getText().toString() + ".mp4";
        // Keeps the old folder: /x/a.mp4 with "b" typed becomes /x/b.mp4.
        File newFile = new File(oldFile.getParentFile(), newName);
        oldFile.renameTo(newFile);
        item.setFileName(newName);
        item.setPath(newFile.getPath());
        host.reloadDownloads();
        host.updateList();
        // updateList may keep the old adapter, so it is notified here as well.
        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
    }
}
