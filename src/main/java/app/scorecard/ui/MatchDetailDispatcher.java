/*
 * Second hop of the match-detail path: run executes on whatever thread calls it and only posts a
 * MatchDetailParser holding the same owner, body and activity to handler, so parsing and view work
 * happen on that handler's Looper.
 */
package app.scorecard.ui;

import android.app.Activity;
import android.os.Handler;

import java.util.Objects;

/**
 * Runnable that hands a response body and activity to MatchDetailParser on the given handler's
 * thread.
 */
public final class MatchDetailDispatcher implements Runnable {
    public final MatchDetailResponseHandler owner;
    public final Handler handler;
    public final byte[] responseBody;
    public final Activity activity;

    @Override
    public final void run() {
        // A null owner fails here, on the dispatching thread, instead of inside the posted parser.
        Objects.requireNonNull(owner);
        handler.post(new MatchDetailParser(owner, responseBody, activity));
    }

    public MatchDetailDispatcher(MatchDetailResponseHandler owner, Handler handler, byte[] responseBody, Activity activity) {
        this.owner = owner;
        this.handler = handler;
        this.responseBody = responseBody;
        this.activity = activity;
    }
}
