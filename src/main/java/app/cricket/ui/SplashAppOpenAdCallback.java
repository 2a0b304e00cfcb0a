/*
 * Full-screen callback for the splash screen's app-open ad. adShowing is raised while the ad is on
 * screen, and the main tab opens whether the ad is dismissed or fails to show.
 */
package app.cricket.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

public class SplashAppOpenAdCallback extends FullScreenContentCallback {
    public final SplashActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal also drops the ad reference. A failed show leaves appOpenAd and adShowing as
        // they were.
        activity.appOpenAd = null;
        SplashActivity.adShowing = false;
        activity.openMainTab();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.openMainTab();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SplashActivity.adShowing = true;
    }

    public SplashAppOpenAdCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
