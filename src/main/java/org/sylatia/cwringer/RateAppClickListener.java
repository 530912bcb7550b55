/*
 * Dialog button handler that tries to open the app's store page. Whether or not that works, it
 * marks the app endorsed and closes the rate activity.
 */
package org.sylatia.cwringer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.sylatia.callwaitingringer.R;

final class RateAppClickListener implements DialogInterface.OnClickListener {
    private final RateActivity activity;

    RateAppClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%s", this.activity.getApplicationContext().getPackageName())));
        if (this.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.rateapp_error), 0).show();
        }
        this.activity.preferences.edit().putBoolean("endorsedApp", true).commit();
        this.activity.finish();
    }
}
