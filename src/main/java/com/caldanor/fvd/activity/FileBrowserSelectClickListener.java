package com.caldanor.fvd.activity;

import android.view.View;

/**
 * Returns the folder shown to the caller and closes the browser.
 */
class FileBrowserSelectClickListener implements View.OnClickListener {
    final FileBrowserActivity browser;

    FileBrowserSelectClickListener(FileBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        browser.returnCurrentFolder();
    }
}
