/*
 * Second hop of the teams path: TeamsResponseHandler's executor calls run, which checks target and
 * posts a TeamsParser with the body to the main-Looper handler it was given.
 */
package app.scorecard.ui;

import android.os.Handler;

import java.util.Objects;

/**
 * Re-posts the body to handler, so TeamsParser runs on that handler's thread instead of the thread
 * that called run().
 */
public final class TeamsPostTask implements Runnable {
   public final TeamsResponseHandler target;
   public final Handler handler;
   public final byte[] body;

   public TeamsPostTask(TeamsResponseHandler target, Handler handler, byte[] body) {
      this.target = target;
      this.handler = handler;
      this.body = body;
   }

   public final void run() {
      Objects.requireNonNull(target);
      handler.post(new TeamsParser(target, body));
   }
}
