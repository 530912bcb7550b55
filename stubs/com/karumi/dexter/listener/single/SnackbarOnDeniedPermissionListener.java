// Stand-in for Dexter's SnackbarOnDeniedPermissionListener: on denial shows a Snackbar on its
// view with its text, an action that opens the app's details settings, its duration and callback.
package com.karumi.dexter.listener.single;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

/**
 * On denial shows a Snackbar on the given view, with a settings button if a label was set; grants
 * are ignored.
 */
public class SnackbarOnDeniedPermissionListener implements PermissionListener {
    private final Builder builder;

    private SnackbarOnDeniedPermissionListener(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        final Context context = builder.view.getContext();
        Snackbar snackbar = Snackbar.make(builder.view, context.getString(builder.text), builder.duration);
        if (builder.settingsLabel != 0) {
            snackbar.setAction(context.getString(builder.settingsLabel), v -> context.startActivity(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        }
        snackbar.setCallback(builder.callback).show();
    }

    /**
     * Empty here, so a request waiting on its token never goes on; Dexter's own listener, through
     * its base class, continues the request with the token.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
    }

    public static final class Builder {
        private final View view;
        private final int text;
        private int settingsLabel;
        private int duration = Snackbar.LENGTH_LONG;
        private Snackbar.Callback callback;

        private Builder(View view, int text) {
            this.view = view;
            this.text = text;
        }

        public static Builder with(View view, int text) {
            return new Builder(view, text);
        }

        public Builder withOpenSettingsButton(int label) {
            settingsLabel = label;
            return this;
        }

        public Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder withCallback(Snackbar.Callback callback) {
            this.callback = callback;
            return this;
        }

        public SnackbarOnDeniedPermissionListener build() {
            return new SnackbarOnDeniedPermissionListener(this);
        }
    }
}
