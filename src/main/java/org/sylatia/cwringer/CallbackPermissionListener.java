/*
 * Adapts a Callable to Dexter's single-permission callbacks, so an action can wait until the user
 * grants one permission.
 */
package org.sylatia.cwringer;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.concurrent.Callable;

/**
 * Runs the callable only once the permission is granted. Denial does nothing; the rationale prompt
 * goes on with the request.
 */
final class CallbackPermissionListener implements PermissionListener {
    final Callable callable;
    final BaseActivity activity;

    CallbackPermissionListener(BaseActivity activity, Callable callable) {
        this.activity = activity;
        this.callable = callable;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        // Any exception from the callable is printed and swallowed, so a failing action goes no
        // further than this callback.
        try {
            this.callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Dexter waits on the token until it is continued or cancelled, so without this call the
        // request would not proceed.
        token.continuePermissionRequest();
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
    }
}
