package com.caldanor.fvd.downloads;

import android.content.DialogInterface;

class RenameCancelListener
        implements android.content.DialogInterface.OnClickListener {
    final DownloadsFragment host;

    RenameCancelListener(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
