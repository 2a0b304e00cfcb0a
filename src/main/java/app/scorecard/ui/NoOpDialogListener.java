package app.scorecard.ui;

import app.config.AdConfig;

/**
 * Ad callback that ignores both events. The fragment argument is not stored.
 */
public class NoOpDialogListener implements AdConfig.AdCallback {
    public NoOpDialogListener(InfoFragment fragment) {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onDismiss() {
    }
}
