/*
 * OK button of the storage rationale dialog: it requests write and read storage permission for the
 * fragment's activity. The answer goes to the activity's permission callback under
 * REQUEST_STORAGE_PERMISSION.
 */
package com.caldanor.fvd.downloads;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.caldanor.fvd.activity.MainActivityNew;

class PermissionRequestClickListener
        implements android.content.DialogInterface.OnClickListener {
    final FacebookFragment host;

    PermissionRequestClickListener(FacebookFragment facebookfragment) {
        host = facebookfragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        ActivityCompat.requestPermissions(host.getActivity(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        }, MainActivityNew.REQUEST_STORAGE_PERMISSION);
    }
}
