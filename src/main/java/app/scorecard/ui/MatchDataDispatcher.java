/*
 * Runnable that moves response bytes onto the given handler's looper by posting a MatchDataParser
 * there, which parses them and updates the views; it does no parsing itself.
 */
package app.scorecard.ui;

import android.os.Handler;

import app.scorecard.ui.LiveScorecardFragment.MatchDetailHandler;

public final class MatchDataDispatcher implements Runnable {

    public final MatchDetailHandler callback;
    public final Handler handler;
    public final byte[] data;

    public MatchDataDispatcher(MatchDetailHandler callback, Handler handler, byte[] data) {
        this.callback = callback;
        this.handler = handler;
        this.data = data;
    }

    @Override
    public final void run() {
        handler.post(new MatchDataParser(callback, data));

    }

}
