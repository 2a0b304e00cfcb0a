/*
 * Posts a call to owner.handleResponse with the stored body onto the given handler, so the
 * response is handled on that handler's thread.
 */
package app.scorecard.ui;

import android.os.Handler;

public final class PostCallbackTask implements Runnable {
    public final ResponseCallback owner;
    public final Handler handler;
    public final byte[] body;

    @Override
    public final void run() {
        this.handler.post(() -> this.owner.handleResponse(this.body));
    }

    public PostCallbackTask(ResponseCallback owner, Handler handler, byte[] body) {
        this.owner = owner;
        this.handler = handler;
        this.body = body;
    }
}
