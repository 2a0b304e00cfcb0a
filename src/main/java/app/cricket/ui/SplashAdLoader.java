/*
 * After an earlier task completes, loads a portrait app-open ad for the splash screen and then
 * moves on to the main tab. The task's Boolean result is not read, so loading starts whatever it
 * held. The ad unit comes from remote config key ad_ao. A failed load opens the main tab at once.
 * A loaded ad is stored on the activity, then shown unless SplashActivity.adShowing is set.
 */
package app.cricket.ui;

import android.util.Log;

import app.config.RemoteConfigManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

public class SplashAdLoader implements OnCompleteListener<Boolean> {
    public final SplashActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        // Stored on the activity before load is called, so the callback is in place whenever the
        // SDK replies.
        activity.appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Every failure, whatever the error, leads straight to the main tab, so the splash
                // never waits on a missing ad.
                Log.d("error101", error.getMessage());
                activity.openMainTab();
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {

                activity.appOpenAd = ad;
                // When adShowing is true, the ad is kept but the tab opens without showing it.
                if (!SplashActivity.adShowing) {
                    // Attached before show, so SplashAppOpenAdCallback receives the full-screen
                    // events of this showing.
                    activity.appOpenAd.setFullScreenContentCallback(new SplashAppOpenAdCallback(activity));

                    activity.appOpenAd.show(activity);
                } else {
                    activity.openMainTab(); // open tab immediately
                }
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Must run before configInstance is read for the ad unit id.
        RemoteConfigManager.ensureInitialized();
        AppOpenAd.load(activity, RemoteConfigManager.configInstance.getString("ad_ao"), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, activity.appOpenLoadCallback);
    }

    public SplashAdLoader(SplashActivity activity) {
        this.activity = activity;
    }
}
