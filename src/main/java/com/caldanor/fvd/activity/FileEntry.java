/*
 * Holds one row of the file browser: the displayed name and an icon resource id, where -1 means no
 * icon.
 */
package com.caldanor.fvd.activity;

class FileEntry {
    public String name;
    public int iconRes;

    final FileBrowserActivity browser;

    public FileEntry(FileBrowserActivity browser, String name, Integer iconRes, boolean isDirectory) {
        this.browser = browser;
        this.name = name;
        // The Integer argument is auto-unboxed into the int field.
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
