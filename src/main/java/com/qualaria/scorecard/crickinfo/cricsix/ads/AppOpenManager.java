/*
 * Loads an app-open ad and shows it when the whole process returns to the foreground. The
 * constructor registers for per-activity callbacks, which keep currentActivity set to the activity
 * last started or resumed, and for process lifecycle events. On each process ON_START, a cached ad
 * younger than five minutes is shown over currentActivity; otherwise loadAd requests a new one.
 * The load callback stores the ad and its time, so a later foreground can show it. The static
 * isShowingAd flag is only read here.
 */
package com.qualaria.scorecard.crickinfo.cricsix.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.ads.AppOpenAdCallback;
import app.config.AdConfig;
import app.config.RemoteConfigManager;

import com.qualaria.scorecard.crickinfo.cricsix.Utils.openApp;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;
    public final openApp application;
    public Activity currentActivity;
    public static boolean isShowingAd;
    /**
     * Epoch milliseconds of the last successful load; while it is 0, wasLoadedRecently is false.
     */
    public long loadTime = 0;


    public AppOpenManager(openApp application) {
        this.application = application;

        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Do not load an ad if a recently loaded one is still available.
        if (appOpenAd != null && wasLoadedRecently()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {

                        // A failed load is only logged, and appOpenAd keeps whatever value it had
                        // before.
                        String errorMessage = error.getResponseInfo().toString();

                        Log.v("OpenAdsError",errorMessage);


                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        RemoteConfigManager.ensureInitialized();
        // The ad unit id comes from the remote config key "ad_ao", read after ensureInitialized
        // has run.
        AppOpenAd.load(application, RemoteConfigManager.configInstance.getString("ad_ao"),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        // Nothing is shown or loaded unless AdConfig.splashStarted is 0.
        if(AdConfig.splashStarted==0)
        {
            // If an ad is already showing, or the cached ad is missing or stale, a new load is
            // requested instead of a show.
            if((!isShowingAd) && (appOpenAd != null && wasLoadedRecently())) {
                Log.d("AppOpenManager", "Will show ad.");
                AppOpenAdCallback callback = new AppOpenAdCallback(this);
                // The callback is attached before show() so it receives the full-screen events of
                // this display.
                appOpenAd.setFullScreenContentCallback(callback);
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
            }
        }

    }

    // True while the loaded ad is younger than five minutes.
    public final boolean wasLoadedRecently() {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        // Example: an ad loaded 360000 ms ago fails the 300000 ms limit, so onStart calls loadAd,
        // which does not return early.
        return dateDifference < 300000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whichever activity is destroyed, until the next start or resume
        // sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

    }

}
