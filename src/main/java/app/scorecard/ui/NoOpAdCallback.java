/*
 * Satisfies AdConfig.AdCallback where nothing should happen when an ad is ready or dismissed.
 */
package app.scorecard.ui;

import app.config.AdConfig;

/**
 * Ad callback that ignores both events. The fragment argument is not stored.
 */
public class NoOpAdCallback implements AdConfig.AdCallback {
    public NoOpAdCallback(InfoFragment fragment) {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onDismiss() {
    }
}
