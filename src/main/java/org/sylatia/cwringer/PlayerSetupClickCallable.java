/*
 * Deferred action built by PlayerSetupClickListener for runWithStoragePermission; calling it opens
 * the setup activity's advanced options and returns null.
 */
package org.sylatia.cwringer;

import java.util.concurrent.Callable;

final class PlayerSetupClickCallable implements Callable {
    final PlayerSetupClickListener clickListener;

    PlayerSetupClickCallable(PlayerSetupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final Object call() {
        clickListener.activity.openAdvancedOptions();
        return null;
    }
}
