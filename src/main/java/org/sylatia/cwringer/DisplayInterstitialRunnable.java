/*
 * Passes the clicked view on to ToonGame.displayInterstitial, which shows a loaded ad or else
 * starts player setup.
 */
package org.sylatia.cwringer;

final class DisplayInterstitialRunnable implements Runnable {
    final PlayAnimationEndRunnable playRunnable;

    DisplayInterstitialRunnable(PlayAnimationEndRunnable playRunnable) {
        this.playRunnable = playRunnable;
    }

    @Override
    public final void run() {
        playRunnable.toonGame.displayInterstitial(playRunnable.view);
    }
}
