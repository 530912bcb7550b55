/*
 * Opens the system's application details screen for this app's own package, then finishes the
 * player setup activity.
 */
package org.sylatia.cwringer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AppSettingsClickListener implements View.OnClickListener {
    final PlayerSetupActivity activity;

    AppSettingsClickListener(PlayerSetupActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        // Open up the app settings
        activity.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())).addCategory(Intent.CATEGORY_DEFAULT).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Finishing right after the launch takes the setup screen off the back stack, so leaving
        // settings does not return to it.
        activity.finish();
    }
}
