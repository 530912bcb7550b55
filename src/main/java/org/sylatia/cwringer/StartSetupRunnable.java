package org.sylatia.cwringer;

/**
 * Starts player setup from the view's queue once the interstitial closes.
 */
final class StartSetupRunnable implements Runnable {
    final InterstitialCloseListener adListener;

    StartSetupRunnable(InterstitialCloseListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void run() {

        ToonGame toonGame = adListener.toonGame;
        toonGame.startPlayerSetup();
    }
}
