/*
 * Its button only cancels the dialog, through the inherited click handler.
 */
package com.caldanor.fvd.downloads;

class ExistsOkListener extends DeleteCancelListener {

    ExistsOkListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
