// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad service runs here.
// loadAd marks the ad loaded with no network; show uses it up and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
