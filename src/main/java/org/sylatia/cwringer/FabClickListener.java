/*
 * Floating button click handler: it wraps opening advanced options in a FabClickCallable and
 * passes that to runWithStoragePermission.
 */
package org.sylatia.cwringer;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
    final ToonGame toonGame;

    FabClickListener(ToonGame context) {
        this.toonGame = context;
    }

    @Override
    public final void onClick(View v) {
        toonGame.runWithStoragePermission(new FabClickCallable(this));
    }
}
