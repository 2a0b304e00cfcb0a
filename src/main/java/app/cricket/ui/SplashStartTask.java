package app.cricket.ui;

import android.os.Handler;
import android.util.Log;

import app.config.RemoteConfigManager;

import c.c.b.b.i.a.t33;
import c.c.d.y.a_2;
import c.c.d.y.k;
import c.c.d.y.p;
import c.c.d.y.p.b_2;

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
        if (Integer.parseInt(RemoteConfigManager.configInstance.getConfigValue("aosplash")) == 1) {
            // retryCount guards the setup so later runs do nothing.
            if (splashActivity.retryCount == 0) {
                splashActivity.retryCount = 1;
                splashActivity.configHelper = k.b();
                p remoteConfig = new p(new b_2(), null);
                splashActivity.remoteConfig = remoteConfig;
                k configHelper = splashActivity.configHelper;
                t33.c(configHelper.b, new a_2(configHelper, remoteConfig));
                splashActivity.configHelper.a().b(new SplashAdLoader(splashActivity));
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
