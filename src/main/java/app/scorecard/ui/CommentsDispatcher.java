/*
 * Runs on whatever thread executes it and only posts a CommentsParser for the stored response body
 * to the given Handler, so parsing and all view updates happen on that Handler's thread.
 */
package app.scorecard.ui;

import android.os.Handler;

/**
 * Internal {@link Runnable} class that dispatches {@link CommentsParser}
 */
final class CommentsDispatcher implements Runnable {
    private final CommentaryFragment.CommentsResponseHandler owner;
    private final Handler handler;
    private final byte[] body;


    CommentsDispatcher(CommentaryFragment.CommentsResponseHandler commentsResponseHandler, Handler handler, byte[] responseBody) {
        this.owner = commentsResponseHandler;
        this.handler = handler;
        this.body = responseBody;
    }

    @Override
    public final void run() {
        handler.post(new CommentsParser(owner, body));
    }
}
