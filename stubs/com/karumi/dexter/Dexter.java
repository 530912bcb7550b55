// Stand-in for the Dexter permission library: checks one permission with the activity. Granted, the
// listener hears onPermissionGranted at once; where a rationale is due, the listener hears
// onPermissionRationaleShouldBeShown and the request waits for its token; otherwise a headless
// fragment asks the user and the listener hears the answer (granted or denied) once it comes.
package com.karumi.dexter;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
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

    /** Granted: onPermissionGranted. Otherwise the user is asked and the answer reported. */
    public void check() {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted(new PermissionGrantedResponse(permission));
        } else if (activity.shouldShowRequestPermissionRationale(permission)) {
            listener.onPermissionRationaleShouldBeShown(new PermissionRequest(permission), this::ask);
        } else {
            ask();
        }
    }

    private void ask() {
        Request request = new Request();
        request.dexter = this;
        activity.getFragmentManager().beginTransaction().add(request, "dexter").commit();
        activity.getFragmentManager().executePendingTransactions();
        request.requestPermissions(new String[]{permission}, 1);
    }

    /** Asks for the permission, hands the user's answer to the listener, then leaves. */
    public static final class Request extends Fragment {
        private Dexter dexter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dexter.listener.onPermissionGranted(new PermissionGrantedResponse(dexter.permission));
            } else {
                dexter.listener.onPermissionDenied(new PermissionDeniedResponse(dexter.permission));
            }
        }
    }
}
