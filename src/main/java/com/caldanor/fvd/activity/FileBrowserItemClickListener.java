package com.caldanor.fvd.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a folder row opens that folder. Taps on files do nothing.
 */
class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {
    final FileBrowserActivity browser;

    FileBrowserItemClickListener(FileBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        browser.openEntry(position);
    }
}
