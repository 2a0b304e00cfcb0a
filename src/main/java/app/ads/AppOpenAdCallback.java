/*
 * Keeps AppOpenManager's shared static isShowingAd flag matched to the ad on screen. When the ad
 * is dismissed, it drops that ad and asks the manager to load a fresh one.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.qualaria.scorecard.crickinfo.cricsix.ads.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is cleared before loadAd runs, so the manager no longer holds the dismissed
        // ad when the new request starts.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
