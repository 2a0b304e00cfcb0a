/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that the
 * app calls. A load with an ad unit id reports an empty ad at once (an empty id fails, as the real
 * SDK refuses one); show() reports the ad shown, then dismissed; banner and native views stay empty.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInAds.load(adUnitId, new InterstitialAd(), callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Draws nothing, unlike the real ad; a set callback just hears shown, then dismissed.
     */
    public void show(Activity activity) {
        StandInAds.show(fullScreenContentCallback);
    }
}
