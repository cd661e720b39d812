/*
 * Stand-in for the ad service's full-screen ad (play-services-ads, which no registry here serves):
 * loadAd makes it loaded at once, and show closes it at once, telling the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            // The library calls this only once the user closes the ad.
            adListener.onAdClosed();
        }
    }

}
