/*
 * Inherits the cancel-only click, so the dialog closes and nothing changes.
 */
package com.caldanor.fvd.downloads;

class DeleteCancelLegacyListener extends DeleteCancelListener {

    DeleteCancelLegacyListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
