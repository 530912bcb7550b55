/*
 * Deferred action the floating button hands to runWithStoragePermission; calling it opens
 * ToonGame's advanced options and returns null.
 */
package org.sylatia.cwringer;

import java.util.concurrent.Callable;

final class FabClickCallable implements Callable {
    final FabClickListener clickListener;

    FabClickCallable(FabClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final Object call() {
        clickListener.toonGame.openAdvancedOptions();
        return null;
    }
}
