/*
 * Shows an optional banner ad inside a settings Preference row. The two-argument constructor reads
 * a boolean styled attribute into showAds. When that flag is set, onCreateView builds a banner
 * AdView, appends it to the row's view and starts loading an ad.
 */
package org.sylatia.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.sylatia.callwaitingringer.Attrs;

public class AdPreference extends Preference {
    /**
     * Defaults to false. Only the two-argument constructor, the one used when inflating from XML,
     * sets it, so instances built with the other constructors never show an ad.
     */
    boolean showAds;
    public AdPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads index 0 of the one-entry AdPreference array. Recycling in finally returns the
        // TypedArray even if reading throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.AdPreference, 0, 0);
        try {
            showAds = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    public AdPreference(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(final ViewGroup parent) {
        View view  = super.onCreateView(parent);
        if(!showAds) return view;

        // The Context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) getContext();
        // A new AdView and request are made each time the row's view is created, so a rebuilt row
        // loads a fresh ad. The view from super must be a LinearLayout for the addView cast, and
        // the ad goes after its existing children.
        AdView mAdView  = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        ((LinearLayout) view).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        return view;
    }

}
