/*
 * Groups the app's ad calls behind static methods: init starts the SDK, loadBanner and
 * loadNativeAd fill a given view, and showAd plays a full-screen ad and then hands control back
 * through an AdConfig.AdCallback. The interstitial passes between calls through one static field.
 * InterstitialLoadCallback sets it when a load completes, and showAd clears it once the ad closes
 * or fails to show. Every request looks up its unit id afresh through adUnitId.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.config.AdConfig;
import app.config.RemoteConfigManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.qualaria.scorecard.crickinfo.cricsix.ads.TemplateView;

/**
 * The app's ad helper: the interstitial it keeps loaded, the banner and the native ads. The ad
 * unit ids come from remote config (ad_i, ad_b, ad_n).
 */
public class AdLoader {
    /** The loaded interstitial; null until one loads, and again once it has been shown. */
    public static InterstitialAd interstitialAd;

    public static void init(Activity activity) {
        MobileAds.initialize(activity);
    }

    public static void loadInterstitial(Activity activity) {
        // Loading is asynchronous. The field stays as it was until InterstitialLoadCallback
        // receives an ad, so a showAd right after this still finds null.
        InterstitialAd.load(activity, adUnitId("ad_i"), new AdRequest.Builder().build(), new InterstitialLoadCallback());
    }

    public static void loadBanner(Activity activity, RelativeLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId("ad_b"));
        // Old views are cleared first, so calling this again swaps the banner instead of stacking
        // a second one.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and calls onDismiss once it is closed; with none loaded, or
     * when it fails to show, calls onAdReady at once. Either way the caller goes on.
     */
    public static void showAd(Activity activity, AdConfig.AdCallback callback) {
        // Read once into a local so the null check and the show act on the same object.
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            callback.onAdReady();
            loadInterstitial(activity);
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before the reload, because a shown interstitial cannot be shown again.
                // The next showAd waits for the new load.
                interstitialAd = null;
                callback.onDismiss();
                loadInterstitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                interstitialAd = null;
                callback.onAdReady();
            }
        });
        ad.show(activity);
    }

    public static void loadNativeAd(Activity activity, TemplateView template) {
        // Fully qualified because this class shares the name AdLoader with the SDK's builder
        // class.
        new com.google.android.gms.ads.AdLoader.Builder(activity, adUnitId("ad_n"))
                .forNativeAd(template::setNativeAd)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private static String adUnitId(String key) {
        RemoteConfigManager.ensureInitialized();
        return RemoteConfigManager.configInstance.getString(key);
    }

    /** Keeps the interstitial that loads, with LoggingAdCallback as its callback. */
    public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
            ad.setFullScreenContentCallback(new LoggingAdCallback(this));
        }
    }
}
