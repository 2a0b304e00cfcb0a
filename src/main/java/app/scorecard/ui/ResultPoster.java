/*
 * When run, posts a CommentaryParser built from the same callback, body and url to the given
 * Handler. The parsing then runs on that Handler's thread rather than on the thread that ran this
 * task. requireNonNull fails fast before anything is posted.
 */
package app.scorecard.ui;

import android.os.Handler;

import java.util.Objects;

public final class ResultPoster implements Runnable {
    public final CommentaryResponseHandler callback;
    public final Handler handler;
    public final byte[] body;
    public final String url;

    @Override
    public final void run() {
        Objects.requireNonNull(callback);
        handler.post(new CommentaryParser(callback, body, url));
    }

    public ResultPoster(CommentaryResponseHandler callback, Handler handler, byte[] body, String url) {
        this.callback = callback;
        this.handler = handler;
        this.body = body;
        this.url = url;
    }
}
