package com.caldanor.fvd.downloads;

import android.content.DialogInterface;

class ExistsOkListener
        implements android.content.DialogInterface.OnClickListener {
    final DownloadsFragment host;

    ExistsOkListener(DownloadsFragment downloadsfragment) {
        host = downloadsfragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
