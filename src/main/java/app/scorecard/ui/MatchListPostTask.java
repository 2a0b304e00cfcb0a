/*
 * Hands a home-screen match-list body from the thread that runs it to handler: run checks that
 * responseHandler is set, then posts a MatchListParser with the same handler, body and activity.
 */
package app.scorecard.ui;

import android.app.Activity;
import android.os.Handler;

import java.util.Objects;

/**
 * Posts MatchListParser to the handler. Because that parser changes view visibility, the handler
 * must belong to the main Looper.
 */
public final class MatchListPostTask implements Runnable {
    public final HomeFragment.HomeFragmentHandler responseHandler;
    public final Handler handler;
    public final byte[] body;
    public final Activity activity;

    @Override
    public final void run() {
        // A missing responseHandler fails here, on the calling thread, before anything is posted.
        Objects.requireNonNull(responseHandler);
        handler.post(new MatchListParser(responseHandler, body, activity));
    }

    public MatchListPostTask(HomeFragment.HomeFragmentHandler responseHandler, Handler handler, byte[] body, Activity activity) {
        this.responseHandler = responseHandler;
        this.handler = handler;
        this.body = body;
        this.activity = activity;
    }
}
