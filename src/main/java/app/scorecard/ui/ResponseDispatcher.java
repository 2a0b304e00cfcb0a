package app.scorecard.ui;

import android.os.Handler;

import app.scorecard.ui.MatchListFragment.MatchListResponseHandler;

/**
 * Hands the response bytes to the handler's thread, where LiveMatchesParser runs. No parsing
 * happens here.
 */
public final class ResponseDispatcher implements Runnable {
    public final MatchListResponseHandler responseHandler;
    public final Handler handler;
    public final byte[] data;

    public ResponseDispatcher(MatchListResponseHandler responseHandler, Handler handler, byte[] data) {
        this.responseHandler = responseHandler;
        this.handler = handler;
        this.data = data;
    }

    @Override
    public final void run() {
        handler.post(new LiveMatchesParser(responseHandler, data));
    }


}
