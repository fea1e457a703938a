/*
 * Same delete handling as its parent: stops, deletes and drops the pending item.
 */
package com.caldanor.fvd.downloads;

class DeleteConfirmPermissionListener extends DeleteConfirmListener {

    DeleteConfirmPermissionListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
