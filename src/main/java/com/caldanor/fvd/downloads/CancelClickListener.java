/*
 * Listener for the download dialog's cancel button; it only cancels the dialog, whichever button
 * index it receives.
 */
package com.caldanor.fvd.downloads;

import android.content.DialogInterface;

class CancelClickListener
        implements android.content.DialogInterface.OnClickListener {
    final FacebookFragment host;

    CancelClickListener(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
