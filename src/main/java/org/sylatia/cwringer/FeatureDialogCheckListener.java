/*
 * Checkbox listener that saves the check state under the feature-dialog key in the setup
 * activity's preferences, so unchecking writes false; apply saves in the background.
 */
package org.sylatia.cwringer;

import android.widget.CompoundButton;

final class FeatureDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final PlayerSetupActivity activity;

    FeatureDialogCheckListener(PlayerSetupActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.preferences.edit().putBoolean("org.sylatia.cwringer.SHOWED_FEATURE_DIALOG", isChecked).apply();
    }
}
