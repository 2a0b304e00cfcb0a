/*
 * Gives showAd a callback for callers that have nothing to do after the interstitial closes or is
 * skipped.
 */
package app.cricket.ui;

import app.config.AdConfig;

import com.qualaria.scorecard.crickinfo.cricsix.MainTabActivity;

/**
 * Both callbacks are empty, and the activity argument is not kept.
 */
public class NoOpAdCallback implements AdConfig.AdCallback {

    public NoOpAdCallback(MainTabActivity activity) {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onDismiss() {
    }
}
