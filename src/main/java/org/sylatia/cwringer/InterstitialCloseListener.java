/*
 * Ad listener that displayInterstitial sets on the interstitial; when the ad closes, it posts
 * StartSetupRunnable on the clicked view to open player setup.
 */
package org.sylatia.cwringer;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class InterstitialCloseListener extends AdListener {
    final View view;
    final ToonGame toonGame;

    InterstitialCloseListener(ToonGame context, View view) {
        this.toonGame = context;
        this.view = view;
    }

    @Override
    public final void onAdClosed() {
        // Show the next screen.
        super.onAdClosed();
        view.postDelayed(new StartSetupRunnable(this), 0);
    }
}
