/*
 * Passes the fragment, text field and row position straight to its parent, whose click does the
 * rename.
 */
package com.caldanor.fvd.downloads;

import android.widget.EditText;

class RenameOkPermissionListener extends RenameOkListener {

    RenameOkPermissionListener(DownloadsFragment downloadsfragment, EditText edittext, int position) {
        super(downloadsfragment, edittext, position);
    }
}
