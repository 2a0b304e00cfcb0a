package app.scorecard.ui;

import android.os.Handler;

/**
 * Internal {@link Runnable} class that dispatches {@link InningsTask}
 */
final class InningsDispatcher implements Runnable {
    private final InningsHandler owner;
    private final Handler handler;
    private final byte[] body;

    InningsDispatcher(InningsHandler inningsHandler, Handler handler, byte[] responseBody) {
        this.owner = inningsHandler;
        this.handler = handler;
        this.body = responseBody;
    }

    @Override
    public final void run() {
        // Only reposts the work. InningsTask runs on handler's looper thread, not on the current
        // thread.
        handler.post(new InningsTask(owner, body));
    }
}
