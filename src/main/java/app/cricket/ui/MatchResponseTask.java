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

    public final String flag;

    @Override
    public final void run() {
        MatchesResponseHandler responseHandler = owner;
        Handler postHandler = handler;
        byte[] responseBody = body;
        String loadFlag = flag;
        // Every run posts a separate MatchParseTask.
        postHandler.post(new MatchParseTask(responseHandler, responseBody, loadFlag));
    }

    public MatchResponseTask(MatchesResponseHandler owner, Handler handler, byte[] body, String flag) {
        this.owner = owner;
    this.handler = handler;
    this.body = body;
    this.flag = flag;
    }
}
