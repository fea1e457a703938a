/*
 * Inherits the cancel-only click, so the rename dialog closes with no change.
 */
package com.caldanor.fvd.downloads;

class RenameCancelPermissionListener extends RenameCancelListener {

    RenameCancelPermissionListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
