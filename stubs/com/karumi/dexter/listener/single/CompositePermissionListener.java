// Stand-in for Dexter's CompositePermissionListener: hands each call to all of its listeners.
package com.karumi.dexter.listener.single;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

/**
 * Hands each callback, in the order given, to every listener passed in; on a rationale they all
 * get the same token.
 */
public class CompositePermissionListener implements PermissionListener {
    private final PermissionListener[] listeners;

    public CompositePermissionListener(PermissionListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        for (PermissionListener listener : listeners) {
            listener.onPermissionGranted(response);
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        for (PermissionListener listener : listeners) {
            listener.onPermissionDenied(response);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        for (PermissionListener listener : listeners) {
            listener.onPermissionRationaleShouldBeShown(permission, token);
        }
    }
}
