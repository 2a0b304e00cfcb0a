/*
 * Decides what the splash screen does once remote config is ready: if aosplash is 1 it starts one
 * Firebase Remote Config fetch handled by SplashAdLoader, otherwise it opens the main tab after
 * four seconds.
 */
package app.cricket.ui;

import android.os.Handler;
import android.util.Log;

import app.config.RemoteConfigManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

import java.util.Objects;

public final class SplashStartTask implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        Log.v("dsfsdf", "4");
        RemoteConfigManager.ensureInitialized();
        // parseInt throws NumberFormatException unless the config string is a plain integer; any
        // other number takes the delayed path below.
        if (Integer.parseInt(RemoteConfigManager.configInstance.getString("aosplash")) == 1) {
            // fetchStarted guards the setup so later runs do nothing.
            if (activity.fetchStarted == 0) {
                activity.fetchStarted = 1;
                activity.remoteConfig = FirebaseRemoteConfig.getInstance();
                activity.configSettings = new FirebaseRemoteConfigSettings.Builder().build();
                activity.remoteConfig.setConfigSettingsAsync(activity.configSettings);
                activity.remoteConfig.fetchAndActivate().addOnCompleteListener(new SplashAdLoader(activity));
                return;
            }
            return;
        }
        // This Handler uses the calling thread's Looper, so openMainTab runs on that thread 4000
        // ms later.
        new Handler().postDelayed(() -> activity.openMainTab(), 4000L);
    }

    public SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }
}
