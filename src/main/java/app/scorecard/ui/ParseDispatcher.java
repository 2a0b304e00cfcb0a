/*
 * Forwards a response body to a new MatchParseTask posted on the given Handler, so parsing and the
 * adapter update run on that Handler's thread, not the caller's.
 */
package app.scorecard.ui;

import android.os.Handler;

public final class ParseDispatcher implements Runnable {
    public final RecentMatchesHandler owner;
    public final Handler handler;
    public final byte[] responseBody;

    public ParseDispatcher(RecentMatchesHandler owner, Handler handler, byte[] responseBody) {
        this.owner = owner;
        this.handler = handler;
        this.responseBody = responseBody;
    }

	@Override
	public final void run() {
        handler.post(new MatchParseTask(owner, responseBody));
	}
}
