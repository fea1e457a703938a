/*
 * Reuses the cancel-only click, so the rename dialog closes with no change.
 */
package com.caldanor.fvd.downloads;

class RenameCancelListener extends DeleteCancelListener {

    RenameCancelListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
