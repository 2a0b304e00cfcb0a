/*
 * Middle hop between UpcomingMatchesHandler and UpcomingMatchesParser: the executor thread runs
 * it, and it posts the parser with the same owner and body to the main-Looper handler.
 */
package app.scorecard.ui;

import android.os.Handler;

/**
 * Internal {@link Runnable} class that dispatches {@link UpcomingMatchesParser}
 */
final class UpcomingMatchesDispatcher implements Runnable {
    /**
     * Not checked for null here; the parser reads its fragment field when it runs.
     */
    private final UpcomingMatchesHandler owner;
    private final Handler handler;
    private final byte[] body;

    UpcomingMatchesDispatcher(UpcomingMatchesHandler upcomingMatchesHandler, Handler handler, byte[] responseBody) {
        this.owner = upcomingMatchesHandler;
        this.handler = handler;
        this.body = responseBody;
    }

    @Override
    public final void run() {
        // Only reposts the work. UpcomingMatchesParser runs on handler's looper thread, not on the current
        // thread.
        handler.post(new UpcomingMatchesParser(owner, body));
    }
}
