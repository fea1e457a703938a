/*
 * Same delete handling as its parent: stops, deletes and drops the pending item.
 */
package com.caldanor.fvd.downloads;

class DeleteConfirmLegacyListener extends DeleteConfirmListener {

    DeleteConfirmLegacyListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
