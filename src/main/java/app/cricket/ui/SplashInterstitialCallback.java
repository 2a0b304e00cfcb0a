package app.cricket.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

public class SplashInterstitialCallback extends FullScreenContentCallback {
    public final SplashActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {
        SplashActivity splash = activity;
        splash.adLoader = null;
        SplashActivity.fetchDone = false;
        splash.openMainTab();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.openMainTab();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SplashActivity.fetchDone = true;
    }

    public SplashInterstitialCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
