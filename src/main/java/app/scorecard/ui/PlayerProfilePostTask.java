/*
 * Second hop of a player-profile response: run can be called on any thread and only queues a
 * PlayerProfileUpdater holding owner and the bytes; owner is not checked for null here.
 */
package app.scorecard.ui;

import android.os.Handler;

/**
 * Posts a PlayerProfileUpdater with the response bytes onto the given Handler. The update
 * therefore runs on that handler's looper, not the calling thread.
 */
public final class PlayerProfilePostTask implements Runnable {
    public final PlayerResponseHandler owner;
    public final Handler handler;
    public final byte[] responseData;

    public PlayerProfilePostTask(PlayerResponseHandler owner, Handler handler, byte[] responseData) {
        this.owner   = owner;
        this.handler = handler;
        this.responseData = responseData;
    }

    @Override
    public final void run() {
        handler.post(new PlayerProfileUpdater(owner, responseData));
    }
}
