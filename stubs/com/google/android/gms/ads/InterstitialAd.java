// Stand-in for the Google interstitial ad (not rebuilt): no ad ever loads, so none shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing shows and the listener hears that it closed. */
    public void show() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
