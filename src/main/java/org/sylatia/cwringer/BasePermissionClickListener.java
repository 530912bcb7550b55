/*
 * Dialog button handler that requests the stored permissions for the base activity with request
 * code 164, with no Android version check.
 */
package org.sylatia.cwringer;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import java.util.List;

final class BasePermissionClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BasePermissionClickListener(BaseActivity activity, List permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    final List permissions;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // toArray with a presized String array gives the String[] form that requestPermissions
        // takes.
        ActivityCompat.requestPermissions(activity, (String[]) permissions.toArray(new String[permissions.size()]), 164);
    }
}
