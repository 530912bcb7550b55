/*
 * Dialog button handler that sets endorsedApp to true in the rate activity's preferences, written
 * synchronously with commit, and then finishes that activity.
 */
package org.sylatia.cwringer;

import android.content.DialogInterface;

final class EndorseAndFinishListener implements DialogInterface.OnClickListener {
    private final RateActivity activity;

    EndorseAndFinishListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.preferences.edit().putBoolean("endorsedApp", true).commit();
        this.activity.finish();
    }
}
