// Stand-in for the Dexter permission library: checks one permission with the activity and
// reports the outcome to its listener.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;

public final class Dexter {
    private final Activity activity;
    private String permission;
    private PermissionListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Granted: onPermissionGranted. Otherwise the permission is asked for and denial reported. */
    public void check() {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted(new PermissionGrantedResponse(permission));
        } else {
            activity.requestPermissions(new String[]{permission}, 0);
            listener.onPermissionDenied(new PermissionDeniedResponse(permission));
        }
    }
}
