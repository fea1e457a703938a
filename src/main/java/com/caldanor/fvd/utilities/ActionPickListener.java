package com.caldanor.fvd.utilities;

import android.content.DialogInterface;

class ActionPickListener
        implements android.content.DialogInterface.OnClickListener {
    final ActionMenu host;

    ActionPickListener(ActionMenu actionmenu) {
        host = actionmenu;
    }

    /**
     * The row index matches the order the items were added in.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        host.listener.onActionSelected(host.actionIds.get(which));
    }
}
