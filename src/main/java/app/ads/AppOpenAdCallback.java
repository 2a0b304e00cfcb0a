package app.ads;

import c.c.b.b.a.l;

import com.qualaria.scorecard.crickinfo.cricsix.ads.AppOpenManager;

public class AppOpenAdCallback extends l {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void b(c.c.b.b.a.a_2 error) {

    }

    @Override
    public void d() {
        AppOpenManager.isShowingAd = true;
    }
}
