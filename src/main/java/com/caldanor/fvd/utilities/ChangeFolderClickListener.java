package com.caldanor.fvd.utilities;

import android.view.View;

/**
 * Opens the folder browser to pick a new download folder.
 */
class ChangeFolderClickListener implements View.OnClickListener {
    final Settings host;

    ChangeFolderClickListener(Settings host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.changeFolder();
    }
}
