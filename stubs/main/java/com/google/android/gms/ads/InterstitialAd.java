// Stand-in for Google Mobile Ads, which no registry here serves: it reaches no ad network, so no
// ad ever arrives and isLoaded answers false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Empty here, whereas in the Mobile Ads SDK show displays a loaded interstitial full screen
     * over the app.
     */
    public void show() {
    }
}
