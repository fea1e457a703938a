/*
 * Decides which entries a file browser lists, based on the browser's current mode and its filter
 * settings. The mode is read from the static FileBrowserActivity.currentAction, so it is shared by
 * every browser instance. The readability rule and the extension filter are read from the browser
 * instance passed in.
 */
package com.caldanor.fvd.activity;

import java.io.File;
import java.io.FilenameFilter;

class FileBrowserFilter implements FilenameFilter {
    final FileBrowserActivity browser;

    FileBrowserFilter(FileBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        // When showUnreadableFiles is set, every entry passes this check; otherwise File.canRead
        // decides.
        boolean readable = this.browser.showUnreadableFiles || file.canRead();
        // Any mode other than 1 or 2 leaves this true, so every entry is listed.
        boolean accepted = true;
        // Mode 1 lists directories only, mode 2 lists files matching the extension filter.
        if(FileBrowserActivity.currentAction == 1) {
            accepted = file.isDirectory() && readable;
        } else if(FileBrowserActivity.currentAction == 2) {
            // In mode 2 the extension test applies only to plain files and only when a filter is
            // set; for example, filter ".txt" keeps notes.txt and drops photo.jpg, while
            // directories pass when readable.
            if(file.isFile() && this.browser.fileExtensionFilter != null) {
                accepted = readable && file.getName().endsWith(this.browser.fileExtensionFilter);
            } else {
                accepted = readable;
            }
        }
        return accepted;
    }
}
