/*
 * Its button only cancels the dialog, through the inherited click handler.
 */
package com.caldanor.fvd.downloads;

class NotFoundNegativeListener extends DeleteCancelListener {

    NotFoundNegativeListener(DownloadsFragment downloadsfragment) {
        super(downloadsfragment);
    }
}
