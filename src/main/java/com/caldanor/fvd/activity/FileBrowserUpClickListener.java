package com.caldanor.fvd.activity;

import android.view.View;

/**
 * Moves the browser to the parent of the folder shown. Nothing happens at the root.
 */
class FileBrowserUpClickListener implements View.OnClickListener {
    final FileBrowserActivity browser;

    FileBrowserUpClickListener(FileBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        browser.goUp();
    }
}
