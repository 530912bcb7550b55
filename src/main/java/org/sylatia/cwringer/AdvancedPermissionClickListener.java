/*
 * On Android M and later, this dialog button handler asks the system for the stored permissions on
 * behalf of the advanced options activity, using request code 164.
 */
package org.sylatia.cwringer;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.List;

final class AdvancedPermissionClickListener implements DialogInterface.OnClickListener {

    final AdvancedOptionsActivity activity;
    final List permissions;

    AdvancedPermissionClickListener(AdvancedOptionsActivity context, List permissions) {
        this.activity = context;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Below M nothing is requested, because runtime permission requests only exist from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, (String[]) this.permissions.toArray(new String[this.permissions.size()]), 164);
        }
    }
}
