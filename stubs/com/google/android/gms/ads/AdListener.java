// Stand-in for the Google ads listener (not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
