package app.cricket.ui;

import android.os.Handler;
import android.util.Log;

import app.config.RemoteConfigManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

import java.util.Objects;

/**
 * Chooses the splash path from the remote "aosplash" value.
 */
public final class SplashStartTask implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        final SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        Log.v("dsfsdf", "4");
        RemoteConfigManager.ensureInitialized();
        // parseInt throws NumberFormatException on a non-integer value. 1 takes the setup path;
        // any other integer opens the main tab.
        if (Integer.parseInt(RemoteConfigManager.configInstance.getString("aosplash")) == 1) {
            // retryCount guards the setup so later runs do nothing.
            if (splashActivity.retryCount == 0) {
                splashActivity.retryCount = 1;
                splashActivity.configHelper = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings remoteConfig = new FirebaseRemoteConfigSettings.Builder().build();
                splashActivity.remoteConfig = remoteConfig;
                FirebaseRemoteConfig configHelper = splashActivity.configHelper;
                configHelper.setConfigSettingsAsync(remoteConfig);
                splashActivity.configHelper.fetchAndActivate().addOnCompleteListener(new SplashAdLoader(splashActivity));
                return;
            }
            return;
        }
        // Handler() binds to this thread's Looper; 4000 ms is a four-second delay.
        new Handler().postDelayed(() -> splashActivity.openMainTab(), 4000L);
    }

    public SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }
}
