/*
 * Click handler on the player setup screen that wraps opening advanced options in a
 * PlayerSetupClickCallable and hands it to runWithStoragePermission.
 */
package org.sylatia.cwringer;

import android.view.View;

final class PlayerSetupClickListener implements View.OnClickListener {
    final PlayerSetupActivity activity;

    PlayerSetupClickListener(PlayerSetupActivity context) {

        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        activity.runWithStoragePermission(new PlayerSetupClickCallable(this));
    }
}
