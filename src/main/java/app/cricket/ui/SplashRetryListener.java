/*
 * Makes a dialog button rerun the splash screen's network check and load; the pressed button is
 * ignored, so any button wired to this retries.
 */
package app.cricket.ui;

import android.content.DialogInterface;

import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

public final class SplashRetryListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.checkNetworkAndLoad();
    }

    public SplashRetryListener(SplashActivity activity) {
        this.activity = activity;
    }
}
