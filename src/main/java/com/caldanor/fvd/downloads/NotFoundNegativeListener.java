package com.caldanor.fvd.downloads;

import android.content.DialogInterface;

class NotFoundNegativeListener
        implements android.content.DialogInterface.OnClickListener {
    final DownloadsFragment host;

    NotFoundNegativeListener(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
