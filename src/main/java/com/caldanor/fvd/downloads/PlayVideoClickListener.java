/*
 * Play button of the download dialog: it closes the dialog and starts a view intent for the link,
 * typed as video/mp4, so another app plays it.
 */
package com.caldanor.fvd.downloads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PlayVideoClickListener
        implements android.content.DialogInterface.OnClickListener {
    final FacebookFragment host;
    private final String url;

    PlayVideoClickListener(FacebookFragment facebookfragment, String url) {
        host = facebookfragment;
        this.url = url;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        host.startActivity(intent);
    }
}
