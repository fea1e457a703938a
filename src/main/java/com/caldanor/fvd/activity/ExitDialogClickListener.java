/*
 * Handles the rate dialog's cancel button by dismissing the dialog and closing the activity that
 * created it.
 */
package com.caldanor.fvd.activity;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivityNew activity;

    ExitDialogClickListener(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before finish() so it is dismissed while the activity window
        // still exists.
        dialog.cancel();
        activity.finish();
    }
}
