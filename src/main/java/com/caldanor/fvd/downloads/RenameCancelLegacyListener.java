/*
 * Inherits the cancel-only click, so the rename dialog closes with no change.
 */
package com.caldanor.fvd.downloads;

class RenameCancelLegacyListener extends RenameCancelListener {

    RenameCancelLegacyListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
