/*
 * Same cancel-only click as its parent: the dialog closes, nothing else changes.
 */
package com.caldanor.fvd.downloads;

class DeleteCancelPermissionListener extends DeleteCancelListener {

    DeleteCancelPermissionListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
