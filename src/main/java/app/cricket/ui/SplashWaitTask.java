package app.cricket.ui;

import android.os.Handler;

import app.config.AdConfig;

import com.qualaria.scorecard.crickinfo.cricsix.SplashActivity;

import java.util.Objects;

/**
 * Blocks the thread it runs on until AdConfig.configFetched is true, then hands SplashStartTask to the
 * given handler.
 */
public final class SplashWaitTask implements Runnable {
    public final SplashActivity activity;
    public final Handler handler;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // Busy-wait with no sleep or timeout; if the flag never becomes true this loop never
        // exits.
        while (!AdConfig.configFetched) {
        }
        handler.post(new SplashStartTask(activity));
    }

    public SplashWaitTask(SplashActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
