package app.cricket.ui;

import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

public class SplashInterstitialCallback extends c.c.b.b.a.l {
    public final SplashActivity activity;

    @Override
    public void a() {
        SplashActivity splash = activity;
        splash.adLoader = null;
        SplashActivity.fetchDone = false;
        splash.openMainTab();
    }

    @Override
    public void b(c.c.b.b.a.a_2 adError) {
        activity.openMainTab();
    }

    @Override
    public void d() {
        SplashActivity.fetchDone = true;
    }

    public SplashInterstitialCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
