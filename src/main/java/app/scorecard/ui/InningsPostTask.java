/*
 * Runs off the main thread and posts an InningsUpdater, built from the held callback and response
 * bytes, to the given handler so the update runs on that handler's thread.
 */
package app.scorecard.ui;

import android.os.Handler;

public final class InningsPostTask implements Runnable {
    public final MatchFragmentCallback owner;
    public final Handler handler;
    public final byte[] body;

    @Override
    public final void run() {
        this.handler.post(new InningsUpdater(this.owner, this.body));
    }

    public InningsPostTask(MatchFragmentCallback owner, Handler handler, byte[] body) {
        this.owner = owner;
        this.handler = handler;
        this.body = body;
    }
}
