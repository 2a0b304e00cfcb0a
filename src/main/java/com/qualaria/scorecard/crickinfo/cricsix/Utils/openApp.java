/*
 * Application class that installs multidex before anything else. At process start it initializes
 * the Mobile Ads SDK and Firebase, fetches remote config and creates the app-open ad manager.
 */
package com.qualaria.scorecard.crickinfo.cricsix.Utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import app.config.RemoteConfigManager;

import com.qualaria.scorecard.crickinfo.cricsix.ads.AppOpenManager;

public class openApp extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);
        FirebaseApp.initializeApp(this);
        RemoteConfigManager.fetchRemoteConfig();
        // The instance is not stored; its constructor registers it with the application and the
        // process lifecycle, which keeps it reachable.
        new AppOpenManager(this);
         AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


    }

}
