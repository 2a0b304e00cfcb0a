/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that the
 * app calls. A load with an ad unit id reports an empty ad at once (an empty id fails, as the real
 * SDK refuses one); show() reports the ad shown, then dismissed; banner and native views stay empty.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's loads and full-screen ads share: answers come on the main thread. */
public final class StandInAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** Reports an empty ad to the callback, or a failure when the ad unit id is empty. */
    public static <AdT> void load(String adUnitId, AdT emptyAd, AdLoadCallback<AdT> callback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", new ResponseInfo(adUnitId)));
            } else {
                callback.onAdLoaded(emptyAd);
            }
        });
    }

    /** Reports a full-screen ad shown, then dismissed. */
    public static void show(FullScreenContentCallback callback) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
