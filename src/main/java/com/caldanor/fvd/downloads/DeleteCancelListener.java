/*
 * Dialog button handler that only cancels the dialog, leaving every download and file as they
 * were; several other dialog listeners extend it for exactly that.
 */
package com.caldanor.fvd.downloads;

import android.content.DialogInterface;

class DeleteCancelListener
        implements android.content.DialogInterface.OnClickListener {
    final DownloadsFragment host;

    DeleteCancelListener(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
