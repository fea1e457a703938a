/*
 * Orders file browser entries by name, ignoring case under the default locale.
 */
package com.caldanor.fvd.activity;

import java.util.Comparator;
import java.util.Locale;

class FileNameComparator implements Comparator {
    final FileBrowserActivity browser;

    FileNameComparator(FileBrowserActivity browser) {
        this.browser = browser;
    }

    /**
     * Both names are lower-cased before compareTo, so "apple" sorts before "Banana", although a
     * plain compareTo would put "B" first.
     */
    public int compareEntries(FileEntry first, FileEntry second) {
        return first.name.toLowerCase(Locale.getDefault()).compareTo(second.name.toLowerCase(Locale.getDefault()));
    }

    @Override
    public int compare( Object first, Object second) {
        // Any element that is not a FileEntry throws ClassCastException here.
        return this.compareEntries((FileEntry)first, (FileEntry)second);
    }
}
