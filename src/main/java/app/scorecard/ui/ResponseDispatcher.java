package app.scorecard.ui;

import android.os.Handler;

/**
 * Hands the response bytes to the handler's thread, where DispatchedResponseTask runs. No parsing
 * happens here.
 */
public final class ResponseDispatcher implements Runnable {
    public final DispatchingResponseHandler responseHandler;
    public final Handler handler;
    public final byte[] data;

    public ResponseDispatcher(DispatchingResponseHandler responseHandler, Handler handler, byte[] data) {
        this.responseHandler = responseHandler;
        this.handler = handler;
        this.data = data;
    }

    @Override
    public final void run() {
        handler.post(new DispatchedResponseTask(responseHandler, data));
    }


}
