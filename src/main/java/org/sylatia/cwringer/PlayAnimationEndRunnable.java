/*
 * Runs when the container's blow-up in play ends and defers the interstitial by one animation
 * frame, carrying the clicked view along to the ad listener.
 */
package org.sylatia.cwringer;

import android.view.View;

final class PlayAnimationEndRunnable implements Runnable {
    final View view;
    final ToonGame toonGame;

    PlayAnimationEndRunnable(ToonGame context, View view) {
        this.toonGame = context;
        this.view = view;
    }

    @Override
    public final void run() {
        // Post ad display to the next animation frame
        toonGame.startButton.postOnAnimation(new DisplayInterstitialRunnable(this));
    }
}
