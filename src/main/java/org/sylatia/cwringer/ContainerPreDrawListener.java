/*
 * One-shot pre-draw hook on the game container: it unregisters itself and schedules the start
 * button's entrance 500 ms later, once views have sizes.
 */
package org.sylatia.cwringer;

import android.view.ViewTreeObserver;

final class ContainerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ToonGame toonGame;

    ContainerPreDrawListener(ToonGame context) {
        this.toonGame = context;
    }

    @Override
    public final boolean onPreDraw() {
        toonGame.gameContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        toonGame.gameContainer.postDelayed(new ShowStartButtonRunnable(this), 500);
        return true;
    }
}
