/*
 * Scroll listener for the file browser list that only writes verbose log lines under
 * FileBrowserActivity.TAG. It changes no state in the browser or the list.
 */
package com.caldanor.fvd.activity;

import android.util.Log;
import android.widget.AbsListView;

class FileBrowserScrollListener implements AbsListView.OnScrollListener {
    final FileBrowserActivity browser;

    FileBrowserScrollListener(FileBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Logs the visible window on every scroll callback, so this can fire many times per
            // fling.
            Log.v(FileBrowserActivity.TAG, "onScroll: firstVisibleItem: " + firstVisibleItem + " visibleItemCount: " + visibleItemCount + " totalItemCount: " + totalItemCount);

    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState) {
            Log.v(FileBrowserActivity.TAG, "onScrollStateChanged: " + scrollState);

    }
}
