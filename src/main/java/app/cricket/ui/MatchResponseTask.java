package app.cricket.ui;

import android.os.Handler;

import com.qualaria.scorecard.crickinfo.cricsix.MoreMatchesActivity.MatchesResponseHandler;

/**
 * Posts the parsing of a matches response body to the given handler.
 */
public final class MatchResponseTask implements Runnable {
    public final MatchesResponseHandler owner;

    public final Handler handler;

    public final byte[] body;

    public final String fixtures;

    @Override
    public final void run() {
        // Every run posts a separate SeriesMatchesParseTask.
        handler.post(new SeriesMatchesParseTask(owner, body, fixtures));
    }

    public MatchResponseTask(MatchesResponseHandler owner, Handler handler, byte[] body, String fixtures) {
        this.owner = owner;
    this.handler = handler;
    this.body = body;
    this.fixtures = fixtures;
    }
}
