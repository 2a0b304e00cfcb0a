package app.cricket.ui;

import android.util.Log;

import app.config.RemoteConfigManager;

import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

public class SplashAdLoader implements c.c.b.b.m.d_2<Boolean> {
    public final SplashActivity activity;

    @Override
    public void a(c.c.b.b.m.i<Boolean> task) {
        if (task.o()) {
            task.k().booleanValue();
        }
        activity.interstitialAd = new c.c.b.b.a.v.a_2.a_3() {
            @Override
            public void a(c.c.b.b.a.m error) {
                Log.d("error101", error.b);
                activity.openMainTab();
            }

            @Override
            public void b(Object result) {
                c.c.b.b.a.v.a_2 ad = (c.c.b.b.a.v.a_2) result;
                activity.adLoader = ad;
                // When fetchDone is true, the ad is kept but the tab opens without showing it.
                if (!SplashActivity.fetchDone) {
                    activity.adLoader.b(new SplashInterstitialCallback(activity));

                    activity.adLoader.c(activity);
                } else {
                    activity.openMainTab(); // open tab immediately
                }
            }
        };
        c.c.b.b.a.f adRequest = new c.c.b.b.a.f(new c.c.b.b.a.f.a_2());
        RemoteConfigManager.ensureInitialized();
        // The ad unit id comes from remote config key "ad_ao", read after initialization.
        c.c.b.b.a.v.a_2.a(activity, RemoteConfigManager.remoteConfig.c("ad_ao"), adRequest, 1, activity.interstitialAd);
    }

    public SplashAdLoader(SplashActivity activity) {
        this.activity = activity;
    }
}
